/*
 * Shows an overlay saying a family plan has expired, with the user's own avatar beside the plan
 * owner's avatar and name from the fragment arguments. onCreateView wires the buttons and the
 * profile observer, stores the binding, then asks FamilyPlanExpiredViewModel to acknowledge the
 * popup and refresh subscription status.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan.events

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.subscription.familyplan.FamilyManager
import com.drasaren.tomodoko.databinding.FragmentFamilyPlanExpiredBinding
import com.drasaren.tomodoko.ui.BaseOverlayFragment
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class FamilyPlanExpiredFragment : BaseOverlayFragment() {
    /**
     * Valid only after onCreateView assigns mBinding; the cast assumes that field holds this
     * layout's binding.
     */
    private val binding: FragmentFamilyPlanExpiredBinding
        get() = mBinding!! as FragmentFamilyPlanExpiredBinding
    private val viewModel: FamilyPlanExpiredViewModel by viewModels {
        ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
    }
    val familyId: Long?
        get() {
            // Bundle.getLong returns 0 for a missing key, so this is null only when there are no
            // arguments at all.
            return arguments?.getLong("familyId")
        }
    private val familyManager: FamilyManager?
        get() {
            return arguments?.let { args ->
                BundleCompat.getParcelable(args, "familyManager", FamilyManager::class.java)
            } ?: run {
                null
            }
        }
    private val planManagerName: String
        get() = "NAME"
    private val popupId: Long?
        get() {
            // A negative id means no acknowledgement is sent; a missing key reads as 0 and is
            // kept.
            return arguments?.getLong("popupId")?.takeIf { it >= 0 }
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This local shadows the binding property, whose getter would fail here because mBinding
        // is still unset.
        val binding = FragmentFamilyPlanExpiredBinding.inflate(inflater, container, false)
        binding.run {
            setTopPadding(topPanel)
            btnClose.setOnSingleClickListener {
                dismiss()
            }
            btnCheckPlanDetail.setOnSingleClickListener(FamilyPlanExpiredDismissAction(this@FamilyPlanExpiredFragment, 1))

            // Null profiles are skipped, so the self avatar stays unchanged until a profile
            // arrives.
            viewModel.selfProfile.observe(viewLifecycleOwner) { selfProfile ->
                selfProfile ?: return@observe
                profilePictureSelf.setContent(selfProfile.name, selfProfile.pictureUrl)
            }

            // Without a family manager in the arguments, the other avatar and the title keep their
            // layout defaults.
            familyManager?.let {
                profilePictureOther.setContent(it.name, it.pictureUrl)
                titleTextView.text = getString(R.string.family_plan_expired_title_format, it.name)
            }
        }

        mBinding = binding

        // Notify backend that user has seen this popup
        popupId?.let { viewModel.acknowledgePopup(it) }

        // Refresh subscription status
        viewModel.updateSubscriptionStatus()

        return binding.root
    }
}
