package com.callarex.hhz.net

import com.pribero.ssy.properties.Config
import com.callarex.hhz.base.MyApplication

/**
 * The backend's URLs, built on each use from the server address Config keeps (Config.setServerIp,
 * default Contants.serverIp), so a later setServerIp takes effect at once.
 */
class AppUrl {
    companion object {
        private val serverIp: String
            get() = Config(MyApplication.getAppContext()).serverIp

        /** Every opttype/jdata request posts here. */
        val APP_REQUEST_URL: String
            @JvmName("appRequestUrl") get() = "http://$serverIp/app/request"

        fun getAPP_REQUEST_URL(): String = APP_REQUEST_URL

        /** The cookie domain of the app's web pages: the server's host. */
        val COMDOMAIN: String
            get() = serverIp.substringBefore('/').substringBefore(':')
    }
}
