package com.alrinia.mawaqit.data.mosqueDetails

import com.alrinia.mawaqit.data.MosqueApi
import com.alrinia.mawaqit.domain.mosqueDetails.MosqueByIdRepository
import com.alrinia.mawaqit.domain.mosqueDetails.MosqueDetails

import io.reactivex.Single
import retrofit2.HttpException

class NetworkMosqueDetailsRepository(
    private val api: MosqueApi
) : MosqueByIdRepository {


    lateinit var mosqueDetails: MosqueDetails

    /**
     * Header lookup is case-insensitive, so "last-modified" matches any casing the server sends;
     * an absent header becomes an empty string. A reply without a body, such as an error status,
     * ends the Single with an HttpException.
     */
    override fun getMosqueById(uuid: String): Single<MosqueDetails> =
        api.getMosqueById(uuid).map {
            // the last-modified header is passed on with the mapped details
            val lastModifiedHeader = it.headers()["last-modified"] ?: ""
            it.body()?.toMosqueDetails(uuid, lastModifiedHeader) ?: throw HttpException(it)
        }

}
