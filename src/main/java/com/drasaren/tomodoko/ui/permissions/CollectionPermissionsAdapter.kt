/*
 * Shows the onboarding permission steps as a RecyclerView list, where each row has a title, a
 * subtitle, a warning, a modify button and a Lottie check animation. The ListAdapter diffs each
 * submitted list with ITEM_COMPARATOR, and it rebinds only the rows whose type, checked state or
 * last-item flag changed. On bind, each holder picks its strings from the step type, sends modify
 * taps to the onModify callback, and decides whether the warning shows. It then posts the
 * animation update so that it runs after the bind pass finishes.
 */
package com.drasaren.tomodoko.ui.permissions

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.AdapterItemCollectionPermissionsBinding
import com.drasaren.tomodoko.utility.setOnSingleClickListener

/**
 * onModify gets only the step's type, and the adapter leaves any response to that tap to the
 * caller.
 */
class CollectionPermissionsAdapter(val onModify: (OnboardingPermission) -> Unit) :
        ListAdapter<OnboardingPermissionUiModel, CollectionPermissionsAdapter.PermissionViewHolder>(ITEM_COMPARATOR) {

        /**
         * attachToParent is false because RecyclerView adds the row to the parent itself;
         * attaching it here as well would throw.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PermissionViewHolder {
                val binding =
                        AdapterItemCollectionPermissionsBinding.inflate(
                                LayoutInflater.from(parent.context),
                                parent,
                                false
                        )
                return PermissionViewHolder(binding)
        }

        override fun onBindViewHolder(holder: PermissionViewHolder, position: Int) {
                // getItem reads from the list most recently passed to submitList, after diffing.
                val onboardingPermissionUiModel = getItem(position)
                holder.bind(onboardingPermissionUiModel)
        }

        /**
         * The holder is inner so that bind can reach the adapter's onModify callback.
         */
        inner class PermissionViewHolder(private val binding: AdapterItemCollectionPermissionsBinding) :
                RecyclerView.ViewHolder(binding.root) {
                /**
                 * This is a getter with no backing field, so it reads the root view's context on
                 * each access.
                 */
                private val context: Context
                        get() = binding.root.context

                fun bind(onboardingPermissionUiModel: OnboardingPermissionUiModel) {
                        // Every enum entry is handled, and FINISHED assigns no title or subtitle
                        // text.
                        when (onboardingPermissionUiModel.type) {
                                OnboardingPermission.LOCATION -> {
                                        binding.titleTextView.text =
                                                context.getString(R.string.share_location_title)
                                        binding.subtitleTextView.text =
                                                context.getString(R.string.share_location_desc)
                                }

                                OnboardingPermission.LOCATION_ALWAYS_ALLOW -> {
                                        binding.titleTextView.text =
                                                context.getString(R.string.always_allow)
                                        binding.subtitleTextView.text =
                                                context.getString(R.string.always_allow_desc)
                                }

                                OnboardingPermission.BACKGROUND_DATA -> {
                                        binding.titleTextView.text =
                                                context.getString(R.string.background_data_usage)
                                        binding.subtitleTextView.text =
                                                context.getString(R.string.ignore_battery_optimization_desc)
                                }

                                OnboardingPermission.NOTIFICATION -> {
                                        binding.titleTextView.text =
                                                context.getString(R.string.notification)
                                        binding.subtitleTextView.text =
                                                context.getString(R.string.notification_desc)
                                }

                                OnboardingPermission.MOTION -> {
                                        binding.titleTextView.text =
                                                context.getString(R.string.detect_phone_motion)
                                        binding.subtitleTextView.text =
                                                context.getString(R.string.detect_phone_motion_desc)
                                }

                                OnboardingPermission.CONTACT -> {
                                        binding.titleTextView.text =
                                                context.getString(R.string.sync_contact)
                                        binding.subtitleTextView.text =
                                                context.getString(R.string.sync_contact_desc)
                                }

                                OnboardingPermission.FINISHED -> Unit
                        }
                        // The listener is replaced on every bind, so a recycled row sends its
                        // current item's type, not the type it was first bound with.
                        binding.btnModify.setOnSingleClickListener {
                                onModify(onboardingPermissionUiModel.type)
                        }
                        // The warning and the modify button only show for unchecked location-related steps
                        val showWarning =
                                !onboardingPermissionUiModel.isChecked &&
                                        !onboardingPermissionUiModel.isLastItem &&
                                        (onboardingPermissionUiModel.type == OnboardingPermission.LOCATION ||
                                                onboardingPermissionUiModel.type == OnboardingPermission.LOCATION_ALWAYS_ALLOW ||
                                                onboardingPermissionUiModel.type ==
                                                OnboardingPermission.BACKGROUND_DATA)
                        // Example: an unchecked LOCATION step that is not last shows the warning.
                        // The same step hides it once it becomes the last item. An unchecked
                        // NOTIFICATION step never shows it.
                        binding.warningTextView.isVisible = showWarning
                        // The button shares the warning's flag, so modify is only reachable on
                        // rows that show the warning.
                        binding.btnModify.isVisible = showWarning
                        // post puts the call on the view's message queue, so the animation state
                        // is set after bind returns and not while the adapter is binding.
                        binding.checkedAnimationView.post {
                                playCheckedAnimation(
                                        onboardingPermissionUiModel,
                                        binding.checkedAnimationView
                                )
                        }
                }

                private fun playCheckedAnimation(
                        model: OnboardingPermissionUiModel,
                        view: LottieAnimationView
                ) {
                        // Plays only for checked steps that are not the last one. The isAnimating
                        // check keeps a rebind from restarting a running animation. Unchecked and
                        // last steps rewind to frame 0, so a recycled view never shows a finished check
                        // for an unchecked item.
                        if (model.isChecked && !model.isLastItem) {
                                if (!view.isAnimating) view.playAnimation()
                        } else {
                                view.cancelAnimation()
                                view.progress = 0f
                        }
                }
        }

        companion object {
                /**
                 * Rows are matched by type alone, so the list is expected to hold at most one row
                 * per step type.
                 */
                private val ITEM_COMPARATOR =
                        object : DiffUtil.ItemCallback<OnboardingPermissionUiModel>() {
                                override fun areItemsTheSame(
                                        oldItem: OnboardingPermissionUiModel,
                                        newItem: OnboardingPermissionUiModel
                                ): Boolean = oldItem.type == newItem.type

                                override fun areContentsTheSame(
                                        oldItem: OnboardingPermissionUiModel,
                                        newItem: OnboardingPermissionUiModel
                                ): Boolean {
                                        // Only these three fields are compared, so when isChecked
                                        // or isLastItem flips, the row is rebound and its warning
                                        // and animation are updated.
                                        return oldItem.type == newItem.type &&
                                                oldItem.isChecked == newItem.isChecked &&
                                                oldItem.isLastItem == newItem.isLastItem
                                }
                        }
        }
}
