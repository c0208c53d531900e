/*
 * Shows a free-trial popup overlay whose texts and buttons depend on the Popup read from the
 * "popup" argument. onCreateView inflates the binding, chooses a branch by popup type and then by
 * feature, and dismisses for any type or feature it doesn't handle; with no Popup it keeps the
 * layout's default texts. The report and event texts are filled from fixed values every time. In
 * the trial-end branch, bindState watches the view model's membership and closes the overlay once
 * the user is a member. The binding is handed to mBinding only after every view is configured.
 */
package com.drasaren.tomodoko.ui.setting.notification.popup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.Popup
import com.drasaren.tomodoko.databinding.FragmentFreeTrialV2Binding
import com.drasaren.tomodoko.ui.BaseOverlayFragment
import com.drasaren.tomodoko.ui.BaseViewModelFactory
import com.drasaren.tomodoko.utility.getDistanceStr
import com.drasaren.tomodoko.utility.getSpeedStr
import com.drasaren.tomodoko.utility.logEvent
import com.drasaren.tomodoko.utility.presentPaywall
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class FreeTrialV2Fragment : BaseOverlayFragment() {

    /**
     * The view model is scoped to this fragment and built through BaseViewModelFactory with the
     * activity's Application; it is created on first access.
     */
    val viewModel: FreeTrialViewModel by viewModels {
        BaseViewModelFactory(FreeTrialViewModel(requireActivity().application))
    }

    /**
     * Builds three newline-separated lines: moving activity with a distance and step count, a stay
     * line with a speed string, and a friends-visited line; all inputs are fixed literals, and
     * only their formatting through getDistanceStr and getSpeedStr depends on the context.
     */
    private fun getMovingReportContent(binding: FragmentFreeTrialV2Binding): String {
        val time = "13:25"
        return buildString {
            append(
                getString(
                    R.string.activity_moving,
                    "${5000.0.getDistanceStr(binding.root.context)}・${getString(R.string.steps, "25")}"
                )
            )
            append("\n")
            append(
                getString(
                    R.string.stay_for_duration,
                    10.0.getSpeedStr(binding.root.context)
                )
            )
            append("\n")
            // friends_visited is formatted with String.format, so its first placeholder receives
            // the time and its second the group text.
            append(
                String.format(
                    getString(R.string.friends_visited),
                    time,
                    getString(R.string.the8friendswholovetoparty)
                )
            )
        }
    }

    private fun bindState() {
        // This runs in the fragment's lifecycleScope, so collection lasts until the fragment
        // itself is destroyed, not just its view.
        lifecycleScope.launch {
            viewModel.membership.asFlow().collectLatest {
                // A null membership counts as not a member, and each later emission is checked
                // again, so becoming a member at any point dismisses the overlay.
                if (it?.isMember() == true) {
                    dismiss()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentFreeTrialV2Binding.inflate(inflater, container, false)

        // With no Popup argument this block is skipped and the overlay stays open with the default
        // texts.
        getPopup()?.let { popup ->
            when (popup.type) {
                // For a granted free trial, only the resurrect-user feature gets custom texts, and
                // its confirm button just closes the overlay.
                FreeTrialType.FREE_TRIAL_GET.desc -> {
                    if (popup.data.feature == PopupsFeature.VIP_RESURRECT_USER_TRIAL.desc) {
                        binding.root.context.logEvent("bff_free_vip_resurrect_user")
                        binding.titleTextView.text = getString(R.string.title_vip_get)
                        binding.subtitleTextView.text = getString(R.string.subtitle_vip_get)
                        binding.descriptionTextView.text = getString(R.string.description_vip_get)

                        binding.btnConfirm.text = getString(R.string.claim)
                        binding.btnConfirm.setOnSingleClickListener {
                            dismiss()
                        }
                    } else {
                        dismiss()
                    }
                }

                FreeTrialType.FREE_TRIAL_END.desc -> {
                    // A missing day count falls back to 30, so a null value shows "30" in
                    // subtitle_vip_end.
                    val days = popup.data.days ?: 30

                    if (popup.data.feature == PopupsFeature.VIP_RESURRECT_USER_TRIAL.desc) {
                        binding.root.context.logEvent("bff_end_free_vip_resurrect_user_3")
                        binding.titleTextView.text = getString(R.string.title_vip_end)
                        binding.subtitleTextView.text =
                            getString(R.string.subtitle_vip_end, days.toString())
                        binding.descriptionTextView.text = getString(R.string.description_vip_end)

                        binding.btnConfirm.text = getString(R.string.btn_vip_end)
                        binding.btnConfirm.setOnSingleClickListener {
                            // Confirm calls presentPaywall with a click source string and this
                            // fragment's TAG; the overlay is not dismissed here.
                            presentPaywall("bff_end_vip_resurrect_click_vip_3", null, TAG, null, "commonPaywall")
                        }

                        // The close button is made visible only in this branch.
                        binding.btnClose.isVisible = true
                        binding.btnClose.setOnSingleClickListener {
                            dismiss()
                        }

                        // Close the popup once the user becomes a member
                        bindState()
                    } else {
                        dismiss()
                    }
                }

                else -> {
                    // Unrecognised popup types close immediately.
                    dismiss()
                }
            }
        }

        // This is filled for every popup, including one already dismissed above.
        binding.reportContentTextView.text = getMovingReportContent(binding)
        binding.startMovingContentTextView.text =
            String.format(
                getString(R.string.title_popup),
                getString(R.string.weekly_event),
                getString(R.string.friend_get_points, "5")
            )

        mBinding = binding
        return mBinding?.root
    }

    private fun getPopup(): Popup? {
        // BundleCompat reads the typed parcelable on all API levels; the result is null when there
        // are no arguments or no "popup" entry.
        return arguments?.let { BundleCompat.getParcelable(it, "popup", Popup::class.java) }
    }

    companion object {
        private const val TAG = "FreeTrialV2Fragment"
    }
}
