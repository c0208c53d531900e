/*
 * Shows a mixed list of StayListUiModel entries in a RecyclerView: an add header, stay rows and
 * unchecked-landmark rows, each with its own layout. getItemViewType maps each entry's subtype to
 * a view-type constant, onCreateViewHolder inflates the matching binding, and onBindViewHolder
 * sends the entry by subtype to a bind method that fills that binding. Every row's click goes
 * through StayViewHolderClickListener to the one callback set by setOnItemClickListener, which
 * receives the tapped entry. Replacing dataList redraws the whole list, while setIsSelfStayList
 * redraws nothing, so it only shows on rows bound after it is called.
 */
package com.drasaren.tomodoko.ui.stay.self.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ToMoConfig
import com.drasaren.tomodoko.databinding.AdapterStayItemHeaderBinding
import com.drasaren.tomodoko.databinding.AdapterStayItemUnckeckLandmarkBinding
import com.drasaren.tomodoko.databinding.AdapterStayItemViewBinding
import com.drasaren.tomodoko.ui.footprint.StayListUiModel
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.SpecialLandmarkUtils
import com.drasaren.tomodoko.utility.convertDpToPx
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class StayAdapter : RecyclerView.Adapter<StayAdapter.ViewHolder>() {

    /**
     * Stays null until setOnItemClickListener is called, and the safe invoke calls make taps do
     * nothing until then.
     */
    private var onItemClick: ((StayListUiModel) -> Unit)? = null
    var dataList: List<StayListUiModel> = mutableListOf()
        /**
         * Any assignment, even of the same list, rebinds every row with no diffing, so rows change
         * without item animations.
         */
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Picks which viewer list bindStay counts when TIMELINE_ENABLED is false: true counts
     * data.getSelfViews(SharedPrefUtils.UID), false counts data.views.
     */
    private var isSelfStayList: Boolean = true
    fun setIsSelfStayList(isSelfStayList: Boolean) {
        this@StayAdapter.isSelfStayList = isSelfStayList
    }

    /**
     * Holds the generic ViewBinding so one holder class serves all three layouts, and each bind
     * method narrows it with a when-is check, so a binding of the wrong class is left untouched.
     */
    inner class ViewHolder(val binding: ViewBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * A getter, so the context is read from the current root view on each use.
         */
        private val context
            get() = binding.root.context

        /**
         * The Long is taken as epoch milliseconds, as Date(Long) expects, and is formatted with a
         * pattern from resources in the device's default locale; a new formatter is built on each
         * call.
         */
        private fun getFormatDate(time: Long): String {
            val pattern = context.getString(R.string.dateFormatPattern1)
            val outputFormat = SimpleDateFormat(pattern, Locale.getDefault())
            val date = Date(time)
            return outputFormat.format(date)
        }

        fun bindHeader(mItem: StayListUiModel) {
            binding.root.tag = VIEW_TYPE_ADD
            binding.root.setOnClickListener(
                StayViewHolderClickListener(
                    this@StayAdapter,
                    mItem,
                    VIEW_TYPE_ADD
                )
            )
        }

        fun bindStay(mItem: StayListUiModel) {
            when (binding) {
                is AdapterStayItemViewBinding -> {
                    // The cast relies on onBindViewHolder passing only StayData here; any other
                    // subtype would throw ClassCastException.
                    val data = (mItem as StayListUiModel.StayData).stay
                    // Comparing with true treats a null isNow as not current, so the start time is
                    // shown instead.
                    if (data.isNow == true) {
                        binding.momentView.text = context.getString(R.string.text_type_now)
                    } else {
                        binding.momentView.text = getFormatDate(data.start_at.toLong())
                    }

                    if (!ToMoConfig.TIMELINE_ENABLED) {
                        val viewerList =
                            (if (this@StayAdapter.isSelfStayList) data.getSelfViews(SharedPrefUtils.UID) else data.views)
                        // A null or empty list shows the no-viewer icon with no gap and blank
                        // text; otherwise the viewer icon, a 2dp gap and the count appear, so
                        // three viewers show "3".
                        if (viewerList.isNullOrEmpty()) {
                            binding.viewerCount.setCompoundDrawablesWithIntrinsicBounds(
                                ContextCompat.getDrawable(
                                    context,
                                    R.drawable.ic_viewer_no
                                ), null, null, null
                            )
                            binding.viewerCount.compoundDrawablePadding = 0
                            binding.viewerCount.text = ""
                        } else {
                            binding.viewerCount.setCompoundDrawablesWithIntrinsicBounds(
                                ContextCompat.getDrawable(
                                    context,
                                    R.drawable.ic_viewer
                                ), null, null, null
                            )
                            binding.viewerCount.compoundDrawablePadding =
                                binding.viewerCount.context.convertDpToPx(2F)
                            binding.viewerCount.text = viewerList.size.toString()
                        }
                        // The top padding changes with the counter: 2dp on top while it shows, and
                        // 6dp on top with 2dp below once it is gone.
                        binding.momentView.setPadding(0, context.convertDpToPx(2F), 0, 0)
                        binding.viewerCount.visibility = View.VISIBLE
                    } else {
                        binding.momentView.setPadding(
                            0,
                            context.convertDpToPx(6F),
                            0,
                            context.convertDpToPx(2F)
                        )
                        binding.viewerCount.visibility = View.GONE
                    }

                    // A place with a non-empty name uses its iconType, otherwise the first GIS
                    // type; a null place gives a null name, so it takes the GIS branch and passes
                    // null.
                    val iconRes =
                        if (!data.place?.name.isNullOrEmpty()) SpecialLandmarkUtils.getLandmarkSmallIcon(
                            data.place?.iconType
                        )
                        else SpecialLandmarkUtils.getLandmarkSmallIcon(data.place?.gis_place_detail?.types?.firstOrNull())
                    binding.tagIcon.setImageResource(iconRes)
                    binding.root.setOnClickListener(
                        StayViewHolderClickListener(
                            this@StayAdapter,
                            mItem,
                            VIEW_TYPE_UNCHECK_LANDMARK
                        )
                    )
                }
            }
        }

        fun bindUncheckLandmark(mItem: StayListUiModel) {
            when (binding) {
                is AdapterStayItemUnckeckLandmarkBinding -> {
                    // Like bindStay, this cast depends on onBindViewHolder passing only
                    // UncheckedLandmarkData.
                    val data = (mItem as StayListUiModel.UncheckedLandmarkData).landmark
                    binding.momentView.text =
                        getFormatDate(data.last_visited_timestamp.toLong())
                    binding.root.setOnClickListener(
                        StayViewHolderClickListener(
                            this@StayAdapter,
                            mItem,
                            VIEW_TYPE_STAY
                        )
                    )
                }
            }
        }
    }

    /**
     * Only one callback is kept; a later call replaces the earlier one.
     */
    fun setOnItemClickListener(onItemClick: (StayListUiModel) -> Unit) {
        this.onItemClick = onItemClick
    }

    /**
     * Holds the adapter rather than the callback, so the callback is read at tap time and one set
     * after binding still gets taps.
     */
    private class StayViewHolderClickListener(
        val adapter: StayAdapter,
        val mItem: StayListUiModel,
        private val fragmentType: Int
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // The three branches run the same callback; any other fragmentType value does nothing.
            when (fragmentType) {
                VIEW_TYPE_STAY -> {
                    adapter.onItemClick?.invoke(mItem)
                }

                VIEW_TYPE_UNCHECK_LANDMARK -> {
                    adapter.onItemClick?.invoke(mItem)
                }

                VIEW_TYPE_ADD -> {
                    adapter.onItemClick?.invoke(mItem)
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The else branch inflates the unchecked-landmark layout for VIEW_TYPE_UNCHECK_LANDMARK
        // and for any other value.
        val binding = when (viewType) {
            VIEW_TYPE_ADD -> AdapterStayItemHeaderBinding.inflate(inflater, parent, false)
            VIEW_TYPE_STAY -> AdapterStayItemViewBinding.inflate(inflater, parent, false)
            else -> AdapterStayItemUnckeckLandmarkBinding.inflate(inflater, parent, false)
        }
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        when (val item = dataList[position]) {
            is StayListUiModel.AddStayData -> holder.bindHeader(item)
            is StayListUiModel.StayData -> holder.bindStay(item)
            is StayListUiModel.UncheckedLandmarkData -> holder.bindUncheckLandmark(
                item
            )
        }
    }

    override fun getItemCount() = dataList.size

    /**
     * This when has no else, so these three subtypes cover every StayListUiModel, and the
     * constants must match those onCreateViewHolder checks.
     */
    override fun getItemViewType(position: Int) = when (dataList[position]) {
        is StayListUiModel.AddStayData -> VIEW_TYPE_ADD
        is StayListUiModel.StayData -> VIEW_TYPE_STAY
        is StayListUiModel.UncheckedLandmarkData -> VIEW_TYPE_UNCHECK_LANDMARK
    }

    companion object {
        @JvmStatic fun onHeaderClick(adapter: StayAdapter, item: StayListUiModel, view: View) { adapter.onItemClick?.invoke(item) }
        @JvmStatic fun onUncheckLandmarkClick(adapter: StayAdapter, item: StayListUiModel, view: View) { adapter.onItemClick?.invoke(item) }
        @JvmStatic fun onStayClick(adapter: StayAdapter, item: StayListUiModel, view: View) { adapter.onItemClick?.invoke(item) }
        const val VIEW_TYPE_ADD = 0
        private const val VIEW_TYPE_STAY = 1
        private const val VIEW_TYPE_UNCHECK_LANDMARK = 2
    }
}
