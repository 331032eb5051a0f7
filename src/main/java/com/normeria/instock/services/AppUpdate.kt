/*
 * An update manifest whose version fields are compared against the running build's version code.
 */
package com.normeria.instock.services

import com.normeria.instock.app.BuildConfig

data class AppUpdate(
    val VersionCode: Long = 0,
    val VersionName: String = "",
    val MinVersionCode: Long = 0,
    val Sha256: String = "",
    val Size: Long = 0,
    val Notes: String = "",
    val DownloadPath: String = ""
) {
    val isNewer get() = VersionCode > BuildConfig.VERSION_CODE
    /**
     * An update is mandatory only if it is newer and the running build is below the minimum; for
     * example, running 5 with minimum 7 and version 8 is mandatory.
     */
    val isMandatory get() = isNewer && BuildConfig.VERSION_CODE < MinVersionCode
}
