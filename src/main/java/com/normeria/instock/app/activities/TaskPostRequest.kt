package com.normeria.instock.app.activities

import com.normeria.instock.entities.Task
import com.normeria.instock.services.HelpOptionService

/**
 * Envía la tarea a la API mediante el servicio de opciones de ayuda.
 */
internal class TaskPostRequest(
    private val task: Task,
    private val activity: ArticleAccountingActivity
) {
    suspend operator fun invoke(): Boolean {
        // The activity's jwt is read at call time, not when this request is built.
        return HelpOptionService.postTaskToApi(task, activity.jwt)
    }
}
