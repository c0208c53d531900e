package com.drasaren.tomodoko.ui.chat.room

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.SwitchRunnable
import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ad.AdViewModel
import com.drasaren.tomodoko.data.chat.ChatRoomArgs
import com.drasaren.tomodoko.data.chat.MediaAttachment
import com.drasaren.tomodoko.data.chat.MessageReceived
import com.drasaren.tomodoko.data.chat.RoomMemberProp
import com.drasaren.tomodoko.data.chat.StickerMessageBlock
import com.drasaren.tomodoko.data.chat.StickerMessageReceived
import com.drasaren.tomodoko.databinding.FragmentChatRoomBinding
import com.drasaren.tomodoko.ui.BaseBottomSheetDialog
import com.drasaren.tomodoko.ui.KEY_HIDE_KEYBOARD
import com.drasaren.tomodoko.ui.REQUEST_KEY_CHILD_BOTTOM_SHEET_DISMISS
import com.drasaren.tomodoko.ui.chat.ChatNotificationPromptFragment
import com.drasaren.tomodoko.ui.chat.MessageInteractFragment
import com.drasaren.tomodoko.ui.chat.room.media.ImageViewerFragment
import com.drasaren.tomodoko.ui.chat.room.media.MediaCaptureFragment
import com.drasaren.tomodoko.ui.chat.room.media.MediaPlayerFragment
import com.drasaren.tomodoko.ui.chat.room.media.MediaSelectedAdapter
import com.drasaren.tomodoko.ui.chat.room.media.MediaToSelectAdapter
import com.drasaren.tomodoko.ui.chat.room.media.REQUEST_KEY_ON_IMAGE_CAPTURED
import com.drasaren.tomodoko.ui.chat.setting.REQUEST_KEY_LEAVE_ROOM
import com.drasaren.tomodoko.ui.chat.sticker.StickerPageCollectionAdapter
import com.drasaren.tomodoko.ui.chat.sticker.StickerType
import com.drasaren.tomodoko.utility.ChatStickerUtils
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.hideSoftKeyboard
import com.drasaren.tomodoko.utility.popup
import com.drasaren.tomodoko.utility.presentPaywall
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import kotlinx.coroutines.launch

/**
 * A chat room: its messages, the text, sticker and media senders, and the room's actions.
 * Arguments: [KEY_ROOM_ARGS] (a [ChatRoomArgs]), [KEY_PREFILLED_TEXT], [KEY_IS_FROM_DATING_PROFILE].
 */
class ChatRoomFragment : BaseBottomSheetDialog() {
    override val backgroundEnabled: Boolean = true

    val binding: FragmentChatRoomBinding get() = mBinding!! as FragmentChatRoomBinding

    val viewModel: ChatRoomViewModel by viewModels(factoryProducer = ViewModelFactoryProvider(this))
    val adViewModel: AdViewModel get() = (requireActivity() as MainActivity).adViewModel

    private val roomArgs: ChatRoomArgs?
        get() = arguments?.let { BundleCompat.getParcelable(it, KEY_ROOM_ARGS, ChatRoomArgs::class.java) }

    /** The room id of the arguments; a private room opened from a profile has none yet. */
    val roomId: String? get() = roomArgs?.roomId
    /** The other member of a private room. */
    val pmUserProps: RoomMemberProp? get() = viewModel.room.value?.pmUserProps ?: roomArgs?.pmUserProps
    val prefilledText: String get() = arguments?.getString(KEY_PREFILLED_TEXT).orEmpty()
    val isNavigateFromDating: Boolean get() = arguments?.getBoolean(KEY_IS_FROM_DATING_PROFILE) ?: false

    /** Set when the user asks to see the member on the map; handed to the parent on dismiss. */
    var focusTargetUid: Int? = null

    lateinit var photoPicker: ActivityResultLauncher<PickVisualMediaRequest>
    lateinit var mediaStoragePermissionRequest: ActivityResultLauncher<Array<String>>
    private lateinit var cameraPermissionRequest: ActivityResultLauncher<String>

    private var messageAdapter: MessagePagingAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cameraPermissionRequest = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { ChatRoomResultListener(this, 0).onActivityResult(it) }
        mediaStoragePermissionRequest = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { ChatRoomResultListener(this, 1).onActivityResult(it) }
        photoPicker = registerForActivityResult(
            ActivityResultContracts.PickMultipleVisualMedia(MAX_MEDIA_COUNT)
        ) { ChatRoomResultListener(this, 2).onActivityResult(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FragmentChatRoomBinding.inflate(inflater, container, false)
        val binding = binding
        binding.roomTitle.text = roomArgs?.title
        binding.btnBack.setOnClickListener(ChatRoomClickListener(binding, this))
        binding.messageEditText.doAfterTextChanged {
            viewModel.onTypedTextChanged(it?.toString().orEmpty())
            if (!it.isNullOrBlank()) viewModel.sendTypingMessage()
        }

        val adapter = MessagePagingAdapter(
            context = requireContext(),
            onResendClicked = MessageActionReference(this, 0),
            onMessageLongClicked = MessageActionReference(this, 1),
            onMediaClicked = ::openMedia,
            markReadCursor = MessageActionReference(this, 2),
            onShowDatingProfile = ChatRoomClickAction2(4, this),
            onShowSubscriptionPage = ChatRoomClickAction2(2, this),
            roomType = roomArgs?.type,
        )
        messageAdapter = adapter
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context).apply { reverseLayout = true }
            this.adapter = adapter.withLoadStateFooter(MessageLoadStateAdapter(adapter::retry))
            setOnTouchListener(ChatRoomTouchListener(0, binding.messageEditText, this@ChatRoomFragment, binding))
            // A new newest row, and the first load, go in at position 0: the reversed list is scrolled down to it,
            // and the room is read up to it.
            adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    if (positionStart != 0) return
                    post(SwitchRunnable(this@apply, 19))
                    viewLifecycleOwner.lifecycleScope.launch { MarkLatestReadAction(adapter).execute() }
                }
            })
        }

        val mediaAdapter = MediaSelectedAdapter(ChatRoomCallbackLambda(this, 2))
        val mediaToSelectAdapter = MediaToSelectAdapter(ChatRoomCallbackLambda(this, 1))
        binding.photoPickerBottomSheet.setAdapter(mediaToSelectAdapter)
        binding.selectedMediaRecyclerView.adapter = mediaAdapter
        binding.mediaOptions.setOnClickListener(
            onCameraClicked = { showCamera() },
            onGalleryClicked = SheetActionLambda(binding, this, true),
        )
        binding.btnSendMedia.setOnSingleClickListener(ChatRoomClickAction(this, binding, 2))
        binding.messageInputLayout.setEndIconOnClickListener { StickerSheetClickAction(binding, 1)() }
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(BottomSheetLayoutListener(this, 0))

        binding.stickerBottomSheet.setAdapter(
            StickerPageCollectionAdapter(
                childFragmentManager, viewLifecycleOwner.lifecycle, StickerType.STATIC, null, NoOpStickerListener
            ).apply { updateStickerPage(ChatStickerUtils.getAvailableStickerPages()) }
        )
        viewModel.setRoomId(roomId, roomArgs?.pmUserProps?.uid)
        bindObservers(binding, adapter, mediaAdapter, mediaToSelectAdapter)
        return binding.root
    }

    private fun bindObservers(
        binding: FragmentChatRoomBinding,
        adapter: MessagePagingAdapter,
        mediaAdapter: MediaSelectedAdapter,
        mediaToSelectAdapter: MediaToSelectAdapter,
    ) {
        val owner = viewLifecycleOwner
        viewModel.errorEvent.observe(owner, ChatErrorHandler(this))
        viewModel.blockUserResult.observe(owner, ChatRoomCallbackLambda(this, 0))
        viewModel.isShowLoading.observe(owner, ChatRoomCallbackLambda(this, 4))
        viewModel.initialPackedAnimatedMessages.observe(owner, StickerListObserver(this, binding))
        viewModel.hideMessageEvent.observe(owner, StickerListObserver(binding, this, 1))
        viewModel.unsendMessageEvent.observe(owner, StickerListObserver(binding, this, 1))
        viewModel.serverMessage.observe(owner, BlockedRoomsHandler(this))
        viewModel.roomId.observe(owner) { roomId ->
            if (roomId != null) owner.lifecycleScope.launch {
                RoomMessagesCollector(this@ChatRoomFragment, roomId, adapter).collect()
            }
        }
        childFragmentManager.setFragmentResultListener(
            REQUEST_KEY_ON_IMAGE_CAPTURED, owner, ChatRoomResultListener(this, 4)
        )
        childFragmentManager.setFragmentResultListener(
            REQUEST_KEY_CHILD_BOTTOM_SHEET_DISMISS, owner, ChatRoomResultListener(this, 3)
        )
        // A group the user left closes with its room.
        childFragmentManager.setFragmentResultListener(REQUEST_KEY_LEAVE_ROOM, owner) { _, _ -> dismiss() }
        owner.lifecycleScope.launch {
            launch { RoomObserver(binding, this@ChatRoomFragment).observe() }
            launch { RoomFlowObserver(this@ChatRoomFragment, adapter).observe() }
            launch { LoadStateCollector(adapter, MessageLoadStateAdapter(adapter::retry)).collect() }
            launch { BlockingRequesterCollector(binding, this@ChatRoomFragment).collect() }
            launch { botPanelPaddingCollector(binding) }
            launch { buttonActionCollector(binding, this@ChatRoomFragment) }
            launch { datingTutorialCollector(binding, this@ChatRoomFragment) }
            launch { typedMessageCollector(binding.messageInputLayout, binding, this@ChatRoomFragment) }
            launch { binding.collectPinnedMessages(this@ChatRoomFragment) }
            launch { SelectedMediaObserver(this@ChatRoomFragment, binding, mediaAdapter, false).observe() }
            launch { MediaCollectLambda(this@ChatRoomFragment, mediaToSelectAdapter)() }
            launch { StickerRoomObserver(this@ChatRoomFragment)(this) }
            launch { ShouldRemoveLimitObserver(this@ChatRoomFragment).observe(this) }
            launch { BannerObserver(binding, this@ChatRoomFragment)(this) }
            launch { stickerPageStateObserver(binding.stickerBottomSheet) }
            roomArgs?.pmUserProps?.let { member ->
                launch { PmAgentCollector(member, binding, this@ChatRoomFragment).collect() }
                launch { FriendStateCollector(member, binding, this@ChatRoomFragment).collect() }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        focusTargetUid?.let { setFragmentResult(REQUEST_KEY_CHAT_ROOM, bundleOf(KEY_FOCUS_AGENT_UID to it)) }
        super.onDismiss(dialog)
    }

    override fun onDestroyView() {
        messageAdapter = null
        super.onDestroyView()
    }

    /** Sends the typed text; blank text is not sent. */
    fun sendTextMessage(binding: FragmentChatRoomBinding) {
        val text = viewModel.typedMessage.value.trim()
        if (text.isEmpty()) return
        viewModel.sendMessage(MessageToSend.TextMessage(text), pmUserProps?.uid)
        binding.messageEditText.text?.clear()
        viewModel.onTypedTextChanged("")
    }

    fun hideKeyboard(binding: FragmentChatRoomBinding) {
        binding.messageEditText.hideSoftKeyboard()
        binding.messageEditText.clearFocus()
    }

    fun hideKeyboardWithDelayAction(binding: FragmentChatRoomBinding, delayMillis: Long, action: () -> Unit) {
        hideKeyboard(binding)
        viewLifecycleOwner.lifecycleScope.launch { delayedMainAction(delayMillis, action) }
    }

    fun showCamera() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            MediaCaptureFragment().popup(childFragmentManager)
        } else {
            cameraPermissionRequest.launch(Manifest.permission.CAMERA)
        }
    }

    fun showChatNotificationPromptFragment() {
        viewLifecycleOwner.lifecycleScope.launch { DelayedMainDispatchLambda(this@ChatRoomFragment) }
    }

    fun showBlockCheckDialog(name: String, uid: Int) {
        DialogUtils.showBlockDialog(
            requireContext(), getString(R.string.block_user_title, name), name, DispatchLambda(this, uid, 0)
        )
    }

    fun showLoadRoomIdRetryDialog() {
        with(DialogUtils) {
            showDialogWithOptions(
                getString(R.string.message_cannot_be_loaded),
                positiveBtnEvent = ChatRoomClickAction2(6, this@ChatRoomFragment),
                positiveBtnText = getString(R.string.label_operation_retry),
                negativeBtnEvent = ChatRoomClickAction2(1, this@ChatRoomFragment),
            )
        }
    }

    fun showResendDialog(message: MessageReceived) {
        with(DialogUtils) {
            showDialogWithOptions(
                getString(R.string.chat_resend_message_check),
                isCancelable = true,
                positiveBtnEvent = MessageActionLambda(this@ChatRoomFragment, message, 0),
                positiveBtnText = getString(R.string.label_operation_retry),
                negativeBtnEvent = MessageActionLambda(this@ChatRoomFragment, message, 1),
                negativeBtnText = getString(R.string.delete),
            )
        }
    }

    fun onMessageLongClicked(message: MessageReceived) {
        if (message.isPendingMessage() || message.isFailedMessage()) return
        MessageInteractFragment().popup(
            childFragmentManager,
            bundleOf(
                "msgId" to message.msgId,
                "messageText" to message.contents.text,
                "isFromSelf" to message.isFromSelf(),
                "messageFrom" to message.from.props?.name,
                "fromUserId" to message.from.props?.uid,
            )
        )
    }

    fun markReadCursor(message: MessageReceived) {
        viewModel.markMessageReadCursor(message.msgId)
    }

    fun navigateToPurchaseFragment() {
        presentPaywall("chat_remove_limit", tag = TAG, targetPlanProductId = viewModel.premiumProductId)
    }

    fun playOneShotStickerAnimation(binding: FragmentChatRoomBinding, sticker: StickerMessageReceived) {
        binding.stickerSender.playOneshotStickers(sticker)
    }

    /** Plays the stickers received while the room was closed as one packed animation. */
    fun prepareShowStickerViewAnimation(binding: FragmentChatRoomBinding, stickers: List<StickerMessageReceived>) {
        val counts = LinkedHashMap<Int, Int>()
        stickers.forEach { sticker ->
            val block = Gson().fromJson(sticker.contents.block, StickerMessageBlock::class.java) ?: return@forEach
            val hash = ChatStickerUtils.encodeToHash(block.packageId, block.stickerId)
            counts[hash] = (counts[hash] ?: 0) + block.count
        }
        val sender = stickers.first().from.props ?: return
        binding.stickerSender.playPackedStickerAnimation(counts, sender) {
            stickers.forEach(viewModel::deleteStickers)
        }
    }

    suspend fun scrollToMessage(query: String, adapter: MessagePagingAdapter) {
        val position = adapter.snapshot().indexOfFirst {
            it is MessageUiModel.MessageItem && it.message.contents.text?.contains(query) == true
        }
        if (position >= 0) kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) {
            binding.recyclerView.scrollToPosition(position)
        }
    }

    private fun openMedia(attachment: MediaAttachment, uploaderUUID: String) {
        val args = bundleOf("mediaAttachmentId" to attachment.id, "mediaUploaderUUID" to uploaderUUID)
        when {
            attachment.type?.startsWith("image") == true -> ImageViewerFragment().popup(childFragmentManager, args)
            attachment.type?.startsWith("video") == true -> MediaPlayerFragment().popup(childFragmentManager, args)
        }
    }

    private fun sendMedia(uris: List<Uri>) {
        if (uris.isNotEmpty()) viewModel.sendMessage(MessageToSend.MediaMessage("", uris), pmUserProps?.uid)
    }

    companion object {
        private const val TAG = "ChatRoomFragment"
        private const val MAX_MEDIA_COUNT = 10

        @JvmStatic
        fun onKeyboardLayoutChanged(fragment: ChatRoomFragment) {
            val binding = fragment.mBinding as? FragmentChatRoomBinding ?: return
            if (binding.messageEditText.hasFocus()) binding.stickerBottomSheet.hide()
        }

        @JvmStatic
        fun onCameraPermissionResult(fragment: ChatRoomFragment, granted: Boolean) {
            if (granted) fragment.showCamera()
        }

        @JvmStatic
        fun onPermissionsResult(fragment: ChatRoomFragment, results: Map<*, *>) {
            if (results[Manifest.permission.READ_EXTERNAL_STORAGE] == true) {
                fragment.viewModel.queryMediaFiles()
                fragment.binding.photoPickerBottomSheet.show()
            }
        }

        @JvmStatic
        fun onMediaSelected(fragment: ChatRoomFragment, uris: List<*>) {
            fragment.sendMedia(uris.filterIsInstance<Uri>())
        }

        @JvmStatic
        fun dismissOnCaptureResult(fragment: ChatRoomFragment, requestKey: String, result: Bundle) {
            if (result.containsKey(KEY_FOCUS_AGENT_UID)) {
                fragment.focusTargetUid = result.getInt(KEY_FOCUS_AGENT_UID)
                fragment.dismiss()
            } else if (result.getBoolean(KEY_HIDE_KEYBOARD)) {
                (fragment.mBinding as? FragmentChatRoomBinding)?.let(fragment::hideKeyboard)
            }
        }

        @JvmStatic
        fun onMediaUriResult(fragment: ChatRoomFragment, requestKey: String, result: Bundle) {
            result.getString("mediaUri")?.let { fragment.sendMedia(listOf(Uri.parse(it))) }
        }

        @JvmStatic
        fun onHideKeyboardTouch(
            editText: View, fragment: ChatRoomFragment, binding: FragmentChatRoomBinding, view: View, event: MotionEvent
        ): Boolean {
            if (event.action == MotionEvent.ACTION_DOWN && editText.hasFocus()) fragment.hideKeyboard(binding)
            return false
        }

        @JvmStatic
        fun hideSoftKeyboard(editText: TextInputEditText) {
            editText.hideSoftKeyboard()
        }

        @JvmStatic
        fun hideSoftKeyboardAndClearFocus(editText: TextInputEditText) {
            editText.hideSoftKeyboard()
            editText.clearFocus()
        }

        @JvmStatic
        fun scrollToLatestMessage(recyclerView: RecyclerView) {
            recyclerView.scrollToPosition(0)
        }

        @JvmStatic
        fun applyWindowInsets(fragment: ChatRoomFragment, view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            view.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
            return insets
        }
    }
}
