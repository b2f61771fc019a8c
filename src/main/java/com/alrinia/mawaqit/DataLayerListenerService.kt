/*
 * Handles messages from the Wear data layer whose path carries comma-separated settings and mosque
 * ids. It stores the language and 24-hour flag in shared preferences, requests each mosque's
 * details from the network and saves every result to Realm, then opens the splash activity in the
 * stored locale. The fetches run on the RxJava io scheduler and their disposables collect in
 * compositeDisposable. The coroutine scope is cancelled in onDestroy.
 */
package com.alrinia.mawaqit

import android.content.Intent
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.Wearable
import com.google.android.gms.wearable.WearableListenerService
import com.alrinia.mawaqit.base.FORMAT24_PREFS_KEY
import com.alrinia.mawaqit.base.ForegroundCheckTask
import com.alrinia.mawaqit.base.LANG_PREFS_KEY
import com.alrinia.mawaqit.base.LocaleHelper
import com.alrinia.mawaqit.base.MawaqitSharedPrefs
import com.alrinia.mawaqit.data.MosqueApi
import com.alrinia.mawaqit.data.mosqueDetails.NetworkMosqueDetailsRepository
import com.alrinia.mawaqit.data.mosqueDetails.toMosqueDetailsEntity
import com.alrinia.mawaqit.domain.mosqueDetails.GetMosqueByIdUseCase
import com.alrinia.mawaqit.presentation.SplashScreenActivity
import com.vicpin.krealmextensions.save
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

class DataLayerListenerService : WearableListenerService() {
    private val messageClient by lazy { Wearable.getMessageClient(this) }
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val compositeDisposable = CompositeDisposable()

    companion object {
        // Only the exact lowercase string "true" in element 2 turns the 24-hour format on; any
        // other text, such as "TRUE" or "1", saves false.
        const val FORMAT_VALUE = "true"
        const val IMAGE_PATH = "/image"
        const val IMAGE_KEY = "photo"
    }

    override fun onDataChanged(dataEvents: DataEventBuffer) {
        super.onDataChanged(dataEvents)
    }


    override fun onMessageReceived(messageEvent: MessageEvent) {
        super.onMessageReceived(messageEvent)

        val isAppInForeground = ForegroundCheckTask().execute(applicationContext).get()
        // path layout: <prefix>,<language>,<format24>,<mosque uuid>...
        val rawDataArray = messageEvent.path.split(",")

        // Element 0 is a prefix and is skipped. Element 1 is stored as the language, and element 2
        // decides the 24-hour format; a path without all three is passed over.
        if (!rawDataArray.isNullOrEmpty() && rawDataArray.size > 2) {
            saveSharedData(rawDataArray[1], rawDataArray[2] == FORMAT_VALUE)
            // Everything after the third element is read as mosque ids. For example,
            // "p,en,true,a,b" gives ["a", "b"], while "p,fr,false" gives an empty list, so no
            // request is made but the activity still starts.
            val rawMosqueUUIDArray = rawDataArray.subList(3, rawDataArray.size)
            val mosqueAPI = MosqueApi.getInstance()
            val mosqueDetailsRepository = NetworkMosqueDetailsRepository(mosqueAPI)
            val useCase = GetMosqueByIdUseCase(mosqueDetailsRepository)
            for (mosque in rawMosqueUUIDArray) {
                // Each id gets its own request. On success the details become an entity and are
                // saved to Realm; errors are ignored, so one failing id does not affect the
                // others.
                val mosqueByIdWithCallBack = useCase.execute(mosque)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .doOnSubscribe {
                    }
                    .doFinally {
                    }
                    .subscribe(
                        { mosqueDetails ->
                            mosqueDetails.toMosqueDetailsEntity().save()
                        }, { /*on error*/ }
                    )
                compositeDisposable.add(mosqueByIdWithCallBack)
            }

            // This runs right after the requests are subscribed, not after they finish, so the
            // splash screen can open before any mosque has been saved.
            startActivity()
        }

    }

    /**
     * The language read here is the one saveSharedData has just written. NEW_TASK is required
     * because the activity is started from a service context rather than an activity.
     */
    private fun startActivity() {
        LocaleHelper.setLocale(this, MawaqitSharedPrefs(this).loadString(LANG_PREFS_KEY))
        startActivity(
            Intent(this, SplashScreenActivity::class.java).addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
            )
        )
    }

    /**
     * Both values go to the same preferences file that LocaleHelper and the rest of the app read
     * through MawaqitSharedPrefs.
     */
    private fun saveSharedData(languageVal: String, format24Val: Boolean) {
        MawaqitSharedPrefs(applicationContext).saveString(LANG_PREFS_KEY, languageVal)
        MawaqitSharedPrefs(applicationContext).saveBoolean(FORMAT24_PREFS_KEY, format24Val)
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }

}
