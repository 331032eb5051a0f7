package com.normeria.instock.services

data class AppUpdate(
    val VersionCode: Long = 0,
    val VersionName: String = "",
    val MinVersionCode: Long = 0,
    val Sha256: String = "",
    val Size: Long = 0,
    val Notes: String = "",
    val DownloadPath: String = ""
) {
    // 21050504 is the version code of the installed build
    val isNewer get() = VersionCode > 21050504L
    /**
     * Mandatory only when newer and the installed code is below MinVersionCode, e.g. a
     * MinVersionCode of 21050600.
     */
    val isMandatory get() = isNewer && 21050504L < MinVersionCode
}
