/*
 * Builds a separate Retrofit client for each conditional prayer-time request on a stored mosque.
 * Each getInstance call creates a new OkHttp client whose network interceptor sends the access
 * token together with the given lastModified value. It then returns a MosqueApi built on that
 * client, so each stored mosque can be queried with its own saved last-modified value.
 */
package com.alrinia.mawaqit.data.favorite

import com.alrinia.mawaqit.data.MosqueApi
import com.alrinia.mawaqit.data.mosque.BASE_URL
import com.alrinia.mawaqit.data.mosque.FavoriteInterceptor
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

interface FavoriteMosqueApi {

    /**
     * Same path and uuid parameter as MosqueApi.getMosqueById.
     */
    @GET("/api/2.0/mosque/{uuid}/prayer-times?calendar")
    fun isMosqueUpdated(
        @Path("uuid") uuid: String,
    ): Single<Response<MosqueDetailsJson>>

    companion object {

        // Not cached: the lastModified value is fixed into the interceptor when it is built, so
        // every call needs a new client and Retrofit.
        fun getInstance(lastModified: String): MosqueApi {
            val interceptor = HttpLoggingInterceptor()
            interceptor.level = HttpLoggingInterceptor.Level.BODY

            // Add authentication header on each request
            val client = OkHttpClient.Builder()
                .addNetworkInterceptor(FavoriteInterceptor(lastModified))
                .addInterceptor(interceptor)
                .build()

           return Retrofit.Builder()
                .client(client)
                .baseUrl(BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(
                    GsonConverterFactory.create()
                )
                .build()
                .create(MosqueApi::class.java)

        }
    }
}
