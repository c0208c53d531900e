package com.drasaren.tomodoko

import standin.StandInServer

/**
 * One stand-in server for the whole test run, on a free loopback port. The login SDK's host and
 * BuildConfig.BASE_URL are read once, so the properties are set before the app's classes load. The
 * Android Keystore stand-in goes in with it.
 */
object StandIn {
    val server: StandInServer by lazy {
        AndroidKeyStoreStandIn.install()
        StandInServer.start(0).also {
            System.setProperty("tomodoko.loginUrl", it.loginUrl())
            System.setProperty("tomodoko.baseUrl", it.baseUrl())
        }
    }
}
