package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.databinding.AdapterItemPlaceIconBinding
import com.drasaren.tomodoko.utility.SpecialLandmarkUtils.LandmarkType
import com.drasaren.tomodoko.utility.setOnSingleClickListener

/**
 * Lists the landmark icons to pick from; the row of [checkedType] is checked, and a tap checks that
 * row and reports its type.
 */
class LandmarkIconAdapter(
    private var checkedType: String,
    private val onItemChecked: (LandmarkType) -> Unit
) : ListAdapter<LandmarkType, LandmarkIconAdapter.ViewHolder>(ITEM_COMPARATOR) {

    inner class ViewHolder(private val binding: AdapterItemPlaceIconBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(type: LandmarkType) {
            binding.checkbox.isChecked = type.type == checkedType
            type.mapIconResource?.let { binding.iconImageView.setImageResource(it) }
            type.descriptionResource?.let { binding.nameTextView.text = binding.root.context.getString(it) }
            binding.root.setOnSingleClickListener {
                checkedType = type.type
                notifyDataSetChanged()
                onItemChecked(type)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(AdapterItemPlaceIconBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(getItem(position))

    companion object {
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<LandmarkType>() {
            override fun areItemsTheSame(oldItem: LandmarkType, newItem: LandmarkType) = oldItem == newItem
            override fun areContentsTheSame(oldItem: LandmarkType, newItem: LandmarkType) = oldItem == newItem
        }
    }
}
