/*
 * Shows the settings screen as a list of three row kinds: a join-date line, a map-customization
 * preview card, and a category row with an icon, a title and a "new" badge. Each row kind's layout
 * resource id is also its view type. getItemViewType, onCreateViewHolder and onBindViewHolder must
 * therefore map the same model class to the same holder class. Rows report taps to the caller
 * through onClicked with a SettingCategory. ListAdapter compares each submitted list with the
 * previous one through ITEM_COMPARATOR to decide which rows to insert, remove or rebind.
 */
package com.drasaren.tomodoko.ui.setting

import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.AdapterItemSettingJoinDateBinding
import com.drasaren.tomodoko.databinding.AdapterItemSettingMapCustomizeBinding
import com.drasaren.tomodoko.databinding.AdapterItemSettingOptionBinding
import com.drasaren.tomodoko.ui.setting.mapcustomize.movingeffect.MovingEffectItem
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import com.drasaren.tomodoko.utility.toDateString
import java.util.Locale

/**
 * onClicked is held by the adapter and read by the inner holder classes. Every category row passes
 * its own settingPhase, and the map preview card always passes MAP_STYLE.
 */
class SettingOptionListAdapter(val onClicked: (category: SettingViewModel.SettingCategory) -> Unit) :
    ListAdapter<SettingOptionUiModel, RecyclerView.ViewHolder>(ITEM_COMPARATOR) {
    companion object {
        private const val TAG = "SettingOptionListAdapter"
        /**
         * Row identity for DiffUtil. A category row is the same row when its settingPhase matches,
         * and a join-date row when its createdAt matches. A MapCustomizationItem never counts as
         * the same row as any other, so each new list removes and re-inserts it instead of
         * rebinding it in place.
         */
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<SettingOptionUiModel>() {
            override fun areItemsTheSame(
                oldItem: SettingOptionUiModel,
                newItem: SettingOptionUiModel
            ): Boolean {
                // For example, CategoryItem(ACCOUNT, false) and CategoryItem(ACCOUNT, true) are
                // the same row with different contents, so only its badge is rebound. A
                // JoinDateItem whose createdAt changed counts as a new row.
                return (oldItem is SettingOptionUiModel.CategoryItem && newItem is SettingOptionUiModel.CategoryItem && newItem.settingPhase == oldItem.settingPhase) ||
                        (oldItem is SettingOptionUiModel.JoinDateItem && newItem is SettingOptionUiModel.JoinDateItem && oldItem.createdAt == newItem.createdAt)
            }

            override fun areContentsTheSame(
                oldItem: SettingOptionUiModel,
                newItem: SettingOptionUiModel
            ): Boolean {
                // DiffUtil calls this only for pairs that areItemsTheSame accepted. The data-class
                // equality compares every constructor field, so a flip of isNewState alone
                // triggers a rebind.
                return oldItem == newItem
            }
        }
    }


    /**
     * Layout ids are unique ints, which lets them serve directly as view-type keys. CategoryItem
     * falls into the else branch.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is SettingOptionUiModel.JoinDateItem -> R.layout.adapter_item_setting_join_date
            is SettingOptionUiModel.MapCustomizationItem -> R.layout.adapter_item_setting_map_customize
            else -> R.layout.adapter_item_setting_option
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        // viewType comes from getItemViewType. Any value other than the two named layouts gets a
        // category holder.
        return when (viewType) {
            R.layout.adapter_item_setting_join_date -> {
                val binding = AdapterItemSettingJoinDateBinding.inflate(inflater, viewGroup, false)
                ViewHolderJoinDate(binding)
            }

            R.layout.adapter_item_setting_map_customize -> {
                val binding =
                    AdapterItemSettingMapCustomizeBinding.inflate(inflater, viewGroup, false)
                ViewHolderMapCustomization(binding)
            }

            else -> {  // R.layout.adapter_item_setting_option
                val binding = AdapterItemSettingOptionBinding.inflate(inflater, viewGroup, false)
                ViewHolderSettingCategory(binding)
            }
        }
    }

    /**
     * The casts work only because onCreateViewHolder built the holder from getItemViewType for
     * this same position. A new SettingOptionUiModel subclass needs a matching branch in all three
     * overrides, or this throws ClassCastException.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is SettingOptionUiModel.CategoryItem -> {
                (viewHolder as ViewHolderSettingCategory).bind(item)
            }

            is SettingOptionUiModel.JoinDateItem -> {
                (viewHolder as ViewHolderJoinDate).bind(item)
            }

            is SettingOptionUiModel.MapCustomizationItem -> {
                (viewHolder as ViewHolderMapCustomization).bind(item)
            }
        }
    }


    inner class ViewHolderJoinDate(private val binding: AdapterItemSettingJoinDateBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The join_date string takes two format arguments: the date formatted with the date_format
         * pattern, then the whole number of days since joining.
         */
        fun bind(joinDate: SettingOptionUiModel.JoinDateItem) {
            val joinDateTimeStamp = joinDate.createdAt
            // createdAt is treated as epoch milliseconds because it is subtracted from
            // currentTimeMillis. Division by 86,400,000 ms truncates, so 36 hours ago (129,600,000
            // ms) shows 1 day. A timestamp less than a day old shows 0. The count is computed at
            // bind time, so it only changes when the row is rebound.
            binding.joinDateTextView.text = String.format(
                binding.joinDateTextView.context.getString(R.string.join_date),
                joinDateTimeStamp.toDateString(binding.joinDateTextView.context.getString(R.string.date_format)),
                ((System.currentTimeMillis() - joinDateTimeStamp) / (1000 * 60 * 60 * 24)).toString()
            )
        }
    }

    inner class ViewHolderMapCustomization(private val binding: AdapterItemSettingMapCustomizeBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Fills a preview card from the profile: the fixed frame image, the profile picture, a
         * marker label with the literal "36" plus the unit from Utils.getVelocityUnit, and the
         * profile's moving-effect animation.
         */
        fun bind(uiModel: SettingOptionUiModel.MapCustomizationItem) {
            val context = binding.root.context
            val profile = uiModel.profile

            // Map background image
            binding.mapBackgroundImageView.setImageResource(R.drawable.img_adapter_item_setting_map_customizations_frame_80_350_setting_custom)

            // The whole card reports MAP_STYLE, not MAP_CUSTOMIZATION. The listener is set again
            // on every bind.
            binding.root.setOnSingleClickListener {
                onClicked(SettingViewModel.SettingCategory.MAP_STYLE)
            }

            // Profile picture
            binding.profilePicture.setProfile(profile)

            binding.markerInfoView.overrideContent(
                main = "36",
                sub = Utils.getVelocityUnit(context)
            )

            // Moving effect
            val movingEffectRes = MovingEffectItem(profile.appearance?.movingEffectType ?: 0)
            binding.movingEffect.apply {
                // The resource must inflate as an AnimationDrawable for the cast below to succeed.
                // Setting the background on each bind replaces the drawable a recycled holder was
                // running, and start() begins the new one.
                setBackgroundResource(movingEffectRes.animationResourceId)
                (background as AnimationDrawable).start()
            }
        }
    }

    inner class ViewHolderSettingCategory(private val binding: AdapterItemSettingOptionBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Maps each category to an icon and a title string. The three membership categories share
         * one icon and differ only in title.
         */
        fun bind(item: SettingOptionUiModel.CategoryItem) {
            with(item) {
                with(binding) {
                    // Because the branches assign views, a recycled holder shows the current
                    // category only when its branch sets both icon and title.
                    when (settingPhase) {
                        SettingViewModel.SettingCategory.ACCOUNT -> {
                            iconImageView.setImageResource(R.drawable.ic_adapter_item_setting_option_account)
                            titleTextView.text =
                                root.context.getString(R.string.adapter_item_setting_option_title_account)
                        }

                        SettingViewModel.SettingCategory.PRIVACY_SETTING -> {
                            iconImageView.setImageResource(R.drawable.ic_adapter_item_setting_option_privacy_setting)
                            titleTextView.text =
                                root.context.getString(R.string.adapter_item_setting_option_title_privacy_setting)
                        }

                        SettingViewModel.SettingCategory.Z_DATA_IMPORT_SURVEY -> {
                            iconImageView.setImageResource(R.drawable.ic_adapter_item_setting_option_import_survey)
                            titleTextView.text =
                                root.context.getString(R.string.adapter_item_setting_option_title_z_data_import_survey)
                        }

                        SettingViewModel.SettingCategory.MEMBERSHIP -> {
                            iconImageView.setImageResource(R.drawable.ic_adapter_item_setting_option_membership)
                            titleTextView.text =
                                root.context.getString(R.string.adapter_item_setting_option_title_membership)
                        }

                        SettingViewModel.SettingCategory.MEMBERSHIP_PROMPT_FREE_TRIAL -> {
                            iconImageView.setImageResource(R.drawable.ic_adapter_item_setting_option_membership)
                            titleTextView.text =
                                root.context.getString(R.string.adapter_item_setting_option_title_membership_prompt_free_trial)
                        }

                        SettingViewModel.SettingCategory.MEMBERSHIP_PROMPT_BASIC -> {
                            iconImageView.setImageResource(R.drawable.ic_adapter_item_setting_option_membership)
                            titleTextView.text =
                                root.context.getString(R.string.adapter_item_setting_option_title_membership_prompt_basic)
                        }

                        SettingViewModel.SettingCategory.FAMILY_PLAN -> {
                            iconImageView.setImageResource(R.drawable.ic_adapter_item_setting_option_family_plan)
                            titleTextView.text =
                                root.context.getString(R.string.adapter_item_setting_option_title_family_plan)
                        }

                        SettingViewModel.SettingCategory.GHOST_MODE -> {
                            iconImageView.setImageResource(R.drawable.ic_adapter_item_setting_option_ghost_mode)
                            titleTextView.text =
                                root.context.getString(R.string.adapter_item_setting_option_title_ghost_mode)
                        }

                        SettingViewModel.SettingCategory.MAGIC_FOOTPRINT -> {
                            iconImageView.setImageResource(R.drawable.ic_adapter_item_setting_option_magic_footprint)
                            titleTextView.text =
                                root.context.getString(R.string.adapter_item_setting_option_title_magic_footprint)
                        }

                        SettingViewModel.SettingCategory.FOOTPRINT -> {
                            iconImageView.setImageResource(R.drawable.ic_adapter_item_setting_option_footprint)
                            titleTextView.text =
                                root.context.getString(R.string.adapter_item_setting_option_title_footprint)
                        }

                        SettingViewModel.SettingCategory.NOTIFICATION -> {
                            iconImageView.setImageResource(R.drawable.ic_adapter_item_setting_option_notification)
                            titleTextView.text =
                                root.context.getString(R.string.adapter_item_setting_option_title_notification)
                        }

                        SettingViewModel.SettingCategory.CUSTOMER_SERVICE -> {
                            iconImageView.setImageResource(R.drawable.ic_adapter_item_setting_option_customer_service)
                            // The title is picked from the default locale's language at bind time.
                            // Chinese ("zh") shows the feedback title and every other language
                            // shows the customer-service title. A locale change takes effect only
                            // on rebind.
                            if (Locale.getDefault().language == "zh") {
                                titleTextView.text =
                                    root.context.getString(R.string.adapter_item_setting_option_title_feedback)
                            } else {
                                titleTextView.text =
                                    root.context.getString(R.string.adapter_item_setting_option_title_customer_service)
                            }
                        }

                        SettingViewModel.SettingCategory.ABOUT_US -> {
                            iconImageView.setImageResource(R.drawable.ic_adapter_item_setting_option_about_us)
                            titleTextView.text =
                                root.context.getString(R.string.adapter_item_setting_option_title_about_us)
                        }

                        SettingViewModel.SettingCategory.SPECIAL_LANDMARK -> {
                            iconImageView.setImageResource(R.drawable.ic_adapter_item_setting_option_special_landmark)
                            titleTextView.text =
                                root.context.getString(R.string.adapter_item_setting_option_title_special_landmark)
                        }

                        SettingViewModel.SettingCategory.MAP_STYLE -> {
                            iconImageView.setImageResource(R.drawable.ic_adapter_item_map_style_map)
                            titleTextView.text =
                                root.context.getString(R.string.adapter_item_setting_option_title_map_style)
                        }

                        // Shown by its own item type, never as a category row.
                        SettingViewModel.SettingCategory.MAP_CUSTOMIZATION -> {}
                    }
                    // Both states are set explicitly because holders are recycled, and a badge
                    // left VISIBLE would otherwise carry over to another row. GONE also removes
                    // the badge's space from the layout.
                    newStateTextView.visibility = if (item.isNewState) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    // Replaced on every bind so that a recycled holder reports its current item's
                    // settingPhase, not the one it was first bound to. Unlike the map card, this
                    // uses the plain setOnClickListener.
                    root.setOnClickListener {
                        onClicked(settingPhase)
                    }
                }
            }
        }
    }
}
