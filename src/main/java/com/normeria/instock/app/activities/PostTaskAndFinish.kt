/*
 * Posts the task with the activity's jwt through TaskService, then finishes the activity.
 */
package com.normeria.instock.app.activities

import com.normeria.instock.entities.Task
import com.normeria.instock.services.TaskService

internal fun ArticleAccountingActivity.postTaskAndFinish(task: Task) {
    TaskService.postNewTask(task, jwt)
    finish()
}
