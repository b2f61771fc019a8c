/*
 * Shows one mosque's prayer schedule on screen. The mosque uuid arrives as a Parcelable Args extra
 * built by newIntent. onCreate picks a round or rectangular layout and asks MosqueDetailsViewModel
 * to load that uuid. It then observes the view model's mosque LiveData, and configList renders
 * each emitted MosqueDetailsUi. The header views are filled directly, and the prayer rows go to a
 * RecyclerView whose PrayViewHolder highlights the row matching the next prayer index.
 */
package com.alrinia.mawaqit.presentation.mosqueDetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.alrinia.mawaqit.R
import com.alrinia.mawaqit.base.BaseActivity
import com.alrinia.mawaqit.base.MawaqitSharedPrefs
import com.alrinia.mawaqit.extensions.ListAdapter
import com.alrinia.mawaqit.extensions.ViewHolder
import com.alrinia.mawaqit.extensions.adaptToFormat24
import com.alrinia.mawaqit.extensions.args
import com.alrinia.mawaqit.extensions.getAMPM
import com.alrinia.mawaqit.extensions.getImaskTime
import com.alrinia.mawaqit.extensions.makeGone
import com.alrinia.mawaqit.extensions.show
import com.alrinia.mawaqit.extensions.unsafeLazy
import com.alrinia.mawaqit.extensions.withArgs

class MosqueDetailsActivity : BaseActivity() {

    data class Args(
        val uuid: String
    ) : Parcelable {

        /**
         * Reads back the single string written by writeToParcel; the non-null assertion throws if
         * that string was written as null.
         */
        constructor(parcel: Parcel) : this(parcel.readString()!!)

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(uuid)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Args> {
            override fun createFromParcel(parcel: Parcel): Args = Args(parcel)
            override fun newArray(size: Int): Array<Args?> = arrayOfNulls(size)
        }
    }

    private val args: Args? by args()

    companion object {
        // Callers should start this screen through newIntent so the Args extra read by the args
        // delegate is attached.
        fun newIntent(caller: Context, uuid: String) = Intent(caller, MosqueDetailsActivity::class.java)
            .withArgs(Args(uuid))
    }

    private val titleView by unsafeLazy { this.findViewById<TextView>(R.id.title) }
    private val jumuaaTimes by unsafeLazy { this.findViewById<TextView>(R.id.jumuaaTimes) }
    private val recyclerView by unsafeLazy { this.findViewById<RecyclerView>(R.id.recycler) }
    private val imsakTime by unsafeLazy { this.findViewById<TextView>(R.id.imsakTime) }
    private val constraintImsak by unsafeLazy { this.findViewById<ConstraintLayout>(R.id.constraintImsak) }
    private val shuruqTime by unsafeLazy { this.findViewById<TextView>(R.id.shuruqTime) }
    private val flashInfoView by unsafeLazy { this.findViewById<ConstraintLayout>(R.id.constraintFlashInfo) }
    private val flashInfoContent by unsafeLazy { this.findViewById<TextView>(R.id.flashInfoContent) }
    private val layoutView by unsafeLazy { this.findViewById<ConstraintLayout>(R.id.layout) }
    private val viewModel = MosqueDetailsViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Round screens get their own layout, so both layouts must define every view id looked up
        // by the lazy properties above.
        setContentView(
            if (resources.configuration.isScreenRound) R.layout.item_mosque_details_round else R.layout.item_mosque_details
        )
        setAmbientEnabled()

        // When no Args is present, an empty string is passed as the uuid rather than skipping the
        // load.
        viewModel.getMosqueById(args?.uuid ?: "")
        // Observing after the load request is fine, since LiveData delivers its latest value to an
        // observer as soon as it becomes active.
        viewModel.observeMosqueState().observe(this) {
            configList(it)
        }
    }

    /**
     * Runs on every emission and rebuilds the whole screen from that one item, replacing the list
     * adapter each time.
     */
    private fun configList(item: MosqueDetailsUi) {

        layoutView.show()
        titleView.text = item.name
        jumuaaTimes.text = item.jumma
        shuruqTime.text = item.shuruq
        flashInfoContent.text = item.flashContent

        // The flash info banner is shown only when there is non-empty flash text.
        flashInfoView.visibility = if (item.flashContent.isNotEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // The Imsak time is derived from the first entry of prayInfoList, so an empty list throws
        // IndexOutOfBoundsException here.
        val timeImsaak = getImaskTime(item.prayInfoList[0].prayTime, item.imask)
        imsakTime.text = timeImsaak

        // A zero or negative imask hides the Imsak row, although its text has already been set.
        if (item.imask > 0) {
            constraintImsak.visibility = View.VISIBLE
        } else {
            constraintImsak.visibility = View.GONE
        }


        // Every holder receives the same nextPrayIndex, which it compares with each row's own
        // index to decide on highlighting.
        recyclerView.adapter = ListAdapter(
            item.prayInfoList,
            layoutId = R.layout.item_pray,
            createViewHolder = { view ->
                PrayViewHolder(view, item.nextPrayInfo.nextPrayIndex)
            }
        )
    }

    /**
     * Binds one prayer row; the row whose index equals indexNextPray gets the white rounded
     * background, the icon and purple text.
     */
    class PrayViewHolder(view: View, private val indexNextPray: Int) :
        ViewHolder<PrayInfoUi>(view) {

        private val prayName by unsafeLazy { view.findViewById<TextView>(R.id.prayName) }
        private val prayTime by unsafeLazy { view.findViewById<TextView>(R.id.prayTime) }
        private val prayTimeIqam by unsafeLazy { view.findViewById<TextView>(R.id.prayTimeIqam) }
        private val formatTxt by unsafeLazy { view.findViewById<TextView>(R.id.formatTxt) }
        private val icon by unsafeLazy { view.findViewById<ImageView>(R.id.icon) }

        override fun bind(item: PrayInfoUi) {
            super.bind(item)

            // The 24-hour setting is read from shared preferences on each bind, so a new setting
            // shows up the next time rows are bound.
            val is24Format =
                MawaqitSharedPrefs(view.context).loadBoolean("com.alrinia.mawaqit.format24")

            // The background is set to null when the row is not the next prayer, so a recycled row
            // does not keep an old highlight.
            itemView.background = if (indexNextPray == item.index) {
                view.context.getDrawable(R.drawable.rectangle_round_bg_white)
            } else {
                null
            }

            icon.visibility = if (indexNextPray == item.index) View.VISIBLE else View.GONE

            prayName.text = view.context.getString(item.prayName)
            prayName.setTextColor(
                view.context.getColor(getColor(indexNextPray == item.index))
            )
            formatTxt.setTextColor(
                view.context.getColor(getColor(indexNextPray == item.index))
            )

            prayTime.text = adaptToFormat24(item.prayTime, is24Format)
            prayTime.setTextColor(
                view.context.getColor(getColor(indexNextPray == item.index))
            )

            // An iqama value containing "+" gets " '" appended, so "+10" is shown as "+10 '";
            // other values are shown unchanged.
            val timeIqama =
                if (item.iqmaTime.contains("+")) item.iqmaTime + " \'" else item.iqmaTime

            prayTimeIqam.text = timeIqama
            prayTimeIqam.setTextColor(
                view.context.getColor(getColor(indexNextPray == item.index))
            )

            // The AM/PM label is visible only in 12-hour mode, and its text comes from the raw
            // prayTime.
            if (is24Format.not()) {
                formatTxt.show()
                formatTxt.text = getAMPM(view.context, item.prayTime)
            } else {
                formatTxt.makeGone()
            }
        }

        /**
         * Returns a color resource id, not a color value; the callers resolve it with
         * context.getColor.
         */
        private fun getColor(isNextPray: Boolean): Int =
            if (isNextPray) R.color.purple_mawaqit else R.color.white
    }
}
