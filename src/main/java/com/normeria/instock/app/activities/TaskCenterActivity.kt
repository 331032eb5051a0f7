/*
 * Shows the tasks stored in the local database as a list and opens TaskActivity for the tapped
 * task. onCreate inflates the layout, sets up the toolbar with an up arrow and parses the saved
 * init token. It then starts a coroutine that loads every task off the main thread, builds the
 * adapter with a click callback, and attaches the adapter and layout manager on Main. Pressing the
 * up arrow finishes the activity.
 */
package com.normeria.instock.app.activities

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.normeria.instock.app.R
import com.normeria.instock.app.adapters.TaskAdapter
import com.normeria.instock.app.databinding.ActivityTaskCenterBinding
import com.normeria.instock.app.helpers.BarcodeHelper
import com.normeria.instock.app.helpers.PreferencesHelper
import com.normeria.instock.db.AppDatabase
import com.normeria.instock.entities.InitToken
import com.normeria.instock.entities.Task
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Coroutines launched here run on Dispatchers.IO under one parent job, so cancelling that job, as
 * onDestroy does, cancels all of them; views are set on Main.
 */
class TaskCenterActivity : AppCompatActivity(), CoroutineScope {
    private lateinit var binding: ActivityTaskCenterBinding
    private val job = Job()
    /**
     * Parsed in onCreate from the init token kept in preferences.
     */
    private var initToken: InitToken? = null
    /**
     * Assigned inside the coroutine started in onCreate, so reading it before that assignment runs
     * throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: TaskAdapter
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTaskCenterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolTask)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.title = getString(R.string.tasks)
        initToken = BarcodeHelper.parseToken(PreferencesHelper(applicationContext).initToken)

        // The adapter is built on IO because getAllTasks suspends on a database query. Attaching
        // it switches to Main, because views may only be changed on the UI thread.
        launch {
            adapter =
                TaskAdapter(
                    applicationContext,
                    getAllTasks()
                ) { task ->
                    startActivity(Intent(applicationContext, TaskActivity::class.java).apply {
                        // TaskActivity must read the task back under this same key. Passing a Task
                        // to putExtra requires Task to be Parcelable or Serializable.
                        putExtra("task", task)
                    })
                }
            withContext(Dispatchers.Main) {
                binding.rvTask.adapter = adapter
                binding.rvTask.layoutManager = LinearLayoutManager(applicationContext)
            }
        }
    }

    override fun onDestroy() {
        // Cancelling first stops a pending load, so its switch to Main never touches the views of
        // a destroyed activity.
        job.cancel()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_toolbar_scan, menu)
        return true
    }

    /**
     * Only the up arrow is handled here; items from menu_toolbar_scan go to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            this.finish()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }


    suspend fun getAllTasks(): List<Task> = AppDatabase.getInstance(applicationContext)
        .taskDao().getAll()
}
