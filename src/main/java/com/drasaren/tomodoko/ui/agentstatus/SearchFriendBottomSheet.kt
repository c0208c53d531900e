/*
 * Shows a bottom sheet that lists the user's agent statuses, filtered by a search box, with
 * invitation and subscription promotion entry points. onCreateView inflates the binding and stores
 * it in mBinding. It then looks up the parent fragment's HomeViewModel and wires search text into
 * SearchFriendViewModel.search, whose filtered agentStatusList is collected into an
 * AgentStatusAdapter. Membership is collected separately to toggle the promotion banner. Tapping
 * an agent posts a fragment result to the parent's child fragment manager and dismisses the sheet.
 * Tapping a Wi-Fi icon opens an explanatory dialog.
 */
package com.drasaren.tomodoko.ui.agentstatus

import com.drasaren.tomodoko.utility.showSubscriptionBottomSheet
import androidx.core.os.bundleOf
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ToMoConfig
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.AgentSharedData
import com.drasaren.tomodoko.data.user.membership.Membership
import com.drasaren.tomodoko.databinding.BottomSheetAgentStatusBinding
import com.drasaren.tomodoko.ui.BaseBottomSheetDialog
import com.drasaren.tomodoko.ui.home.HomeViewModel
import com.drasaren.tomodoko.ui.invitation.InvitationBottomSheet
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.hideSoftKeyboard
import com.drasaren.tomodoko.utility.popup
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class SearchFriendBottomSheet : BaseBottomSheetDialog() {

    /**
     * Throws if read before onCreateView assigns mBinding.
     */
    private val binding: BottomSheetAgentStatusBinding
        get() = mBinding!! as BottomSheetAgentStatusBinding

    /**
     * Assigned in onCreateView from the parent fragment's ViewModel store, so this sheet must be
     * shown as a child of a fragment; requireParentFragment throws otherwise.
     */
    private lateinit var homeViewModel: HomeViewModel
    private lateinit var batteryIgnoreSettingRequest: ActivityResultLauncher<Intent>
    /**
     * Scoped to this sheet and built with AndroidViewModelFactory because SearchFriendViewModel
     * takes an Application.
     */
    val viewModel: SearchFriendViewModel by viewModels {
        ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate because result launchers must be registered before the fragment
        // is started; the result callback ignores the outcome.
        batteryIgnoreSettingRequest = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {}
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // A local binding is used here because the binding property would throw until mBinding is
        // assigned below.
        val binding = BottomSheetAgentStatusBinding.inflate(inflater, container, false)
        setTopPadding(binding.topPanel)
        binding.bindBanner()

        binding.btnInvitation.setOnSingleClickListener {
            showInvitationBottomSheet()
        }
        binding.btnClose.setOnSingleClickListener {
            dismiss()
        }
        mBinding = binding
        homeViewModel = ViewModelProvider(requireParentFragment())[HomeViewModel::class.java]
        // Null when the host activity is not a MainActivity.
        bottomSheetTask = (activity as? MainActivity)?.stackableBottomSheetTask
        // From here on the property reads mBinding, so bindState and its helpers only run after it
        // has been set.
        this.binding.bindState(viewModel.search)
        return this.binding.root
    }

    private fun BottomSheetAgentStatusBinding.bindBanner() {
        customPlaceTitle.text = getString(
            R.string.bottom_sheet_agent_status_hit_place_creation_limit_model_custom_place_title,
            ToMoConfig.PLUS_MEMBERSHIP_WITH_CUSTOM_PLACE_CREATION_LIMIT.toString()
        )
        subscriptionPromotionBanner.setOnSingleClickListener {
            showSubscriptionBottomSheet(parentFragmentManager, "agent_status")
        }
        // collect membership
        lifecycleScope.launch {
            viewModel.membership.collect {
                // Shows the banner only once membership has loaded and is not a member; the
                // initial null membership hides it.
                subscriptionPromotionBanner.visibility =
                    if (it?.isMember() == false)
                        View.VISIBLE
                    else
                        View.GONE
            }
        }
    }

    private fun BottomSheetAgentStatusBinding.bindState(search: (String) -> Unit) {
        hideKeyboard()
        // A null query is passed on as an empty string, which the view model uses as the search
        // term.
        searchView.onQueryTextChange = { search(it.orEmpty()) }
        bindList()
    }

    private fun BottomSheetAgentStatusBinding.bindList() {
        // Agent clicks focus that agent on the home screen, Wi-Fi icon clicks open the Wi-Fi
        // dialog, and invite clicks open the invitation sheet.
        val mainAdapter = AgentStatusAdapter(
            ::focusOnAgent
            , { openEnableWifiDialog(it) }
            , { showInvitationBottomSheet() }
        )
        bindAgentStatus(mainAdapter)
        homeViewModel.updatePYMK()
    }

    private fun BottomSheetAgentStatusBinding.bindAgentStatus(listAdapter: AgentStatusAdapter) {
        mainRecyclerView.run {
            adapter = listAdapter
            // Removing the animator makes each submitted list redraw without change animations.
            itemAnimator = null
        }
        // collect agent status
        lifecycleScope.launch {
            // filterNotNull skips the view model's initial null state until the first combined
            // result arrives; flowOn(IO) moves only the upstream work off the main thread, while
            // submitList runs in the collector's context.
            viewModel.agentStatusList
                .filterNotNull()
                .flowOn(IO)
                .collect { items ->
                    listAdapter.submitList(items)
                }
        }
    }

    private fun hideKeyboard() {
        val searchView = binding.searchView
        // Deferred with post so focus is cleared after the current pass, not while the view is
        // still being created.
        searchView.post {
            searchView.clearFocus()
            searchView.hideSoftKeyboard()
        }
    }

    fun BottomSheetAgentStatusBinding.openEnableWifiDialog(profile: AgentProfile) {
        // Picks the wording by comparing the stored UID with the profile id: the user's own
        // profile gets the myself texts, and anyone else gets texts formatted with their name.
        val isMyself = SharedPrefUtils.getUID() == profile.id
        val (title, message) = if (isMyself)
            getString(R.string.zzz_agent_no_wifi_title_myself) to getString(R.string.zzz_agent_no_wifi_msg_myself)
        else
            getString(R.string.zzz_agent_no_wifi_title_others, profile.name) to getString(
                R.string.zzz_agent_no_wifi_msg_others,
                profile.name
            )
        val okTitle = getString(R.string.zzz_agent_no_wifi_ok)
        // Own Wi-Fi settings open on OK; for a friend the dialog only explains.
        DialogUtils.showDialogWithImageV2(
            requireContext(), title, R.drawable.zzz_3d_neutral_wifi, message,
            btnText = okTitle, isCancelable = true,
            onDismissed = {
                if (isMyself)
                    root.context.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
            }
        )
    }

    fun showInvitationBottomSheet() {
        InvitationBottomSheet().popup(parentFragmentManager, null, true)
    }

    fun focusOnAgent(agent: AgentSharedData, reminderType: ReminderType?) {
        // The request key and bundle keys must match the listener registered on the parent's child
        // fragment manager; dismiss runs only after the result is posted.
        lifecycleScope.launch {
            // The home screen focuses the agent and shows the reminder from this result.
            requireParentFragment().childFragmentManager.setFragmentResult(
                "childBottomSheetDismiss",
                bundleOf("keyFocusAgentUid" to agent.profile.id, "reminderType" to reminderType)
            )
            dismiss()
        }
    }

    companion object {
        private const val TAG = "SearchFriendBottomSheet"
    }
}
