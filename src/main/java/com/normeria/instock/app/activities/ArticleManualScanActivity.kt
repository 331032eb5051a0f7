/*
 * Lets the user pick one article for a stock position, by a device picker scan, a camera scan or a
 * manual search screen, and return it with a quantity to the calling activity. Every scan path
 * ends in searchArticleByBarCode, which tries the article barcode and then the SKU id.
 * validateAndSelectScannedArticle then re-reads the stored record and warns if it is outside the
 * cycle. proceedWithSelectedArticle sets selectedArticle and its batch, and renderInformation
 * fills the fields. While selectedArticle is non-null, new scans and searches are refused until
 * the reset action clears it. performAddToCounting checks the quantity and finishes with RESULT_OK
 * and the "Article" extra.
 */
package com.normeria.instock.app.activities

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.zxing.integration.android.IntentIntegrator
import com.google.zxing.integration.android.IntentResult
import com.normeria.instock.app.R
import com.normeria.instock.app.databinding.ActivityArticleManualScanBinding
import com.normeria.instock.app.databinding.ActivityArticleManualScanImBinding
import com.normeria.instock.app.dialogs.BatchSelectionDialog
import com.normeria.instock.app.helpers.BarcodeHelper
import com.normeria.instock.app.helpers.PickerHelper
import com.normeria.instock.app.helpers.PreferencesHelper
import com.normeria.instock.app.pickers.Interface.ActivityPicker
import com.normeria.instock.app.pickers.Model.AICameraPicker
import com.normeria.instock.db.AppDatabase
import com.normeria.instock.entities.Article
import com.normeria.instock.entities.Batch
import com.normeria.instock.entities.InitToken
import com.normeria.instock.entities.Position
import com.normeria.instock.entities.PostArticle
import com.normeria.instock.shared.extensions.toEditable
import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements ActivityPicker so PickerHelper can reach this screen through setActivity and
 * setPickerCallback, and CoroutineScope so database lookups are tied to the activity's Job.
 */
class ArticleManualScanActivity : AppCompatActivity(), ActivityPicker,
    CoroutineScope {
    /**
     * Chosen in onCreate from two layouts; btnSelectBatch can be null, so every batch helper
     * checks it before use.
     */
    private lateinit var manualScanViews: ManualScanViews
    /**
     * Separates the manual search result from the camera scanner result in onActivityResult.
     */
    private val REQUEST_CODE_MANUAL_SEARCH = 99
    private val job = Job()
    /**
     * Parsed from preferences in onCreate; its depositTypeId picks the layout.
     */
    private lateinit var token: InitToken
    /**
     * Coroutines launched here share one Job, cancelled in onDestroy, and default to the main
     * thread.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main
    /**
     * Forwarded unchanged to the search activity so it can work with the same position.
     */
    private lateinit var selectedPosition: Position
    /**
     * Holds the SKU's quantity when the scanned code matched an SKU instead of an article barcode;
     * resetSelectedArticle sets it back to 0.
     */
    private var skuQuantity: Int = 0
    /**
     * Null until an article is accepted. Once set, it blocks further scans, camera launches and
     * searches until resetSelectedArticle runs.
     */
    var selectedArticle: PostArticle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        invalidateOptionsMenu()
        val prefs = PreferencesHelper(applicationContext)
        token = BarcodeHelper.parseToken(prefs.initToken)
        val extras = intent.extras
        // The !! makes a missing "selectedPosition" extra throw here, so the caller must always
        // supply it.
        selectedPosition = extras?.getParcelable<Position>("selectedPosition")!!
        // Inflate the appropriate layout based on deposit type
        if (token.depositTypeId == 1) {
            val binding = ActivityArticleManualScanBinding.inflate(layoutInflater)
            manualScanViews = WMManualScanViews(binding)
        } else {
            val binding = ActivityArticleManualScanImBinding.inflate(layoutInflater)
            manualScanViews = IMManualScanViews(binding)
        }
        setContentView(manualScanViews.root)
        configActionBar()
        setArticleQuantityEnabled(true)
        manualScanViews.txtQuantity.setText("".toEditable())
        // attach listeners
        manualScanViews.txtArticleBarCode.setOnClickListener { performManualSearch() }
        manualScanViews.btnScanner.setOnClickListener { performScanner() }
        manualScanViews.btnAddToCounting.setOnClickListener { performAddToCounting() }
        // Each edit of the quantity field goes to quantityInputTextChanged, which copies valid
        // positive values into selectedArticle.
        manualScanViews.txtQuantity.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                quantityInputTextChanged(s)
            }
        })
    }

    private fun configActionBar() {
        setSupportActionBar(manualScanViews.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setTitle(getString(R.string.activity_article_manual_scan_title))
    }

    /**
     * Registers the picker receiver and callback each time the screen returns; onPause unregisters
     * it, so scans are only handled while this activity is in front.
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

    override fun onDestroy() {
        // Cancelling the shared Job stops pending lookups before they touch views of a destroyed
        // activity.
        job.cancel()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_toolbar_scan, menu)
        // PickerHelper sets the camera toggle item to match the current picker; search,
        // unaccounted and restart items are hidden because they do not apply to this screen.
        PickerHelper.updateCameraMenuItem(this, menu?.findItem(R.id.iCameraToggle))
        menu?.findItem(R.id.iReplay)?.isVisible = true
        menu?.findItem(R.id.iManualSearchArticle)?.isVisible = false
        menu?.findItem(R.id.iUnnaccounted)?.isVisible = false
        menu?.findItem(R.id.iScanRestartData)?.isVisible = false
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up navigation reports RESULT_CANCELED, so the caller receives no article.
            android.R.id.home -> {
                setResult(RESULT_CANCELED)
                finish()
                return true
            }
            R.id.iCameraToggle -> {
                PickerHelper.handleCameraToggle(this, item)
                return true
            }
            R.id.iReplay -> {
                performReset()
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * With an EditText focused, key down of Enter or numpad Enter submits the count, F1 toggles
     * the camera and F2 opens manual search. Other keys go to the normal handler so typing still
     * works. Without such focus, F1 and F2 are detected through PickerHelper, and the rest go to
     * PickerHelper.handleKeyEvent for scanner triggers.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event != null) {
            val currentFocus = currentFocus
            if (currentFocus is EditText) {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    when (event.keyCode) {
                        KeyEvent.KEYCODE_ENTER,
                        KeyEvent.KEYCODE_NUMPAD_ENTER -> {
                            performAddToCounting()
                            return true
                        }
                        KeyEvent.KEYCODE_F1 -> {
                            // Toggle camera
                            PickerHelper.handleCameraToggle(this)
                            return true
                        }
                        KeyEvent.KEYCODE_F2 -> {
                            performManualSearch()
                            return true
                        }
                    }
                }
                // Returning here keeps keys typed into a field away from
                // PickerHelper.handleKeyEvent.
                return super.dispatchKeyEvent(event)
            }
            if (event.action == KeyEvent.ACTION_DOWN) {
                when {
                    PickerHelper.isF2(event) -> {
                        performManualSearch()
                        return true
                    }
                    PickerHelper.isF1(event) -> {
                        // Toggle camera
                        PickerHelper.handleCameraToggle(this)
                        return true
                    }
                }
            } else if (event.action == KeyEvent.ACTION_UP) {
                // Consume ACTION_UP for F1/F2
                if (PickerHelper.isF1(event) || PickerHelper.isF2(event)) {
                    return true
                }
            }

            // Delegate to scanner/device trigger handling
            if (PickerHelper.handleKeyEvent(event, currentFocus)) {
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Only reached for events dispatchKeyEvent passed on to super, so F1 and F2 still work there.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when {
            PickerHelper.isF2(event) -> {
                this.performManualSearch()
                return true
            }
            PickerHelper.isF1(event) -> {
                // Toggle camera
                PickerHelper.handleCameraToggle(this)
                return true
            }
            else -> return super.onKeyDown(keyCode, event)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A manual search result carries an Article in the "Article" extra. Any other request code
        // is treated as a camera scan result.
        if (requestCode == REQUEST_CODE_MANUAL_SEARCH && resultCode == RESULT_OK) {
            try {
                // The safe cast gives null when the extra is missing or of another type, and then
                // nothing is selected.
                val returnedArticle = data?.extras?.get("Article") as? Article
                if (returnedArticle != null) {
                    // No failure callback is passed, so a manual pick missing from the database
                    // gives no error sound.
                    validateAndSelectScannedArticle(returnedArticle, null)
                }
            } catch (ex: Exception) {
                Toast.makeText(applicationContext, ex.message, Toast.LENGTH_SHORT).show()
            }
            return
        } else {
            // The scanned text goes to PickerHelper.onPick, the same place device picks go.
            val result: IntentResult? = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
            if (result?.contents != null) {
                PickerHelper.onPick(result.contents)
            } else {
                // no contents: user cancelled or picker failed
                if (resultCode != RESULT_CANCELED) {
                    Toast.makeText(applicationContext, getString(R.string.camera_scan_issue), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Dialogs and other windows take focus, so the receiver is dropped then and registered again,
     * with the callback, when focus returns.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (!hasFocus) {
            // Unregister receiver when losing focus
            PickerHelper.unregisterReceiver(this)
        } else {
            setActivity()
            // Register receiver when gaining focus
            PickerHelper.registerReceiver(this)
            setPickerCallback()
        }
    }

    override fun setActivity() {
        // A WeakReference lets the shared holder point at this screen without keeping it alive
        // after it is destroyed.
        ScanActivity.currentActivity = WeakReference<Activity>(this)
    }

    /**
     * Each picked barcode starts a coroutine on the main thread. The lookup itself runs on IO. A
     * missing article, any exception, or a failed database re-check in
     * validateAndSelectScannedArticle all end in handHeldScanError.
     */
    override fun setPickerCallback() {
        // Register receiver before setting callback
        PickerHelper.registerReceiver(this)
        PickerHelper.pickerCalback { barcode ->
            launch {
                try {
                    val returnedArticle = searchArticleByBarCode(barcode)
                    if (returnedArticle != null) {
                        validateAndSelectScannedArticle(returnedArticle) {
                            handHeldScanError()
                        }
                    } else {
                        // Play error sound immediately when article is null
                        handHeldScanError()
                    }
                } catch (ex: Exception) {
                    // Play error sound for any exception during article search
                    handHeldScanError()
                }
            }
        }
    }

    /**
     * Plays the alert sound, releases the player when it finishes, and shows a dialog with a red
     * dismiss button.
     */
    internal fun handHeldScanError() {
        var mp = MediaPlayer.create(this, R.raw.alert_1)
        mp.setOnCompletionListener {
            it.release()
        }
        mp.start()
        val builder = AlertDialog.Builder(this)
            .setMessage(R.string.wrong_scan)
            .setNegativeButton(R.string.dAceptar) { dialog, _ ->
                dialog.cancel()
            }
        val dialog = builder.create()
        dialog.setOnShowListener {
            val negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            negativeButton.setTextColor(Color.RED)
        }
        dialog.show()
    }

    /**
     * The quantity is read from the field at submit time. For example, "12" gives 12 and returns
     * the article. "", "0", "-3" and "abc" all become 0 or less, so a toast is shown and the
     * screen stays open.
     */
    private fun performAddToCounting() {
        // validations
        if (selectedArticle == null) {
            Toast.makeText(applicationContext, getString(R.string.prod_required), Toast.LENGTH_SHORT).show()
            return
        }
        val qtyInput = manualScanViews.txtQuantity.text?.toString()?.trim() ?: ""
        val quantity = qtyInput.toIntOrNull() ?: 0
        if (quantity <= 0) {
            Toast.makeText(applicationContext, getString(R.string.activity_article_manual_scan_no_quantity), Toast.LENGTH_SHORT).show()
            return
        }
        // Set again here because the text watcher skips empty and invalid entries, so an older
        // value could still be stored.
        selectedArticle?.quantity = quantity
        // return article
        val resultIntent = Intent()
        resultIntent.putExtra("Article", selectedArticle)
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    /**
     * Opens the search screen only while no article is selected. Its result comes back through
     * onActivityResult with REQUEST_CODE_MANUAL_SEARCH.
     */
    private fun performManualSearch() {
        if (selectedArticle != null) {
            Toast.makeText(this, R.string.activity_article_manual_scan_alreday_scanned_article, Toast.LENGTH_LONG).show()
            return
        }
        val searchIntent = Intent(applicationContext, SearchArticleActivity::class.java)
        searchIntent.putExtra("selectedPosition", selectedPosition)
        startActivityForResult(searchIntent, REQUEST_CODE_MANUAL_SEARCH)
    }

    private fun performScanner() {
        if (selectedArticle != null) {
            Toast.makeText(this, R.string.activity_article_manual_scan_alreday_scanned_article, Toast.LENGTH_LONG).show()
            return
        }
        // An AICameraPicker scans through PickerHelper. Otherwise the ZXing scanner is launched
        // for all code types, and its result comes back in onActivityResult.
        if(PickerHelper.picker is AICameraPicker) {
            PickerHelper.triggerScan()
        } else {
            val intentIntegrator = IntentIntegrator(this)
            intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES)
            intentIntegrator.initiateScan()
        }
    }

    /**
     * Does nothing when no article is selected. Otherwise, only the Yes button clears the
     * selection.
     */
    private fun performReset() {
        if (selectedArticle != null) {
            val builder = AlertDialog.Builder(this)
                .setMessage(R.string.sure_replay_message)
                .setPositiveButton(R.string.yes) { _, _ ->
                    resetSelectedArticle()
                }
                .setNegativeButton(R.string.no) { dialog, _ ->
                    dialog.cancel()
                }
            val dialog = builder.create()
            dialog.setOnShowListener {
                val btnNeg = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                btnNeg.setTextColor(Color.RED)
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLUE)
            }
            dialog.show()
        }
    }

    private fun resetSelectedArticle() {
        selectedArticle = null
        skuQuantity = 0
        manualScanViews.txtArticleBarCode.setText("".toEditable())
        manualScanViews.eProductName.setText("".toEditable())
        manualScanViews.eProductCode.setText("".toEditable())
        manualScanViews.txtQuantity.setText("".toEditable())
        setArticleQuantityEnabled(true)
        // Removing the batch button listener stops it from reopening the previous article's batch
        // list.
        cleanBatches()
    }

    //---------------------------------------- Barcode / Article
    internal suspend fun searchArticleByBarCode(articleBarCode: String): Article? = withContext(
        Dispatchers.IO) {
        val articleDao = AppDatabase.getInstance(applicationContext).articleDao()
        val articleSkuDao = AppDatabase.getInstance(applicationContext).articleSkuDao()
        // Search by articles barcodes
        var article = articleDao.findByBarCode(articleBarCode)
        // If not found, search by Sku
        if (article == null) {
            val sku = articleSkuDao.findById(articleBarCode)
            if (sku != null) {
                article = articleDao.findById(sku.articleId)
                // This field is written from the IO dispatcher, not the main thread.
                skuQuantity = sku.quantity
            }
        }
        return@withContext article
    }

    /**
     * The selection check is done once on entry. The article is then fetched again by id, so the
     * stored record, with its batches and inCycle flag, is used instead of the object passed in.
     */
    internal fun validateAndSelectScannedArticle(article: Article, onFailCallback: (() -> Unit)? = null) {
        if (selectedArticle != null) {
            Toast.makeText(this, R.string.activity_article_manual_scan_alreday_scanned_article, Toast.LENGTH_LONG).show()
            return
        }
        launch(Dispatchers.IO) {
            val articleDb =
                    AppDatabase.getInstance(applicationContext).articleDao().findById(article.articleId)
            withContext(Dispatchers.Main) {
                if (articleDb == null) {
                    // The failure callback runs on the main thread, so handHeldScanError can show
                    // its dialog.
                    onFailCallback?.invoke()
                    return@withContext
                } else if (!articleDb.inCycle) {
                    // An article outside the cycle needs confirmation; choosing No leaves
                    // selectedArticle null and the screen free for another scan.
                    val warningDialog = AlertDialog.Builder(this@ArticleManualScanActivity)
                        .setTitle(R.string.cycle_warning_title)
                        .setMessage(R.string.article_outside_cycle_msg)
                        .setPositiveButton(R.string.yes) { _, _ ->
                            proceedWithSelectedArticle(articleDb)
                        }
                        .setNegativeButton(R.string.no, null)
                    warningDialog.show()
                } else {
                    proceedWithSelectedArticle(articleDb)
                }
            }
        }
    }

    internal fun proceedWithSelectedArticle(articleDb: Article) {
        // Wraps the stored record; the batch and quantity are filled in later by the batch code
        // and performAddToCounting.
        selectedArticle = PostArticle(articleDb, articleDb.articleId, null, 0)
        val batches = articleDb.batches
        // One batch is preselected and can still be changed from the button. Several open the
        // picker at once with none preselected, and the button opens it again later. With no
        // batches, the button gets a single empty entry. Layouts without the button skip all of
        // this.
        if (!batches.isNullOrEmpty()) {
            // For example, batches ["L1"] selects L1 at once, while ["L1","L2"] selects none and
            // opens the dialog.
            if (batches.size == 1) {
                selectedArticle!!.batch = Batch(batches[0])
                loadBatches(batches)
            } else {
                loadBatches(batches)
                launchBatches(batches)
            }
        } else if (manualScanViews.btnSelectBatch != null) {
            loadBatches(listOf(""))
        }
        setArticleQuantityEnabled(true)
        renderInformation()
    }

    /**
     * Returns early when nothing is selected. It also runs after every batch change and clears the
     * quantity field each time, so the user must enter the quantity again.
     */
    internal fun renderInformation() {
        val postArtic = selectedArticle ?: return
        manualScanViews.txtArticleBarCode.setText(postArtic.article.barCode?.toEditable())
        manualScanViews.eProductCode.setText(postArtic.articleId.toEditable())
        manualScanViews.eProductName.setText(postArtic.article.name?.toEditable())
        manualScanViews.btnSelectBatch?.setText(postArtic.batch?.batchNumber ?: "")
        manualScanViews.txtQuantity.setText("".toEditable())
        // The 200 ms delay moves focus to the quantity field after the dialogs and layout have
        // settled; a direct requestFocus could come too early.
        Handler(Looper.getMainLooper()).postDelayed({
            manualScanViews.txtQuantity.requestFocus()
        }, 200)
    }

    /**
     * Only attaches the button listener. Each click opens the dialog with the current batch
     * preselected, stores the choice, and renders the screen again.
     */
    private fun loadBatches(myBatches: List<String>) {
        if(manualScanViews.btnSelectBatch != null) {
            val batchList = myBatches.map { Batch(it) }
            manualScanViews.btnSelectBatch?.setOnClickListener {
                BatchSelectionDialog(this, batchList, selectedArticle?.batch) { selectedBatch, _ ->
                    selectedArticle?.batch = selectedBatch
                    renderInformation()
                }.show()
            }
        }
    }

    /**
     * Opens the batch dialog at once, used when several batches exist and none was chosen yet.
     */
    private fun launchBatches(myBatches: List<String>) {
        if(manualScanViews.btnSelectBatch != null) {
            BatchSelectionDialog(this, myBatches.map { Batch(it) }, selectedArticle?.batch) { selectedBatch, _ ->
                selectedArticle?.batch = selectedBatch
                renderInformation()
            }.show()
        }
    }

    // Batches
    private fun cleanBatches() {
        manualScanViews.btnSelectBatch?.setText("")
        manualScanViews.btnSelectBatch?.setOnClickListener(null)
    }

    private fun setArticleQuantityEnabled(enabled: Boolean) {
        manualScanViews.txtQuantity.isEnabled = true // always enabled
    }

    /**
     * Empty text is ignored, since renderInformation and resets clear the field. For example, "5"
     * sets quantity to 5 and "0" shows the no quantity toast. "-" or "1a" fail toInt and show the
     * numeric input toast.
     */
    private fun quantityInputTextChanged(s: Editable?) {
        val text = s?.toString()?.trim() ?: ""
        if (text.isEmpty()) return
        try {
            val numericValue = text.toInt()
            if (numericValue > 0) {
                selectedArticle?.quantity = numericValue
            } else {
                Toast.makeText(applicationContext, getString(R.string.activity_article_manual_scan_no_quantity), Toast.LENGTH_SHORT).show()
            }
        } catch (ex: NumberFormatException) {
            Toast.makeText(applicationContext, getString(R.string.input_must_numeric), Toast.LENGTH_SHORT).show()
        }
    }
}
