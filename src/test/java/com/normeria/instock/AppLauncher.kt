package com.normeria.instock

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

/**
 * The start command (see README): starts the stand-in server, launches the app from its
 * manifest, hands it the codes of -Dcodes (separated by commas) one by one as the device's scanner
 * would, and prints what is on screen after each step.
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {
    @Test
    fun run() {
        StubServer.startIfNeeded()
        val host = AppHost()
        host.launch()
        println(host.settle().let { host.describe() })
        System.getProperty("codes").orEmpty().split(',').filter { it.isNotBlank() }.forEach { code ->
            println("Scan: $code")
            host.scan(code)
            host.settle()
            println(host.describe())
        }
    }
}
