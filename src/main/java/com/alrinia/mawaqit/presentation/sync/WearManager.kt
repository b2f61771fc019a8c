/*
 * Runs as a background job that makes the locally stored mosque records match a list of uuids,
 * passed in under ARG_LIST_UUIDS by SyncHelper. It first deletes stored mosques that are not in
 * the list. It then fetches each listed mosque from the network and stores it, marking the first
 * uuid as the main mosque. Each subscription is kept in a CompositeDisposable so onStopped can
 * clear the ones still held.
 */
package com.alrinia.mawaqit.presentation.sync

import android.content.Context
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.alrinia.mawaqit.data.MosqueApi
import com.alrinia.mawaqit.data.mosqueDetails.MosqueEntity
import com.alrinia.mawaqit.data.mosqueDetails.NetworkMosqueDetailsRepository
import com.alrinia.mawaqit.data.mosqueDetails.toMosqueDetailsEntity
import com.alrinia.mawaqit.domain.mosqueDetails.GetMosqueByIdUseCase
import com.vicpin.krealmextensions.createOrUpdate
import com.vicpin.krealmextensions.delete
import com.vicpin.krealmextensions.queryAll
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Field name used in the delete query that matches a stored mosque by its uuid.
 */
const val UUID = "uuid"

class WearManager(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {

  private val compositeDisposable = CompositeDisposable()

  override fun doWork(): Result {

    val uuids = inputData.getStringArray(ARG_LIST_UUIDS)?.toList()
    val getMosquesUseCase = GetMosqueByIdUseCase(NetworkMosqueDetailsRepository(MosqueApi.getInstance()))

    val mosquesSyncList = MosqueEntity().queryAll().map { it.uuid }

    // If the input has no list, uuids is null and every stored mosque counts as old; with stored
    // [a, b, c] and input [b, d], a and c are deleted.
    val oldMosques = mosquesSyncList.filter { uuids == null || !uuids.contains(it) }
    deleteMosquesIfNeeded(oldMosques)

    val mainMosqueId: String = uuids?.first() ?: ""

    // Each fetch runs on this worker's own thread, so success is returned once they have all
    // finished. Failures are only logged.
    uuids?.forEach { uuid ->

      val disposable = getMosquesUseCase.execute(uuid)
          .subscribeOn(Schedulers.trampoline())
          .observeOn(Schedulers.trampoline())
          .subscribe({
            val mosqueEntity = it.toMosqueDetailsEntity()
            // Only the mosque whose returned uuid equals the first input uuid is flagged main;
            // every other fetched mosque is written with false.
            mosqueEntity.mainMosque = it.uuid == mainMosqueId
            mosqueEntity.createOrUpdate()
            Log.d("WearManager -> success", it.uuid ?: "")
          }, {
            Log.d("WearManager -> Error", "Error = $it")
          })
      compositeDisposable.add(disposable)
    }
    // Success is returned even when some fetches failed, so WorkManager does not rerun the job for
    // those errors.
    return Result.success()
  }

  private fun deleteMosquesIfNeeded(mosques: List<String>) {
    mosques.forEach {
      // Runs one delete query per uuid and removes every stored entity whose uuid field matches.
      MosqueEntity().delete { equalTo(UUID, it) }
    }
  }

  override fun onStopped() {
    super.onStopped()
    compositeDisposable.clear()
  }

  companion object {
    const val ARG_LIST_UUIDS = "ARG_LIST_UUIDS"
  }

}
