/*
 * Runs the app's startup: after an optional update check, it reads the stored init token and
 * either clears the database and sends the user to ScanActivity, or downloads each master data set
 * that preferences do not yet mark as loaded. Control runs from onResume to startMainFlow, then a
 * background coroutine, then getAndLoadMasters, and ends in redirectToMainActivity. Each step
 * shows its progress on the master progress view through runOnUiThread. Preference flags record
 * which masters finished, so an interrupted start reloads only the missing ones. The initToken and
 * jwt fields are set in startMainFlow and read with !! by every later step, so that method must
 * run first.
 */
package com.normeria.instock.app.activities

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.normeria.instock.api.callers.UnauthorizedException
import com.normeria.instock.app.R
import com.normeria.instock.app.databinding.ActivityStartBinding
import com.normeria.instock.app.helpers.AppUpdateHelper
import com.normeria.instock.app.helpers.BarcodeHelper
import com.normeria.instock.app.helpers.PickerHelper
import com.normeria.instock.app.helpers.PreferencesHelper
import com.normeria.instock.app.helpers.ResendDataHelper
import com.normeria.instock.db.AppDatabase
import com.normeria.instock.entities.Article
import com.normeria.instock.entities.InitToken
import com.normeria.instock.entities.JWT
import com.normeria.instock.entities.views.ProgressState
import com.normeria.instock.services.ArticleService
import com.normeria.instock.services.ArticleSkuService
import com.normeria.instock.services.DepositService
import com.normeria.instock.services.HelpOptionService
import com.normeria.instock.services.InStockTaskService
import com.normeria.instock.services.PositionService
import com.normeria.instock.services.UnaccountedPositionService
import com.normeria.instock.shared.extensions.isNetworkAvailable
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.crashes.Crashes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class StartActivity : AppCompatActivity() {
    private lateinit var binding: ActivityStartBinding
    /**
     * Guards against launching the startup coroutine twice; it is set once and never cleared here,
     * so every onResume after the first launch passes through startMainFlow without starting new
     * work.
     */
    var mainJob : Job?= null

    /**
     * Built with this activity during construction; the callback continues into startMainFlow once
     * the updater's check ends, the same place onResume goes directly when no check is pending.
     */
    private val updater: AppUpdateHelper  =
            AppUpdateHelper(this) { startMainFlow() }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so it applies to the views the activity creates.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)

        this.binding = ActivityStartBinding.inflate(layoutInflater)
        setContentView(this.binding.root)

        // Starts App Center analytics and crash reporting for the whole application before any
        // startup work runs.
        AppCenter.start(application, "00000000-0000-0000-0000-000000000000", Analytics::class.java, Crashes::class.java)

        // Registers the USB broadcast on the application context, not the activity, so the
        // registration does not depend on this screen's lifetime.
        setUsbBroadcast()
    }

    override fun onResume() {
        super.onResume()

        // An update check is in progress; the flow continues through the updater callback.
        if (updater.onResume()) {
            binding.masterProgressView.setState(ProgressState.LOADING)
            binding.masterProgressView.setText(getString(R.string.checking_updates))
            return
        }

        // No update check is pending, so startup continues here; repeated resumes are absorbed by
        // the mainJob check inside startMainFlow.
        startMainFlow()
    }

    private fun startMainFlow() {
        val preferences = PreferencesHelper(applicationContext)
        // The cast requires a stored jwt: a null preference makes it throw before any job is
        // launched.
        jwt = com.normeria.instock.entities.JWT(preferences.jwt as String)
        val initTokenString = preferences.initToken

        if (mainJob == null) {
            // When the previous start did not record completion, every master flag and the stored
            // position and deposit are reset, so the whole set of masters is downloaded again and
            // clearDatabase will wipe the tables first.
            if (!preferences.startProcessFinished) {
                preferences.currPosition = ""
                preferences.articleMaster = false
                preferences.articleSkuMaster = false
                preferences.posMaster = false
                preferences.helpMaster = false
                preferences.unacMaster = false
                preferences.currentDeposit = ""
                preferences.startProcessRunning = false
                preferences.startProcessFinished = false
            }

            // The work runs on the IO dispatcher in GlobalScope, so it is not cancelled with the
            // activity; the two-second delay keeps the start screen on view before anything
            // happens.
            mainJob = GlobalScope.launch(Dispatchers.IO) {
                delay(2000)
                // Without an init token there is nothing to load, so the tables are cleared and
                // the user goes to ScanActivity while this activity finishes.
                if (initTokenString.isNullOrBlank()) {
                    val intent = Intent(applicationContext, ScanActivity::class.java)
                    clearDatabase()
                    startActivity(intent)
                    finish()
                } else {
                    // The parsed token is kept in the field because getAndLoadMasters and
                    // redirectToMainActivity both read it with !!, so it must be set before either
                    // runs.
                    initToken = BarcodeHelper.parseToken(initTokenString)
                    setActivity()
                    getAndLoadMasters()
                }
            }
        }
    }

    /**
     * calls holds the index of the last article page and count the article total reported by the
     * server; both are written inside getAndLoadMasters.
     */
    var calls = 0.0;
    var count : Int? = 0;
    private var initToken : InitToken? = null
    var jwt : JWT? = null

    fun setUsbBroadcast() {
        PickerHelper.registerUsbBroadcast(applicationContext)
    }

    fun setActivity() {
        // A weak reference lets ScanActivity reach this activity without keeping it alive after it
        // finishes.
        ScanActivity.currentActivity = WeakReference(this)
    }

    /**
     * Wipes every Room table only when the last start did not finish or the clearDatabase
     * preference asks for it, then resets that preference. It is only called from IO coroutines
     * here, which Room needs for clearAllTables.
     */
    fun clearDatabase() {
        val preferences = PreferencesHelper(applicationContext)
        if (!preferences.startProcessFinished || preferences.clearDatabase) {
            AppDatabase.getInstance(applicationContext).clearAllTables()
            preferences.clearDatabase = false;
            runOnUiThread {
                binding.masterProgressView.setState(ProgressState.LOADING)
                binding.masterProgressView.setText("Limpiando base de datos.")
            }
        }
    }

    /**
     * The master flags are read once before launching, so a flag set during this run does not
     * change which steps this run takes. A blank init token skips all loading and no redirect
     * happens.
     */
    fun getAndLoadMasters() {
        val preferences = PreferencesHelper(applicationContext)
        val initTokenString = preferences.initToken
        if (!initTokenString.isNullOrBlank()) {
            val posMaster = preferences.posMaster
            val articleMaster = preferences.articleMaster
            val articleSKUMaster = preferences.articleSkuMaster
            val helpMaster = preferences.helpMaster
            val unacMaster = preferences.unacMaster

            GlobalScope.launch(Dispatchers.IO) {
                try {
                    // With no network nothing is downloaded, but the flow still falls through to
                    // resend data and redirect with the existing database.
                    if (applicationContext.isNetworkAvailable()) {
                        clearDatabase()
                        // Both flags are set back to false only at the end of the successful path;
                        // an exception leaves them true.
                        preferences.startProcessRunning = true
                        preferences.masterLoading = true
                        if(!posMaster){
                            runOnUiThread {
                                binding.masterProgressView.setState(ProgressState.LOADING)
                                binding.masterProgressView.setText(getString(R.string.loading_positions))
                            }
                            val posMasterArray = PositionService.loadMaster(applicationContext,
                                    initToken!!.companyId.toString(), initToken!!.depositId.toString(),
                                    jwt!!, initToken!!.inventoryId.toString())
                            delay(1000)
                            // A null or empty position list leaves posMaster false, so the next
                            // start fetches positions again.
                            if(posMasterArray != null && posMasterArray.isNotEmpty()) {
                                PositionService.loadToDataBase(applicationContext, posMasterArray)
                                runOnUiThread {
                                    binding.masterProgressView.setState(ProgressState.DONE)
                                }
                                preferences.posMaster = true
                            }
                            else {
                                runOnUiThread {
                                    Toast.makeText(applicationContext, "No se cargo 1", Toast.LENGTH_LONG).show()
                                }
                            }
                        }
                        if(!articleMaster) {
                            delay(1000)
                            runOnUiThread{
                                binding.masterProgressView.setState(ProgressState.LOADING)
                                binding.masterProgressView.setText(getString(R.string.loading_articles))
                            }
                            count = ArticleService.getCount(this@StartActivity.initToken!!.companyId.toString(),
                                    this@StartActivity.initToken!!.depositId.toString(), this@StartActivity.initToken!!.inventoryId.toString(),
                                    jwt!!)
                            // A null or zero count leaves articleMaster false and shows a toast,
                            // so the next start retries the article master.
                            if(count !=null && count!! > 0) {
                                // Articles are fetched in pages of 1000
                                calls = kotlin.math.floor(count!!.toDouble() / 1000)
                                var received = 0
                                // The range is inclusive: count 2500 gives calls 2 and pages 0, 1
                                // and 2; count 3000 gives calls 3 and four requests, the last one
                                // expected to be empty.
                                for (i in 0..calls.toInt()) {
                                    var responseArticlesArray = ArticleService.loadMaster(applicationContext,
                                            initToken!!.companyId.toString(), initToken!!.depositId.toString(),
                                            initToken!!.inventoryId.toString(), i, jwt!!)
                                    val articlesArray = arrayListOf<Article>()
                                    if(responseArticlesArray != null)
                                        articlesArray.addAll(responseArticlesArray)
                                    // Counted from every page, including empty ones, so the check
                                    // after the loop compares the real number of articles stored
                                    // with the reported total.
                                    received += articlesArray.size
                                    if(articlesArray.isNotEmpty()){
                                        ArticleService.loadToDataBase(applicationContext,articlesArray, false)
                                        runOnUiThread {
                                            binding.masterProgressView.setState(ProgressState.DONE)
                                        }
                                    }
                                    runOnUiThread {
                                        // With calls 2 the text shows 0%, 50% and 100% for pages 0
                                        // to 2; when calls is 0 (under 1000 articles) the single
                                        // page shows 100% and the division by zero is avoided.
                                        var percentage = if(calls == 0.0) 100.0 else (i.toDouble() / calls) * 100
                                        binding.masterProgressView.setState(ProgressState.LOADING)
                                        binding.masterProgressView.setText("Cargando Maestro de articulos ${percentage.toInt()}%")
                                    }
                                }
                                // Pages that came back short leave the master to be fetched again
                                // on the next start.
                                preferences.articleMaster = received >= count!!
                            } else {
                                runOnUiThread {
                                    Toast.makeText(applicationContext, "No se cargó el maestro de artículos", Toast.LENGTH_LONG).show()
                                }
                            }
                            delay(1000)
                        }
                        if(!articleSKUMaster) {
                            delay(1000)
                            runOnUiThread {
                                binding.masterProgressView.setState(ProgressState.LOADING)
                                binding.masterProgressView.setText(getString(R.string.loading_articles_sku))
                            }
                            val responseArticlesSKUArray = ArticleSkuService.loadMaster(applicationContext,
                                    this@StartActivity.initToken!!.companyId.toString(),
                                    this@StartActivity.initToken!!.depositId.toString(), jwt!!)
                            delay(1000)
                            // Unlike the other masters, an empty but non-null SKU list still marks
                            // the SKU master as loaded.
                            if(responseArticlesSKUArray != null) {
                                ArticleSkuService.loadToDataBase(applicationContext, responseArticlesSKUArray)
                                runOnUiThread {
                                    binding.masterProgressView.setState(ProgressState.DONE)
                                }
                                preferences.articleSkuMaster = true
                            }
                            else {
                                runOnUiThread {
                                    Toast.makeText(applicationContext, "No se cargo 2", Toast.LENGTH_LONG).show()
                                }
                            }
                        }
                        if(!unacMaster) {
                            delay(1000)
                            runOnUiThread{
                                binding.masterProgressView.setState(ProgressState.LOADING)
                                binding.masterProgressView.setText(getString(R.string.loading_unacpos))
                            }
                            val unaccountedPositionsArray = UnaccountedPositionService.loadMaster(applicationContext, jwt!!)
                            delay(1000)
                            // A null or empty result leaves unacMaster false so it is requested
                            // again on the next start.
                            if(unaccountedPositionsArray != null && unaccountedPositionsArray.isNotEmpty()) {
                                UnaccountedPositionService.loadToDataBase(applicationContext, unaccountedPositionsArray)
                                runOnUiThread {
                                    binding.masterProgressView.setState(ProgressState.DONE)
                                }
                                preferences.unacMaster = true
                            }
                            else {
                                runOnUiThread {
                                    Toast.makeText(applicationContext, "No se cargo 3", Toast.LENGTH_LONG).show()
                                }
                            }
                        }
                        if(!helpMaster) {
                            delay(1000)
                            runOnUiThread{
                                binding.masterProgressView.setState(ProgressState.LOADING)
                                binding.masterProgressView.setText(getString(R.string.loading_help))
                            }
                            val helpOptionsArray = HelpOptionService.loadMaster(applicationContext, jwt!!)
                            delay(1000)
                            // Same rule as the other masters: only a non-empty help option list
                            // sets helpMaster.
                            if(helpOptionsArray != null && helpOptionsArray.isNotEmpty()) {
                                HelpOptionService.loadToDataBase(applicationContext, helpOptionsArray)
                                runOnUiThread {
                                    binding.masterProgressView.setState(ProgressState.DONE)
                                }
                                preferences.helpMaster = true
                            }
                            else {
                                runOnUiThread {
                                    Toast.makeText(applicationContext, "No se cargo 4", Toast.LENGTH_LONG).show()
                                }
                            }
                        }
                        delay(1000)
                        runOnUiThread{
                            binding.masterProgressView.setState(ProgressState.LOADING)
                            binding.masterProgressView.setText(getString(R.string.loading_current_deposit))
                        }
                        // The deposit is fetched on every start, whatever the flags say, and
                        // stored as JSON in currentDeposit; the token is parsed again from
                        // preferences rather than taken from the field.
                        val tk = BarcodeHelper.parseToken(preferences.initToken)
                        val deposit = DepositService.executeRequest(tk.companyId.toString(), tk.depositId.toString(), jwt!!)
                        preferences.currentDeposit = Gson().toJson(deposit)
                        runOnUiThread {
                            binding.masterProgressView.setState(ProgressState.DONE)
                        }
                        // Tasks are loaded only for team type 2 and are not guarded by a flag; an
                        // empty or null result deletes the stored tasks so none from an earlier
                        // run remain.
                        if(this@StartActivity.initToken!!.teamTypeId == 2){
                            delay(1000)
                            runOnUiThread{
                                binding.masterProgressView.setState(ProgressState.LOADING)
                                binding.masterProgressView.setText(getString(R.string.loading_recount_instock_task))
                            }
                            val inventoryTasks = InStockTaskService.loadMaster(applicationContext, initToken!!.companyId.toString(),
                                    initToken!!.depositId.toString(), initToken!!.inventoryId.toString(), initToken!!.teamId.toString(), jwt!!)
                            delay(1000)
                            if(inventoryTasks != null && inventoryTasks.isNotEmpty()){
                                InStockTaskService.loadToDataBase(applicationContext, inventoryTasks)
                            } else InStockTaskService.deleteAll(applicationContext)
                            runOnUiThread {
                                binding.masterProgressView.setState(ProgressState.DONE)
                            }
                        }
                        // These flags are written whenever every step ran without an exception,
                        // even if some masters failed; their own flags stay false, so the next
                        // start keeps the database and fetches only those masters.
                        preferences.masterLoading = false
                        preferences.startProcessRunning = false
                        preferences.startProcessFinished = true
                    } else {
                        runOnUiThread {
                            Toast.makeText(applicationContext, "Debe tener conexion a internet para poder descargar los maestros", Toast.LENGTH_LONG).show()
                        }
                    }
                    delay(1000)
                    // Runs on both the online and offline paths, right before leaving the start
                    // screen.
                    ResendDataHelper(jwt!!).sendData()
                    redirectToMainActivity()
                } catch (ex: Exception) {
                    // An unauthorized response clears all preferences, including the init token,
                    // so the next start takes the no-token path to ScanActivity.
                    if(ex is UnauthorizedException) {
                        PreferencesHelper(this@StartActivity).cleanPreferences()
                        runOnUiThread {
                            val intent = Intent(applicationContext, ScanActivity::class.java)
                            startActivity(intent)
                            finish()
                        }
                    } else {
                        runOnUiThread {
                            // The coroutine can outlive the activity, so the dialog is shown only
                            // while the activity is still alive; its button closes the activity.
                            if (!isFinishing && !isDestroyed) {
                                AlertDialog.Builder(
                                    this@StartActivity,
                                    R.style.NoInternetDialog
                                )
                                    .setMessage(R.string.no_internet)
                                    .setPositiveButton(R.string.cancel) { _, _ ->
                                        finish()
                                    }
                                    .show()
                            }
                        }
                    }
                }
            }
        }
    }

    private fun redirectToMainActivity(){
        // Deposit type 1 opens InventoryActivity; every other value, including ones not listed,
        // opens PositionZonesActivity.
        val intent: Intent = when (initToken!!.depositTypeId) {
            1 -> {
                Intent(applicationContext, InventoryActivity::class.java)
            }
            else -> {
                Intent(applicationContext, PositionZonesActivity::class.java)
            }
        }
        // SINGLE_TOP reuses the target if it is already on top, and finish drops the start screen
        // from the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
        finish()
    }
}
