/*
 * OkHttp interceptor for conditional requests. When ACCESS_TOKEN_VALUE is non-empty, it adds the
 * access token and an If-Modified-Since header carrying the given lastModified value.
 */
package com.alrinia.mawaqit.data.mosque

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class FavoriteInterceptor(
    private val lastModified: String
) :
    Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()

        Log.d("AuthenticationInterceptor:: use access token ", "")
        // Both headers depend on the token check, so with an empty token no If-Modified-Since
        // header is sent either.
        val request: Request =
            if (ACCESS_TOKEN_VALUE.isNotEmpty()) original.newBuilder()
                .addHeader(AUTHENTICATION_ACCESS_TOKEN, ACCESS_TOKEN_VALUE)
                .addHeader(LAST_MODIFIED, lastModified)
                .build()
            else original

        return chain.proceed(request)
    }
}
