/*
 * Shows a bottom sheet for a feature free-trial popup read from the fragment arguments, and fills
 * its texts and image by the popup's type and feature. For a trial-granted popup, confirm claims
 * the reward with getResult true, sets hasQueryPopsClaimReward and dismisses. Any other dismissal
 * claims it in onDismiss with getResult false, and the flag stops a second claim. For a
 * trial-ended popup, confirm opens the paywall with a source name chosen by feature. While shown,
 * the sheet dismisses itself once the view model reports membership, and it toasts each claim
 * result.
 */
package com.drasaren.tomodoko.ui.setting.notification.popup

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.BundleCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.Popup
import com.drasaren.tomodoko.databinding.BottomSheetFreeTrialBinding
import com.drasaren.tomodoko.ui.BaseNoncollapsibleBottomSheet
import com.drasaren.tomodoko.ui.BaseViewModelFactory
import com.drasaren.tomodoko.utility.convertDpToPx
import com.drasaren.tomodoko.utility.presentPaywall
import com.drasaren.tomodoko.utility.showToast
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Argument key under which the popup property looks up the Popup parcelable.
 */
const val KEY_FREE_TRIAL_POPUP = "popup"

class FreeTrialBottomSheet : BaseNoncollapsibleBottomSheet() {
    companion object {
        private const val TAG = "FreeTrialBottomSheet"
        /**
         * Maps a trial feature desc to an event name, e.g. the ARRIVE_LEAVE_NOTIFICATIONS desc
         * gives "VIP_arrivepush_end". Any other string gives null.
         */
        fun String.getSuperwallEventNameFromFreeTrialFeature(): String? {
            return when (this) {
                PopupsFeature.ARRIVE_LEAVE_NOTIFICATIONS.desc -> "VIP_arrivepush_end"
                PopupsFeature.FRIEND_LATEST_UPDATE_NOTIFICATIONS.desc -> "VIP_friendlatestupdate_end"
                PopupsFeature.VIP_RESURRECT_USER_TRIAL.desc -> "VIP_resurrect_end"
                else -> null
            }
        }
    }

    /**
     * Created lazily on first access, with a FreeTrialViewModel built from the activity's
     * application.
     */
    val viewModel by viewModels<FreeTrialViewModel> { BaseViewModelFactory(FreeTrialViewModel(requireActivity().application)) }
    /**
     * Joins language and country with a hyphen, so only "zh-TW" picks the zh_tw image. Any country
     * with language "ja" picks the ja_jp image, and e.g. "zh-CN" falls through to en_us.
     */
    private val friendUpdateNotificationImage
        get() = Locale.getDefault().language.run {
            val lang = "$this-${Locale.getDefault().country}"
            when {
                lang == "zh-TW" -> R.drawable.ic_free_trial_friend_latest_update_zh_tw
                this == "ja" -> R.drawable.ic_free_trial_friend_latest_update_ja_jp
                else -> R.drawable.ic_free_trial_friend_latest_update_en_us
            }
        }
    /**
     * Re-read from the arguments on every access. It is null when there are no arguments or no
     * Popup under the key.
     */
    private val popup: Popup?
        get() {
            val bundle = arguments ?: return null
            return BundleCompat.getParcelable(
                bundle,
                KEY_FREE_TRIAL_POPUP,
                Popup::class.java
            )
        }
    /**
     * Set by the confirm handler so that onDismiss does not claim the same reward a second time.
     */
    var hasQueryPopsClaimReward = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = BottomSheetFreeTrialBinding.inflate(inflater, container, false)
        binding.btnClose.setOnSingleClickListener {
            dismiss()
        }
        // With no popup, or a type or feature matching no branch, the layout's own texts stay and
        // confirm gets no listener here.
        popup?.let { popUp ->
            when (popUp.type) {
                FreeTrialType.FREE_TRIAL_GET.desc -> {
                    when (popUp.data.feature) {
                        PopupsFeature.ARRIVE_LEAVE_NOTIFICATIONS.desc -> {
                            // Falls back to 7 when the popup carries no day count, and the number
                            // is formatted into the string as text.
                            val days = popUp.data.days ?: 7
                            binding.subtitleTextView.text =
                                getString(
                                    R.string.free_trial_arrive_notification_for_seven_days,
                                    days.toString()
                                )
                        }

                        PopupsFeature.FRIEND_LATEST_UPDATE_NOTIFICATIONS.desc -> {
                            binding.titleTextView.text =
                                getString(R.string.free_trial_friend_update_title)
                            // Falls back to 5 days here, unlike the 7 used for arrive/leave.
                            val days = popUp.data.days ?: 5
                            binding.subtitleTextView.text =
                                getString(
                                    R.string.free_trial_arrive_notification_for_five_days,
                                    days.toString()
                                )
                            binding.messageTextView.text =
                                getString(R.string.free_trial_arrive_notification_message)
                            binding.freeTrialImageView.apply {
                                // Resizes the image to 292 by 208 dp; reassigning layoutParams
                                // makes the view apply the changed size.
                                val param = layoutParams as ConstraintLayout.LayoutParams
                                param.height = context.convertDpToPx(208f)
                                param.width = context.convertDpToPx(292f)
                                layoutParams = param
                                setImageResource(friendUpdateNotificationImage)
                            }
                            // Hides the caption, which does not fit the friend-update image.
                            binding.imageDescriptionTextView.visibility = View.GONE
                        }
                    }
                    // Claims only if a reward exists, but sets the flag either way. A reward-less
                    // popup is therefore also skipped in onDismiss.
                    binding.btnConfirm.setOnSingleClickListener {
                        popUp.data?.reward?.let {
                            viewModel.popsClaimReward(
                                body = it,
                                feature = popUp.data?.feature ?: "",
                                getResult = true
                            )
                        }
                        hasQueryPopsClaimReward = true
                        dismiss()
                    }
                }

                FreeTrialType.FREE_TRIAL_END.desc -> {
                    // Stays empty when the feature matches neither branch, and is passed to
                    // the paywall as is.
                    var superwallEventFrom = ""
                    when (popUp.data.feature) {
                        PopupsFeature.ARRIVE_LEAVE_NOTIFICATIONS.desc -> {
                            val days = popUp.data.days ?: 7
                            binding.titleTextView.text =
                                getString(R.string.free_trial_arrive_notification_end_title)
                            binding.subtitleTextView.text =
                                getString(
                                    R.string.free_trial_arrive_notification_for_seven_days_end,
                                    days.toString()
                                )
                            binding.messageTextView.text =
                                getString(R.string.free_trial_arrive_notification_message_end)
                            superwallEventFrom = "arrive_leave_free_trial"
                        }

                        PopupsFeature.FRIEND_LATEST_UPDATE_NOTIFICATIONS.desc -> {
                            binding.titleTextView.text =
                                getString(R.string.free_trial_friend_update_end_title)
                            val days = popUp.data.days ?: 5
                            binding.subtitleTextView.text =
                                getString(
                                    R.string.free_trial_arrive_notification_for_five_days_end,
                                    days.toString()
                                )
                            binding.messageTextView.text =
                                getString(R.string.free_trial_arrive_notification_message_end)
                            binding.freeTrialImageView.apply {
                                val param = layoutParams as ConstraintLayout.LayoutParams
                                param.height = context.convertDpToPx(208f)
                                param.width = context.convertDpToPx(292f)
                                layoutParams = param
                                setImageResource(friendUpdateNotificationImage)
                            }
                            binding.imageDescriptionTextView.visibility = View.GONE
                            superwallEventFrom = "latest_update_free_trial"
                        }
                    }
                    // Set for every end popup, including features matched by neither branch.
                    binding.btnConfirm.text =
                        getString(R.string.free_trial_join_vip_with_get_feature_trial)
                    // Reads superwallEventFrom when clicked, so it gets the value chosen above, or
                    // empty.
                    binding.btnConfirm.setOnSingleClickListener { presentPaywall(superwallEventFrom) }
                }
            }
        }
        // The binding getter casts mBinding, so it must be assigned before bindState and the
        // return below.
        mBinding = binding
        bindState()
        return this.binding.root
    }

    private fun bindState() {
        // Runs in the fragment's lifecycleScope, not the view's. Null or non-member values are
        // ignored, and the first member value dismisses the sheet.
        lifecycleScope.launch {
            // A member needs no trial popup.
            viewModel.membership.asFlow().collectLatest {
                if (it?.isMember() == true) {
                    dismiss()
                }
            }
        }
        // A null result matches neither branch and shows nothing.
        viewModel.popsClaimRewardResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                true -> {
                    requireActivity().showToast("Claim reward completed.")
                }

                false -> {
                    requireActivity().showToast("Failed to claim reward")
                }
            }
        }
    }

    /**
     * Throws if read before onCreateView has assigned mBinding.
     */
    private val binding get() = mBinding!! as BottomSheetFreeTrialBinding


    override fun onDismiss(dialog: DialogInterface) {
        // Only trial-granted popups claim here, covering the close button and any dismissal other
        // than confirm.
        if (popup?.type == FreeTrialType.FREE_TRIAL_GET.desc) {
            if (!hasQueryPopsClaimReward) {
                popup?.data?.reward?.let {
                    viewModel.popsClaimReward(
                        body = it,
                        feature = popup?.data?.feature ?: "",
                        getResult = false
                    )
                }
            }
        }
        // Called after the claim so the base dismissal still runs in every case.
        super.onDismiss(dialog)
    }

}
