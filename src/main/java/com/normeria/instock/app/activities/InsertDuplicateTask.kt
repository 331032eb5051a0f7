/*
 * Posts the task with the activity's jwt through TaskService, then saves the same task locally via
 * taskDao.
 */
package com.normeria.instock.app.activities

import com.normeria.instock.db.AppDatabase
import com.normeria.instock.entities.Task
import com.normeria.instock.services.TaskService

internal fun ArticleAccountingActivity.insertDuplicateTask(task: Task) {
    TaskService.postNewTask(task, jwt)
    AppDatabase.getInstance(this.applicationContext).taskDao().insert(task)
}
