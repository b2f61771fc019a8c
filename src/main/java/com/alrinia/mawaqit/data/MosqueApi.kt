/*
 * Declares the Retrofit endpoints for searching mosques near a point and for fetching one mosque's
 * prayer-time calendar, and lazily builds one shared client for them. getInstance makes an OkHttp
 * client that adds the access-token header at the network stage and logs full request and response
 * bodies, then wires Retrofit with RxJava2 call adapters and Gson conversion. Later calls reuse
 * the cached instance while retrofitService stays non-null.
 */
package com.alrinia.mawaqit.data

import com.alrinia.mawaqit.data.mosque.AuthenticationInterceptor
import com.alrinia.mawaqit.data.mosque.BASE_URL
import com.alrinia.mawaqit.data.mosque.MosqueJson
import com.alrinia.mawaqit.data.mosqueDetails.MosqueDetailsJson
import io.reactivex.Single
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface MosqueApi {

    @GET("/api/2.0/mosque/search")
    fun getAllMosques(
        @Query("lat") lat: Double,
        @Query("lon") lon: Double
    ): Single<List<MosqueJson>>

    /**
     * Returns the whole Response rather than just the body, so callers can read the status code
     * and headers such as last-modified.
     */
    @GET("/api/2.0/mosque/{uuid}/prayer-times?calendar")
    fun getMosqueById(
        @Path("uuid") uuid: String,
    ): Single<Response<MosqueDetailsJson>>

    companion object {
        // Holds the shared instance; it is null until the first getInstance call fills it.
        var retrofitService: MosqueApi? = null

        fun getInstance(): MosqueApi {
            if (retrofitService == null) {
                val interceptor = HttpLoggingInterceptor()
                interceptor.level = HttpLoggingInterceptor.Level.BODY

                // Add authentication header on each request
                val client = OkHttpClient.Builder()
                    .addNetworkInterceptor(AuthenticationInterceptor())
                    .addInterceptor(interceptor)
                    .build()

                retrofitService = Retrofit.Builder()
                    .client(client)
                    .baseUrl(BASE_URL)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(
                        GsonConverterFactory.create()
                    )
                    .build()
                    .create(MosqueApi::class.java)
            }
            // Non-null here because the branch above assigns it whenever it was null.
            return retrofitService!!
        }
    }
}
