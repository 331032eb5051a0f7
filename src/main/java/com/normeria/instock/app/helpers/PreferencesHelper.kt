/*
 * Exposes the app's default SharedPreferences as typed properties, each bound to one key. Only
 * cameraEnabled reads storage on every access; each setter writes its single key through apply,
 * which returns before the write reaches disk. cleanPreferences resets the session data, and
 * reloadPreferences resets only the five master flags.
 */
package com.normeria.instock.app.helpers

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

class PreferencesHelper(val context: Context) {
    /**
     * The default preferences file is shared by every instance built from the same app, so writes
     * from one instance reach storage for all of them.
     */
    private val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    companion object {
        // These strings are the stored key names, so changing one stops the matching property from
        // finding values already saved under the old name.
        private const val INIT_TOKEN = "data.source.prefs.INIT_TOKEN"
        private const val START_PROCESS_RUNNING = "data.source.prefs.START_PROCESS_RUNNING"
        private const val START_PROCESS_FINISHED = "data.source.prefs.START_PROCESS_FINISHED"
        private const val CLEAR_DATABASE = "data.source.prefs.CLEAR_DATABASE"
        private const val CURR_POSITION = "data.source.prefs.CURR_POSITION"
        private const val ARTICLE_MASTER = "data.source.prefs.ARTICLE_MASTER"
        private const val ARTICLE_SKU_MASTER = "data.source.prefs.ARTICLE_SKU_MASTER"
        private const val POSITION_MASTER = "data.source.prefs.POSITION_MASTER_MASTER"
        private const val HELP_MASTER = "data.source.prefs.HELP_MASTER"
        private const val UNAC_MASTER = "data.source.prefs.UNAC_MASTER"
        private const val PENDING_OFFLINE = "data.source.prefs.PENDING_OFFLINE"
        private const val LOADING_MASTERS = "data.source.prefs.LOADING_MASTERS"
        private const val CURRENT_DEPOSIT = "data.source.prefs.CURRENT_DEPOSIT"
        private const val IN_RECOUNT_TASK = "data.source.prefs.IN_RECOUNT_TASK"
        private const val RECOUNT_TASK_INSTANCE = "data.source.prefs.RECOUNT_TASK_INSTANCE"
        private const val JWT = "data.source.prefs.JWT"
        private const val CAMERA_ENABLED = "data.source.prefs.CAMERA_ENABLED"
    }

    /**
     * Unlike the properties below, this getter asks storage on each read, so it sees writes from
     * other instances; it is true until a false is stored.
     */
    var cameraEnabled
        get() = preferences.getBoolean(CAMERA_ENABLED, true)
        set(value) = preferences.edit().putBoolean(CAMERA_ENABLED, value).apply()

    // The values below are read once on construction; setters only persist to the preferences.
    var initToken = preferences.getString(INIT_TOKEN, "")
        set(value) = preferences.edit().putString(INIT_TOKEN, value).apply()

    /**
     * This flag and the one below default to false and are left alone by both reset methods.
     */
    var startProcessRunning = preferences.getBoolean(START_PROCESS_RUNNING, false)
        set(value) = preferences.edit().putBoolean(START_PROCESS_RUNNING, value).apply()

    var startProcessFinished = preferences.getBoolean(START_PROCESS_FINISHED, false)
        set(value) = preferences.edit().putBoolean(START_PROCESS_FINISHED, value).apply()

    var clearDatabase = preferences.getBoolean(CLEAR_DATABASE, false)
        set(value) = preferences.edit().putBoolean(CLEAR_DATABASE, value).apply()

    var currPosition = preferences.getString(CURR_POSITION, "")
        set(value) = preferences.edit().putString(CURR_POSITION, value).apply()

    /**
     * This flag and the four below default to false, and both reset methods set all five back to
     * false.
     */
    var articleMaster = preferences.getBoolean(ARTICLE_MASTER, false)
        set(value) = preferences.edit().putBoolean(ARTICLE_MASTER, value).apply()

    var articleSkuMaster = preferences.getBoolean(ARTICLE_SKU_MASTER, false)
        set(value) = preferences.edit().putBoolean(ARTICLE_SKU_MASTER, value).apply()

    var posMaster = preferences.getBoolean(POSITION_MASTER, false)
        set(value) = preferences.edit().putBoolean(POSITION_MASTER, value).apply()

    var helpMaster = preferences.getBoolean(HELP_MASTER, false)
        set(value) = preferences.edit().putBoolean(HELP_MASTER, value).apply()

    var unacMaster = preferences.getBoolean(UNAC_MASTER, false)
        set(value) = preferences.edit().putBoolean(UNAC_MASTER, value).apply()

    /**
     * From here down to recountTaskInstance, no reset method touches these values.
     */
    var pendingOffline = preferences.getBoolean(PENDING_OFFLINE, false)
        set(value) = preferences.edit().putBoolean(PENDING_OFFLINE, value).apply()

    var masterLoading = preferences.getBoolean(LOADING_MASTERS, false)
        set(value) = preferences.edit().putBoolean(LOADING_MASTERS, value).apply()

    var currentDeposit = preferences.getString(CURRENT_DEPOSIT, "")
        set(value) = preferences.edit().putString(CURRENT_DEPOSIT, value).apply()

    var inRecountTask = preferences.getBoolean(IN_RECOUNT_TASK, false)
        set(value) = preferences.edit().putBoolean(IN_RECOUNT_TASK, value).apply()

    /**
     * Defaults to 0 when nothing has been stored.
     */
    var recountTaskInstance = preferences.getInt(RECOUNT_TASK_INSTANCE, 0)
        set(value) = preferences.edit().putInt(RECOUNT_TASK_INSTANCE, value).apply()

    /**
     * Defaults to an empty string; cleanPreferences sets it back to that.
     */
    var jwt = preferences.getString(JWT, "")
        set(value) = preferences.edit().putString(JWT, value).apply()

    /**
     * Each assignment goes through its setter, so this issues nine separate apply writes.
     * cameraEnabled, the process and database flags, pendingOffline, masterLoading and the recount
     * values keep their current values.
     */
    fun cleanPreferences() {
        initToken = ""
        currPosition = ""
        articleMaster = false
        articleSkuMaster = false
        posMaster = false
        helpMaster = false
        unacMaster = false
        currentDeposit = ""
        jwt = ""
    }

    /**
     * Sets only the five master flags to false and keeps the token, position, deposit and JWT, so
     * the session stays in place.
     */
    fun reloadPreferences() {
        articleMaster = false
        articleSkuMaster = false
        posMaster = false
        helpMaster = false
        unacMaster = false
    }
}
