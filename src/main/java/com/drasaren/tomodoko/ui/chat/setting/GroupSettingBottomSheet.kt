/*
 * Shows a group room's title and members in a bottom sheet, with buttons to add members, leave the
 * group or open a rename. The sheet owns a GroupSettingViewModel built through
 * ViewModelFactoryProvider. onCreateView reads the room arguments, gives the room id to the view
 * model, attaches LiveData observers and coroutine collectors, then wires the buttons. Clicks and
 * results are routed through GroupSettingActionHandler and GroupSettingResultHandler, each built
 * with an integer code and this sheet.
 */
package com.drasaren.tomodoko.ui.chat.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.chat.ChatRoomArgs
import com.drasaren.tomodoko.databinding.BottomSheetGroupSettingBinding
import com.drasaren.tomodoko.ui.BaseBottomSheetDialog
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

const val REQUEST_KEY_LEAVE_ROOM = "leaveRoom"

class GroupSettingBottomSheet : BaseBottomSheetDialog() {

    override val backgroundEnabled: Boolean = true

    /**
     * Internal so other classes in the module can reach the view model through this sheet.
     */
    internal val viewModel: GroupSettingViewModel by viewModels(factoryProducer = ViewModelFactoryProvider(this))
    private val binding get() = mBinding!! as BottomSheetGroupSettingBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        mBinding = BottomSheetGroupSettingBinding.inflate(inflater, container, false)

        bindState(binding)
        bindButtons(binding)
        return binding.root
    }

    private fun bindButtons(binding: BottomSheetGroupSettingBinding) {
        // Each button gets its own handler code; code 3 is used by the leave confirmation, so
        // these three do not share it.
        binding.btnAddMembers.setOnSingleClickListener(
            GroupSettingActionHandler(
                0, this
            )
        )
        binding.btnLeaveGroup.setOnSingleClickListener(
            GroupSettingActionHandler(
                1, this
            )
        )
        binding.titleTextView.setOnSingleClickListener(
            GroupSettingActionHandler(
                2, this
            )
        )
    }

    /**
     * Only the positive button has a handler here, so any other dialog choice takes no action from
     * this method.
     */
    internal fun showLeaveGroupCheckDialog() {
        val message = getString(R.string.check_leave_group)
        // Inside with(DialogUtils) the receiver is DialogUtils, so the sheet must be named as
        // this@GroupSettingBottomSheet.
        with(DialogUtils) {
            showDialogWithOptions(
                message,
                positiveBtnEvent = GroupSettingActionHandler(
                    3, this@GroupSettingBottomSheet
                )
            )
        }
    }

    private fun bindState(binding: BottomSheetGroupSettingBinding) {
        // Without room arguments this returns early: no adapter, observers or collectors are
        // attached, and only the buttons are wired.
        val args = this.getRoomArgs() ?: return
        // A null roomId skips setRoomId, but the observers and collectors below still start.
        args.roomId?.let {
            viewModel.setRoomId(it)
        }
        val adapter = GroupMemberAdapter()
        binding.recyclerView.adapter = adapter
        // A null itemAnimator turns off change animations when the member list updates.
        binding.recyclerView.itemAnimator = null

        // observe live data
        viewModel.isShowLoading.observe(viewLifecycleOwner, GroupSettingResultHandler(0, this))
        viewModel.leaveRoomEvent.observe(viewLifecycleOwner, GroupSettingResultHandler(1, this))

        // Each collector runs in its own coroutine, so neither waits on the other.
        lifecycleScope.launch {
            RoomTitleCollector(this@GroupSettingBottomSheet, binding).collect()
        }
        lifecycleScope.launch {
            RoomMembersCollector(this@GroupSettingBottomSheet, adapter).collect()
        }
    }

    private fun getRoomArgs(): ChatRoomArgs? {
        // Yields null when there are no arguments or no parcelable is stored under "roomArgs".
        return arguments?.let { BundleCompat.getParcelable(it, "roomArgs", ChatRoomArgs::class.java) }
    }

}
