/*
 * Shows the favourite mosques in a list. On create it sets the layout and ambient mode, observes
 * the view model's favourites, and then asks it to load them; each emitted list replaces the whole
 * adapter. Rows reuse the shared mosque row layout.
 */
package com.alrinia.mawaqit.presentation.favorite

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alrinia.mawaqit.R
import com.alrinia.mawaqit.base.BaseActivity
import com.alrinia.mawaqit.extensions.ListAdapter
import com.alrinia.mawaqit.extensions.ViewHolder
import com.alrinia.mawaqit.extensions.makeGone
import com.alrinia.mawaqit.extensions.unsafeLazy
import com.alrinia.mawaqit.presentation.mosqueDetails.MosqueDetailsUi
import com.alrinia.mawaqit.presentation.search.text

/**
 * Lists the stored mosques with their next prayer.
 */
class FavoriteMosqueActivity : BaseActivity() {

    private val recyclerView by unsafeLazy { findViewById<RecyclerView>(R.id.recycler) }
    /**
     * Built directly with each activity instance rather than through a provider, so a recreated
     * activity gets a fresh view model.
     */
    private val viewModel = FavoriteMosqueViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list)
        setAmbientEnabled()

        viewModel.observeFavoriteMosquesState().observe(this) { mosques ->
            recyclerView.adapter = ListAdapter(mosques, R.layout.item_mosque) { FavoriteViewHolder(it) }
        }
        viewModel.getALlFavoriteMosques()
    }

    private class FavoriteViewHolder(view: View) : ViewHolder<MosqueDetailsUi>(view) {
        private val name by unsafeLazy { view.findViewById<TextView>(R.id.mosqueName) }
        private val distance by unsafeLazy { view.findViewById<TextView>(R.id.mosqueDistance) }
        private val nextPray by unsafeLazy { view.findViewById<TextView>(R.id.mosqueNextPray) }

        override fun bind(item: MosqueDetailsUi) {
            name.text = item.name
            // Favourite rows carry no distance, so that view is removed from the layout.
            distance.makeGone()
            // text comes from the extension in SearchActivity.kt, so a zero prayer name shows the
            // time alone.
            nextPray.text = item.nextPrayInfo.text(view)
        }
    }
}
