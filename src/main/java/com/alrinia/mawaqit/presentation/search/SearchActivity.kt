/*
 * Drives the search screen. It wires the view model's loader, error and result LiveData to the
 * views, then starts the location lookup at once if fine location is granted, or else after the
 * permission dialog returns. Each result list becomes a new adapter whose rows open the details
 * screen for the tapped mosque's uuid. The NextPrayInfo text extension at the end is shared with
 * the favourites rows.
 */
package com.alrinia.mawaqit.presentation.search

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alrinia.mawaqit.R
import com.alrinia.mawaqit.REQUEST_PERMISSION_LOCATION
import com.alrinia.mawaqit.base.BaseActivity
import com.alrinia.mawaqit.domain.search.NextPrayInfo
import com.alrinia.mawaqit.extensions.ListAdapter
import com.alrinia.mawaqit.extensions.ViewHolder
import com.alrinia.mawaqit.extensions.makeGone
import com.alrinia.mawaqit.extensions.show
import com.alrinia.mawaqit.extensions.unsafeLazy
import com.alrinia.mawaqit.presentation.mosqueDetails.MosqueDetailsActivity

/**
 * Lists the mosques nearest to the device's location; a tap opens the mosque's details.
 */
class SearchActivity : BaseActivity() {

    private val recyclerView by unsafeLazy { findViewById<RecyclerView>(R.id.recycler) }
    private val loader by unsafeLazy { findViewById<View>(R.id.loader) }
    private val errorText by unsafeLazy { findViewById<TextView>(R.id.errorText) }
    private val viewModel = SearchViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list)
        setAmbientEnabled()

        viewModel.observeLoaderState().observe(this) { if (it) loader.show() else loader.makeGone() }
        // true: no location; false: no mosque found.
        viewModel.observeErrorState().observe(this) {
            errorText.setText(if (it) R.string.error_location else R.string.error_no_mosque)
            errorText.show()
        }
        // A result hides any earlier error text, so an error followed by results leaves only the
        // list on screen.
        viewModel.observeMosques().observe(this) { mosques ->
            errorText.makeGone()
            recyclerView.adapter = ListAdapter(mosques, R.layout.item_mosque) { MosqueViewHolder(it) }
        }

        // Only fine location is checked; when it is missing, both fine and coarse are requested,
        // and the answer arrives in onRequestPermissionsResult.
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            viewModel.getLocation(this)
        } else {
            requestPermissions(
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                REQUEST_PERMISSION_LOCATION
            )
        }
    }

    // Without the permission the location lookup fails and the error text shows.
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // getLocation runs whatever the user chose, as long as the request code matches; the grant
        // results are not read.
        if (requestCode == REQUEST_PERMISSION_LOCATION) viewModel.getLocation(this)
    }

    /**
     * Inner rather than nested, so the click listener can start an activity from the enclosing
     * SearchActivity.
     */
    private inner class MosqueViewHolder(view: View) : ViewHolder<MosqueUi>(view) {
        private val name by unsafeLazy { view.findViewById<TextView>(R.id.mosqueName) }
        private val distance by unsafeLazy { view.findViewById<TextView>(R.id.mosqueDistance) }
        private val nextPray by unsafeLazy { view.findViewById<TextView>(R.id.mosqueNextPray) }

        override fun bind(item: MosqueUi) {
            name.text = item.name
            distance.text = item.distanceText
            nextPray.text = item.nextPrayInfo.text(view)
            // The listener is set anew on each bind, so a recycled row opens the mosque it now
            // shows.
            view.setOnClickListener {
                startActivity(MosqueDetailsActivity.newIntent(this@SearchActivity, item.uuid))
            }
        }
    }
}

/**
 * The next prayer's name and time, as a row shows it; no name while nextPrayName is 0, its default.
 */
fun NextPrayInfo.text(view: View): String =
    if (nextPrayName == 0) nextTime else "${view.context.getString(nextPrayName)} $nextTime"
