/*
 * Renders the banner from YourWorldUiModel: a tap on the map image calls onClicked. The title
 * switches to the check-in variant, with the unchecked-location count, when that count is nonzero,
 * and in that case the subtitle and arrow appear too. The country line shows only when there is no
 * unchecked count and the visited-country count is nonzero. Null and zero are treated alike for
 * both counts.
 */
package com.drasaren.tomodoko.ui.profile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.AdapterItemYourWorldBannerBinding
import com.drasaren.tomodoko.ui.profile.YourWorldUiModel
import com.drasaren.tomodoko.utility.setOnSingleClickListener

// A "Your World" banner on Profile page
class YourWorldAdapter(val onClicked: () -> Unit) : ListAdapter<YourWorldUiModel, YourWorldAdapter.ViewHolder>(ITEM_COMPARATOR) {
  companion object {
    private val ITEM_COMPARATOR: DiffUtil.ItemCallback<YourWorldUiModel> =
      object : DiffUtil.ItemCallback<YourWorldUiModel>() {
        override fun areItemsTheSame(
          oldItem: YourWorldUiModel,
          newItem: YourWorldUiModel
        ) = oldItem == newItem

        override fun areContentsTheSame(
          oldItem: YourWorldUiModel,
          newItem: YourWorldUiModel
        ) = oldItem.uncheckLocationSize == newItem.uncheckLocationSize && oldItem.visitedCountrySize == newItem.visitedCountrySize
      }
  }

  inner class ViewHolder(private val binding: AdapterItemYourWorldBannerBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Captured once when the holder is built, since a holder keeps the same root view for its
     * whole life.
     */
    private val context: Context = binding.root.context
    fun bind(item: YourWorldUiModel) {
      binding.apply {
        bgMapImageView.setOnSingleClickListener { onClicked() }
        // The "== true" folds null into false: null gives false, 0 gives false, and 5 gives true.
        val hasUncheckedLocation = item.uncheckLocationSize?.let { it != 0 } == true
        val hasVisitedCountry = item.visitedCountrySize?.let { it != 0 } == true

        titleTextView.text = if (hasUncheckedLocation) context.getString(
          R.string.your_world_title_after_check_in,
          item.uncheckLocationSize.toString()
        ) else context.getString(R.string.your_world_title)

        subtitleTextView.visibility =
          if (hasUncheckedLocation) View.VISIBLE else View.GONE
        arrowImageView.visibility =
          if (hasUncheckedLocation) View.VISIBLE else View.GONE
        // For example, unchecked 2 with visited 4 hides the country line, unchecked 0 with visited
        // 4 shows it, and a visited count of null or 0 hides it.
        countryLayout.visibility =
          if (hasUncheckedLocation || !hasVisitedCountry) View.GONE else View.VISIBLE
        // The text is filled even when countryLayout is GONE.
        countryTextView.text = context.getString(
          R.string.your_world_country_subtitle_after_check_in,
          item.visitedCountrySize.toString()
        )
      }
    }
  }

  override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
    val binding = AdapterItemYourWorldBannerBinding.inflate(
      LayoutInflater.from(viewGroup.context),
      viewGroup,
      false
    )
    return ViewHolder(binding)
  }

  override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
    val data = getItem(position)
    viewHolder.bind(data)
  }
}
