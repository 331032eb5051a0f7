package com.normeria.instock.app.activities

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.zxing.integration.android.IntentIntegrator
import com.google.zxing.integration.android.IntentResult
import com.normeria.instock.app.R
import com.normeria.instock.app.databinding.ActivityArticleAccountingBinding
import com.normeria.instock.app.databinding.ActivityArticleAccountingImBinding
import com.normeria.instock.app.databinding.DialogCreateArticleBinding
import com.normeria.instock.app.databinding.DialogUnknownBarcodeBinding
import com.normeria.instock.app.dialogs.BatchSelectionDialog
import com.normeria.instock.app.dialogs.SupervisorHelpDialog
import com.normeria.instock.app.helpers.BarcodeHelper
import com.normeria.instock.app.helpers.PickerHelper
import com.normeria.instock.app.helpers.PreferencesHelper
import com.normeria.instock.app.helpers.ResendDataHelper
import com.normeria.instock.app.pickers.Interface.ActivityPicker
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
import com.normeria.instock.shared.extensions.toBase64Encoded
import com.normeria.instock.shared.extensions.toEditable

import java.lang.ref.WeakReference

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Multi-code counting of one position (WM) or zone (IM): every scanned code is looked up and
 * counted, one line per article and batch, until the position is ended in EndAccountingActivity.
 */
class ArticleAccountingActivity : AppCompatActivity(), ActivityPicker, CoroutineScope {
    private val REQUEST_CODE_ACCOUNTING = 1
    private val REQUEST_CODE_MANUAL_SCAN = 98
    private val REQUEST_CODE_MANUAL_SEARCH = 99

    /**
     * The line on screen: the last counted one, or an article waiting for its batch (not yet in
     * scannedArticles).
     */
    internal var selectedArticle: PostArticle? = null

    /**
     * The count so far, one PostArticle per article and batch; it goes to EndAccountingActivity.
     */
    internal var scannedArticles: ArrayList<PostArticle> = ArrayList()

    private var preventQuantityInputTextChanged = false

    /**
     * A SupervisorJob, so a part that fails inside async (HelpTaskBlock, the disconnect block)
     * does not cancel the scope and leave later scans unanswered.
     */
    private var job = SupervisorJob()
    private var helpOptions: List<HelpOption>? = null
    lateinit var selectedPosition: Position
    lateinit var initToken: InitToken
    internal lateinit var jwt: JWT

    private var skuQuantity = 0

    internal lateinit var views: AccountingViews

    /**
     * Coroutines launched from this activity run on the IO dispatcher. Any view work inside them
     * must go through runOnUiThread.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Load app info
        val sessionHelper = PreferencesHelper(applicationContext)
        initToken = BarcodeHelper.parseToken(sessionHelper.initToken)
        // With no JWT stored the helper returns "", so the cast does not throw and the token is
        // empty.
        jwt = JWT(sessionHelper.jwt as String)

        // WM deposits count positions, IM deposits count zones, each with its own layout.
        views = if (initToken.depositTypeId == 1)
            WMAccountingViews(ActivityArticleAccountingBinding.inflate(layoutInflater))
        else
            IMAccountingViews(ActivityArticleAccountingImBinding.inflate(layoutInflater))
        setContentView(views.root)

        launch(coroutineContext) { with(LoadHelpOptionsLauncher(this@ArticleAccountingActivity)) { invoke() } }

        invalidateOptionsMenu()
        setSupportActionBar(views.toolAccounting)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // This screen requires a selectedPosition extra and throws if it is absent.
        selectedPosition =
            intent.extras?.getParcelable<Position>("selectedPosition")!!

        supportActionBar?.title = getString(R.string.position_number)
        if (initToken.depositTypeId == 1) {
            views.tEndAccPosition.text = selectedPosition.barCode
            views.tEndAccSubZone?.visibility = View.GONE
        } else {
            views.tEndAccPosition.text = selectedPosition.description
            views.tEndAccSubZone?.text = selectedPosition.barCode
            views.tEndAccSubZone?.visibility = View.VISIBLE
        }
        resetEndButton()

        views.bProdAccountEnd.setOnClickListener {
            val intentAcc = Intent(applicationContext, EndAccountingActivity::class.java)
            intentAcc.putParcelableArrayListExtra("articles", scannedArticles)
            intentAcc.putExtra("selectedPosition", selectedPosition)
            startActivityForResult(intentAcc, REQUEST_CODE_ACCOUNTING)
        }

        cleanBatches()
        setArticleQuantityEnabled(false)
        views.eArticleQuantity.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                quantityInputTextChanged(s)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        renderInformation()
    }

    override fun onResume() {
        // The picker is registered here and unregistered in onPause, so scans only reach this
        // activity while it is in the foreground.
        setPickerCallback()
        setActivity()
        super.onResume()
    }

    override fun onPause() {
        PickerHelper.unregisterReceiver(this)
        super.onPause()
    }

    /**
     * Losing focus, for example when a dialog opens, stops scans reaching this screen. On
     * regaining focus, the receiver and callback are restored only if no picker is present.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (!hasFocus) {
            PickerHelper.unregisterReceiver(this)
        } else if (PickerHelper.picker == null) {
            setActivity()
            setPickerCallback()
        }

        super.onWindowFocusChanged(hasFocus)
    }

    override fun onDestroy() {
        // Cancels pending database lookups so their UI callbacks do not run after the activity is
        // gone.
        job.cancel()
        super.onDestroy()
    }

    override fun setActivity() {
        // Held through a WeakReference so the shared current-activity slot does not keep a
        // finished activity alive.
        ScanActivity.currentActivity = WeakReference(this)
    }

    override fun setPickerCallback() {
        // Without a scanning device registerReceiver throws; the screen still counts manual
        // entries then.
        try {
            PickerHelper.registerReceiver(this)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        PickerHelper.pickerCalback { barCode ->
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            onPickedBarCode(barCode)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_ACCOUNTING -> when (resultCode) {
                // The counting was posted (or stored offline): the position is done.
                RESULT_OK -> finish()
                4 -> clearCount()
                EndAccountingActivity.RESULT_CHANGE_DATA -> {
                    // The end screen may return either a list or a single PostArticle under the
                    // same "articles" key, edited in AccountingDetailActivity.
                    val articles = data?.extras?.getParcelableArrayList<PostArticle>("articles") ?: arrayListOf()
                    if (articles.size == 0 && data != null) {
                        data.extras?.getParcelable<PostArticle>("articles")?.let { articles.add(it) }
                    }
                    val previous = selectedArticle
                    scannedArticles = articles
                    selectedArticle = articles.firstOrNull { previous != null && isSameLine(it, previous.article, previous.batch) }
                        ?: articles.lastOrNull()
                    refreshBatches(selectedArticle?.article)
                    setArticleQuantityEnabled(selectedArticle != null)
                    if (articles.isEmpty()) resetEndButton()
                    renderInformation()
                }
            }
            SupervisorHelpDialog.REQUEST_IMAGE -> if (resultCode == RESULT_OK) {
                // The camera returns a thumbnail under "data"; the help task carries it.
                val imageBitmap = data?.extras?.get("data") as? Bitmap
                sendPhotoTask(
                    Task(
                        initToken.companyId.toString(),
                        initToken.depositId.toString(),
                        initToken.inventoryId.toString(),
                        initToken.teamId.toString(),
                        selectedPosition.positionId,
                        "1",
                        "", imageBitmap?.toBase64Encoded()
                    )
                )
            }
            REQUEST_CODE_MANUAL_SEARCH -> if (resultCode == RESULT_OK && data != null) {
                val article = data.extras?.get("Article") as? Article
                val pendingBarcode = data.getStringExtra("pendingBarcode")
                if (!pendingBarcode.isNullOrEmpty() && article != null) {
                    // Linking an unknown barcode to the chosen article
                    askAssignBarcode(article, pendingBarcode)
                } else {
                    // A searched article is counted as one unit; an article with no barcode is
                    // found by its id (the last step of the search).
                    val code = data.getStringExtra("ArticleBarCode")
                    validateAndCountScannedArticle(if (code.isNullOrEmpty()) article?.articleId ?: "" else code, null, null)
                }
            }
            REQUEST_CODE_MANUAL_SCAN -> if (resultCode == RESULT_OK) {
                // ArticleManualScanActivity returns the article with its quantity and batch.
                (data?.extras?.get("Article") as? PostArticle)?.let {
                    refreshBatches(it.article)
                    processCountScannedArticle(it.article, it.batch, null, false, false, it.quantity)
                }
            }
            else -> {
                // The picker callback is re-registered before handling a camera result, since
                // control is coming back from another activity.
                setPickerCallback()

                // Handle standard camera scan result
                val result: IntentResult? = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)

                if (result != null) {
                    if (result.contents != null) {
                        // A camera scan is routed through the picker, so it takes the same
                        // validation path as a hardware scan.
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
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_toolbar_scan, menu)

        // Handle camera toggle visibility and state
        PickerHelper.updateCameraMenuItem(this, menu?.findItem(R.id.iCameraToggle))

        var item: MenuItem? = menu?.findItem(R.id.iReplay)
        item?.icon?.setColorFilter(resources.getColor(R.color.colorWhite), PorterDuff.Mode.SRC_ATOP)
        item?.isVisible = true

        item = menu?.findItem(R.id.iManualSearchArticle)
        item?.icon?.setColorFilter(resources.getColor(R.color.colorWhite), PorterDuff.Mode.SRC_ATOP)
        item?.isVisible = true

        item = menu?.findItem(R.id.iUnnaccounted)
        item?.isVisible = true

        item = menu?.findItem(R.id.iScanRestartData)
        item?.isVisible = false

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.iScanDesconectar -> {
                confirm(getString(R.string.inventory_disconnect_message)) { performDisconnectBlock(this) }
                true
            }
            R.id.iScanAyuda -> {
                if (helpOptions == null) {
                    Toast.makeText(applicationContext, getString(R.string.not_loaded_options), Toast.LENGTH_LONG)
                        .show()
                } else {
                    SupervisorHelpDialog(this, helpOptions!!, HelpTaskBlock(this)).show()
                }
                true
            }
            R.id.iUnnaccounted -> {
                // A type-2 task marks the position as not countable, and the screen closes.
                val task = Task(
                    initToken.companyId.toString(),
                    initToken.depositId.toString(),
                    initToken.inventoryId.toString(),
                    initToken.teamId.toString(),
                    selectedPosition.positionId,
                    "2",
                    "", null
                )
                setResult(RESULT_OK)
                launch(coroutineContext) {
                    try {
                        postTaskAndFinish(task)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        setResult(RESULT_CANCELED)
                        runOnUiThread { Toast.makeText(applicationContext, ex.message ?: "Error al enviar la tarea", Toast.LENGTH_LONG).show() }
                    }
                }
                true
            }
            R.id.iReplay -> {
                if (scannedArticles.isNotEmpty()) {
                    confirm(getString(R.string.sure_replay_message)) { clearCount() }
                } else {
                    Toast.makeText(applicationContext, R.string.replay_unavailable, Toast.LENGTH_LONG).show()
                }
                true
            }
            R.id.iManualSearchArticle -> {
                performManualScan()
                true
            }
            R.id.iSendData -> {
                ResendDataHelper(jwt).sendData()
                true
            }
            R.id.iCameraToggle -> {
                PickerHelper.handleCameraToggle(this, item)
                true
            }
            android.R.id.home -> {
                performBack()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        performBack()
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

    /*
    Detect the inventory device key press
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // A null event goes straight to the default handling.
        event ?: return super.dispatchKeyEvent(event)

        // F1 and F2 are acted on at key down, and their key up is consumed too, so neither half
        // reaches the picker or the default handling.
        when (event.action) {
            KeyEvent.ACTION_DOWN -> {
                when {
                    PickerHelper.isF2(event) -> {
                        performManualSearch()
                        return true
                    }
                    PickerHelper.isF1(event) -> {
                        PickerHelper.handleCameraToggle(this)
                        return true
                    }
                }
            }
            KeyEvent.ACTION_UP -> {
                if (PickerHelper.isF1(event) || PickerHelper.isF2(event)) return true
            }
        }

        // Let the picker handle the remaining key events
        return PickerHelper.handleKeyEvent(event, currentFocus) || super.dispatchKeyEvent(event)
    }

    // ---------------------------------------------------------------- lookups

    /**
     * Database errors are logged and turned into null, so a failed lookup is treated exactly like
     * an unknown barcode.
     */
    private suspend fun <T> dbLookup(lookup: suspend (AppDatabase) -> T?): T? {
        return try {
            withContext(Dispatchers.IO) { lookup(AppDatabase.getInstance(applicationContext)) }
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }
    }

    internal suspend fun getArticle(barCode: String): Article? =
        dbLookup { ArticleByBarCodeLookup(it.articleDao(), barCode)() }

    internal suspend fun getArticleById(articleId: String): Article? =
        dbLookup { ArticleByIdLookup(it.articleDao(), articleId)() }

    internal suspend fun getSku(barCode: String): ArticleSku? =
        dbLookup { SkuLookup(it.articleSkuDao(), barCode)() }

    /**
     * Searches for an article by barcode or SKU in the local database
     * Sequence: 1) articles, 2) SKUs, 3) the code as an article id
     */
    internal suspend fun searchArticleByBarCode(articleBarCode: String): Article? {
        // skuQuantity is reset at the start of every search, so a SKU quantity from an earlier
        // scan never leaks into a later one.
        skuQuantity = 0

        // 1. Try searching by main article barcode
        var articleDb = articleForBarCode(articleBarCode)

        if (articleDb == null) {
            // 2. Try searching by SKU
            val articleSku = skuForBarCode(articleBarCode)

            if (articleSku != null) {
                // Found by SKU: its parent article is counted with the SKU's quantity
                articleDb = articleForSku(articleSku)
                skuQuantity = articleSku.quantity
            } else {
                // 3. Fallback search
                articleDb = articleForTrimmedId(articleBarCode)
            }
        }

        return articleDb
    }

    // ---------------------------------------------------------------- counting

    /**
     * Looks the code up and counts the article found: count units, or the SKU's quantity for each
     * unit when the code is a SKU. An out-of-cycle article not yet counted asks first; an article
     * with batches and no batch given asks for its batch. An unknown code runs showUnknownBarcode,
     * or signals a wrong scan when there is none.
     */
    internal fun validateAndCountScannedArticle(
        codeBar: String,
        scannedBatch: Batch?,
        previousScannedBatch: Batch?,
        isArticleExpirable: Boolean = false,
        isScan: Boolean = false,
        count: Int = 1,
        showUnknownBarcode: (() -> Unit)? = null
    ) {
        launch(coroutineContext) {
            val articleDb = try {
                articleDbLookup(codeBar)
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            }
            val quantity = if (skuQuantity > 0) skuQuantity * count else count

            runOnUiThread {
                if (articleDb == null) {
                    if (showUnknownBarcode != null) showUnknownBarcode() else handHeldScanError()
                    return@runOnUiThread
                }

                val countIt = {
                    countValidatedArticle(articleDb, scannedBatch, previousScannedBatch, isArticleExpirable, isScan, quantity)
                }
                if (!articleDb.inCycle && !isArticleExpirable &&
                    scannedArticles.none { it.articleId.equals(articleDb.articleId, true) }) {
                    AlertDialog.Builder(this@ArticleAccountingActivity)
                        .setTitle(R.string.cycle_warning_title)
                        .setMessage(R.string.article_outside_cycle_msg)
                        .setPositiveButton(R.string.yes) { _, _ -> countIt() }
                        .setNegativeButton(R.string.no, null)
                        .show()
                } else {
                    countIt()
                }
            }
        }
    }

    private fun countValidatedArticle(articleDb: Article, scannedBatch: Batch?, previousScannedBatch: Batch?,
                                      isArticleExpirable: Boolean, isScan: Boolean, quantity: Int) {
        refreshBatches(articleDb)

        if (scannedBatch == null && !articleDb.batches.isNullOrEmpty()) {
            // An expirable article waits on screen for its batch and is counted once one is chosen
            // (or typed as "other").
            selectedArticle = PostArticle(articleDb, articleDb.articleId, null, 0)
            renderInformation()
            BatchSelectionDialog(this, articleDb.batches!!.map { Batch(it) }, null) { batch, _ ->
                processCountScannedArticle(articleDb, batch, null, true, isScan, quantity)
            }.show()
            return
        }

        processCountScannedArticle(articleDb, scannedBatch, previousScannedBatch, isArticleExpirable, isScan, quantity)
    }

    /**
     * Adds count units of the article to its line for this batch (a new line if there is none) and
     * shows it. A batch chosen for the counted line on screen (isArticleExpirable, with the line's
     * batch as previousScannedBatch) moves that line to the new batch instead. continueScanning
     * keeps the keyboard away; otherwise the quantity field takes the focus.
     */
    internal fun processCountScannedArticle(
        scannedArticle: Article,
        scannedBatch: Batch?,
        previousScannedBatch: Batch?,
        isArticleExpirable: Boolean,
        continueScanning: Boolean,
        count: Int
    ) {
        views.bProdAccountEnd.text = getString(R.string.bFinish)

        val current = selectedArticle
        var quantity = count
        if (isArticleExpirable && current != null && scannedArticles.contains(current) &&
            isSameLine(current, scannedArticle, previousScannedBatch)) {
            scannedArticles.remove(current)
            quantity = current.quantity
        }

        var line = scannedArticles.firstOrNull { isSameLine(it, scannedArticle, scannedBatch) }
        if (line != null) {
            line.quantity += quantity
        } else {
            line = PostArticle(scannedArticle, scannedArticle.articleId, scannedBatch, quantity)
            scannedArticles.add(line)
        }
        selectedArticle = line

        setArticleQuantityEnabled(true, !continueScanning)
        renderInformation()
    }

    private fun isSameLine(line: PostArticle, article: Article, batch: Batch?): Boolean {
        // Ids compare ignoring case, batches by number (no batch matches no batch).
        return line.articleId.equals(article.articleId, true) &&
                line.batch?.batchNumber == batch?.batchNumber
    }

    /**
     * Empties the count after the replay confirmation or a reset from the end screen.
     */
    fun clearCount() {
        scannedArticles.clear()
        selectedArticle = null
        cleanBatches()
        setArticleQuantityEnabled(false)
        resetEndButton()
        renderInformation()
    }

    private fun resetEndButton() {
        views.bProdAccountEnd.text =
            getString(if (initToken.depositTypeId == 1) R.string.bProdAccountEndPosition else R.string.bProdAccountEndZone)
    }

    private fun renderInformation(preventModifyQuantity: Boolean = false) {
        // Setting the fields below fires the quantity TextWatcher. This flag makes
        // quantityInputTextChanged return at once, so a render never re-parses its own output.
        preventQuantityInputTextChanged = true

        val current = selectedArticle
        views.eProductCode.setText((current?.article?.articleId ?: "").toEditable())
        views.eProductName.setText((current?.article?.name ?: "").toEditable())
        views.eArticleAccNumber.setText((current?.article?.barCode ?: "").toEditable())
        if (!preventModifyQuantity) {
            // A line still waiting for its batch has no quantity yet.
            val counted = current != null && scannedArticles.contains(current)
            views.eArticleQuantity.setText((if (counted) current!!.quantity.toString() else "").toEditable())
        }
        views.bArticleBatch?.text = current?.batch?.batchNumber ?: ""

        views.tTotalProductCount.text = scannedArticles.size.toString()
        views.tTotalQuantity.text = scannedArticles.sumOf { it.quantity }.toString()

        preventQuantityInputTextChanged = false

        views.eProductName.clearFocus()
        views.eArticleAccNumber.clearFocus()
    }

    // ---------------------------------------------------------------- batches

    /**
     * The batch button opens the article's batches; a choice recounts the line on screen in that
     * batch (BatchSelectionListener).
     */
    internal fun loadBatches(batchesList: List<String>) {
        val batches = batchesList.map { Batch(it) }

        runOnUiThread {
            views.bArticleBatch?.setOnClickListener {
                if (selectedArticle?.article?.barCode.isNullOrEmpty()) return@setOnClickListener
                BatchSelectionDialog(
                    this,
                    batches,
                    selectedArticle?.batch,
                    BatchSelectionListener(this)
                ).show()
            }
        }
    }

    internal fun cleanBatches() {
        // Posted to the UI thread so this can be called from any thread. The empty listener stops
        // the old batch dialog from opening.
        runOnUiThread {
            views.bArticleBatch?.text = ""
            views.bArticleBatch?.setOnClickListener { }
        }
    }

    private fun refreshBatches(article: Article?) {
        val batches = article?.batches
        if (!batches.isNullOrEmpty()) loadBatches(batches) else cleanBatches()
    }

    // ---------------------------------------------------------------- quantity

    private fun setArticleQuantityEnabled(enabled: Boolean, focus: Boolean = false) {
        views.eArticleQuantity.isEnabled = enabled

        if (enabled && focus) {
            // Runs 200 ms later, once the rendered quantity is in place, so it can be typed over.
            Handler(Looper.getMainLooper()).postDelayed({
                views.eArticleQuantity.requestFocus()
                views.eArticleQuantity.selectAll()
            }, 200)
        }
    }

    private fun quantityInputTextChanged(s: Editable?) {
        if (preventQuantityInputTextChanged)
            return

        val editTextStr = s.toString()

        if (editTextStr.isEmpty()) {
            return
        }

        // Typing a quantity needs a counted line on screen; otherwise the field is emptied.
        val current = selectedArticle
        if (current == null || !scannedArticles.contains(current)) {
            Toast.makeText(applicationContext, getString(R.string.prod_required), Toast.LENGTH_SHORT)
                .show()
            preventQuantityInputTextChanged = true
            views.eArticleQuantity.setText("".toEditable())
            preventQuantityInputTextChanged = false
            return
        }

        try {
            // Text that is not a whole number, or that exceeds the Int range, throws here. The
            // previous quantity is then kept and a toast is shown.
            current.quantity = Integer.parseInt(editTextStr)

            // Passes true so the quantity field the user is typing in is not rewritten.
            renderInformation(true)
        } catch (_: Exception) {
            Toast.makeText(applicationContext, getString(R.string.input_must_numeric), Toast.LENGTH_SHORT).show()
        }
    }

    // ---------------------------------------------------------------- unknown barcode

    /**
     * Offers to create a new article with the barcode or to link it to an existing one.
     */
    internal fun showUnknownBarcodeDialog(barcode: String) {
        val dialogBinding = DialogUnknownBarcodeBinding.inflate(layoutInflater)
        dialogBinding.tvBarcodeDisplay.text = barcode
        val dialog = AlertDialog.Builder(this)
            .setView(dialogBinding.root)
            .setCancelable(false)
            .create()

        dialogBinding.btnCreateNew.setOnClickListener {
            dialog.dismiss()
            showCreateArticleDialog(barcode)
        }
        dialogBinding.btnLinkExisting.setOnClickListener {
            dialog.dismiss()
            // SearchArticleActivity hands the barcode back with the chosen article.
            val searchIntent = Intent(applicationContext, SearchArticleActivity::class.java)
            searchIntent.putExtra("selectedPosition", selectedPosition)
            searchIntent.putExtra("pendingBarcode", barcode)
            startActivityForResult(searchIntent, REQUEST_CODE_MANUAL_SEARCH)
        }
        dialogBinding.btnCancel.setOnClickListener { dialog.cancel() }
        dialog.show()
    }

    private fun showCreateArticleDialog(barcode: String) {
        val dialogBinding = DialogCreateArticleBinding.inflate(layoutInflater)
        dialogBinding.tvNewArticleBarcode.text = barcode
        val dialog = AlertDialog.Builder(this)
            .setView(dialogBinding.root)
            .setCancelable(false)
            .create()

        dialogBinding.btnSubmitCreate.setOnClickListener {
            val articleId = dialogBinding.etNewArticleId.text.toString().trim()
            val name = dialogBinding.etNewArticleName.text.toString().trim()
            if (articleId.isEmpty() || name.isEmpty()) {
                Toast.makeText(applicationContext, "Debe ingresar el código y el nombre", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            dialog.dismiss()
            launch(coroutineContext) {
                try {
                    if (getArticleById(articleId) != null) {
                        runOnUiThread {
                            Toast.makeText(applicationContext, "Ya existe un artículo con ese código", Toast.LENGTH_LONG).show()
                        }
                    } else {
                        createArticleBlock(this@ArticleAccountingActivity, articleId, name, barcode)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    runOnUiThread { handHeldScanError() }
                }
            }
        }
        dialogBinding.btnCancelCreate.setOnClickListener { dialog.cancel() }
        dialog.show()
    }

    /**
     * Replace makes the barcode the article's main one; keep adds it as a SKU equivalence.
     */
    private fun askAssignBarcode(article: Article, barcode: String) {
        val alertDialog = AlertDialog
            .Builder(this)
            .setMessage("¿Reemplazar el código principal de ${article.name ?: article.articleId} por $barcode, o mantenerlo y registrar $barcode como equivalencia?")
            .setPositiveButton("Reemplazar") { _, _ -> assignBarcode("replace", article, barcode) }
            .setNegativeButton("Mantener") { _, _ -> assignBarcode("keep", article, barcode) }
            .setNeutralButton(R.string.cancel) { dialog, _ -> dialog.cancel() }
            .create()
        alertDialog.show()
    }

    private fun assignBarcode(action: String, article: Article, barcode: String) {
        launch(coroutineContext) {
            try {
                performAssignBarcodeBlock(this@ArticleAccountingActivity, action, article, barcode)
            } catch (ex: Exception) {
                ex.printStackTrace()
                runOnUiThread { handHeldScanError() }
            }
        }
    }

    // ---------------------------------------------------------------- other screens

    private fun performManualSearch() {
        val searchIntent = Intent(applicationContext, SearchArticleActivity::class.java)
        searchIntent.putExtra("selectedPosition", selectedPosition)

        startActivityForResult(searchIntent, REQUEST_CODE_MANUAL_SEARCH)
    }

    private fun performManualScan() {
        val manualIntent = Intent(applicationContext, ArticleManualScanActivity::class.java)
        manualIntent.putExtra("selectedPosition", selectedPosition)

        startActivityForResult(manualIntent, REQUEST_CODE_MANUAL_SCAN)
    }

    /**
     * The help task with its photo goes to the help-options host; if that refuses it, it is sent
     * as any other task and kept in the task list.
     */
    private fun sendPhotoTask(task: Task) {
        launch(coroutineContext) {
            val sent = try {
                TaskPostRequest(task, this@ArticleAccountingActivity)() || run { insertDuplicateTask(task); true }
            } catch (ex: Exception) {
                ex.printStackTrace()
                false
            }
            runOnUiThread {
                Toast.makeText(
                    applicationContext,
                    if (sent) getString(R.string.message_task_sent) else "Error al enviar la tarea",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    internal fun loadHelpOptions() {
        try {
            val helpOptionDao =
                AppDatabase.getInstance(applicationContext).helpOptionDao()

            // If loading fails, helpOptions stays null and the help menu only shows a toast.
            helpOptions = helpOptionDao.getAll()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun performBack() {
        confirm(getString(if (initToken.depositTypeId == 1) R.string.position_back else R.string.zone_back)) {
            finish()
        }
    }

    private fun confirm(message: String, onYes: () -> Unit) {
        val alertDialog = AlertDialog
            .Builder(this)
            .setMessage(message)
            .setPositiveButton(R.string.yes
            ) { _, _ -> onYes() }
            .setNegativeButton(R.string.no
            ) { dialog, _ -> dialog.cancel() }.create()
        alertDialog.setOnShowListener {
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED)
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLUE)
        }
        alertDialog.show()
    }

    /**
     * As on the deposit screens: the local data goes with the session.
     */
    internal fun disconnectApp() {
        PickerHelper.unregisterReceiver(this)
        PreferencesHelper(applicationContext).clearDatabase = true

        val disconnectIntent = Intent(applicationContext, StartActivity::class.java)
        disconnectIntent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK

        startActivity(disconnectIntent)
        finish()
        PreferencesHelper(applicationContext).cleanPreferences()
    }

    internal fun handHeldScanError() {
        // The player is stopped and released when the dialog is dismissed. The sound is skipped
        // where no player can be made.
        var mPlayer: MediaPlayer? = try {
            MediaPlayer.create(this, R.raw.alert_1)
        } catch (ex: Exception) {
            null
        }
        mPlayer?.start()
        val alertDialog = AlertDialog
            .Builder(this)
            .setMessage(R.string.wrong_scan)
            .setNegativeButton(R.string.dAceptar
            ) { dialog, _ ->
                dialog.cancel()
            }.create()
        alertDialog.setOnShowListener { alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED) }
        alertDialog.setOnDismissListener {
            mPlayer?.stop()
            mPlayer?.release()
            mPlayer = null
        }
        alertDialog.show()
    }

}
