package com.alrinia.mawaqit.data.mosque

/**
 * Retrofit requires a trailing slash; endpoint paths starting with "/" resolve from the host root.
 * The JVM system property mosque.api.url, when set, points the app at another server.
 */
val BASE_URL: String = System.getProperty("mosque.api.url") ?: "https://mawaqit.net/"

/** AUTHENTICATION */
const val AUTHENTICATION_ACCESS_TOKEN = "Api-Access-Token"
const val ACCESS_TOKEN_VALUE = "YOUR_API_ACCESS_TOKEN"
/**END AUTHENTICATION */

/** HEADER KEY AND VALUE */
const val CONTENT_TYPE_KEY = "Content-Type"
const val CONTENT_TYPE_VALUE = "application/json"
const val ACCEPT_KEY = "Accept"
const val ACCEPT_VALUE = "application/json"
const val LAST_MODIFIED = "If-Modified-Since"
/**END HEADER KEY AND VALUE */
