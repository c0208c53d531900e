/*
 * Shows a bottom sheet that lists the friends of the profile passed in its arguments, with row
 * actions to view, block, unfriend or send a friend request. `onCreateView` builds the binding,
 * wires the back button and the blocked-reminder observer, and then binds the list. If the target
 * profile is the signed-in user (`SharedPrefUtils.UID`), the sheet collects that user's own friend
 * list and observes unfriend and block results; otherwise it observes invitation results and
 * collects friend relations. Adapter rows call back into `takeActionWithAgent`, which sends each
 * action to a dialog or a view-model call, and results come back through LiveData to refresh
 * single rows by uid.
 */
package com.drasaren.tomodoko.ui.profile.friend

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.BundleCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.backend.UserApiService
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.FriendListResponse
import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.databinding.BottomSheetFriendListInProfileBinding
import com.drasaren.tomodoko.ui.BaseBottomSheetDialog
import com.drasaren.tomodoko.ui.block.BlockUiActionLambda
import com.drasaren.tomodoko.ui.profile.FunctionObserver
import com.drasaren.tomodoko.ui.profile.ProfileBottomSheet
import com.drasaren.tomodoko.ui.profile.adapter.FriendListInProfileAdapter
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.logEvent
import com.drasaren.tomodoko.utility.logToCrashlytics
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import com.drasaren.tomodoko.utility.showProfileBottomSheet
import app.ui.callback.ClickActionLambda
import kotlinx.coroutines.launch

class FriendListInProfileBottomSheet() : BaseBottomSheetDialog() {
    val viewModel: FriendListInProfileViewModel by viewModels(factoryProducer = ViewModelFactoryInitializer(this))
    /**
     * This casts `mBinding`, so it is only usable after `onCreateView` has assigned it.
     */
    private val binding
        get() = mBinding as BottomSheetFriendListInProfileBinding

    @SuppressLint("NotifyDataSetChanged")
    private fun bindList(binding: BottomSheetFriendListInProfileBinding) {
        // With no profile in the arguments, the list gets no adapter and no observers.
        val targetProfile = targetProfile ?: return
        // `isSelf` picks both the adapter mode and which set of observers is attached below.
        val isSelf = targetProfile.id == SharedPrefUtils.UID
        // This bound reference lets each row call `takeActionWithAgent` with its action, its agent
        // and this adapter.
        val callback = ::takeActionWithAgent
        val adapter = FriendListInProfileAdapter(callback, isSelf)
        binding.recyclerView.let {
            it.adapter = adapter
            // Row rebinds from `updateProfile` are applied without item animations.
            it.itemAnimator = null
        }
        if (isSelf) {
            // This coroutine runs in the fragment's `lifecycleScope`, so it lasts until the
            // fragment is destroyed, not just its view.
            lifecycleScope.launch { collectSelfFriendList(this@FriendListInProfileBottomSheet, binding, adapter) }
            // A failed unfriend keeps the row and says so; the row is rebound either way.
            viewModel.deleteFriendError.observe(viewLifecycleOwner) { uid ->
                Toast.makeText(requireContext(), getString(R.string.error_common_server_error), Toast.LENGTH_SHORT).show()
                adapter.updateProfile(uid)
            }
            // Only code 200 counts as a successful block; any other code shows the error toast,
            // and the row is rebound in both cases.
            viewModel.blockUserResult.observe(viewLifecycleOwner) { result ->
                val message = if (result.code == 200) R.string.toast_success_block_user else R.string.toast_error_block_user
                Toast.makeText(requireContext(), getString(message), Toast.LENGTH_SHORT).show()
                adapter.updateProfile(result.uid)
            }
        } else {
            viewModel.invitationSendingResult.observe(
                viewLifecycleOwner,
                FunctionObserver(8, InvitationResultHandler(this))
            )
            lifecycleScope.launch { FriendRelationCollector(binding, adapter, this@FriendListInProfileBottomSheet).collect() }
        }
    }

    private fun bindStat(binding: BottomSheetFriendListInProfileBinding) {
        // Each agent emitted by `unblockCheckAgent` opens the blocked-user reminder dialog.
        viewModel.unblockCheckAgent.observe(viewLifecycleOwner, ::showBlockedReminderDialog)
        binding.btnBack.setOnSingleClickListener {
            dismiss()
        }
    }

    fun showBlockedReminderDialog(agent: AgentProfile) {
        DialogUtils.showUserBlockedReminderDialog(requireContext(), ClickActionLambda(29, this, agent)::invoke)
    }

    fun takeActionWithAgent(
        actionType: ProfileBottomSheet.ActionType,
        agent: AgentProfile,
        adapter: FriendListInProfileAdapter
    ) {
        // Action types not listed here are ignored.
        when (actionType) {
            ProfileBottomSheet.ActionType.VIEW_PROFILE -> viewAgentInfo(agent)
            ProfileBottomSheet.ActionType.BLOCK_USER -> openBlockCheckDialog(adapter, agent)
            ProfileBottomSheet.ActionType.UNFRIEND -> showDeleteCheckDialog(adapter, agent)
            ProfileBottomSheet.ActionType.SEND_FRIEND_REQUEST -> sendInvitation(agent)
            else -> null
        }
    }

    private fun showFriendPage(agent: AgentProfile) {
        // The agent is converted to a `ShortProfile`, and a new profile sheet is opened for it
        // through the parent fragment manager.
        val shortProfile = agent.toShortProfile()
        showProfileBottomSheet(parentFragmentManager, shortProfile)
    }

    private fun viewAgentInfo(agent: AgentProfile) {
        // Tapping yourself, or the person whose list is open, does nothing. For example, in user
        // A's list, A's own row is skipped.
        if (agent.id != SharedPrefUtils.UID && agent.id != targetProfile?.id) {
            context?.logEvent("bff_profile_click_friend")
            // Viewing history is recorded only while browsing your own friend list, tagged with
            // the source "profile".
            if (targetProfile?.id == SharedPrefUtils.UID) {
                viewModel.recordViewProfileHistory(agent.id, "profile")
            }
            showFriendPage(agent)
        }
    }

    private fun showDeleteCheckDialog(adapter: FriendListInProfileAdapter, agent: AgentProfile) {
        // Confirming shows the row's loading state and unfriends.
        with(DialogUtils) { this@FriendListInProfileBottomSheet.showDeleteCheckDialog(agent.toShortProfile()) {
            // This runs only after the user confirms. The row shows loading until
            // `deleteFriendError` or a list update rebinds it.
            adapter.showLoadingAnim(agent.id)
            viewModel.deleteFriend(agent.id)
        } }
    }

    private fun openBlockCheckDialog(adapter: FriendListInProfileAdapter, agent: AgentProfile) {
        // The hint is formatted with the agent's name; a null name becomes an empty string.
        DialogUtils.showBlockDialog(
            requireContext(),
            getString(R.string.block_this_user_hint).format(agent.name.orEmpty()),
            agent.name,
            BlockUiActionLambda(16, adapter, agent, this)
        )
    }

    private fun sendInvitation(agent: AgentProfile) {
        // A null or blank handle skips the request. Instead, the agent is logged, a
        // `HANDLE_IS_NULL` exception is recorded and a hint toast is shown.
        agent.handle.orEmpty().takeIf(String::isNotBlank)?.let { handle ->
            viewModel.sendInvitation(UserApiService.InvitationBody(addressee_handle = handle))
        } ?: run {
            logToCrashlytics(agent.toString())
            recordExceptionToCrashlytics(Throwable("HANDLE_IS_NULL"))
            Toast.makeText(
                requireContext(),
                getString(R.string.add_friend_handle_null_hint),
                Toast.LENGTH_SHORT
            )
                .show()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = BottomSheetFriendListInProfileBinding.inflate(inflater, container, false)
        mBinding = binding
        // `setTopPadding` is applied to the top panel before any list binding.
        setTopPadding(binding.topPanel)

        // `bindStat` and `bindList` both attach observers to `viewLifecycleOwner` while the view
        // is still being created.
        bindStat(binding)
        bindList(binding)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The root view and the sheet are both tagged with the target profile id, which is null
        // when no profile argument was given.
        binding.root.tag = targetProfile?.id
        designBottomSheet?.tag = targetProfile?.id
    }

    val friendListResult: FriendListResponse?
        get() = arguments?.let {
            BundleCompat.getParcelable(
                it,
                KEY_FRIEND_LIST_RESULT,
                FriendListResponse::class.java
            )
        }

    private val targetProfile: ShortProfile?
        get() = arguments?.let {
            BundleCompat.getParcelable(
                it,
                "shortProfile",
                ShortProfile::class.java
            )
        }
}

/**
 * This is the argument key under which a `FriendListResponse` is read by `friendListResult`.
 */
const val KEY_FRIEND_LIST_RESULT = "friendListResult"
