/*
 * Overlay shown after the user is removed from a family plan. It reads the family manager and an
 * optional popup id from its arguments, fills the title and profile picture from the manager, and
 * wires the two buttons. While building the view it asks the view model to acknowledge the popup,
 * when the id is non-negative, and to refresh the subscription status.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan.events

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.fragment.app.viewModels
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.subscription.familyplan.FamilyManager
import com.drasaren.tomodoko.databinding.FragmentGotRemovedFromPlanBinding
import com.drasaren.tomodoko.ui.BaseOverlayFragment
import com.drasaren.tomodoko.ui.BaseViewModelFactory
import com.drasaren.tomodoko.utility.setOnSingleClickListener

const val KEY_FAMILY_MANAGER = "familyManager"

class GotRemovedFromPlanFragment : BaseOverlayFragment() {

    /**
     * The factory builds the view model from the activity's application, so the fragment must be
     * attached when the view model is first accessed.
     */
    private val viewModel: GotRemovedFromPlanViewModel by viewModels {
        BaseViewModelFactory(GotRemovedFromPlanViewModel(requireActivity().application))
    }

    /**
     * The cast only succeeds after onCreateView has set mBinding to this binding type.
     */
    private val binding: FragmentGotRemovedFromPlanBinding
        get() = mBinding as FragmentGotRemovedFromPlanBinding

    /**
     * Re-read from arguments on every access. It is null when there are no arguments or nothing
     * parcelable under KEY_FAMILY_MANAGER; the title and picture then get a null name.
     */
    private val familyManager: FamilyManager?
        get() = arguments?.let {
            BundleCompat.getParcelable(it, KEY_FAMILY_MANAGER, FamilyManager::class.java)
        }

    // A negative id means there is no popup to acknowledge
    private val popupId: Long?
        get() = arguments?.getLong("popupId")?.takeIf { it >= 0 }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentGotRemovedFromPlanBinding.inflate(inflater, container, false)
        setTopPadding(binding.root)

        binding.apply {
            titleTextView.text = getString(
                R.string.got_removed_from_family_plan_message_format,
                familyManager?.name
            )
            profilePicture.setContent(familyManager?.name, familyManager?.pictureUrl)
            // Opens the subscription sheet before dismissing this overlay.
            btnCheckOtherPlan.setOnSingleClickListener(GotRemovedFromPlanFragmentAction(this@GotRemovedFromPlanFragment, 0)::invoke)
            // Close only dismisses the overlay, without opening any other sheet.
            btnClose.setOnSingleClickListener {
                dismiss()
            }
        }

        // Runs on every onCreateView. Bundle.getLong returns 0 for a missing key, so an absent
        // popupId argument is acknowledged as popup 0.
        popupId?.let { viewModel.acknowledgePopup(it) }
        // The view model only sends the request when a membership is stored.
        viewModel.updateSubscriptionStatus()

        return binding.root
    }

    companion object {
        private const val TAG = "GotRemovedFromPlanFragment"
    }
}
