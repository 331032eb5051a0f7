/*
 * Launches the app with a fresh AppHost and checks that StartActivity opens first, then gives way
 * to ScanActivity with its scan button labelled.
 */
package com.normeria.instock.app.activities

import com.normeria.instock.AppHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartActivityTest {
    @Test
    fun firstRunWithoutTokenOpensScanActivity() {
        val host = AppHost()
        // launch returns the first activity, which must be StartActivity before any hand-over.
        assertEquals(StartActivity::class.java, host.launch().javaClass)
        val scan = host.settle { it is ScanActivity }
        assertEquals(ScanActivity::class.java, scan.javaClass)
        // The label is read from the layout's bScan button, so a changed string or button id fails
        // this check.
        assertEquals("Escanear código", (scan as ScanActivity).findViewById<android.widget.Button>(com.normeria.instock.app.R.id.bScan).text.toString())
    }
}
