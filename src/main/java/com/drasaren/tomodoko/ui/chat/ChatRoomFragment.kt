/*
 * Hosts one chat room screen and animates the stickers sent in it. onCreate registers a local
 * broadcast receiver, and onDestroy unregisters it. That receiver either moves to another room or
 * asks the view model to reload stickers for the current one. onCreateView builds the view model
 * and the reversed, paged message list, wires the observers, and then calls loadRoom.
 * animateStickers merges the sticker messages into the shared stickerCounts map, adds one
 * ImageView per sticker, and starts a chain of AnimatorSets; the later stages are handed to
 * listener objects.
 */
package com.drasaren.tomodoko.ui.chat

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.map
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.ui.BaseFragment
import base.ChatRoomProvider
import chatroom.ChatClickListener
import chatroom.ChatEventObserver
import chatroom.ChatMessageAdapter
import chatroom.ChatObserver
import chatroom.ChatRoomNavArgs
import chatroom.ChatRoomSelfDirections
import chatroom.ChatRoomViewModel
import chatroom.MessageSubmitter
import chatroom.MessageTextWatcher
import chatroom.ScrollOnLayoutChange
import chatroom.ScrollRunnable
import chatroom.StickerAnimatorListener
import chatroom.StickerEndListener
import chatroom.StickerSetListener
import chatroom.StickerStartListener
import chatroom.UidMapper
import com.google.gson.Gson
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ToMoApplication
import com.drasaren.tomodoko.data.chat.StickerMessageBlock
import com.drasaren.tomodoko.data.chat.StickerMessageReceived
import com.drasaren.tomodoko.databinding.FragmentChatRoomBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import observers.ChatStateObserver
import utils.AvatarColors
import utils.ChatImages
import utils.StickerResources
import java.util.ArrayList
import java.util.LinkedHashMap
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin
import kotlin.random.Random

class ChatRoomFragment : BaseFragment() {
    /**
     * Supplies roomId, roomTitle and an optional memberProp; every branch below that compares
     * rooms uses roomId from here.
     */
    private val navArgs by navArgs<ChatRoomNavArgs>()

    /**
     * Built on first access, which needs an attached context. The same instance then lives for the
     * whole fragment, so a recreated view reattaches the existing paging adapter instead of
     * building a new one.
     */
    private val adapter by lazy {
        ChatMessageAdapter(requireContext(), MessageActions(this), StickerActions(this))
    }

    /**
     * Throws if read before onCreateView has set mbinding, or after it is cleared.
     */
    val binding: FragmentChatRoomBinding
        get() = mbinding!! as FragmentChatRoomBinding

    /**
     * Assigned in onCreateView, so the broadcast receiver can run before it exists; that is why
     * the receiver checks isInitialized.
     */
    lateinit var viewModel: ChatRoomViewModel

    private var isRoomReady: Boolean = false

    private lateinit var broadcastReceiver: BroadcastReceiver

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate and unregistered in onDestroy, so it also receives broadcasts
        // while the view is destroyed.
        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The filter only admits the "new_message" action, and the "type" extra narrows it
                // further; any type other than "new_message_normal" is ignored.
                when (intent.getStringExtra("type")) {
                    "new_message_normal" -> {
                        val roomId = intent.getStringExtra("roomId")
                        val roomTitle = intent.getStringExtra("roomTitle")

                        // A message for another room only navigates when a title is present. If
                        // roomTitle is null, the else-if branch runs even though the room differs.
                        if (navArgs.roomId != roomId && roomTitle != null) {
                            val navController = findNavController()
                            // The destination check keeps navigate from running while the
                            // controller is already showing a different screen.
                            if (navController.currentDestination?.id == R.id.chatRoomFragment) {
                                val action = ChatRoomSelfDirections.actionChatRoomSelf(
                                    roomTitle, roomId
                                )
                                navController.navigate(action)
                            }
                        } else if (::viewModel.isInitialized) {
                            // Sticker reloads use the separate "stickerRoomId" extra, not roomId,
                            // and nothing happens when that extra is absent.
                            intent.getStringExtra("stickerRoomId")
                                ?.let { roomId -> viewModel.loadStickerMessages(roomId) }
                        }
                    }
                }
            }
        }

        val intentFilter = IntentFilter()
        intentFilter.addAction("new_message")
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(broadcastReceiver, intentFilter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val app = requireActivity().application as ToMoApplication
        // The factory is only used when this fragment's ViewModelStore holds no ChatRoomViewModel
        // yet. On a recreated view, ViewModelProvider returns the stored instance instead.
        val factory = ChatRoomProvider(
            ChatRoomViewModel(app.appContainer.userRepository, app.appContainer.chatRepository)
        )
        viewModel = ViewModelProvider(this, factory)[ChatRoomViewModel::class.java]
        // This must come before any use of binding, whose getter throws while mbinding is null.
        mbinding = FragmentChatRoomBinding.inflate(inflater, container, false)

        binding.btnBack.setOnClickListener(ChatClickListener(this, 0))

        attachTopPanel(binding.topPanel)

        binding.messageEditText.hint = String.format(
            getString(R.string.send_message_to_format),
            navArgs.roomTitle
        )
        binding.roomTitle.text = navArgs.roomTitle

        // reverseLayout puts adapter position 0 at the bottom of the screen. The load-state footer
        // appended by withLoadStateFooter therefore shows at the top, where older pages load.
        binding.recyclerView.apply {
            val submitter = MessageSubmitter {
                this@ChatRoomFragment.adapter.retry()
            }
            val concatAdapter = this@ChatRoomFragment.adapter.withLoadStateFooter(submitter)
            // The observer is registered on the concat adapter, so footer insertions also trigger
            // it.
            concatAdapter.registerAdapterDataObserver(ScrollToBottomObserver(this))
            this.adapter = concatAdapter

            layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.VERTICAL
                reverseLayout = true
            }
            addOnLayoutChangeListener(ScrollOnLayoutChange(this))
            // Without an item animator, inserted and changed rows appear at once rather than
            // fading or sliding.
            itemAnimator = null

            // This is the view's lifecycleScope, so each collector started in onCreateView ends
            // when that view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                this@ChatRoomFragment.adapter.loadStateFlow.collect(
                    MessageCollector(submitter, this@ChatRoomFragment)
                )
            }
        }
        // All LiveData here is observed with viewLifecycleOwner, so observers end with the view
        // rather than with the fragment.
        viewModel.messageState.observe(viewLifecycleOwner, ChatObserver(this, 0))
        viewModel.roomInfo.observe(viewLifecycleOwner, ChatEventObserver(this, 0))

        viewModel.stickerMessages.observe(
            viewLifecycleOwner,
            ChatStateObserver(
                22,
                this
            )
        )

        // The friend list is only mapped and observed when a member was passed in the arguments.
        navArgs.memberProp?.let { prop ->
            viewModel.userRepository.friendList.map(UidMapper(prop.uid))
                .observe(viewLifecycleOwner, ChatObserver(this, 1))
        }

        // The send button starts hidden; only MessageTextWatcher and the click listener touch it
        // afterwards.
        binding.btnSendMessage.visibility = View.GONE

        binding.messageInputLayout.editText?.addTextChangedListener(
            MessageTextWatcher(this)
        )
        binding.btnSendMessage.setOnClickListener(ChatClickListener(this, 1))

        // loadRoom is called last, after every observer above is attached, so results from the
        // load reach those observers.
        viewModel.loadRoom(
            roomId = navArgs.roomId,
            memberUid = navArgs.memberProp?.uid
        )

        return binding.root
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(broadcastReceiver)
        super.onDestroy()
    }

    /**
     * The slide-in animation plays on each view creation, including when navigation recreates this
     * view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.contentLayout.startAnimation(
            AnimationUtils.loadAnimation(requireContext(), R.anim.slide_in_form_bottom_effect)
        )
    }

    /**
     * Parses the JSON block and caps the count at 20. For example, a block count of 35 sends 20
     * and a count of 5 sends 5. The coroutine runs in a new scope on the main dispatcher that is
     * not tied to this fragment's lifecycle.
     */
    fun onStickerReceived(data: StickerMessageReceived) {
        val block = Gson().fromJson(data.contents.block, StickerMessageBlock::class.java)
        Log.d("ChatRoomFragment", "block: ${data.contents.block}")
        val count = min(block.count, 20)
        CoroutineScope(Dispatchers.Main).launch {
            sendStickers(count, block, this@ChatRoomFragment)
        }
    }

    /**
     * Example of the key: packageId 2 and stickerId 3 give 19, which is later split back as 19 / 8
     * = 2 and 19 % 8 = 3. The key only splits back correctly while stickerId stays within 0..7.
     * Blocks that parse to null are dropped before keying.
     */
    fun animateStickers(messages: List<StickerMessageReceived>) {
        // Each sticker is keyed as packageId * 8 + stickerId
        val stickerRequests = messages.map { message ->
            Gson().fromJson(
                message.contents.block,
                StickerMessageBlock::class.java
            )
        }.filterNotNull().map {
            (it.packageId * 8 + it.stickerId) to it.count
        }
        stickerCounts.clear()
        var accumulated = 0
        // At most 100 stickers are shown in total
        stickerRequests.forEach {
            // Trims each request so that the total never exceeds 100. With counts 60, 50 and 10,
            // the first adds 60, the second is cut to 40 and reaches 100, and the third gets 0 and
            // is skipped.
            val amount = if (accumulated + it.second > 100) { 100 - accumulated } else { it.second }
            if (amount > 0) {
                // stickerCounts is cleared at the start of each call. Counts for the same key
                // within this call are merged.
                accumulated += amount
                // Join identical resource groups
                stickerCounts[it.first]
                    ?.let { count -> stickerCounts[it.first] = count + amount }
                    ?: {
                        stickerCounts[it.first] = amount
                        null
                    }.invoke()
            }
        }

        // Returns when nothing is left to show, for example an empty list or only zero counts.
        // Reaching the next line therefore means messages is not empty.
        if ( accumulated <= 0 ) return

        // Only the first message's sender is shown, even when the stickers came from several
        // messages. props may be null, and then null is passed on for the name and picture.
        val senderUserName = messages[0].from.props

        val stickerSender = AnimatorSet()
        val stickerWaitLanding = AnimatorSet()
        val stickerDelayerAnimation = AnimatorSet()
        val fullscreenBackgroundShow = binding.receivedStickerLayout
        // The empty listener makes the overlay clickable, so touches on it are consumed and do not
        // reach the views beneath.
        fullscreenBackgroundShow.setOnClickListener { }
        fullscreenBackgroundShow.visibility = View.VISIBLE

        binding.senderLayout.visibility = View.VISIBLE
        binding.senderBackground.visibility = View.GONE

        binding.senderProfileBackground.imageTintList =
            ColorStateList.valueOf(
                AvatarColors.getColor(senderUserName?.name, true)
            )

        ChatImages.load(
            binding.contentPicture,
            senderUserName?.picture_url
        )

        binding.iniCharTextView.text = ChatImages.getInitial(senderUserName?.name)

        var cur = 0
        val currentAnimators = ArrayList<ObjectAnimator>()
        // This is half the screen width plus 100 dp in pixels. For example, a width of 1080 at
        // density 3 gives 540 + 300 = 840.
        val gravitationalRadius = (resources.displayMetrics.widthPixels/2 + 100 * resources.displayMetrics.density).toFloat()
        // Seeding with the total means the same sticker total always yields the same sequence of
        // random offsets.
        val rand = Random(accumulated)
        stickerCounts.forEach { (key, value) ->
            StickerResources.getResource(key / 8, key % 8)?.also { stickerResource ->
                val layoutParams = FrameLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT ).apply {
                    gravity = Gravity.CENTER
                }
                // cur keeps counting across all keys, so each sticker gets a new angle step. Each
                // random term lies in [100, radius), which pushes the target away from the centre.
                repeat(value) { _ ->
                    val step = 60 * (.017453292519943295) * cur++
                    val orbital = sin(step) * gravitationalRadius +
                            rand.nextInt(100, gravitationalRadius.toInt())
                    val orbitalY = cos(step) * gravitationalRadius +
                            rand.nextInt(100, gravitationalRadius.toInt())

                    ImageView(context()).apply {
                        setImageResource(stickerResource)
                        elevation = 50f
                    }.also { imageView ->
                        binding.stickerLayout.addView(imageView)
                        // One LayoutParams object, centred, is shared by every ImageView created
                        // for this key.
                        imageView.layoutParams = layoutParams

                        // Five animators are collected per sticker but not started here; the list
                        // is handed to StickerEndListener below.
                        currentAnimators.apply {
                            // With a single value, each animator runs from the view's current
                            // translation to the negated offset.
                            add(ObjectAnimator.ofFloat(imageView, "translationY", (orbitalY * -1)
                                .toFloat()
                            ))
                            add(ObjectAnimator.ofFloat(imageView, "translationX", (orbital * -1)
                                .toFloat()
                            ))
                            add(ObjectAnimator.ofFloat(imageView, "alpha", 1f, 0.7f, 0.4f, 0f))
                            add(ObjectAnimator.ofFloat(imageView, "scaleX", 1f, 1.5f, 2f))
                            add(ObjectAnimator.ofFloat(imageView, "scaleY", 1f, 1.5f, 2f))
                        }
                    }
                }
            }
        }

        // Emoji Appear Ways Animations Decelerating
        val scalePopXAppearHolder =
            PropertyValuesHolder.ofFloat("scaleX", 0.3f, 0.6f, 1f)
        val scalePopYAppearHolder =
            PropertyValuesHolder.ofFloat("scaleY", 0.3f, 0.6f, 1f)
        val alphaAppearHolder =
            PropertyValuesHolder.ofFloat("alpha", 0.3f, 0.6f, 1f)
        // This animator sets no duration of its own; it takes the 500 ms that stickerSender sets
        // on all its children.
        val senderGen1ScalePopAnimator =
            ObjectAnimator.ofPropertyValuesHolder(
                binding.senderLayout,
                scalePopXAppearHolder,
                scalePopYAppearHolder
            )
        // This is configured here but not played by stickerSender; it is passed to
        // StickerEndListener instead.
        val senderGen2ScalePopAnimator =
            ObjectAnimator.ofPropertyValuesHolder(binding.senderBackground, alphaAppearHolder).apply {
                duration = 300
                interpolator = DecelerateInterpolator()
                addListener(StickerAnimatorListener(this@ChatRoomFragment))
            }
        // Fades the full-screen overlay up to 0.8 alpha rather than full opacity.
        val senderAlphaAnimator =
            ObjectAnimator.ofFloat(fullscreenBackgroundShow, "alpha", 0f, 0.8f)
        senderAlphaAnimator.duration = 500

        // Emoji Dismiss Ways Animations Decelerating
        val senderScaleXAnimatorDie =
            PropertyValuesHolder.ofFloat("scaleX", 1f, 0.6f, 0.2f, 0f)
        val senderScaleYAnimatorDie =
            PropertyValuesHolder.ofFloat("scaleY", 1f, 0.6f, 0.2f, 0f)
        // Only passed to StickerStartListener; nothing in this method starts it.
        val senderAnimatorDie = ObjectAnimator.ofPropertyValuesHolder(
            binding.senderLayout, senderScaleXAnimatorDie, senderScaleYAnimatorDie
        )

        // A setDuration on an AnimatorSet applies to all of its child animations.
        stickerDelayerAnimation.apply {
            duration = 500
            interpolator = DecelerateInterpolator()
            addListener(StickerSetListener(this@ChatRoomFragment))
        }


        stickerWaitLanding.apply {
            duration = 2500
            interpolator = DecelerateInterpolator()
        }.apply {
            // Receives the first message along with the delayer set and the sender shrink
            // animator.
            addListener(
                StickerStartListener(
                    this@ChatRoomFragment,
                    messages[0],
                    stickerDelayerAnimation,
                    senderAnimatorDie
                )
            )
        }

        stickerSender.apply {
            duration = 500
            interpolator = DecelerateInterpolator()
        }.apply {
            playTogether(senderGen1ScalePopAnimator, senderAlphaAnimator)
            // Receives the appear animator, the accumulated total, the waiting set and every
            // sticker animator built above.
            addListener(StickerEndListener(
                senderGen2ScalePopAnimator,
                this@ChatRoomFragment,
                accumulated,
                stickerWaitLanding,
                currentAnimators
            ))
        }

        // This is the only set started directly; every later stage is reached through the
        // listeners attached above.
        stickerSender.start()

    }
    /**
     * Shared between calls and cleared at the start of each animateStickers call. LinkedHashMap
     * keeps first-insertion order, so stickers are laid out in the order their keys first
     * appeared.
     */
    private val stickerCounts = LinkedHashMap<Int, Int>()


    /**
     * Chooses which load state the footer shows. A mediator refresh error wins only when the list
     * already has items. For example, an error with 10 items shows that error, while an error with
     * 0 items, or a null mediator, falls back to the append state.
     */
    private class MessageCollector(
        private val submitter: MessageSubmitter,
        private val binding: ChatRoomFragment
    ) : FlowCollector<CombinedLoadStates> {
        override suspend fun emit(value: CombinedLoadStates) {
            val messages = value.mediator?.refresh?.takeIf { curPd ->
                curPd is LoadState.Error && binding.adapter.itemCount > 0
            } ?: value.append
            submitter.loadState = messages
        }
    }

    /**
     * Reacts to inserts from either the message adapter or the footer.
     */
    private class ScrollToBottomObserver(
        private val recyclerView: RecyclerView
    ) : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            // post defers the scroll until the current layout pass has finished, so the scroll
            // runs after the inserted rows are laid out.
            recyclerView.post(ScrollRunnable(positionStart, recyclerView))
        }
    }
}
