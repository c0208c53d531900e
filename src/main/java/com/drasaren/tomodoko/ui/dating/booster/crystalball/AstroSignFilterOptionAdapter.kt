/*
 * Shows astrological signs as selectable filter options in a RecyclerView list and reports taps
 * back through a callback. Submitted lists are diffed. Each row's view holder sets the localized
 * sign name, switches between a selected frame and a tinted rounded background, and wires a
 * single-click listener to the callback. Selection state lives only in the UI models, so the
 * caller must submit a new list to change which option appears selected.
 */
package com.drasaren.tomodoko.ui.dating.booster.crystalball

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.AdapterItemFilterOptionBinding
import com.drasaren.tomodoko.enums.AstrologicalSign
import com.drasaren.tomodoko.utility.getColorFromTheme
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class AstroSignFilterOptionAdapter(
    val onSelect: (AstroSignOptionUiModel) -> Unit
) : ListAdapter<AstroSignOptionUiModel, AstroSignFilterOptionAdapter.ViewHolder>(ITEM_COMPARATOR) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToParent is false because RecyclerView adds the row to the parent itself.
        val binding = AdapterItemFilterOptionBinding.inflate(inflater, parent, false)

        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    inner class ViewHolder(private val binding: AdapterItemFilterOptionBinding) : RecyclerView.ViewHolder(binding.root) {
        private val context
            get() = binding.root.context

        fun bind(uiModel: AstroSignOptionUiModel) {
            binding.contextTextView.text = context.getDisplayingSign(uiModel.astroSign)
            binding.bindSelected(uiModel.isSelected)
            // The listener captures the model from this bind, so the callback receives the
            // selection state as it was when the row was drawn.
            binding.root.setOnSingleClickListener { onSelect(uiModel) }
        }

        /**
         * Both branches set the background and the frame visibility, so a recycled view does not
         * keep its previous item's look.
         */
        private fun AdapterItemFilterOptionBinding.bindSelected(isSelected: Boolean) {
            if (isSelected) {
                contextTextView.background = null
                selectedFrame.visibility = View.VISIBLE
            } else {
                contextTextView.setBackgroundResource(R.drawable.bg_rounded_corner_small)
                contextTextView.backgroundTintList =
                    ColorStateList.valueOf(contextTextView.getColorFromTheme(R.attr.cardViewBackground))
                selectedFrame.visibility = View.GONE
            }
        }

        /**
         * The when covers the enum exhaustively without an else, so adding a sign needs a new
         * branch here before this compiles.
         */
        private fun Context.getDisplayingSign(sign: AstrologicalSign): String = when (sign) {
            AstrologicalSign.ARIES -> getString(R.string.dating_signature_aries)
            AstrologicalSign.TAURUS -> getString(R.string.dating_signature_taurus)
            AstrologicalSign.GEMINI -> getString(R.string.dating_signature_gemini)
            AstrologicalSign.CANCER -> getString(R.string.dating_signature_cancer)
            AstrologicalSign.LEO -> getString(R.string.dating_signature_leo)
            AstrologicalSign.VIRGO -> getString(R.string.dating_signature_virgo)
            AstrologicalSign.LIBRA -> getString(R.string.dating_signature_libra)
            AstrologicalSign.SCORPIO -> getString(R.string.dating_signature_scorpio)
            AstrologicalSign.SAGITTARIUS -> getString(R.string.dating_signature_sagittarius)
            AstrologicalSign.CAPRICORN -> getString(R.string.dating_signature_capricorn)
            AstrologicalSign.AQUARIUS -> getString(R.string.dating_signature_aquarius)
            AstrologicalSign.PISCES -> getString(R.string.dating_signature_pisces)
        }
    }

    companion object {
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<AstroSignOptionUiModel>() {
            // Identity and contents both use data-class equality. A row whose selection changes
            // therefore counts as a different item and is replaced rather than updated in place.
            override fun areItemsTheSame(oldItem: AstroSignOptionUiModel, newItem: AstroSignOptionUiModel): Boolean =
                oldItem == newItem

            override fun areContentsTheSame(oldItem: AstroSignOptionUiModel, newItem: AstroSignOptionUiModel): Boolean =
                oldItem == newItem
        }

        private const val TAG = "GenderFilterOptionAdapter"
    }
}
