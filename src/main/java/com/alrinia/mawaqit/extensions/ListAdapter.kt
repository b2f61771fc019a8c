/*
 * A generic RecyclerView adapter over a fixed list, with a base holder: each row inflates the one
 * layout, the caller's factory wraps that view in a holder, and binding hands the row's item to
 * it.
 */
package com.alrinia.mawaqit.extensions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Inflates layoutId for each row and binds the row's item through the holder createViewHolder
 * makes.
 */
class ListAdapter<T>(
    private val items: List<T>,
    private val layoutId: Int,
    private val createViewHolder: (View) -> ViewHolder<T>
) : RecyclerView.Adapter<ViewHolder<T>>() {

    /**
     * attachToRoot is false because RecyclerView adds the row itself; parent only supplies layout
     * params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<T> =
        createViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))

    override fun onBindViewHolder(holder: ViewHolder<T>, position: Int) = holder.bind(items[position])

    override fun getItemCount(): Int = items.size
}

open class ViewHolder<T>(val view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Holders that keep this default show nothing when bound.
     */
    open fun bind(item: T) {}
}
