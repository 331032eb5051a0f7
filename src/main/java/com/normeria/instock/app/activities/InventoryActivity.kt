/*
 * Lets the operator choose a storage position by typing it, scanning it with a camera or handheld
 * picker, or scanning through the ZXing intent, and then opens a CodeDialog for that position.
 * onCreate reads the init token, JWT and current deposit from preferences and loads the position
 * list and help options from the local database on an IO coroutine. Every input path goes through
 * validatePosition, then handlePositionSelection, then proceedWithPosition. onResume attaches the
 * picker and onPause detaches it. The menu actions log out, restart data, resend data or post
 * supervisor help tasks to the server.
 */
package com.normeria.instock.app.activities

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.google.zxing.integration.android.IntentIntegrator
import com.google.zxing.integration.android.IntentResult
import com.normeria.instock.app.R
import com.normeria.instock.app.databinding.ActivityInventoryBinding
import com.normeria.instock.app.dialogs.CodeDialog
import com.normeria.instock.app.dialogs.PositionScanDialog
import com.normeria.instock.app.dialogs.SupervisorHelpDialog
import com.normeria.instock.app.helpers.BarcodeHelper
import com.normeria.instock.app.helpers.KeyboardStatus
import com.normeria.instock.app.helpers.PickerHelper
import com.normeria.instock.app.helpers.PreferencesHelper
import com.normeria.instock.app.helpers.ResendDataHelper
import com.normeria.instock.app.helpers.SoftKeyboardHelper
import com.normeria.instock.app.pickers.Interface.ActivityPicker
import com.normeria.instock.app.pickers.Model.AICameraPicker
import com.normeria.instock.app.pickers.Model.HandheldPicker
import com.normeria.instock.db.AppDatabase
import com.normeria.instock.entities.Deposit
import com.normeria.instock.entities.HelpOption
import com.normeria.instock.entities.InitToken
import com.normeria.instock.entities.JWT
import com.normeria.instock.entities.Position
import com.normeria.instock.entities.Task
import com.normeria.instock.services.SessionQrService
import com.normeria.instock.services.TaskService
import com.normeria.instock.shared.extensions.addBarcodeForBypass
import com.normeria.instock.shared.extensions.toBase64Encoded
import com.normeria.instock.shared.extensions.toEditable
import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * PickerHelper reaches this activity through the ActivityPicker overrides: setActivity stores a
 * weak reference to it, and setPickerCallback installs the barcode handler.
 */
class InventoryActivity : AppCompatActivity(), ActivityPicker, CoroutineScope {
    /**
     * Work started with launch or async in this class runs on the IO dispatcher under job, so
     * views may only be touched through runOnUiThread. job is a supervisor, so one failed request
     * does not cancel the rest. Cancelling job in onDestroy cancels all of it.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO
    /**
     * There is one job per activity instance. Once onDestroy cancels it, any later launch or async
     * on this scope is cancelled at once.
     */
    private var job: CompletableJob = SupervisorJob()
    /**
     * Tracks the one CodeDialog currently open. It is cleared by that dialog's dismiss listener
     * and in onResume, onPause and onDestroy.
     */
    private var currentCodeDialog: CodeDialog? = null
    private lateinit var binding: ActivityInventoryBinding
    /**
     * Assigned in onCreate. onResume reads teamTypeId from it, and onActivityResult copies its ids
     * into photo tasks.
     */
    lateinit var token: InitToken
    /**
     * Always set in onCreate, so the jwt!! uses in the posting methods rely on onCreate having
     * run.
     */
    var jwt: JWT? = null
    /**
     * Passed to CodeDialog. When onActivityResult gets a result with this request code, it only
     * shows the unac_posted toast.
     */
    val reqCode = 2
    /**
     * Kept in step with the SoftKeyboardHelper status stream subscribed to in onCreate.
     */
    var shownKeyboard: Boolean = false
    var helpOptions: List<HelpOption>? = null
    /**
     * Both lists stay null until the IO load in onCreate finishes. They are written on an IO
     * thread and read from UI callbacks.
     */
    var positions: List<Position>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInventoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolInventory)


        //Load initial data, options and notify if keyboard is shown
        SoftKeyboardHelper(this@InventoryActivity).status()
            .subscribe { shownKeyboard = KeyboardStatus.OPEN == it }

        val prefHelper = PreferencesHelper(this.applicationContext)
        // The stored init token is parsed once. Its ids and teamTypeId are used for the life of
        // the activity.
        token = BarcodeHelper.parseToken(content = prefHelper.initToken)
        val currentDepo = prefHelper.currentDeposit
        // With no JWT stored the helper returns "", so the cast does not throw and the token is
        // empty.
        jwt = JWT(prefHelper.jwt as String)
        val depoObj = Gson().fromJson(
            currentDepo, Deposit::class.java
        )

        // If the deposit JSON gives no object, the title falls back to unscanned_inventory.
        // Otherwise the title is shown as "companyName - name".
        supportActionBar?.title = depoObj?.let { "${it.companyName} - ${it.name}" } ?: getString(R.string.unscanned_inventory)

        // Positions are loaded before help options, inside the same block. Each loader catches its
        // own exception, so a failure in the first does not stop the second.
        launch(coroutineContext) {
            async {
                loadPositionsToValidate()
                loadHelpOptions()
            }
        }

        // The button and its surrounding frame both start the same scan path.
        binding.bScanInventory.setOnClickListener { startManualScan() }
        binding.bFrameScan.setOnClickListener { startManualScan() }
        binding.eInventoryId.setOnEditorActionListener { v, i, event ->
            when (i) {
                // GO and DONE are always consumed, even when the field is blank. Any other IME
                // action returns false, so default handling applies.
                EditorInfo.IME_ACTION_GO, EditorInfo.IME_ACTION_DONE -> {
                    if (v.text.isNullOrBlank()) {
                        Toast.makeText(
                            this.applicationContext,
                            getString(R.string.must_input_first),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        // The typed text is trimmed here and '/'-normalized inside
                        // validatePosition. If positions has not loaded yet, the lookup returns
                        // null and the incorrect_position toast is shown.
                        val inputId = v.text.toString().trim()
                        val selectedPosition = validatePosition(inputId)
                        if (selectedPosition != null) {
                            handlePositionSelection(selectedPosition)
                        } else {
                            Toast.makeText(
                                this.applicationContext,
                                getString(R.string.incorrect_position),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }

                    true
                }
                else -> false
            }
        }
    }

    /**
     * The photo task is reported as posted only once the server took it; a failure shows its
     * message instead.
     */
    fun createNewTask(task: Task) {
        // Runs on job plus IO. If jwt is null, the NullPointerException from jwt!! is caught and
        // its message is shown like any server error.
        launch {
            try {
                TaskService.postNewTask(task, jwt!!)
                runOnUiThread { Toast.makeText(applicationContext, getString(R.string.unac_posted), Toast.LENGTH_SHORT).show() }
            } catch (ex: Exception) {
                runOnUiThread { Toast.makeText(applicationContext, ex.message, Toast.LENGTH_LONG).show() }
            }
        }
    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_toolbar_scan, menu)
        // PickerHelper sets up the camera toggle item when the menu is built.
        PickerHelper.updateCameraMenuItem(this, menu?.findItem(R.id.iCameraToggle))
        return true
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.iCameraToggle -> {
                PickerHelper.handleCameraToggle(this, item)
                true
            }
            // Disconnect needs a confirmation. Only "yes" calls performDisconnect, which contacts
            // the server before clearing anything.
            R.id.iScanDesconectar -> {
                val dialog = AlertDialog.Builder(
                    this
                )
                    .setMessage(R.string.inventory_disconnect_message)
                    .setPositiveButton(R.string.yes) { _, _ -> performDisconnect() }
                    .setNegativeButton(R.string.no) { dialog, _ -> dialog.cancel() }
                    .create()
                // The button colours are set in the show listener because AlertDialog hands out
                // its buttons once it is shown.
                dialog.setOnShowListener {
                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.RED)
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLUE)
                }
                dialog.show()
                true
            }

            // Restart data uses the same confirmation pattern and colours as disconnect, but calls
            // performRestartData.
            R.id.iScanRestartData -> {
                val dialog = AlertDialog.Builder(
                    this
                )
                    .setMessage(R.string.inventory_restart_data_message)
                    .setPositiveButton(R.string.yes) { _, _ -> performRestartData() }
                    .setNegativeButton(R.string.no) { dialog, _ -> dialog.cancel() }
                    .create()
                dialog.setOnShowListener {
                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.RED)
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLUE)
                }
                dialog.show()
                true
            }


            R.id.iSendData -> {
                val prefHelper = PreferencesHelper(this.applicationContext)
                // This reads the JWT fresh from preferences instead of using the jwt field set in
                // onCreate.
                val jwtObj = JWT(prefHelper.jwt as String)
                ResendDataHelper(jwtObj).sendData()
                true
            }

            R.id.iScanAyuda -> {
                // Help is offered only after loadHelpOptions has filled the list. The dialog sends
                // each task it builds to performPostTask.
                if (helpOptions == null)
                Toast.makeText(this.applicationContext, getString(R.string.not_loaded_options), Toast.LENGTH_LONG).show()
                else
                SupervisorHelpDialog(this@InventoryActivity, helpOptions!!) { task -> performPostTask(task) }.show()
                true
            }


            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The task is posted to the server before it is stored locally. If the post throws, the insert
     * is skipped and the error's message is shown instead.
     */
    private fun performPostTask(task: Task) {
        launch(coroutineContext) {
            try {
                TaskService.postNewTask(task, jwt!!)
                // The local insert is reached only after postNewTask returned without throwing, so
                // unsent tasks are never stored here.
                val taskDao = AppDatabase.getInstance(this@InventoryActivity.applicationContext).taskDao()
                taskDao.insert(task)
                runOnUiThread {
                    Toast.makeText(
                        this@InventoryActivity.applicationContext,
                        "Tarea enviada",
                        Toast.LENGTH_LONG
                    ).show()
                }
            } catch (ex: Exception) {
                runOnUiThread { Toast.makeText(applicationContext, ex.message, Toast.LENGTH_LONG).show() }
            }
        }
    }

    private fun performDisconnect() {
        launch(coroutineContext) {
            try {
                // Logout is sent to the server first. disconnectApp runs only if that call returns
                // without throwing; otherwise the session stays and the error is shown.
                SessionQrService.postLogoutApp(jwt!!)
                runOnUiThread {
                    disconnectApp()
                }
            } catch (ex: Exception) {
                runOnUiThread { Toast.makeText(applicationContext, ex.message, Toast.LENGTH_LONG).show() }
            }
        }
    }

    // clear the session data and go back to the start screen
    internal fun disconnectApp() {
        // The picker receiver is unregistered first. Then preferences are wiped and the
        // database-clear flag is raised for the next start.
        PickerHelper.unregisterReceiver(this)
        PreferencesHelper(applicationContext).cleanPreferences()
        // The flag is written after cleanPreferences, so it is the last value stored.
        PreferencesHelper(applicationContext).clearDatabase = true
        // NEW_TASK together with CLEAR_TASK empties the back stack, so StartActivity becomes the
        // only activity. finish() then closes this one.
        val intent = Intent(applicationContext, StartActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or
            Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        startActivity(intent)
        finish()
    }

    private fun performRestartData() {
        // This matches disconnectApp except that it calls reloadPreferences instead of
        // cleanPreferences and does no server logout.
        PickerHelper.unregisterReceiver(this)
        PreferencesHelper(applicationContext).reloadPreferences()
        PreferencesHelper(applicationContext).clearDatabase = true
        val intent = Intent(applicationContext, StartActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or
            Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        startActivity(intent)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every cancelled result returns here, including a cancelled ZXing scan, so no scan-issue
        // toast appears and super is not called for it.
        if (resultCode == Activity.RESULT_CANCELED)
            return
        // The position field is cleared for every non-cancelled result, whichever branch follows.
        binding.eInventoryId.text.clear()
        // takePhoto uses PositionScanDialog.REQUEST_IMAGE. ACTION_IMAGE_CAPTURE without an output
        // URI returns a thumbnail bitmap under the "data" extra.
        if ((requestCode == SupervisorHelpDialog.REQUEST_IMAGE || requestCode == PositionScanDialog.REQUEST_IMAGE) && resultCode == Activity.RESULT_OK) {
            val imageBitmap = (data?.extras?.get("data")) as Bitmap
            // The photo task is built from the token's company, deposit, inventory and team ids,
            // fixed values, and the thumbnail encoded as Base64. createNewTask then posts it.
            val task = Task(
                token.companyId.toString(),
                token.depositId.toString(),
                token.inventoryId.toString(),
                token.teamId.toString(), "0", "1", "", imageBitmap.toBase64Encoded()
            )
            createNewTask(
                task = task
            )
        } else if (requestCode == reqCode) {
            Toast.makeText(this.applicationContext, getString(R.string.unac_posted), Toast.LENGTH_SHORT).show()
        } else {
            setPickerCallback()
            // parseActivityResult gives null for request codes that are not its own. In that case
            // the elvis branch hands the result to super.
            val result: IntentResult? = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
            result?.let {
                if (result.contents == null) {
                    Toast.makeText(
                        this.applicationContext,
                        getString(R.string.camera_scan_issue),
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    val barcode = result.contents
                    PickerHelper.onPick(barcode)
                }
            } ?: super.onActivityResult(
                requestCode,
                resultCode,
                data
            )
        }

    }

    fun takePhoto() {
        val picIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The capture intent starts only when some app can handle it. Otherwise the call does
        // nothing and shows no message.
        if (picIntent.resolveActivity(packageManager) != null) {

            startActivityForResult(
                picIntent,
                PositionScanDialog.REQUEST_IMAGE
            )
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only a grant for PositionScanDialog.CAMERA_PERMISSON starts a photo. The camera request
        // onResume sends with AICameraPicker.CAMERA_PERMISSION_CODE is not acted on here.
        if (requestCode == PositionScanDialog.CAMERA_PERMISSON) {
            if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                takePhoto()
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    fun startManualScan() {
        // If the AI camera picker is active, it scans in-app. If a handheld picker is active, the
        // user is told to use the device trigger. With no picker, the ZXing scanner is launched
        // and its result returns through onActivityResult.
        if(PickerHelper.picker is AICameraPicker)
            PickerHelper.triggerScan()
        else if(PickerHelper.picker is HandheldPicker) {
            Toast.makeText(applicationContext, resources.getString(R.string.use_handheld), Toast.LENGTH_LONG).show()
        } else {
            val intentIntegrator = IntentIntegrator(this)
            intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES)
            intentIntegrator.initiateScan()
        }

    }

    fun openInStockTasks() {
        // The in-stock task list opens on top of this activity, so onResume runs again on return
        // and refreshes the task count.
        val intent = Intent(applicationContext, InStockTasksActivity::class.java)
        startActivity(intent)
    }

    /**
     * Runs on the IO coroutine started in onCreate. On failure the stack trace is printed and
     * positions keeps its previous value.
     */
    fun loadPositionsToValidate() {
        try {
            val dao = AppDatabase.getInstance(this.applicationContext).positionDao()
            positions = dao.getAll()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Same pattern as loadPositionsToValidate. While helpOptions stays null, the help menu shows
     * not_loaded_options.
     */
    fun loadHelpOptions() {
        try {
            val dao = AppDatabase.getInstance(this.applicationContext).helpOptionDao()
            helpOptions = dao.getAll()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * F2 key-down starts a scan and F1 key-down toggles the camera. The matching key-up events are
     * swallowed, so each key acts once.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        event?.let {
            if (it.action == KeyEvent.ACTION_DOWN) {
                if (PickerHelper.isF2(it)) {
                    startManualScan()
                    return true
                } else if (PickerHelper.isF1(it)) {
                    PickerHelper.handleCameraToggle(this)
                    return true
                }
            } else if (it.action == KeyEvent.ACTION_UP) {
                if (PickerHelper.isF1(it) || PickerHelper.isF2(it)) return true
            }
            
            // Any other key is first offered to PickerHelper along with the focused view. Only
            // unhandled events reach the default dispatch.
            if (PickerHelper.handleKeyEvent(it, currentFocus)) return true
        }
        return super.dispatchKeyEvent(event)
    }
    
    /**
     * Applies the same F2 and F1 mapping as dispatchKeyEvent to key-down events that reach this
     * method.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (PickerHelper.isF2(event)) {
            startManualScan()
            return true
        } else if (PickerHelper.isF1(event)) {
            PickerHelper.handleCameraToggle(this)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun setPickerCallback() {
        // For example, a pick of " A/01/3 " becomes "A-01-3". It is shown in the field, and then
        // it is looked up only if the position list is loaded and not empty.
        PickerHelper.pickerCalback {
            // Normalize barcode: trim whitespace and replace '/' with '-'
            val barcode = it.trim().replace("/", "-")
            binding.eInventoryId.text = (barcode).toEditable()
            if (positions == null || positions!!.isEmpty()) {
                Toast.makeText(
                    this.applicationContext, getString(R.string.position_master_notloaded), Toast.LENGTH_LONG
                ).show()
            } else {
                val selectedPosition = validatePosition(barcode)
                if (selectedPosition != null) {
                    handlePositionSelection(selectedPosition)
                } else {
                    Toast.makeText(this.applicationContext, getString(R.string.position_not_found_master), Toast.LENGTH_LONG)
                        .show()
                }
            }
        }

    }

    /**
     * Returns the first position, in list order, that matches any of these tests. The tests are
     * barcode, description, corridor-module-height or positionId. It returns null when positions
     * is null or nothing matches.
     */
    private fun validatePosition(barcode: String): Position? {
        val cleanBarcode = barcode.trim()
        val normalizedInput = cleanBarcode.replace("/", "-")
        
        return positions?.find { pos ->
            val posBarCode = pos.barCode?.trim() ?: ""
            val posDesc = pos.description?.trim() ?: ""
            val posId = pos.positionId.trim()
            // Example: corridor "A", module "01" and height "3" give "A-01-3". The input "a/01/3"
            // normalizes to "a-01-3" and matches, ignoring case.
            val coordsCode = "${pos.corridor?.trim() ?: ""}-${pos.module?.trim() ?: ""}-${pos.height?.trim() ?: ""}"
            
            posBarCode.equals(cleanBarcode, ignoreCase = true) ||
            posBarCode.replace("/", "-").equals(normalizedInput, ignoreCase = true) ||
            posDesc.equals(cleanBarcode, ignoreCase = true) ||
            posDesc.replace("/", "-").equals(normalizedInput, ignoreCase = true) ||
            (coordsCode.isNotEmpty() && coordsCode != "--" && coordsCode.equals(normalizedInput, ignoreCase = true)) ||
            posId == cleanBarcode
        }
    }

    private fun handlePositionSelection(position: Position) {
        // Only an explicit false asks for confirmation. A null inCycle goes straight to
        // proceedWithPosition. "No" just closes the dialog.
        if (position.inCycle == false) {
            AlertDialog.Builder(this)
                .setTitle(R.string.cycle_warning_title)
                .setMessage(R.string.position_outside_cycle_msg)
                .setPositiveButton(R.string.yes) { _, _ -> proceedWithPosition(position) }
                .setNegativeButton(R.string.no, null)
                .show()
        } else {
            proceedWithPosition(position)
        }
    }

    private fun proceedWithPosition(position: Position) {
        // The recount flags are reset and the chosen position is saved to preferences before the
        // dialog opens.
        PreferencesHelper(this.applicationContext).inRecountTask = false
        PreferencesHelper(this.applicationContext).recountTaskInstance = 0
        PreferencesHelper(this.applicationContext).currPosition = BarcodeHelper.posToString(position = position)
        
        // Dismiss any existing dialog before showing a new one
        currentCodeDialog?.dismiss()
        
        val dialog = CodeDialog(this@InventoryActivity, reqCode)
        dialog.addBarcodeForBypass(position)
        // The dialog clears the field only while it is still the current dialog. This keeps an
        // older dialog's late dismissal from erasing a newer dialog's reference.
        dialog.setOnDismissListener {
            if (this@InventoryActivity.currentCodeDialog == dialog) {
                this@InventoryActivity.currentCodeDialog = null
            }
        }
        dialog.show()
        // The reference is stored after show(), once the previous dialog has already been
        // dismissed above.
        currentCodeDialog = dialog 
    }

    override fun onResume() {
        // An open dialog and the last scan are dropped on every resume, so a position has to be
        // chosen again.
        currentCodeDialog?.dismiss()
        currentCodeDialog = null
        PickerHelper.resetLastScan()
        binding.bFrameInStockTask.visibility = View.GONE
        // The in-stock task button appears only for team type 2. Its count is read on IO and
        // written to the button through runOnUiThread.
        if (token.teamTypeId == 2) {
            binding.bFrameInStockTask.visibility = View.VISIBLE
            binding.bInStockTasks.setOnClickListener { openInStockTasks() }
            binding.bFrameInStockTask.setOnClickListener { openInStockTasks() }
            async {
                try {
                    val dao = AppDatabase.getInstance(this@InventoryActivity.applicationContext).instocktaskDao()
                    val tasksCount = dao.getAllCount()
                    runOnUiThread {
                        this@InventoryActivity.binding.bInStockTasks.text = String.format(getString(R.string.tInStockTasks), tasksCount)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
        // The picker is set up only when PickerHelper has none. Any exception in setup shows the
        // connect-a-device toast.
        if (PickerHelper.picker == null) {
            try {
                setActivity()
                PickerHelper.registerReceiver(this)
                setPickerCallback()
                // If the AI camera picker is active, the camera permission is requested when it
                // has not been granted.
                if (PickerHelper.picker is AICameraPicker && ContextCompat.checkSelfPermission(applicationContext, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, arrayOf(android.Manifest.permission.CAMERA), AICameraPicker.CAMERA_PERMISSION_CODE)
                }
            } catch (e: Exception) {
                Toast.makeText(
                    this.applicationContext,
                    "Debe conectar un dispositivo para poder usar la aplicacion",
                    Toast.LENGTH_LONG
                )
                    .show()
            }
        }
        // This is set on every resume, not only on the setup path above, so the picker's weak
        // reference always points at this instance.
        ScanActivity.currentActivity = WeakReference(this)
        binding.eInventoryId.clearFocus()
        binding.eInventoryId.text = "".toEditable()
        super.onResume()
    }

    override fun onPause() {
        // Leaving the screen closes the code dialog and detaches the picker receiver.
        currentCodeDialog?.dismiss()
        currentCodeDialog = null
        PickerHelper.unregisterReceiver(this)
        super.onPause()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (!hasFocus) {
            // Losing window focus detaches the receiver unless PickerHelper.picker equals
            // AICameraPicker.
            if (PickerHelper.picker != AICameraPicker) {
                PickerHelper.unregisterReceiver(this)
            }
        }
        super.onWindowFocusChanged(hasFocus)
    }

    override fun onDestroy() {
        currentCodeDialog?.dismiss()
        currentCodeDialog = null
        // Cancelling the supervisor job stops any pending loads, counts and posts started by this
        // activity.
        job.cancel()
        super.onDestroy()
    }

    override fun setActivity() {
        // Being weak, the stored reference does not keep a destroyed activity alive.
        ScanActivity.currentActivity = WeakReference(this)
    }

}
