/*
 * Reads a barcode holding an initial token, checks it with the login service, saves the result in
 * preferences and opens StartActivity. A scan goes one of two ways. With AICameraPicker the in-app
 * camera is shown and triggered; otherwise the ZXing IntentIntegrator opens an external scanner,
 * and its result returns through onActivityResult to PickerHelper.onPick. The callback installed
 * by setPickerCallback handles the scanned text on an IO coroutine. The lifecycle and focus
 * methods register and unregister the PickerHelper receiver, and the static currentActivity
 * reference is read when unregistering from the background coroutine.
 */
package com.normeria.instock.app.activities

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.zxing.integration.android.IntentIntegrator
import com.google.zxing.integration.android.IntentResult
import com.normeria.instock.app.R
import com.normeria.instock.app.databinding.ActivityScanBinding
import com.normeria.instock.app.helpers.BarcodeHelper
import com.normeria.instock.app.helpers.PickerHelper
import com.normeria.instock.app.helpers.PreferencesHelper
import com.normeria.instock.app.pickers.Interface.ActivityPicker
import com.normeria.instock.app.pickers.Model.AICameraPicker
import com.normeria.instock.entities.InitToken
import com.normeria.instock.entities.JWT
import com.normeria.instock.services.LoginService
import com.normeria.instock.shared.extensions.isNetworkAvailable

import java.lang.ref.WeakReference

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ScanActivity : AppCompatActivity(), ActivityPicker {
    private lateinit var binding: ActivityScanBinding

    companion object {
        /**
         * Set by setActivity. The callback dereferences it with !!, so under AICameraPicker it
         * must be set before a successful scan. The weak reference keeps the companion from
         * holding a finished activity in memory.
         */
        var currentActivity : WeakReference<Activity>? = null
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityScanBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolScan)
        supportActionBar?.title = ""

        binding.apply {
            bScan.setOnClickListener {
                launchForScan()
            }
            bLink.setOnClickListener {
                val openURL = Intent(Intent.ACTION_VIEW)
                openURL.data = Uri.parse("https://company.example")
                startActivity(openURL)
            }
        }

    }
    /**
     * With AICameraPicker the camera is shown only when it is not already active. The options menu
     * is then invalidated so onCreateOptionsMenu runs updateCameraMenuItem again and the toggle
     * item shows the new camera state. For any other picker, ZXing scans every barcode format and
     * the result comes back through onActivityResult.
     */
    fun launchForScan(){
        if(PickerHelper.picker is AICameraPicker){
            if(!AICameraPicker.isCameraActive){
                AICameraPicker.showCamera(this)
                invalidateOptionsMenu()
            }
            PickerHelper.triggerScan()
        }
        else{
            val intentIntegrator = IntentIntegrator(this)
            intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES)
            intentIntegrator.initiateScan()
        }
    }
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_toolbar_scan_activity,menu)
        PickerHelper.updateCameraMenuItem(this,menu?.findItem(R.id.iCameraToggle))
        return true
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when(item.itemId) {
            R.id.iCameraToggle -> {
                PickerHelper.handleCameraToggle(this,item)
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
    }
    /**
     * An F1 key-down toggles the camera and is consumed. F1 and F2 key-ups are also consumed, so
     * no other handler sees them. Every other key goes first to PickerHelper.handleKeyEvent with
     * the focused view, and reaches the default dispatch only when that returns false.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        event?.let {
            if (it.action == KeyEvent.ACTION_DOWN && PickerHelper.isF1(it)) {
                PickerHelper.handleCameraToggle(this)
                return true
            }
            else if(it.action == KeyEvent.ACTION_UP && (PickerHelper.isF1(it) || PickerHelper.isF2(it))){
                return true
            }
            if(PickerHelper.handleKeyEvent(it,currentFocus)){
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if(PickerHelper.isF1(event)){
            PickerHelper.handleCameraToggle(this)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
    /**
     * Opening the ZXing scanner pauses this activity, and onPause unregisters the receiver.
     * onResume re-registers only when no picker exists, so the receiver and callback are restored
     * here before the result is parsed. parseActivityResult returns null for requests it did not
     * start, and those go to super. A null contents value means no code was read, and a toast is
     * shown.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        PickerHelper.registerReceiver(this,true)
        setPickerCallback()
        val result: IntentResult? =
            IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (result != null) {
            if (result.contents != null) {
                Toast.makeText(this, result.contents, Toast.LENGTH_LONG).show()
                PickerHelper.onPick(result.contents)
            } else Toast.makeText(
                applicationContext, getString(R.string.camera_scan_issue), Toast.LENGTH_LONG
            ).show()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
    override fun onResume() {
        // Setup runs only while PickerHelper has no picker. If the resulting picker is
        // AICameraPicker and camera permission is missing, permission is requested with
        // CAMERA_PERMISSION_CODE. Any exception during setup shows a toast asking the user to
        // connect a device.
        if(PickerHelper.picker == null) {
            try {
                setActivity()
                PickerHelper.registerReceiver(this, true)
                setPickerCallback()
                if (PickerHelper.picker is AICameraPicker && ContextCompat.checkSelfPermission(applicationContext,Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA),AICameraPicker.CAMERA_PERMISSION_CODE)
                }
            }catch (ex : Exception){
                Toast.makeText(applicationContext, "Debe conectar un dispositivo para poder usar la aplicacion", Toast.LENGTH_LONG).show()
            }
        }
        super.onResume()
    }
    override fun onPause() {
        PickerHelper.unregisterReceiver(this)
        super.onPause()
    }
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // On focus loss the receiver is kept only for AICameraPicker, compared by identity.
        // Regaining focus with no picker registers with false rather than true.
        if(!hasFocus && PickerHelper.picker != AICameraPicker){
            PickerHelper.unregisterReceiver(this)
        }
        if(PickerHelper.picker == null && hasFocus){
            setActivity()
            PickerHelper.registerReceiver(this,false)
        }
        super.onWindowFocusChanged(hasFocus)
    }
    /**
     * Blocks on the network call, so it must run off the main thread. A null response becomes a
     * NullPointerException through !!, and the catch rethrows it unchanged to the caller.
     */
    fun validateToken(token: InitToken) : JWT {
        return try {
            LoginService.executeRequest(token)!!
        } catch (ex: Exception) {
            throw ex
        }
    }
    /**
     * The callback checks the network first. Toasts are posted with runOnUiThread because the work
     * runs on Dispatchers.IO. Any exception from parsing, validation or saving is shown as a toast
     * with its message, and the activity stays open.
     */
    override fun setPickerCallback() {
        PickerHelper.pickerCalback{
            qrContent: String ->
            GlobalScope.launch(Dispatchers.IO) {
                if(applicationContext.isNetworkAvailable()){
                    try {
                        runOnUiThread {
                            Toast.makeText(
                                applicationContext, getString(R.string.validating_token), Toast.LENGTH_SHORT).show()
                        }
                        val token = BarcodeHelper.parseToken(qrContent)
                        val jwt = validateToken(token)
                        val preferences = PreferencesHelper(applicationContext)
                        // Both the raw scanned text and the returned token are saved before
                        // StartActivity is opened.
                        preferences.initToken = qrContent
                        preferences.jwt = jwt.token
                        preferences.reloadPreferences()
                        preferences.clearDatabase = true
                        preferences.startProcessFinished = false
                        if(PickerHelper.picker == AICameraPicker){
                            // If currentActivity was never set or has been cleared, !! throws. The
                            // catch below then toasts the error, and no navigation happens.
                            PickerHelper.unregisterReceiver(currentActivity!!.get()!!)
                        }
                        startActivity(Intent(applicationContext,StartActivity::class.java))
                        finish()
                    } catch (ex: Exception)  {
                        runOnUiThread {
                            Toast.makeText(
                                applicationContext, ex.message, Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                } else {
                    runOnUiThread {
                        Toast.makeText(
                            applicationContext, getString(R.string.no_internet_jwt), Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }
    override fun onRequestPermissionsResult(requestCode: Int,permissions: Array<out String>,grantResults: IntArray) {
        // A denied request or an empty result, as on cancellation, only shows a toast. The
        // permission is not requested again.
        if (requestCode == AICameraPicker.CAMERA_PERMISSION_CODE && (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED)){
            Toast.makeText(applicationContext, R.string.CAMERA_PERMISSON_REQUEST, Toast.LENGTH_LONG).show()
        }
    }
    override fun setActivity() {
        currentActivity = WeakReference(this)
    }
}
