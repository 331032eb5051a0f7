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
    override fun invoke(task: Task) {
        // This starts on the activity's own scope, and the returned Deferred is not kept.
        activity.async {
            try {
                TaskService.postNewTask(task, activity.jwt)
                val helpTaskDao = AppDatabase.getInstance(
                    activity.applicationContext
                ).taskDao()
                // The task is stored locally once postNewTask returns; a post that throws stores
                // nothing and shows its error instead.
                helpTaskDao.insert(task)

                activity.runOnUiThread { Toast.makeText(
                    activity.applicationContext,
                    activity.getString(R.string.message_task_sent),
                    Toast.LENGTH_LONG
                ).show() }
            } catch (ex: Exception) {
                activity.runOnUiThread { Toast.makeText(activity.applicationContext, ex.message, Toast.LENGTH_LONG).show() }
            }
        }
    }
}
