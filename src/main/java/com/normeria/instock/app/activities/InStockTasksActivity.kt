/*
 * Shows the in-stock tasks stored in the local database and acts on the task the user picks.
 * onCreate reads the init token and JWT from preferences, wires search and sort to the adapter,
 * and loads the position master in the background. The refresh item fetches tasks from the
 * service, stores them or clears the table, reads them back and builds a new adapter. A tapped
 * task needs a known position, saves recount state to preferences, then opens a code dialog or
 * asks to approve the task or to count it. The open code dialog is dismissed on pause and destroy,
 * and destroy cancels every pending coroutine.
 */
package com.normeria.instock.app.activities

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.SearchView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.normeria.instock.app.R
import com.normeria.instock.app.adapters.InStockTaskAdapter
import com.normeria.instock.app.databinding.ActivityInStockTasksBinding
import com.normeria.instock.app.dialogs.CodeDialog
import com.normeria.instock.app.helpers.BarcodeHelper
import com.normeria.instock.app.helpers.PreferencesHelper
import com.normeria.instock.db.AppDatabase
import com.normeria.instock.entities.InStockTask
import com.normeria.instock.entities.InitToken
import com.normeria.instock.entities.JWT
import com.normeria.instock.entities.Position
import com.normeria.instock.services.InStockTaskService
import com.normeria.instock.shared.extensions.addBarcodeForBypass
import com.lmntrx.android.library.livin.missme.ProgressDialog
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InStockTasksActivity : AppCompatActivity(),CoroutineScope {
    /**
     * Stays null until loadPositionsToValidate finishes, and stays null if that load fails; taps
     * are refused while it is null or empty.
     */
    private var positions: List<Position>? = null
    lateinit var jwt: JWT
    private lateinit var binding: ActivityInStockTasksBinding
    /**
     * Request code given both to CodeDialog and to startActivityForResult when opening the
     * counting screen.
     */
    private val reqCode = 2
    private lateinit var token: InitToken
    var adapter: InStockTaskAdapter? = null
    /**
     * Holds at most one shown code dialog, so a new tap dismisses the old one before showing
     * another.
     */
    private var currentCodeDialog: CodeDialog? = null

    /* coroutines scope */
    private val job = SupervisorJob()
    /**
     * All coroutines launched here run on the IO dispatcher under one supervisor job, so one that
     * fails does not cancel the others. UI work must switch to Main, and cancelling the job stops
     * every pending load or post.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO

    /* life cycle*/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInStockTasksBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // initialize data
        val p = PreferencesHelper(applicationContext)
        // The token's depositTypeId picks the title wording, and its four ids are the query sent
        // by reloadMaster.
        token = BarcodeHelper.parseToken(p.initToken)
        // A JWT must already be stored in preferences; the cast fails on a null value.
        jwt = JWT(p.jwt as String)

        /* start ui config */
        setSupportActionBar(binding.toolTask)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        binding.rvTask.layoutManager = LinearLayoutManager(this)

        /* search view*/
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Submit and change both filter, so the list follows each keystroke; false leaves the
            // SearchView's own handling in place.
            override fun onQueryTextSubmit(query: String): Boolean {
                adapter?.filterPositions(query)
                return false
            }

            override fun onQueryTextChange(query: String): Boolean {
                adapter?.filterPositions(query)
                return false
            }

        })
        // sort
        binding.imgSort.setOnClickListener {
           // Until the first refresh builds an adapter, sort and filter do nothing.
           adapter?.sort()
        }
        // load data asynchronously
        launch {
            // Runs on the IO dispatcher, so the database read stays off the main thread.
            loadPositionsToValidate()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_toolbar_refresh, menu)
        return true
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            R.id.toolRefresh -> {
                reloadMaster()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /* service functions */

    fun applyData(data : List<InStockTask>) {
        val count = data.size
        // title shows the task count, worded by deposit type
        supportActionBar?.let {
            // For example, 5 tasks and depositTypeId 1 format the first string with 5; any other
            // type uses the second string.
            it.title = if (token.depositTypeId == 1) String.format(getString(R.string.tInStockTasks), count)
            else String.format(getString(R.string.tInStockTasksIM), count)
        }
        // Each argument is a new mutable list, so the adapter gets two lists independent of data
        // and of each other.
        this.adapter = InStockTaskAdapter(this,data.toMutableList(),data.toMutableList()) { task, click ->
            handleTaskClick(task, click)
        }
        binding.rvTask.adapter = adapter
    }

    /**
     * For tasks whose depositTypeId is not "1", click chooses between the approve prompt (true)
     * and the counting prompt (false).
     */
    private fun handleTaskClick(task: InStockTask, click : Boolean) {
        val masterPos = positions
        if (masterPos == null || masterPos.isEmpty()) {
            Toast.makeText(applicationContext, getString(R.string.position_master_notloaded),Toast.LENGTH_LONG).show()
            return
        }

        // Matches by positionId against the loaded master; a task whose position is missing gets
        // no dialog.
        val fPos = validatePosition(task.positionId)
        if (fPos == null) {
            Toast.makeText(applicationContext,  getString(R.string.incorrect_position), Toast.LENGTH_SHORT).show()
            return
        }

        // guardar preferencis

        val prefs = PreferencesHelper(applicationContext)
        // These preferences are written before any dialog, so they stay set even if the user later
        // answers no.
        prefs.inRecountTask = true
        prefs.recountTaskInstance = task.countInstance.toInt()
        prefs.currPosition = BarcodeHelper.posToString(fPos)
        // The task keeps its deposit type as a string, unlike the token's number.
        if(task.depositTypeId == "1"){
            currentCodeDialog?.dismiss()
            val codeDialog = CodeDialog(this@InStockTasksActivity,reqCode)
            codeDialog.addBarcodeForBypass(fPos)
            // The identity check stops a late dismiss of an older dialog from clearing the newer
            // one.
            codeDialog.setOnDismissListener {
                if (currentCodeDialog == codeDialog) currentCodeDialog = null
            }
            codeDialog.show()
            currentCodeDialog = codeDialog
        } else {
            // Yes removes the local row and then posts the approval.
            if(click){
                val dialog =  AlertDialog.Builder(this,)
                    .setMessage(R.string.task_im_confirm_dialog)
                    .setPositiveButton(R.string.yes) { _, _ ->

                        // Delete task from the local database
                        launch {
                            // The delete ends before approveTask lowers countInstance, which is
                            // part of the row's key.
                            AppDatabase.getInstance(applicationContext)
                                .instocktaskDao()
                                .delete(task)
                            // approveTask starts its own coroutine, so this one ends once the
                            // delete is done.
                            approveTask(task)
                        }


                    }
                    .setNegativeButton(R.string.no) { dialog, _ ->
                        dialog.cancel()
                    }.create()
                // The buttons are looked up on show because an AlertDialog creates them only when
                // it is shown.
                dialog.setOnShowListener {
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED)
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLUE)
                }
                dialog.show()
            } else {
                val dialog =  AlertDialog.Builder(this,)
                    .setMessage(R.string.task_im_reject_dialog)
                    .setPositiveButton(R.string.yes) { _, _ ->
                        // ir al act conteo
                        val intent = Intent(applicationContext,ArticleAccountingActivity::class.java)
                        intent.putExtra("selectedPosition",fPos)
                        // The chosen position travels as the "selectedPosition" extra.
                        startActivityForResult(intent,reqCode)

                    }
                    .setNegativeButton(R.string.no) { dialog, _ ->
                        dialog.cancel()
                    }.create()

                dialog.setOnShowListener {
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED)
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLUE)
                }
                dialog.show()
            }
        }


    }

    /**
     * Posts the task with countInstance one lower, e.g. "3" becomes "2". On success the task
     * leaves the list on the main thread; on failure countInstance goes back to "3" and the row is
     * inserted again, undoing the earlier delete.
     */
    private fun approveTask(task: InStockTask){
        launch {
            val countInstance = task.countInstance
            task.countInstance =  (task.countInstance.toInt() - 1).toString()
            try {
                InStockTaskService.postApproveTask(task,jwt)
                withContext(Dispatchers.Main){
                    adapter?.removeTask(task)
                }
            } catch (x : Exception){
                // A failed post keeps the task as it was, stored and listed, and says why.
                task.countInstance = countInstance
                AppDatabase.getInstance(applicationContext).instocktaskDao().insert(task)
                withContext(Dispatchers.Main){
                    Toast.makeText(applicationContext, x.message ?: "An error occurred", Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    private fun loadPositionsToValidate() {
        try{
            val db = AppDatabase.getInstance(applicationContext)
            // Any error is only printed, leaving positions as it was.
            positions = db.positionDao().getAll()
        } catch (ex : Exception){
            ex.printStackTrace()
        }

    }

    private fun reloadMaster(){
        // The non-cancelable progress dialog blocks the screen until the finally block dismisses
        // it on the main thread, whether the load worked or not.
        val p = ProgressDialog(this@InStockTasksActivity)
        p.setMessage("Buscando tareas...")
        p.setCancelable(false)
        p.show()
        launch {
            try {
                /* load data from endpunt */
               val tasks = InStockTaskService.loadMaster(applicationContext,token.companyId.toString(),
                token.depositId.toString(),
                token.inventoryId.toString(),
                token.teamId.toString(),jwt)
                /* save to database*/
                if (tasks?.isNotEmpty() == true) InStockTaskService.loadToDataBase(applicationContext,tasks)
                else InStockTaskService.deleteAll(applicationContext)
                // The stored rows, not the fetched list, are what reaches the screen.
                delay(1000)
                val data = AppDatabase.getInstance(applicationContext)
                    .instocktaskDao()
                    .getAll()

                /* apply data*/
                withContext(Dispatchers.Main){
                    // Each refresh swaps in a new adapter built from the rows just read.
                    applyData(data)
                }
            } catch (x : Exception){
                withContext(Dispatchers.Main) {
                    // Shown as a toast, since the dialog is dismissed right below.
                    Toast.makeText(applicationContext, x.message ?: "An error occurred", Toast.LENGTH_LONG).show()
                }
                x.printStackTrace()
            } finally {
                // Dismissal runs even after the toast, so a failed load never leaves the progress
                // dialog showing.
                withContext(Dispatchers.Main) { p.dismiss() }
            }
        }
    }

    private fun validatePosition(id : String) : Position? {
        positions?.let {
            for(e in it){
                // Returns the first match, or null when nothing matches or positions is null.
                if(e.positionId.equals(id)){
                    return e
                }
            }
        }
        return null
    }

    override fun onPause() {
        // Dismissing here keeps the dialog from outliving the visible activity.
        currentCodeDialog?.dismiss()
        currentCodeDialog = null
        super.onPause()
    }

    override fun onDestroy() {
        currentCodeDialog?.dismiss()
        currentCodeDialog = null
        // Cancels the supervisor job, so no pending load, delete or post keeps running after the
        // activity is gone.
        job.cancel()
        super.onDestroy()
    }
}
