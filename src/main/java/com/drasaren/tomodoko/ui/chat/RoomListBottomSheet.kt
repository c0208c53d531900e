package com.drasaren.tomodoko.ui.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.TaggedCallback
import com.drasaren.tomodoko.data.chat.RoomPreviewItem
import com.drasaren.tomodoko.databinding.BottomSheetRoomListBinding
import com.drasaren.tomodoko.databinding.DialogUnfriendBinding
import com.drasaren.tomodoko.ui.BaseBottomSheetDialog
import com.drasaren.tomodoko.ui.REQUEST_KEY_CHILD_BOTTOM_SHEET_DISMISS
import com.drasaren.tomodoko.ui.block.BlockUiActionLambda
import com.drasaren.tomodoko.ui.chat.createroom.CreateRoomFragment
import com.drasaren.tomodoko.ui.chat.room.ChatRoomFragment
import com.drasaren.tomodoko.ui.chat.room.KEY_ROOM_ARGS
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.popup
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.launch

/**
 * The list of the user's chat rooms: search, refresh, delete, open a room or create a group.
 */
class RoomListBottomSheet : BaseBottomSheetDialog() {
    override val backgroundEnabled: Boolean = true

    val viewModel: RoomListBottomSheetViewModel by viewModels(factoryProducer = ViewModelFactoryLambda(this))
    private val binding get() = mBinding!! as BottomSheetRoomListBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = BottomSheetRoomListBinding.inflate(inflater, container, false)
        val binding = binding
        val adapter = RoomPreviewListAdapter(RoomItemReference(this, 0), RoomItemReference(this, 1), SharedPrefUtils.getUID())
        binding.mainRecyclerView.adapter = adapter
        binding.btnRefresh.setOnSingleClickListener(RoomListActionLambda(0, this))
        binding.btnClose.setOnSingleClickListener(RoomListActionLambda(1, this))
        binding.btnCreateRoom.setOnSingleClickListener { CreateRoomFragment().popup(childFragmentManager) }
        binding.searchView.onQueryTextChange = LoadingOrSearchLambda(1, this)
        onBackPressed = RoomListActionLambda(2, this)

        viewModel.isShowLoading.observe(viewLifecycleOwner, LoadingOrSearchLambda(0, this))
        viewModel.deleteRoomEvent.observe(viewLifecycleOwner, TaggedCallback(4, adapter, this))
        viewLifecycleOwner.lifecycleScope.launch {
            launch { CollectRoomListLambda(this@RoomListBottomSheet, adapter)() }
            launch { CollectLoadingMessageLambda(this@RoomListBottomSheet, binding)() }
            launch { CollectRefreshOptionLambda(this@RoomListBottomSheet, binding)() }
        }
        return binding.root
    }

    fun onRoomClicked(item: RoomPreviewItem) {
        ChatRoomFragment().popup(childFragmentManager, bundleOf(KEY_ROOM_ARGS to item.asRoomArgs(requireContext())))
        // Back from the room, its row is bound again with the read timestamp that reading it moved.
        childFragmentManager.setFragmentResultListener(REQUEST_KEY_CHILD_BOTTOM_SHEET_DISMISS, viewLifecycleOwner) { _, _ ->
            (binding.mainRecyclerView.adapter as RoomPreviewListAdapter).updateRoom(item.roomId)
        }
    }

    /** Asks before the room is removed from the user's list. */
    fun deleteRoomForMe(item: RoomPreviewItem) {
        val dialogBinding = DialogUnfriendBinding.inflate(layoutInflater, null, false)
        val dialog = with(DialogUtils) {
            AlertDialog.Builder(requireContext()).setView(dialogBinding.root).setCancelable(false).create().popup()
        }
        dialogBinding.titleTextView.text = getString(R.string.chat_delete_room_check)
        dialogBinding.btnPositive.setOnSingleClickListener(BlockUiActionLambda(1, this, item, dialog)::invoke)
        dialogBinding.btnNegative.setOnClickListener(DialogClickListener(dialog, 0))
    }

    companion object {
        @JvmStatic
        fun onDialogClick(dialog: AlertDialog, view: View) {
            dialog.dismiss()
        }
    }
}
