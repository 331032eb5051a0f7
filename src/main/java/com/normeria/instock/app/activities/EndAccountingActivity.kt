/*
 * Shows the closing summary for one counted position or zone and lets the user review the
 * articles, go back to counting, reset, ask a supervisor for help, disconnect, or end the count.
 * The article list arrives in the "articles" extra and is replaced whenever the detail screen
 * returns RESULT_OK; showAccounted recomputes the totals after each change. endPosition turns the
 * list, the observation text, the init token and the selected position into a Counting, posts it,
 * and otherwise saves it locally with the pending-offline flag set. The result code the caller
 * receives is settled in finish(), based on the endPositionAction and resetAction flags. All
 * coroutines run on the main dispatcher under one job, which is cancelled in onDestroy.
 */
package com.normeria.instock.app.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat

import com.normeria.instock.app.R
import com.normeria.instock.app.databinding.ActivityEndAccountingBinding
import com.normeria.instock.app.dialogs.SupervisorHelpDialog
import com.normeria.instock.app.helpers.BarcodeHelper
import com.normeria.instock.app.helpers.PickerHelper
import com.normeria.instock.app.helpers.PreferencesHelper
import com.normeria.instock.db.AppDatabase
import com.normeria.instock.entities.Counting
import com.normeria.instock.entities.HelpOption
import com.normeria.instock.entities.InitToken
import com.normeria.instock.entities.JWT
import com.normeria.instock.entities.Position
import com.normeria.instock.entities.PostArticle
import com.normeria.instock.entities.Task
import com.normeria.instock.services.CountingService
import com.normeria.instock.services.HelpOptionService
import com.normeria.instock.services.SessionQrService
import com.normeria.instock.services.TaskService
import com.normeria.instock.shared.extensions.isNetworkAvailable

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EndAccountingActivity : AppCompatActivity(), CoroutineScope {
    private lateinit var binding: ActivityEndAccountingBinding
    /**
     * The articles counted for this position. The detail screen can replace this list, and the
     * totals and the posted Counting are built from it.
     */
    private lateinit var scannedArticles: ArrayList<PostArticle>
    private lateinit var selectedPosition: Position
    private lateinit var preferencesHelper: PreferencesHelper
    private lateinit var initToken: InitToken
    /**
     * Built in onCreate from the stored string. Every network call here dereferences it with !!.
     */
    var jwt: JWT? = null
    /**
     * Null until the background load in onCreate finishes, and it stays null if that load throws.
     * The help menu item checks this field and shows a toast when it is null.
     */
    var helpOptions: List<HelpOption>? = null
    /**
     * Set only after a reset is confirmed. finish() reads it so the reset result code is kept.
     */
    var resetAction = false
    /**
     * Set only once endPosition has posted or stored the counting. finish() reads it so RESULT_OK
     * is kept.
     */
    var endPositionAction = false

    /**
     * Only RESULT_OK replaces the list. Any other result leaves the current articles and totals
     * unchanged.
     */
    private val accountingDetailLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            // A missing list extra becomes an empty list. The single-article extra is then
            // checked, so a detail screen that returns one PostArticle instead of a list still
            // works.
            scannedArticles = data?.getParcelableArrayListExtra("articles") ?: ArrayList()
            if (scannedArticles.isEmpty() && data != null) {
                data.getParcelableExtra<PostArticle>("articles")?.let { scannedArticles.add(it) }
            }
            showAccounted()
        }
    }

    /**
     * The parent of every coroutine launched through this activity's scope. Cancelling it stops
     * work that is still suspended, such as endPosition waiting in its two-second delay.
     */
    var job: CompletableJob = Job()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityEndAccountingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The database read runs on IO so it does not block the UI. helpOptions is assigned from
        // that background thread.
        this.launch {
            withContext(Dispatchers.IO) {
                loadHelpOptions()
            }
        }

        preferencesHelper = PreferencesHelper(this.applicationContext)

        invalidateOptionsMenu()
        setSupportActionBar(binding.toolEndAcc)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.title = getString(R.string.end_accounting)

        // Uses the same fallback as the launcher: when the list extra is absent or empty, a single
        // parcelable under the same key is accepted.
        scannedArticles = intent?.extras?.getParcelableArrayList("articles") ?: ArrayList()
        if (scannedArticles.isEmpty()) {
            intent?.extras?.getParcelable<PostArticle>("articles")?.let { scannedArticles.add(it) }
        }
        showAccounted()

        // The screen cannot work without a position, so a missing "selectedPosition" extra throws
        // here.
        selectedPosition = intent?.extras?.getParcelable("selectedPosition")!!
        // depositTypeId from this token decides how the position is labelled below. Its ids are
        // also copied into every Counting and Task.
        initToken = BarcodeHelper.parseToken(preferencesHelper.initToken)
        // With no JWT stored the helper returns "", so the cast does not throw and the token is
        // empty.
        jwt = JWT(preferencesHelper.jwt as String)

        // When depositTypeId is 1, the screen labels a position and shows only its barcode. Any
        // other value labels a zone, with the description as the main text and the barcode in the
        // sub-zone field.
        if (initToken.depositTypeId == 1) {
            supportActionBar?.title = getString(R.string.end_accounting)
            binding.tEndAccPosition.text = selectedPosition.barCode
            binding.tEndAccSubZone.visibility = View.GONE
        } else {
            supportActionBar?.title = getString(R.string.end_accounting_zone)
            binding.tEndAccPosition.text = selectedPosition.description
            binding.tEndAccSubZone.text =  selectedPosition.barCode
            binding.tEndAccSubZone.visibility = View.VISIBLE
        }

        binding.bEndAccViewAccounted.setOnClickListener { viewAccounted() }
        binding.bEndAccReCount.setOnClickListener { reCount() }
        binding.tEndAccForPosition.text = getString(if (initToken.depositTypeId == 1) R.string.tEndAccForPosition else R.string.tEndAccForZone)
        binding.bEndAccEndPosition.text = if (initToken.depositTypeId == 1) getString(R.string.end_accounting) else getString(R.string.end_accounting_zone)
        binding.bEndAccEndPosition.setOnClickListener { endPosition() }
        // The loading overlay stays hidden until endPosition shows it while posting.
        binding.alOverlayLoading.visibility = View.GONE
    }

    /**
     * Failures are only printed, which leaves helpOptions null. The help menu then reports that
     * the options were not loaded.
     */
    private fun loadHelpOptions() {
        try {
            val db = AppDatabase.getInstance(applicationContext)
            val dao = db.helpOptionDao()
            helpOptions = dao.getAll()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Sends the current list to the detail screen. Any edited list comes back through
     * accountingDetailLauncher.
     */
    fun viewAccounted() {
        val intent = Intent(this, AccountingDetailActivity::class.java)
        intent.putExtra("articles", scannedArticles)
        accountingDetailLauncher.launch(intent)
    }

    fun reCount() {
        setResult(RESULT_OK, Intent())
        finish()
    }

    /**
     * The Counting is built before the coroutine starts, so it captures the observation text and
     * articles at the moment of the tap. Both branches end the same way: set endPositionAction,
     * set RESULT_OK, finish. The outcome differs only in whether the counting was posted or stored
     * for a later offline send.
     */
    fun endPosition() {
        val counting = convertProdsToCounting()
        this@EndAccountingActivity.launch {
            if (isNetworkAvailable(this@EndAccountingActivity.applicationContext)) {
                binding.imgLoading.animation = AnimationUtils.loadAnimation(applicationContext, R.anim.view_bounce)
                binding.alOverlayLoading.visibility = View.VISIBLE
                // The overlay with its bounce animation stays up for two seconds before the
                // request is sent.
                delay(2000)
                // An exception from the post counts as false, so it takes the same local-save path
                // as a rejected request.
                val success = withContext(Dispatchers.IO) {
                    try {
                        CountingService.executePostRequest(counting, jwt!!)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        false
                    }
                }

                if (success) {
                    Toast.makeText(this@EndAccountingActivity.applicationContext, "Contabilización exitosa", Toast.LENGTH_LONG).show()
                } else {
                    Toast.makeText(this@EndAccountingActivity.applicationContext, "Error al contabilizar...", Toast.LENGTH_LONG).show()
                    withContext(Dispatchers.IO) {
                        // The counting is saved in the local database, and pendingOffline is set
                        // so it can be sent later.
                        AppDatabase.getInstance(this@EndAccountingActivity.applicationContext).countingDao().insert(counting)
                    }
                    PreferencesHelper(this@EndAccountingActivity.applicationContext).pendingOffline = true
                }
                // This must be set before finish(), otherwise the override replaces RESULT_OK with
                // RESULT_CHANGE_DATA.
                endPositionAction = true
                setResult(RESULT_OK, Intent())
                finish()
            } else {
                Toast.makeText(this@EndAccountingActivity.applicationContext, "Inventario finalizado, se contabilizará al tener internet", Toast.LENGTH_LONG).show()
                withContext(Dispatchers.IO) {
                    AppDatabase.getInstance(this@EndAccountingActivity.applicationContext).countingDao().insert(counting)
                }
                PreferencesHelper(this@EndAccountingActivity.applicationContext).pendingOffline = true
                endPositionAction = true
                setResult(RESULT_OK, Intent())
                finish()
            }
        }
    }

    /**
     * Company, deposit, inventory and team ids from the init token are converted to strings, and
     * the articles list itself is passed as products.
     */
    fun convertProdsToCounting(): Counting {
        val comments = binding.etObservation.text.toString()
        // Inside a recount task the counting carries the recount task instance. Outside one,
        // countInstance is 0.
        return if (preferencesHelper.inRecountTask) {
            val counting = Counting(
                company_id = initToken.companyId.toString(),
                deposit_id = initToken.depositId.toString(),
                inventory_id = initToken.inventoryId.toString(),
                team_id = initToken.teamId.toString(),
                position_id = selectedPosition.positionId,
                countInstance = preferencesHelper.recountTaskInstance,
                comments = comments,
                products = scannedArticles
            )
            // Remove the locally stored task for this position
            this@EndAccountingActivity.launch(Dispatchers.IO) {
                val dao = AppDatabase.getInstance(this@EndAccountingActivity.applicationContext).instocktaskDao()
                // A numeric id such as "12" looks up task 12. A non-numeric id gives null, and no
                // task is deleted.
                val positionId = selectedPosition.positionId.toIntOrNull()
                if (positionId != null) {
                    val currentTask = dao.findByPositionId(positionId)
                    if (currentTask != null) {
                        dao.delete(currentTask)
                    }
                }
            }
            counting
        } else {
            Counting(
                company_id = initToken.companyId.toString(),
                deposit_id = initToken.depositId.toString(),
                inventory_id = initToken.inventoryId.toString(),
                team_id = initToken.teamId.toString(),
                position_id = selectedPosition.positionId,
                countInstance = 0,
                comments = comments,
                products = scannedArticles
            )
        }
    }

    @SuppressLint("SetTextI18n")
    fun showAccounted() {
        // Product count is the number of entries, and total quantity is the sum of their
        // quantities. For example, two articles with quantities 3 and 5 show 2 and 8.
        binding.tTotalProductCount.text = scannedArticles.size.toString()
        var prodQuant = 0
        for (product in scannedArticles)
            prodQuant += product.quantity
        binding.tTotalQuantity.text = prodQuant.toString()
    }

    /**
     * Reuses the scan screen's toolbar menu. The replay icon is tinted white and shown, and the
     * restart-data item is hidden.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_toolbar_scan, menu)
        menu?.findItem(R.id.iReplay)?.icon?.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(ContextCompat.getColor(this, R.color.colorWhite), BlendModeCompat.SRC_ATOP)
        menu?.findItem(R.id.iReplay)?.setVisible(true)
        menu?.findItem(R.id.iScanRestartData)?.setVisible(false)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            // Only the positive answer resets. It sets resetAction first so that finish() keeps
            // result code 4 instead of overwriting it.
            R.id.iReplay -> {
                val dialog = AlertDialog.Builder(this)
                    .setMessage(R.string.sure_replay_message)
                    .setPositiveButton(R.string.yes) { _, _ ->
                        resetAction = true
                        setResult(4, Intent())
                        finish()
                    }
                    .setNegativeButton(R.string.no) { d, _ -> d.cancel() }
                    .create()
                dialog.setOnShowListener {
                    dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.RED)
                    dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLUE)
                }
                dialog.show()
                true
            }
            // The help dialog opens only after the options have loaded. The chosen task is posted
            // on IO, and errors are shown as a toast via runOnUiThread.
            R.id.iScanAyuda -> {
                helpOptions?.let { options ->
                    SupervisorHelpDialog(this, options) { task ->
                        this@EndAccountingActivity.launch(Dispatchers.IO) {
                            try {
                                TaskService.postNewTask(task, jwt!!)
                            } catch (ex: Exception) {
                                runOnUiThread { Toast.makeText(applicationContext, ex.message, Toast.LENGTH_LONG).show() }
                            }
                        }
                    }.show()
                } ?: run {
                    Toast.makeText(
                        applicationContext,
                        getString(R.string.not_loaded_options),
                        Toast.LENGTH_LONG
                    ).show()
                }
                true
            }
            // Asks for confirmation before logging out. Choosing no just closes the dialog.
            R.id.iScanDesconectar -> {
                val dialog = AlertDialog.Builder(this)
                    .setMessage(R.string.inventory_disconnect_message)
                    .setPositiveButton(R.string.yes) { _, _ ->
                        performDisconnect()
                    }
                    .setNegativeButton(R.string.no) { d, _ -> d.cancel() }
                    .create()
                dialog.setOnShowListener {
                    dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.RED)
                    dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLUE)
                }
                dialog.show()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Handles the supervisor help dialog's image request. On RESULT_OK it posts a Task for the
     * current position, built from the init token ids with the fixed values "1", "" and null.
     * Failures are shown as a toast.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            SupervisorHelpDialog.REQUEST_IMAGE -> {
                if (resultCode == Activity.RESULT_OK) {
                    val task = Task(
                        initToken.companyId.toString(),
                        initToken.depositId.toString(),
                        initToken.inventoryId.toString(),
                        initToken.teamId.toString(),
                        selectedPosition.positionId,
                        "1",
                        "",
                        null
                    )
                    this@EndAccountingActivity.launch(Dispatchers.IO) {
                        try {
                            HelpOptionService.postTaskToApi(task, jwt!!)
                        } catch (ex: Exception) {
                            runOnUiThread { Toast.makeText(applicationContext, ex.message, Toast.LENGTH_LONG).show() }
                        }
                    }
                }
            }
        }
    }

    /**
     * Logout is posted first, and local cleanup happens only if that call returns. An exception
     * shows its message, and the app stays signed in on this screen.
     */
    private fun performDisconnect() {
        this@EndAccountingActivity.launch {
            try {
                withContext(Dispatchers.IO) {
                    SessionQrService.postLogoutApp(jwt!!)
                }
                disconnectApp()
            } catch (ex: Exception) {
                Toast.makeText(applicationContext, ex.message, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Unregisters the picker receiver and clears the stored preferences. It then starts
     * StartActivity as a new task that replaces the whole back stack.
     */
    private fun disconnectApp() {
        PickerHelper.unregisterReceiver(this)
        val helper = PreferencesHelper(applicationContext)
        helper.cleanPreferences()
        val intent = Intent(applicationContext, StartActivity::class.java)
        intent.flags = FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    override fun finish() {
        // Unless the position was ended or a reset was confirmed, any result set earlier is
        // replaced by RESULT_CHANGE_DATA. That result carries the current articles, so the caller
        // receives the list as it stands after any edits in the detail screen.
        if ( !endPositionAction && !resetAction ) {
            val resultIntent = Intent()
            resultIntent.putExtra("articles", scannedArticles)
            setResult(RESULT_CHANGE_DATA, resultIntent)
        }
        super.finish()
    }

    companion object {
        const val ACCOUNTING_DETAIL_ACTIVITY: Int = 9999
        /**
         * A negative code that differs from RESULT_OK (-1), RESULT_CANCELED (0) and the reset code
         * 4, so the caller can tell a returned article list apart from those outcomes.
         */
        const val RESULT_CHANGE_DATA = - 99
    }
}
