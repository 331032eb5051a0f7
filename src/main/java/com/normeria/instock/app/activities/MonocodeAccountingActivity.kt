/*
 * Lets the user count one article at the selected position. Barcodes arrive from the picker
 * callback, the ZXing camera result, the AI camera or a manual search, and all of them go through
 * validateAndCountScannedArticle. That method resolves the code against the local database and,
 * back on the UI thread, either selects the article or adds 1 to it. selectedArticle, skuQuantity
 * and preventQuantityInputTextChanged are shared between the lookup, the rendering and the
 * quantity TextWatcher. The end button passes selectedArticle to EndAccountingActivity, and its
 * result clears the article, finishes the screen or copies back a new quantity.
 */
package com.normeria.instock.app.activities

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PorterDuff
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.zxing.integration.android.IntentIntegrator
import com.google.zxing.integration.android.IntentResult
import com.normeria.instock.app.R
import com.normeria.instock.app.databinding.ActivityMonocodeAccountingBinding
import com.normeria.instock.app.dialogs.BatchSelectionDialog
import com.normeria.instock.app.dialogs.PositionScanDialog
import com.normeria.instock.app.dialogs.SupervisorHelpDialog
import com.normeria.instock.app.helpers.BarcodeHelper
import com.normeria.instock.app.helpers.PickerHelper
import com.normeria.instock.app.helpers.PreferencesHelper
import com.normeria.instock.app.pickers.Interface.ActivityPicker
import com.normeria.instock.app.pickers.Model.AICameraPicker
import com.normeria.instock.db.AppDatabase
import com.normeria.instock.entities.Article
import com.normeria.instock.entities.ArticleSku
import com.normeria.instock.entities.Batch
import com.normeria.instock.entities.HelpOption
import com.normeria.instock.entities.InitToken
import com.normeria.instock.entities.JWT
import com.normeria.instock.entities.Position
import com.normeria.instock.entities.PostArticle
import com.normeria.instock.entities.Task
import com.normeria.instock.shared.extensions.toEditable

import java.lang.ref.WeakReference

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class MonocodeAccountingActivity : AppCompatActivity(), ActivityPicker, CoroutineScope {
    /**
     * Request code for EndAccountingActivity. onActivityResult branches on it to clear the
     * article, finish or copy back the quantity.
     */
    private val REQUEST_CODE_ACCOUNTING = 1
    /**
     * Request code shared by the F2 key and the manual search menu item. Its result goes to
     * validateAndCountScannedArticle with count set to false.
     */
    private val REQUEST_CODE_MANUAL_SEARCH = 99

    /**
     * The single article being counted, or null when none is selected. It is set by
     * processMonocodeScannedArticle, emptied by clearProduct and sent as the "articles" extra to
     * EndAccountingActivity.
     */
    private var selectedArticle: PostArticle? = null

    /**
     * True only while renderInformation writes the fields. quantityInputTextChanged then ignores
     * the text it sets, so rendering a quantity does not parse it back into selectedArticle.
     */
    private var preventQuantityInputTextChanged = false
    /**
     * Parent of every coroutine launched here. A failing child does not cancel its siblings, and
     * onDestroy cancels the job as a whole.
     */
    private var job = SupervisorJob()
    /**
     * Filled on the IO dispatcher by loadHelpOptions. It stays null until that finishes, or for
     * good if it throws, and while it is null the help menu only shows a toast.
     */
    private var helpOptions: List<HelpOption>? = null
    /**
     * Assigned in onCreate from the required "selectedPosition" extra. The menu handlers and task
     * builders read it, so they depend on onCreate having run first.
     */
    lateinit var selectedPosition: Position
    lateinit var initToken: InitToken
    internal lateinit var jwt: JWT

    /**
     * Set by searchArticleByBarCode when a code matches a SKU and not a main barcode.
     * processMonocodeScannedArticle reads it only when it creates a new counted article, and then
     * resets it to 0.
     */
    private var skuQuantity = 0

    private lateinit var binding: ActivityMonocodeAccountingBinding

    /**
     * Coroutines launched from this activity run on the IO dispatcher under a supervisor job, so a
     * lookup that fails does not cancel later scans. Any view work inside them must go through
     * runOnUiThread, as validateAndCountScannedArticle and performDisconnect do.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMonocodeAccountingBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // Help options load in the background, so the menu can be opened before they arrive. The
        // null check in the help branch covers that case.
        launch(coroutineContext) { loadHelpOptions() }

        invalidateOptionsMenu()
        setSupportActionBar(binding.toolMonocodeAccounting)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // The !! throws if the activity was started without a "selectedPosition" extra.
        selectedPosition =
            intent.extras?.getParcelable<Position>("selectedPosition")!!

        // Load app info
        val sessionHelper = PreferencesHelper(applicationContext)
        initToken = BarcodeHelper.parseToken(sessionHelper.initToken)
        // With no JWT stored the helper returns "", so the cast does not throw and the token is
        // empty.
        jwt = JWT(sessionHelper.jwt as String)


        supportActionBar?.title = getString(R.string.position_number)
        binding.tEndAccPosition.setText(selectedPosition.barCode)
        // A depositTypeId of 1 selects the position wording and any other value the zone wording.
        // clearProduct restores the same label after processMonocodeScannedArticle has replaced it
        // with the finish text.
        binding.bMonocodeProdAccountEnd.text =
            getString(if (initToken.depositTypeId == 1) R.string.bProdAccountEndPosition else R.string.bProdAccountEndZone)

        // The button starts the end screen even when no article is selected. In that case the
        // "articles" extra carries null.
        binding.bMonocodeProdAccountEnd.setOnClickListener {
            val intentAcc = Intent(applicationContext, EndAccountingActivity::class.java)
            intentAcc.putExtra("articles", selectedArticle)
            intentAcc.putExtra("selectedPosition", selectedPosition)
            startActivityForResult(intentAcc, REQUEST_CODE_ACCOUNTING)
        }

        // The quantity field stays disabled until an article is selected, since typing needs
        // selectedArticle to hold the value.
        setArticleQuantityEnabled(false)
        binding.eMonocodeArticleQuantity.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                quantityInputTextChanged(s)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * The picker callback and the current-activity reference are renewed before super on every
     * resume, because onPause unregisters the receiver.
     */
    override fun onResume() {
        setPickerCallback()
        setActivity()
        super.onResume()
    }

    override fun onPause() {
        PickerHelper.unregisterReceiver(this)
        super.onPause()
    }

    /**
     * Losing focus, for example behind a dialog, unregisters the receiver. Regaining focus
     * re-registers it only when PickerHelper.picker is null.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (!hasFocus) {
            PickerHelper.unregisterReceiver(this)
        } else if (PickerHelper.picker == null) {
            PickerHelper.registerReceiver(this)
            setActivity()
            setPickerCallback()
        }

        super.onWindowFocusChanged(hasFocus)
    }
    
    override fun onDestroy() {
        job.cancel()
        super.onDestroy()
    }
    
    /**
     * A WeakReference is stored so the shared currentActivity holder does not keep this activity
     * alive after it is destroyed.
     */
    override fun setActivity() {
        ScanActivity.currentActivity = WeakReference(this)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_ACCOUNTING) {
            when (resultCode) {
                // Result code 4 clears the selected article but keeps the screen open, while
                // RESULT_OK closes it.
                4 -> clearProduct()
                RESULT_OK -> finish()
                EndAccountingActivity.RESULT_CHANGE_DATA -> {
                    // The end screen may return either a list or a single PostArticle under the
                    // same "articles" key, so the list is read first and the single parcelable is
                    // the fallback. For example, one PostArticle with quantity 7 leaves the list
                    // empty, gets added, and then sets selectedArticle's quantity to 7.
                    val articles = data?.extras?.getParcelableArrayList<PostArticle>("articles") ?: arrayListOf()

                    if (articles.size == 0 && data != null) {
                        data.extras?.getParcelable<PostArticle>("articles")?.let { articles.add(it) }
                    }

                    if (articles.size == 0) {
                        clearProduct()
                    } else if (articles.size == 1) {
                        // Only the quantity is copied back, not the batch. The !! assumes an
                        // article is still selected whenever exactly one comes back.
                        selectedArticle!!.quantity = articles[0].quantity
                    }
                    renderInformation()
                }
            }
        } else if ((requestCode == SupervisorHelpDialog.REQUEST_IMAGE || requestCode == PositionScanDialog.REQUEST_IMAGE) && resultCode == RESULT_OK) {
            // After a photo from either dialog's request, a task for this position is built from
            // the init token fields. It has the same shape as the unaccounted menu task, but with
            // "1" in place of "2".
            val task = Task(
                initToken.companyId.toString(),
                initToken.depositId.toString(),
                initToken.inventoryId.toString(),
                initToken.teamId.toString(),
                selectedPosition.positionId,
                "1",
                "", null
            )

            // The Deferred is never awaited, so the task runs in the activity scope and its result
            // is not read here.
            async(block = NewTaskAction(task, this@MonocodeAccountingActivity))
        } else if (requestCode == REQUEST_CODE_MANUAL_SEARCH) {
            if (resultCode == RESULT_OK) {
                // Both !! throw if the search screen returns RESULT_OK without an "ArticleBarCode"
                // extra.
                val articleScannedBarCode = data!!.getStringExtra("ArticleBarCode")!!

                // A manual search result for a new article starts at quantity 0, but one matching
                // the article already on screen still adds 1. There is no failure callback, so an
                // unknown code is ignored without an alert.
                validateAndCountScannedArticle(articleScannedBarCode, false, null)
            }
        } else {
            // Any other request code is treated as a possible ZXing scan. The picker callback is
            // registered again first, so that PickerHelper.onPick reaches this activity.
            setPickerCallback()

            // Handle standard camera scan result
            val result: IntentResult? = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)

            // parseActivityResult returns null when the request code is not ZXing's, and then the
            // result goes on to super.
            if (result != null) {
                if (result.contents != null) {
                    // Camera content enters the same onPick path as a hardware scan, so both are
                    // validated the same way.
                    PickerHelper.onPick(result.contents)
                } else {
                    Toast.makeText(applicationContext, getString(R.string.camera_scan_issue), Toast.LENGTH_LONG)
                        .show()
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Does the same as the manual search menu item. The result returns under
     * REQUEST_CODE_MANUAL_SEARCH.
     */
    private fun performManualSearch() {
        val searchIntent = Intent(applicationContext, SearchArticleActivity::class.java)
        searchIntent.putExtra("selectedPosition", selectedPosition)

        startActivityForResult(searchIntent, REQUEST_CODE_MANUAL_SEARCH)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when {
            PickerHelper.isF2(event) -> {
                // Perform Manual Search instead of code input
                performManualSearch()
                return true
            }
            PickerHelper.isF1(event) -> {
                PickerHelper.handleCameraToggle(this)
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * All icons are tinted white. Replay, manual search and unaccounted are always shown, and
     * restart data is always hidden.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_toolbar_scan_monoproduct, menu)

        // Handle camera toggle visibility and state
        PickerHelper.updateCameraMenuItem(this, menu?.findItem(R.id.iCameraToggle))

        var item: MenuItem? = menu?.findItem(R.id.iReplay)
        if (item != null) {
            item.icon?.setColorFilter(resources.getColor(R.color.colorWhite), PorterDuff.Mode.SRC_ATOP)
        }
        item?.isVisible = true

        item = menu?.findItem(R.id.iManualSearchArticle)
        if (item != null) {
            item.icon?.setColorFilter(resources.getColor(R.color.colorWhite), PorterDuff.Mode.SRC_ATOP)
        }
        item?.isVisible = true

        item = menu?.findItem(R.id.iUnnaccounted)
        item?.isVisible = true

        item = menu?.findItem(R.id.iScanRestartData)
        item?.isVisible = false

        // Handle camera menu item visibility based on picker type
        if (PickerHelper.picker is AICameraPicker) {
            item = menu?.findItem(R.id.iScanner)
            item?.icon?.setColorFilter(resources.getColor(R.color.colorWhite), PorterDuff.Mode.SRC_ATOP)
            item?.isVisible = true
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Disconnecting needs a confirmation, and only the yes button calls performDisconnect.
            R.id.iScanDesconectar -> {
                val alertDialog = AlertDialog
                    .Builder(this)
                    .setMessage(R.string.inventory_disconnect_message)
                    .setPositiveButton(R.string.yes
                    ) { _, _ -> performDisconnect() }
                    .setNegativeButton(R.string.no
                    ) { dialog, _ -> dialog.cancel() }.create()
                alertDialog.setOnShowListener {
                    alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED)
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLUE)
                }
                alertDialog.show()
                true
            }
            R.id.iScanAyuda -> {
                if (helpOptions == null) {
                    Toast.makeText(applicationContext, getString(R.string.not_loaded_options), Toast.LENGTH_LONG)
                        .show()
                } else {
                    // The dialog sends back a Task, which goes through the same performNewTask
                    // path as the unaccounted item.
                    SupervisorHelpDialog(this, helpOptions!!) { task: Task -> performNewTask(task) }.show()
                }
                true
            }
            R.id.iUnnaccounted -> {
                // Sends a task of type "2" for this position right away, with no confirmation, and
                // stays on screen.
                performNewTask(
                    Task(
                        initToken.companyId.toString(),
                        initToken.depositId.toString(),
                        initToken.inventoryId.toString(),
                        initToken.teamId.toString(),
                        selectedPosition.positionId,
                        "2",
                        "", null
                    )
                )
                true
            }
            R.id.iReplay -> {
                // Replay only clears a product that is already selected. With none selected it
                // shows a toast.
                if (selectedArticle != null) {
                    val alertDialog = AlertDialog
                        .Builder(this)
                        .setMessage(R.string.sure_replay_message)
                        .setPositiveButton(R.string.yes
                        ) { _, _ -> clearProduct() }
                        .setNegativeButton(R.string.no
                        ) { dialog, _ -> dialog.cancel() }.create()
                    alertDialog.setOnShowListener {
                        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED)
                        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLUE)
                    }
                    alertDialog.show()
                } else {
                    Toast.makeText(applicationContext, R.string.replay_unavailable, Toast.LENGTH_LONG).show()
                }
                true
            }
            R.id.iManualSearchArticle -> {
                val searchIntent = Intent(applicationContext, SearchArticleActivity::class.java)
                searchIntent.putExtra("selectedPosition", selectedPosition)

                startActivityForResult(searchIntent, REQUEST_CODE_MANUAL_SEARCH)
                true
            }
            R.id.iCameraToggle -> {
                PickerHelper.handleCameraToggle(this, item)
                true
            }
            R.id.iScanner -> {
                // Handle scanner for AICamera
                if (PickerHelper.picker is AICameraPicker) {
                    // The AI camera is opened first if it is not active, and the menu is rebuilt
                    // so the camera toggle shows the new state. A scan is triggered either way.
                    if (!AICameraPicker.isCameraActive) {
                        AICameraPicker.showCamera(this)

                        // update menu because camera changed
                        invalidateOptionsMenu();
                    }
                    PickerHelper.triggerScan()
                } else {
                    // Other pickers fall back to a ZXing scan that accepts all formats. Its result
                    // comes back through the last branch of onActivityResult.
                    val intentIntegrator = IntentIntegrator(this)
                    intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES)
                    intentIntegrator.initiateScan()
                }
                true
            }
            android.R.id.home -> {
                performBack()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // A photo is taken only for the position dialog's camera permission code, and only when
        // the first result is granted. A denial does nothing.
        if (requestCode == PositionScanDialog.CAMERA_PERMISSON) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhoto()
            }
        }
    }

    /**
     * Back is intercepted so that leaving always goes through the confirmation in performBack.
     */
    override fun onBackPressed() {
        performBack()
    }

    /*
    Detect the inventory device key press
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // A null event goes straight to super.
        event ?: return super.dispatchKeyEvent(event)
        
        when (event.action) {
            KeyEvent.ACTION_DOWN -> {
                when {
                    PickerHelper.isF2(event) -> {
                        // Perform Manual Search instead of code input
                        performManualSearch()
                        return true
                    }
                    PickerHelper.isF1(event) -> {
                        PickerHelper.handleCameraToggle(this)
                        return true
                    }
                }
            }
            // F1 and F2 are consumed on key down before super, so their key-up must be consumed as
            // well to keep the pair from reaching default handling.
            KeyEvent.ACTION_UP -> {
                // Suppress F1/F2 key up to prevent default behavior
                if (PickerHelper.isF1(event) || PickerHelper.isF2(event)) return true
            }
        }

        // Let the picker handle the remaining key events
        return PickerHelper.handleKeyEvent(event, currentFocus) || super.dispatchKeyEvent(event)
    }
    
    /**
     * Called on resume, on regaining focus and before a camera result is parsed. Each of these
     * points re-attaches the scan receiver and callback to this activity.
     */
    override fun setPickerCallback() {
        PickerHelper.registerReceiver(this)
        PickerHelper.pickerCalback(PickerCallback(this))
    }

    /**
     * Plays an alert sound and shows a wrong-scan dialog. The player is stopped and released when
     * the dialog is dismissed, however it closes.
     */
    internal fun handHeldScanError() {
        var mPlayer = MediaPlayer.create(this, R.raw.alert_1)
        mPlayer!!.start()
        val alertDialog = AlertDialog
            .Builder(this)
            .setMessage(R.string.wrong_scan)
            .setNegativeButton(R.string.dAceptar
            ) { dialog, _ ->
                dialog.cancel()
            }.create()
        alertDialog.setOnShowListener { alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED) }
        alertDialog.setOnDismissListener {
            if (mPlayer != null) {
                mPlayer!!.stop()
                mPlayer!!.release()
                mPlayer = null
            }
        }
        alertDialog.show()
    }

    /**
     * Runs on the IO dispatcher from onCreate. Any exception is printed and leaves helpOptions
     * null.
     */
    private fun loadHelpOptions() {
        try {
            val helpOptionDao =
                AppDatabase.getInstance(applicationContext).helpOptionDao()

            helpOptions = helpOptionDao.getAll()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * RESULT_OK is set before finish, so the caller sees a confirmed exit. The message follows the
     * same depositTypeId rule as the end button.
     */
    private fun performBack() {
        val alertDialog = AlertDialog
            .Builder(this)
            .setMessage(if (initToken.depositTypeId == 1) R.string.position_back else R.string.zone_back)
            .setPositiveButton(R.string.yes
            ) { _, _ ->
                setResult(RESULT_OK)
                finish()
            }
            .setNegativeButton(R.string.no
            ) { dialog, _ -> dialog.cancel() }.create()
        alertDialog.setOnShowListener {
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED)
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLUE)
        }
        alertDialog.show()
    }

    private fun performDisconnect() {
        // Runs through the coroutine scope (DisconnectScopeAction sends the logout first), then
        // hops to the UI thread, because disconnectApp touches activity state.
        launch(coroutineContext, block = DisconnectScopeAction(this@MonocodeAccountingActivity))
    }

    /**
     * Unregisters the receiver and clears the stored preferences. It then starts StartActivity
     * with CLEAR_TASK and NEW_TASK, which removes every activity of the current task, so back
     * cannot return here.
     */
    internal fun disconnectApp() {
        PickerHelper.unregisterReceiver(this)

        val sessionHelper = PreferencesHelper(applicationContext)
        sessionHelper.cleanPreferences()

        val disconnectIntent = Intent(applicationContext, StartActivity::class.java)
        disconnectIntent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK

        startActivity(disconnectIntent)
        finish()
    }

    private fun takePhoto() {
        val picIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        // The capture intent is started only if some app can handle it. Otherwise nothing happens.
        // The screen stays open, so the photo's result comes back to onActivityResult.
        if (picIntent.resolveActivity(packageManager) != null) {
            startActivityForResult(picIntent, PositionScanDialog.REQUEST_IMAGE)
        }
    }

    /**
     * Launched as async in the activity scope, with nothing awaiting the result.
     */
    private fun performNewTask(task: Task) {
        async(block = NewTaskAction(task, this@MonocodeAccountingActivity))
    }

    /**
     * The quantity field and the batch button are reset even when nothing is selected. The other
     * fields and the labels are reset only if an article was selected. Clearing the quantity field
     * fires the watcher with empty text, which returns at once.
     */
    fun clearProduct() {
        setArticleQuantityEnabled(false)
        cleanBatches()

        if (selectedArticle != null) {
            selectedArticle = null
            binding.bMonocodeProdAccountEnd.text =
                getString(if (initToken.depositTypeId == 1) R.string.bProdAccountEndPosition else R.string.bProdAccountEndZone)
            binding.tMonocodeTotalQuantity.text = "0"
            binding.eMonocodeProductName.text.clear()
            binding.eMonocodeProductCode.text.clear()
            binding.eMonocodeArticleQuantity.text.clear()
            binding.eMonocodeArticleAccNumber.text.clear()
        }
    }

    /**
     * Getting the DAO and running the lookup are both inside try. A failure is rethrown by await,
     * caught, and turned into null.
     */
    internal suspend fun getArticle(barCode: String): Article? {
        return try {
            val articleDao = AppDatabase.getInstance(applicationContext).articleDao()
            async { ArticleByBarCodeLookup(articleDao, barCode)() }.await()
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }
    }

    /**
     * Same pattern as getArticle, keyed by article id. Any exception gives null.
     */
    internal suspend fun getArticleById(articleId: String): Article? {
        return try {
            val articleDao = AppDatabase.getInstance(applicationContext).articleDao()
            async { ArticleByIdLookup(articleDao, articleId)() }.await()
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }
    }

    /**
     * Same pattern as getArticle, but against the SKU table. Any exception gives null.
     */
    internal suspend fun getSku(barCode: String): ArticleSku? {
        return try {
            val articleSkuDao = AppDatabase.getInstance(applicationContext).articleSkuDao()
            async { SkuLookup(articleSkuDao, barCode)() }.await()
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }
    }
    
    /**
     * Searches for an article by barcode or SKU in the local database
     * Sequence: 1) articles, 2) SKUs, 3) fallback search
     */
    internal suspend fun searchArticleByBarCode(articleBarCode: String): Article? {
        // Reset first so that a SKU quantity from an earlier scan cannot carry over to this one.
        skuQuantity = 0

        // 1. Try searching by main article barcode
        var articleDb = async(block = ArticleByBarCodeLookup(this@MonocodeAccountingActivity, articleBarCode)).await()

        if (articleDb != null) {
            // Article already found, no need for additional actions
        } else {
            // 2. Try searching by SKU
            val articleSku = async(block = ArticleSkuByBarCodeLookup(this@MonocodeAccountingActivity, articleBarCode)).await()

            if (articleSku != null) {
                // Found by SKU, try to find the parent article
                articleDb = async(block = ArticleBySkuLookup(this@MonocodeAccountingActivity, articleSku)).await()
                // Saved even when the parent article is not found, but the next search resets it.
                skuQuantity = articleSku.quantity
            } else {
                // 3. Fallback search
                articleDb = async(block = ArticleByTrimmedIdLookup(this@MonocodeAccountingActivity, articleBarCode)).await()
            }
        }

        return articleDb
    }

    /**
     * The search runs on the IO dispatcher and the result is handled on the UI thread. A null
     * result invokes onFailCallback if one was given. count defaults to true for scanner input.
     */
    internal fun validateAndCountScannedArticle(articleBarCode: String, count: Boolean = true, onFailCallback: (() -> Unit)?) {
        launch(coroutineContext) {
            val articleDb = searchArticleByBarCode(articleBarCode)
            runOnUiThread {
                if (articleDb != null) {
                    processMonocodeScannedArticle(articleDb, count)
                } else {
                    onFailCallback?.invoke()
                }
            }
        }
    }

    /**
     * Handles three cases. With nothing selected, the scanned article becomes selectedArticle. A
     * scan of the same article id, compared without case, adds 1. A different article only shows a
     * toast and leaves the counted one as it was.
     */
    private fun processMonocodeScannedArticle(articleDb: Article, count: Boolean) {
        binding.bMonocodeProdAccountEnd.text = getString(R.string.bFinish)

        if (selectedArticle == null) {
            val postArticleDb = PostArticle(articleDb, articleDb.articleId, null, 0)

            if (count) {
                // SKU quantity takes priority over the default of 1
                postArticleDb.quantity = if (skuQuantity > 0) skuQuantity else 1
                skuQuantity = 0 // Reset after use
            }

            selectedArticle = postArticleDb
            setArticleQuantityEnabled(true)
            cleanBatches()

            // An article without batches gets a single empty batch, so the batch button still
            // opens a dialog.
            if (articleDb.batches != null && articleDb.batches!!.isNotEmpty()) {
                loadBatches(articleDb.batches!!)
            } else {
                loadBatches(arrayListOf(""))
            }
        } else if (selectedArticle!!.article.articleId.equals(articleDb.articleId, true)) {
            // Adds exactly 1 per matching scan. skuQuantity counts only when the article is first
            // selected.
            selectedArticle!!.quantity++
        } else {
            Toast.makeText(applicationContext, "Ha escaneado un producto diferente al actual", Toast.LENGTH_LONG).show()
        }

        // Runs in all three cases, including the mismatch, which has already switched the button
        // to the finish label.
        renderInformation()
    }

    /**
     * preventModifyQuantity is true when called from the quantity watcher. The field the user is
     * typing in is then neither rewritten nor unfocused.
     */
    private fun renderInformation(preventModifyQuantity: Boolean = false) {
        preventQuantityInputTextChanged = true

        selectedArticle?.let{
            binding.eMonocodeProductCode.setText(toEditable(it.article.articleId))
            // The article's name and barCode must be non-null, or these !! throw.
            binding.eMonocodeProductName.setText(toEditable(it.article.name!!))

            if (!preventModifyQuantity)
                binding.eMonocodeArticleQuantity.setText(toEditable(it.quantity))

            binding.eMonocodeArticleAccNumber.setText(toEditable(it.article.barCode!!))
            binding.tMonocodeTotalQuantity.text = it.quantity.toString()
            // The batch label changes only when a batch is set. loadBatches and cleanBatches empty
            // it.
            it.batch?.let{ batch ->
                binding.bMonocodeArticleBatch.text = batch.batchNumber
            }
        }

        preventQuantityInputTextChanged = false

        binding.eMonocodeProductName.clearFocus()
        if (!preventModifyQuantity)
            binding.eMonocodeArticleQuantity.clearFocus()
        binding.eMonocodeArticleAccNumber.clearFocus()
    }

    /**
     * Each string becomes a Batch. The click listener opens the selection dialog with the current
     * batch preselected, and a choice is stored on selectedArticle and rendered.
     */
    private fun loadBatches(batchesList: List<String>) {
        val batches = batchesList.map { Batch(it) }

        binding.bMonocodeArticleBatch.text = ""
        binding.bMonocodeArticleBatch.setOnClickListener {
            BatchSelectionDialog(
                this,
                batches,
                selectedArticle?.batch
            ) { batch, _ ->
                selectedArticle?.batch = batch
                renderInformation()
            }.show()
        }
    }

    /**
     * The empty listener replaces the batch dialog opener. runOnUiThread runs at once when already
     * called on the UI thread.
     */
    private fun cleanBatches() {
        runOnUiThread {
            binding.bMonocodeArticleBatch.text = ""
            binding.bMonocodeArticleBatch.setOnClickListener {  }
        }
    }

    private fun setArticleQuantityEnabled(enabled: Boolean) {
        binding.eMonocodeArticleQuantity.isEnabled = enabled

        if (enabled) {
            // After 200 ms the field is emptied and then gets a synthetic touch down and up at (0,
            // 0), which focuses it. Emptying it fires the watcher with empty text, which returns
            // early.
            Handler().postDelayed({
                binding.eMonocodeArticleQuantity.setText(toEditable(""))
                // Focus the Text Input
                binding.eMonocodeArticleQuantity.dispatchTouchEvent(
                    MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0f, 0f, 0)
                )
                binding.eMonocodeArticleQuantity.dispatchTouchEvent(
                    MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0f, 0f, 0)
                )
            }, 200)
        }
    }

    /**
     * Examples: "15" sets the quantity to 15 and the total label to 15. "abc", or a value beyond
     * Int range, throws NumberFormatException and shows a toast, leaving the quantity as it was.
     * parseInt also accepts a leading sign, so "-3" is stored.
     */
    private fun quantityInputTextChanged(s: Editable?) {
        if (preventQuantityInputTextChanged)
            return

        val editTextStr = s.toString()

        // Empty text, as in a cleared field, keeps the previous quantity unchanged.
        if (editTextStr.isEmpty()) {
            return
        }

        if (selectedArticle == null) {
            Toast.makeText(applicationContext, getString(R.string.prod_required), Toast.LENGTH_SHORT)
                .show()
            // Clearing the field fires this method again with empty text, and that call returns at
            // once.
            binding.eMonocodeArticleQuantity.setText(toEditable(""))
            return
        }

        try {
            selectedArticle!!.quantity = Integer.parseInt(editTextStr)

            renderInformation(true)
        } catch (_: Exception) {
            Toast.makeText(applicationContext, getString(R.string.input_must_numeric), Toast.LENGTH_SHORT).show()
        }

    }

}
