package com.normeria.instock.app.activities

import android.widget.Toast
import com.normeria.instock.app.R
import com.normeria.instock.db.AppDatabase
import com.normeria.instock.entities.Task
import com.normeria.instock.services.TaskService
import kotlinx.coroutines.async

/**
 * Lambda para enviar la tarea al backend y persistirla localmente,
 * mostrando feedback al usuario al finalizar.
 */
class HelpTaskBlock(private val activity: ArticleAccountingActivity) : (Task) -> Unit {
    override fun invoke(it: Task) {
        // This starts on the activity's own scope, and the returned Deferred is not kept.
        activity.async {
            TaskService.postNewTask(it, activity.jwt)
            val helpTaskDao = AppDatabase.getInstance(
                activity.applicationContext
            ).taskDao()
            // The task is stored locally after postNewTask returns, whatever its result, because
            // that result is not checked.
            helpTaskDao.insert(it)

            activity.runOnUiThread { Toast.makeText(
                activity.applicationContext,
                activity.getString(R.string.message_task_sent),
                Toast.LENGTH_LONG
            ).show() }
        }
    }
}
