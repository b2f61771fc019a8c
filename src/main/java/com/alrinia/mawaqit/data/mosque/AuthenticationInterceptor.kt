/*
 * OkHttp interceptor that adds the access-token header to each outgoing request when
 * ACCESS_TOKEN_VALUE is non-empty. Otherwise it forwards the request unchanged.
 */
package com.alrinia.mawaqit.data.mosque

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AuthenticationInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()

        Log.d("AuthenticationInterceptor:: use access token ", "")
        // header() replaces any existing value for this key instead of adding a second one.
        val request: Request =
            if (ACCESS_TOKEN_VALUE.isNotEmpty()) original.newBuilder()
                .header(AUTHENTICATION_ACCESS_TOKEN, ACCESS_TOKEN_VALUE)
                .build()
            else original

        return chain.proceed(request)
    }

}
