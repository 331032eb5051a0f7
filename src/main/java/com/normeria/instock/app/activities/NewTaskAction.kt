/*
 * Posts a new task with the activity's token, then closes the activity.
 */
package com.normeria.instock.app.activities

import com.normeria.instock.entities.Task
import com.normeria.instock.services.TaskService
import kotlinx.coroutines.CoroutineScope

internal class NewTaskAction(
        private val task: Task,
        private val activity: MonocodeAccountingActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // finish runs only after this returns, so if posting throws, the activity stays open.
        TaskService.postNewTask(task, activity.jwt)
        activity.finish()
    }
}
