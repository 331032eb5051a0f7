/*
 * Lets the user pick a warehouse zone (a Position), either from a search dialog or by scanning its
 * barcode, and then opens ArticleAccountingActivity to count it. On each resume, a coroutine on
 * Dispatchers.IO loads the positions and help options from the local database. If no picker exists
 * yet, one is set up, and its callback sends each scanned code either to the open zone dialog or
 * to a match against the loaded positions. Returning from the counting screen clears the selected
 * zone. The toolbar menu offers disconnect, data restart, resend and supervisor-help tasks that
 * are posted to the server. F1 and F2 key presses toggle the camera and start a scan.
 */
package com.normeria.instock.app.activities

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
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
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.google.zxing.integration.android.IntentIntegrator
import com.normeria.instock.app.R
import com.normeria.instock.app.databinding.ActivityPositionZonesBinding
import com.normeria.instock.app.dialogs.PositionScanDialog
import com.normeria.instock.app.dialogs.SupervisorHelpDialog
import com.normeria.instock.app.dialogs.ZoneSearchDialog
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
import com.normeria.instock.shared.extensions.toBase64Encoded
import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Implements ActivityPicker through setActivity and setPickerCallback, and acts as its own
 * CoroutineScope, so launch and async here need no explicit scope.
 */
class PositionZonesActivity : AppCompatActivity(), ActivityPicker, CoroutineScope {

    /**
     * All coroutines here run on Dispatchers.IO and are cancelled in onDestroy, so UI work inside
     * them goes through runOnUiThread. The job is a supervisor, so one failed post does not cancel
     * the rest.
     */
    private var job: CompletableJob = SupervisorJob()
    /**
     * Rebuilt on each read, but the job is the same object throughout, so every coroutine shares
     * one cancellation point.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO

    /**
     * Inflated in onCreate; any method that touches the views before then throws.
     */
    private lateinit var binding: ActivityPositionZonesBinding
    /**
     * Kept so scans can be sent into the dialog while it is showing; an older dialog is dismissed
     * before a new one opens and again in onDestroy.
     */
    private var zoneSearchDialog: ZoneSearchDialog? = null
    /**
     * Request code for the counting screen; any non-cancelled result with it resets the zone
     * selection.
     */
    val reqCode = 2
    /**
     * Null until loadPositionsToValidate runs; it is written from an IO coroutine and read by the
     * UI, the dialog and the picker callback.
     */
    var positions: List<Position>? = null
    /**
     * Null until loaded, so the help menu item first checks for null and shows a toast instead.
     */
    var helpOptions: List<HelpOption>? = null
    /**
     * Parsed once in onCreate; teamTypeId gates the tasks button and the ids fill photo tasks.
     */
    lateinit var token: InitToken
    /**
     * Survives a reload of positions only if applyData finds the same positionId again.
     */
    var selectedZone: Position? = null

    var jwt: JWT? = null
    /**
     * Set true only while the keyboard helper reports KeyboardStatus.OPEN.
     */
    var shownKeyboard = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPositionZonesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolTask)
        SoftKeyboardHelper(this).status()
            .subscribe { shownKeyboard = KeyboardStatus.OPEN == it }

        val preferences = PreferencesHelper(applicationContext)
        token = BarcodeHelper.parseToken(preferences.initToken)
        val depositStr = preferences.currentDeposit
        // With no JWT stored the helper returns "", so the cast does not throw and the token is
        // empty.
        jwt = JWT(preferences.jwt as String)

        // Gson returns null for null or empty JSON, and the ?. calls in the title keep a null
        // deposit from throwing.
        val deposit = Gson().fromJson(depositStr, Deposit::class.java)
        this.supportActionBar?.title = "${deposit?.companyName} - ${deposit?.name} - ${getString(
            R.string.activity_position_zones_title)}"

        // Each action has two click targets, a frame and a button, and both run the same method.
        binding.llZoneSelector.setOnClickListener { openZoneSearch() }
        binding.bFrameInitCounting.setOnClickListener { initCounting() }
        binding.bInitCounting.setOnClickListener { initCounting() }
        binding.bScanInventory.setOnClickListener { startManualScan() }
        binding.bFrameScan.setOnClickListener { startManualScan() }
    }

    override fun onResume() {
        super.onResume()
        // The tasks button is hidden first and then shown only for teamTypeId 2, so its visibility
        // is set again on every resume.
        binding.bFrameInStockTask.visibility = View.GONE
        if (token.teamTypeId == 2) {
            binding.bFrameInStockTask.visibility = View.VISIBLE
            binding.bInStockTasks.setOnClickListener { openInStockTasks() }
            binding.bFrameInStockTask.setOnClickListener { openInStockTasks() }

            // The count query runs on IO and only the text change goes to the UI thread; for
            // example, a count of 0 uses tInStockTasksIMZero and 3 uses tInStockTasksIM.
            async {
                val count = AppDatabase.getInstance(applicationContext).instocktaskDao()
                    .getAllCount()

                if (count <= 0) {
                    runOnUiThread {
                        binding.bInStockTasks.text = String.format(getString(R.string.tInStockTasksIMZero), count)
                    }
                } else {
                    runOnUiThread {
                        binding.bInStockTasks.text = String.format(getString(R.string.tInStockTasksIM), count)
                    }
                }
            }
        }

        // Setup runs only when no picker exists, in the order: set activity, register receiver,
        // set callback. Any exception is caught and shown as a long toast.
        if (PickerHelper.picker == null) {
            try {
                setActivity()
                PickerHelper.registerReceiver(this)
                setPickerCallback()
                if (PickerHelper.picker is AICameraPicker &&
                    ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    // The result of this request is not acted on in onRequestPermissionsResult,
                    // which reacts only to PositionScanDialog.CAMERA_PERMISSON.
                    ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), AICameraPicker.CAMERA_PERMISSION_CODE)
                }
            } catch (_: Exception) {
                Toast.makeText(applicationContext, "Debe conectar un dispositivo para poder usar la aplicacion", Toast.LENGTH_LONG).show()
            }
        }

        // Positions load before help options, one after the other in a single coroutine that is
        // cancelled together with the job.
        launch(coroutineContext) {
            async {
                loadPositionsToValidate()
                loadHelpOptions()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_toolbar_scan, menu)
        // PickerHelper sets the camera toggle item's state each time the menu is built.
        PickerHelper.updateCameraMenuItem(this, menu?.findItem(R.id.iCameraToggle))
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.iCameraToggle -> {
                PickerHelper.handleCameraToggle(this, item)
                true
            }
            // Disconnect needs a confirmation: yes runs performDisconnect and no only cancels the
            // dialog.
            R.id.iScanDesconectar -> {
                val dialog = AlertDialog.Builder(this)
                    .setMessage(R.string.inventory_disconnect_message)
                    .setPositiveButton(R.string.yes) { _, _ -> performDisconnect() }
                    .setNegativeButton(R.string.no) { d, _ -> d.cancel() }
                    .create()
                // Colors are set in the show listener because the dialog's buttons exist only once
                // it is shown.
                dialog.setOnShowListener {
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED)
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLUE)
                }
                dialog.show()
                true
            }
            // Same confirmation pattern as disconnect, but yes runs performRestartData.
            R.id.iScanRestartData -> {
                val dialog = AlertDialog.Builder(this)
                    .setMessage(R.string.inventory_restart_data_message)
                    .setPositiveButton(R.string.yes) { _, _ -> performRestartData() }
                    .setNegativeButton(R.string.no) { d, _ -> d.cancel() }
                    .create()
                dialog.setOnShowListener {
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED)
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLUE)
                }
                dialog.show()
                true
            }
            R.id.iSendData -> {
                // Reads the JWT from preferences again rather than using the field, and hands it
                // to ResendDataHelper.
                val pref = PreferencesHelper(applicationContext)
                var jwt = JWT(pref.jwt as String)
                ResendDataHelper(jwt).sendData()
                true
            }
            R.id.iScanAyuda -> {
                if (helpOptions == null) {
                    Toast.makeText(applicationContext, getString(R.string.not_loaded_options), Toast.LENGTH_LONG).show()
                } else {
                    // The dialog's callback receives the built Task, and the post and the insert
                    // run in a new IO coroutine.
                    SupervisorHelpDialog(this@PositionZonesActivity, helpOptions!!) { task ->
                        launch {
                            // The task is posted first and only then stored locally. If the post
                            // throws, nothing is inserted and the error's message is shown.
                            try {
                                TaskService.postNewTask(task, jwt!!)

                                var taskDao = AppDatabase.getInstance(applicationContext).taskDao()
                                taskDao.insert(task)

                                runOnUiThread {
                                    Toast.makeText(applicationContext, "Tarea enviada", Toast.LENGTH_LONG).show()
                                }
                            } catch (ex: Exception) {
                                runOnUiThread { Toast.makeText(applicationContext, ex.message, Toast.LENGTH_LONG).show() }
                            }
                        }
                    }.show()
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled camera, counting or scan screen returns here and never reaches the
        // scan-result branch or its "scan issue" toast.
        if (resultCode == Activity.RESULT_CANCELED) return

        // Both image requests come back from the camera with a photo to send as a new task
        if ((requestCode == SupervisorHelpDialog.REQUEST_IMAGE || requestCode == PositionScanDialog.REQUEST_IMAGE) && resultCode == Activity.RESULT_OK) {
            // The "data" extra holds the camera's bitmap; the cast throws if that extra is
            // missing.
            val imageBitmap = data?.extras?.get("data") as Bitmap
            // The company, deposit, inventory and team ids come from the init token; the remaining
            // fields are fixed apart from the Base64 image.
            val newTask = Task(token.companyId.toString(), token.depositId.toString(), token.inventoryId.toString(), token.teamId.toString(), "0", "1", "", imageBitmap.toBase64Encoded())
            createNewTask(newTask)
        } else if (requestCode == reqCode) {
            // Any non-cancelled return from counting clears the selection and confirms the post.
            selectZone(null)
            Toast.makeText(applicationContext, getString(R.string.unac_posted), Toast.LENGTH_SHORT).show()
        } else {
            // The picker callback is set again before the scan result is passed on to
            // PickerHelper.
            setPickerCallback()
            // Returns null when the request code is not the scanner's, and that case is handed to
            // super.
            val scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
            if (scanResult != null) {
                if (scanResult.contents != null) {
                    val barcode = scanResult.contents
                    PickerHelper.onPick(barcode)
                } else {
                    Toast.makeText(applicationContext, getString(R.string.camera_scan_issue), Toast.LENGTH_LONG).show()
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    private fun performDisconnect() {
        launch(coroutineContext) {
            try {
                // The logout call must finish before the local session is wiped. jwt!! throws if
                // no token was loaded; a failed call keeps the session and shows its error.
                SessionQrService.postLogoutApp(jwt!!)
                runOnUiThread { disconnectApp() }
            } catch (ex: Exception) {
                runOnUiThread { Toast.makeText(applicationContext, ex.message, Toast.LENGTH_LONG).show() }
            }
        }
    }

    /**
     * Steps: unregister the picker, flag the database to be cleared, restart at StartActivity in a
     * new cleared task, finish this screen, then clean the preferences last.
     */
    internal fun disconnectApp() {
        PickerHelper.unregisterReceiver(this)
        PreferencesHelper(applicationContext).clearDatabase = true
        val intent = Intent(applicationContext, StartActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        finish()
        PreferencesHelper(applicationContext).cleanPreferences()
    }

    /**
     * Unlike disconnect, this makes no server call and reloads the preferences instead of cleaning
     * them; it still flags the database for clearing and restarts at StartActivity.
     */
    private fun performRestartData() {
        PickerHelper.unregisterReceiver(this)
        PreferencesHelper(applicationContext).reloadPreferences()
        PreferencesHelper(applicationContext).clearDatabase = true
        val intent = Intent(applicationContext, StartActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        finish()
    }

    /**
     * Needs a selected zone. It resets recountTaskInstance to 0 and stores the position string,
     * but unlike the scan path it leaves inRecountTask as it is.
     */
    private fun initCounting() {
        val position = selectedZone
        if (position == null) {
            Toast.makeText(applicationContext, getString(R.string.zone_not_selected), Toast.LENGTH_LONG).show()
            return
        }

        PreferencesHelper(applicationContext).recountTaskInstance = 0
        PreferencesHelper(applicationContext).currPosition = BarcodeHelper.posToString(position)

        val intent = Intent(applicationContext, ArticleAccountingActivity::class.java)
        intent.putExtra("selectedPosition", position)
        startActivityForResult(intent, reqCode)
    }

    /**
     * A null or empty position list blocks the dialog with a toast, because there would be nothing
     * to search.
     */
    private fun openZoneSearch() {
        val currentPositions = positions
        if (currentPositions.isNullOrEmpty()) {
            Toast.makeText(
                applicationContext,
                getString(R.string.position_master_notloaded),
                Toast.LENGTH_LONG
            ).show()
            return
        }

        // Dismissing the old dialog first keeps at most one zone dialog referenced and showing.
        zoneSearchDialog?.dismiss()
        zoneSearchDialog = ZoneSearchDialog(this, currentPositions) { zone ->
            selectZone(zone)
        }.also { it.show() }
    }

    /**
     * Null shows the grey hint. A zone shows its description, else its barCode, else an empty
     * string.
     */
    private fun selectZone(zone: Position?) {
        selectedZone = zone
        if (zone == null) {
            binding.tSelectedZone.text = getString(R.string.zone_select_hint)
            binding.tSelectedZone.setTextColor(Color.parseColor("#666666"))
        } else {
            binding.tSelectedZone.text = zone.description ?: zone.barCode ?: ""
            binding.tSelectedZone.setTextColor(Color.BLACK)
        }
    }

    /**
     * Keeps the selection only if the reloaded list has the same positionId; for example, if the
     * selected id 7 is gone after a reload, the selection is cleared.
     */
    private fun applyData(list: List<Position>) {
        val current = list.firstOrNull { it.positionId == selectedZone?.positionId }
        selectZone(current)
    }

    /**
     * Runs on the caller's thread (IO here); only applyData goes to the UI thread. On failure the
     * error is printed and positions keeps its previous value.
     */
    internal fun loadPositionsToValidate() {
        try {
            val list = AppDatabase.getInstance(applicationContext).positionDao().getAll()
            positions = list
            runOnUiThread { applyData(list) }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Also runs on the caller's thread; on failure helpOptions stays as it was, often null.
     */
    internal fun loadHelpOptions() {
        try {
            helpOptions = AppDatabase.getInstance(applicationContext).helpOptionDao().getAll()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Both sides are trimmed and upper-cased, so " ab-1 " matches a barCode of "AB-1". Matching
     * checks the barCode or the description, and the first match in list order wins; with no
     * positions loaded it returns null.
     */
    private fun validatePosition(code: String): Position? {
        val normalized = code.trim().uppercase()
        return positions?.firstOrNull { pos ->
            pos.barCode?.trim()?.uppercase().equals(normalized) ||
                pos.description?.trim()?.uppercase().equals(normalized)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only the photo's camera permission request leads to a photo, and only when the first
        // permission was granted.
        if (requestCode == PositionScanDialog.CAMERA_PERMISSON && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            takePhoto()
        }
    }

    /**
     * Starts the camera only if some app can handle the capture intent; otherwise nothing happens.
     */
    fun takePhoto() {
        val picIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        picIntent.resolveActivity(packageManager)?.also {
            startActivityForResult(picIntent, PositionScanDialog.REQUEST_IMAGE)
        }
    }

    /**
     * A camera picker scans through PickerHelper, a non-handheld picker opens the ZXing scanner
     * for all code types, and a handheld picker shows a hint to use the device's own scanner.
     */
    private fun startManualScan() {
        if (PickerHelper.picker is AICameraPicker) {
            PickerHelper.triggerScan()
        } else if (PickerHelper.picker !is HandheldPicker) {
            IntentIntegrator(this).run {
                setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES)
                initiateScan()
            }
        } else {
            Toast.makeText(
                applicationContext,
                resources.getString(R.string.use_handheld),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * The photo task is reported as posted only once the server took it; a failure shows its
     * message instead.
     */
    private fun createNewTask(task: Task) {
        launch {
            try {
                TaskService.postNewTask(task, jwt!!)
                runOnUiThread { Toast.makeText(applicationContext, getString(R.string.unac_posted), Toast.LENGTH_SHORT).show() }
            } catch (ex: Exception) {
                runOnUiThread { Toast.makeText(applicationContext, ex.message, Toast.LENGTH_LONG).show() }
            }
        }
    }

    private fun openInStockTasks() {
        val intent = Intent(applicationContext, InStockTasksActivity::class.java)
        startActivity(intent)
    }

    /**
     * The callback's first step depends on whether the zone dialog is showing. If so, the code
     * goes into the dialog; if not, it is matched against the positions and counting opens for the
     * match.
     */
    override fun setPickerCallback() {
        PickerHelper.pickerCalback {
            val dialog = zoneSearchDialog
            if (dialog != null && dialog.isShowing) {
                // Slashes become dashes before either route, so "A/01/2" is handled as "A-01-2".
                val code = it.replace("/", "-")
                // The dialog is updated on the UI thread, and the return stops the scan from also
                // opening a count.
                runOnUiThread { dialog.applyScannedCode(code) }
                return@pickerCalback
            }

            val code = it.replace("/", "-")
            val currentPositions = positions
            if (currentPositions.isNullOrEmpty()) {
                Toast.makeText(applicationContext, getString(R.string.position_master_notloaded), Toast.LENGTH_LONG).show()
                return@pickerCalback
            }

            val position = validatePosition(code)
            if (position != null) {
                val preferences = PreferencesHelper(applicationContext)
                // A scanned zone always starts a fresh count: the recount flag is cleared, its
                // instance is reset to 0, and the position is stored before the counting screen
                // opens.
                preferences.inRecountTask = false
                preferences.recountTaskInstance = 0
                preferences.currPosition = BarcodeHelper.posToString(position)

                val intent = Intent(applicationContext, ArticleAccountingActivity::class.java)
                intent.putExtra("selectedPosition", position)
                startActivityForResult(intent, reqCode)
            } else {
                Toast.makeText(applicationContext, getString(R.string.position_not_found_master), Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onPause() {
        // The receiver is unregistered before super.onPause, so scans are not handled while the
        // screen is paused.
        PickerHelper.unregisterReceiver(this)
        super.onPause()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // Losing window focus also unregisters the receiver, except when the picker is
        // AICameraPicker.
        if (!hasFocus && PickerHelper.picker != AICameraPicker) PickerHelper.unregisterReceiver(this)
        super.onWindowFocusChanged(hasFocus)
    }

    override fun onDestroy() {
        zoneSearchDialog?.dismiss()
        zoneSearchDialog = null
        // Cancelling the job stops any pending loads, posts or count queries launched here.
        job.cancel()
        super.onDestroy()
    }

    override fun setActivity() {
        // Stored as a WeakReference, so ScanActivity.currentActivity does not keep this screen in
        // memory after it is destroyed.
        ScanActivity.currentActivity = WeakReference(this)
    }

    /**
     * F2 down starts a scan and F1 down toggles the camera; the matching key-up events are
     * consumed too. Any other key is offered to PickerHelper with the focused view before the
     * default handling.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        event?.let {
            if (it.action == KeyEvent.ACTION_DOWN) {
                if (PickerHelper.isF2(it)) {
                    startManualScan()
                    return true
                }
                if (PickerHelper.isF1(it)) {
                    PickerHelper.handleCameraToggle(this)
                    return true
                }
            } else if (it.action == KeyEvent.ACTION_UP && (PickerHelper.isF1(it) || PickerHelper.isF2(it))) {
                return true
            }

            if (PickerHelper.handleKeyEvent(it, currentFocus)) {
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Repeats the F1 and F2 handling for key-down events that reach onKeyDown.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (PickerHelper.isF2(event)) {
            startManualScan()
            return true
        }
        if (PickerHelper.isF1(event)) {
            PickerHelper.handleCameraToggle(this)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
