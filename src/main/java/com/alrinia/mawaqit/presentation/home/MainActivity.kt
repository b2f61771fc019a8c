/*
 * Shows the watch main menu and sends the search and favorite buttons to their activities. While
 * resumed, it also registers itself with the Wearable data, message and capability clients. Only
 * incoming messages are acted on, by handing them to SyncHelper; the data and capability callbacks
 * do nothing. Listeners are added in onResume and removed in onPause, so callbacks arrive only
 * while the activity is in the foreground.
 */
package com.alrinia.mawaqit.presentation.home

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.CapabilityInfo
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.Wearable
import com.alrinia.mawaqit.ClientDataViewModel
import com.alrinia.mawaqit.R
import com.alrinia.mawaqit.base.BaseActivity
import com.alrinia.mawaqit.base.MawaqitSharedPrefs
import com.alrinia.mawaqit.extensions.unsafeLazy
import com.alrinia.mawaqit.presentation.favorite.FavoriteMosqueActivity
import com.alrinia.mawaqit.presentation.search.SearchActivity
import com.alrinia.mawaqit.presentation.sync.SyncHelper

/**
 * MainActivity displays the main menu of the application, containing:
 *  - Search: to search for a mosque;
 *  - Mawaqit: to show favorite mosques;
 */
class MainActivity : BaseActivity(), DataClient.OnDataChangedListener,
    MessageClient.OnMessageReceivedListener, CapabilityClient.OnCapabilityChangedListener {
    /**
     * Created in onCreate from the application; reading it before then throws.
     */
    private lateinit var clientDataViewModel: ClientDataViewModel

    /**
     * Views are resolved on first access, so they must not be touched before setContentView runs
     * in onCreate.
     */
    private val btnSearch: AppCompatImageView by unsafeLazy { findViewById(R.id.item_search) }
    private val btnMawaqit: AppCompatImageView by unsafeLazy { findViewById(R.id.item_mawaqit) }
    /**
     * Wearable clients are built lazily from this activity the first time onResume uses them.
     */
    private val dataClient by lazy { Wearable.getDataClient(this) }
    private val messageClient by lazy { Wearable.getMessageClient(this) }
    private val capabilityClient by lazy { Wearable.getCapabilityClient(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        clientDataViewModel = ClientDataViewModel(application)

        // Enables Always-on
        setAmbientEnabled()

        btnSearch.setOnClickListener { onItemClick(MainItemType.SEARCH) }
        btnMawaqit.setOnClickListener { onItemClick(MainItemType.MAWAQIT) }

        // An empty stored language string is taken to mean a first run.
        val lang = MawaqitSharedPrefs(this).loadString("com.alrinia.mawaqit.Language")
        val isFirstRun = lang.isEmpty();
    }

    override fun onResume() {
        super.onResume()
        dataClient.addListener(this)
        messageClient.addListener(this)
        capabilityClient.addListener(this, Uri.parse("wear://"), CapabilityClient.FILTER_REACHABLE)
    }

    override fun onPause() {
        super.onPause()
        // Removal mirrors the registrations in onResume, so a paused activity gets no callbacks.
        dataClient.removeListener(this)
        messageClient.removeListener(this)
        capabilityClient.removeListener(this)
    }

    /**
     * Only SEARCH and MAWAQIT open screens; QIBLA falls to the empty else branch.
     */
    private fun onItemClick(type: MainItemType) {
        when (type) {
            MainItemType.SEARCH -> startActivity(Intent(this, SearchActivity::class.java))
            MainItemType.MAWAQIT -> startActivity(Intent(this, FavoriteMosqueActivity::class.java))
            else -> {}
        }
    }

    override fun onCapabilityChanged(capabilityInfo: CapabilityInfo) {

    }

    override fun onDataChanged(dataEventBuffer: DataEventBuffer) {

    }

    /**
     * Each received message is forwarded to SyncHelper, with this activity as the context.
     */
    override fun onMessageReceived(messageEvent: MessageEvent) {
        SyncHelper.handleSyncRequest(this, messageEvent)
    }
}
