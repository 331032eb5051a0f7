/*
 * Shows one task passed in the "task" intent extra and lets the user store an observation on it.
 * The toolbar shows the generic tasks title, and the header text shows the task's companyId. The
 * resolve button copies the observation text into task.comments and writes the task through the
 * task DAO on an IO coroutine.
 */
package com.normeria.instock.app.activities

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.normeria.instock.app.R
import com.normeria.instock.app.databinding.ActivityTaskBinding
import com.normeria.instock.db.AppDatabase
import com.normeria.instock.entities.Task
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TaskActivity : AppCompatActivity(), CoroutineScope {
    private lateinit var binding: ActivityTaskBinding
    lateinit var task: Task

    private val job = Job()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityTaskBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The extra is required: if "task" is missing, !! throws and onCreate fails.
        val extraTask = intent.getParcelableExtra<Task>("task")!!
        task = extraTask
        binding.tTaskName.text = extraTask.companyId

        setSupportActionBar(binding.toolSingleTask)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.title = getString(R.string.tasks)

        binding.bTaskResolve.setOnClickListener {
            val db = AppDatabase.getInstance(applicationContext).taskDao()
            // The comment is set on the main thread before the insert is launched, so the write
            // uses the text as it was at the click.
            task.comments = binding.eTaskObservation.text.toString()
            launch {
                db.insert(task)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            return true
        } else super.onOptionsItemSelected(item)
    }
}
