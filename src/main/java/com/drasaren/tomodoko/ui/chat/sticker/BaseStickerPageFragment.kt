package com.drasaren.tomodoko.ui.chat.sticker

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ad.AdViewModel
import com.drasaren.tomodoko.databinding.FragmentStickerPageBinding
import com.drasaren.tomodoko.utility.ChatStickerUtils
import com.drasaren.tomodoko.utility.presentPaywall
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

const val REQUEST_KEY_STICKER_PAGE_EVENT = "stickerPageEvent"
const val REQUEST_PROMPT_PAGE_UPDATE = "requestPromptPageUpdate"

abstract class BaseStickerPageFragment : Fragment() {
  val viewModel by viewModels<StickerPageViewModel> { StickerPageViewModelFactory.instance }
  private val countdownTaskHandler by lazy { Handler(Looper.getMainLooper()) }
  lateinit var adViewModel: AdViewModel
  var binding: FragmentStickerPageBinding? = null

  // Region: bindings
  val stickerListAdapter by lazy { StickerListAdapter(StickerListAdapterEventListener(this)) }

  fun bindCountdown(
    binding: FragmentStickerPageBinding,
    stickerPackageId: Int,
    unlockTimestamp: Long,
    stickerListAdapter: StickerListAdapter
  ) {
    val isFestivalSticker =
      ChatStickerUtils.getPackageType(stickerPackageId) == ChatStickerUtils.StickerPackageType.FESTIVAL
    binding.countdownLayout.toGone()
    // Reposts itself every second until unlockTimestamp passes, then runs the unlock branch once
    // and stops.
    val countdownTask = object : Runnable {
      @SuppressLint("NotifyDataSetChanged")
      override fun run() {
        val visibility =
          if (System.currentTimeMillis() < unlockTimestamp) View.VISIBLE else View.GONE
        binding.countdownLayout.toVisibility(visibility)
        if (System.currentTimeMillis() < unlockTimestamp) {
          val diff = unlockTimestamp - System.currentTimeMillis()
          // 90,061,000 ms gives diffDay 1, diffHour 1, diffMin 1. Each unit is taken modulo the
          // next larger one.
          val diffDay = diff / (1000 * 60 * 60 * 24)
          val diffHour = diff % (1000 * 60 * 60 * 24) / (1000 * 60 * 60)
          val diffMin = diff % (1000 * 60 * 60) / (1000 * 60)
          // Above one day only the day count is shown, and format ignores the extra hour and
          // minute arguments. Below one day 3,720,000 ms shows "01:02", and the minute never drops
          // under 1, so the last minute reads "00:01".
          val eventTime = if (diff > 1000 * 60 * 60 * 24) {
            String.format("%d day(s)", diffDay, diffHour, diffMin)
          } else {
            String.format("%02d:%02d", diffHour, maxOf(diffMin, 1L))
          }
          binding.eventCountdownTextView.text = getString(R.string.time_countdown, eventTime)
          countdownTaskHandler.postDelayed(this, 1000)
        } else {
          // Festival packages also need isFestivalStickerAvailable to unlock, while other packages
          // unlock as soon as the time passes. The adapter is refreshed in both cases.
          if (isFestivalSticker) {
            if (ChatStickerUtils.isFestivalStickerAvailable(stickerPackageId)) {
              bindUnlock(binding, stickerListAdapter)
            }
          } else {
            bindUnlock(binding, stickerListAdapter)
          }
          stickerListAdapter.notifyDataSetChanged()
        }
      }
    }
    // Clears any earlier chain so only one countdown reposts on this handler.
    countdownTaskHandler.removeCallbacksAndMessages(null)
    countdownTask.run()
  }

  @SuppressLint("NotifyDataSetChanged")
  private fun bindUnlock(
    binding: FragmentStickerPageBinding,
    stickerListAdapter: StickerListAdapter
  ) {
    lifecycleScope.launch {
      val startTime = System.currentTimeMillis()
      val timeout = 100L
      // Values emitted more than 100 ms after launch are dropped. The view follows the membership
      // value present at bind time, not later changes.
      viewModel.isMember.flowWithLifecycle(lifecycle)
        .flatMapLatest { flowOf(it) }
        .collectLatest { isMember ->
          if (System.currentTimeMillis() - startTime > timeout) return@collectLatest
          if (isMember) {
            binding.stickerUnlockView.toGone()
          } else {
            // not member
            if (binding.stickerUnlockView.visibility != View.VISIBLE) {
              binding.stickerUnlockView.toVisibility(View.VISIBLE)
              // The subscribed-status layout is hidden only when the unlock view is first switched
              // from hidden to visible.
              binding.isSubscribedConstraintLayout.toGone()
            }
          }
          binding.stickerUnlockView.toVisibility(isMember.invert().toVisibility())
          // The frequently-used strip needs more than two items, membership and a DEFAULT page
          // type.
          binding.frequentlyUsedStickers.toVisibility(
            (
              stickerListAdapter.itemCount > 2 &&
                isMember &&
                viewModel.pageType == StickerFragmentType.DEFAULT
              ).toVisibility()
          )
        }
    }
  }

  // End Region

  val stickerPackageId: Int?
    get() {
      // getInt yields 0 when the key is absent, so null only means there are no arguments.
      return arguments?.getInt("stickerPackageId")
    }

  val stickerPageType: Int
    get() {
      return arguments?.getInt("stickerPageType")
        ?: 0
    }

  fun navigateToSiblingPage(
    binding: FragmentStickerPageBinding,
    stickerPackageId: Int
  ) {
    parentFragmentManager.setFragmentResult(
      REQUEST_KEY_STICKER_PAGE_EVENT,
      bundleOf(
        Pair("festivalStickerPackageId", stickerPackageId)
      )
    )
    // The sibling-page result is followed by the same unlock broadcast that page type 2 sends.
    sendUnlockStickersBroadcast(binding, stickerPackageId)
  }

  fun sendUnlockStickersBroadcast(
    binding: FragmentStickerPageBinding,
    stickerPackageId: Int
  ) {
    parentFragmentManager.setFragmentResult(
      REQUEST_PROMPT_PAGE_UPDATE,
      bundleOf()
    )
    val intent = Intent("com.drasaren.tomodoko.action.UNLOCK_PACKAGE")
    intent.putExtra("festivalStickerPackageId", stickerPackageId)
    // Every registered page receives this, including the sender through its own onCreate receiver.
    LocalBroadcastManager.getInstance(binding.root.context).sendBroadcast(intent)
  }

  fun toSubscribePage(eventName: String) {
    presentPaywall(
      eventName,
      source = "StickerPageFragment",
      paywallType = "commonPaywall"
    )
  }

  private lateinit var messageReceiver: BroadcastReceiver

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The receiver is registered from onCreate to onDestroy, so it can fire while no view exists.
    // binding?.also then skips the UI work.
    messageReceiver = object : BroadcastReceiver() {
      @SuppressLint("NotifyDataSetChanged")
      override fun onReceive(context: Context, intent: Intent) {
        lifecycleScope.launch {
          viewModel.unlockFestivalStickers(
            intent.getIntExtra("festivalStickerPackageId", 0)
          ).flowWithLifecycle(lifecycle).collectLatest {
            if (it) {
              binding?.also {
                stickerListAdapter.notifyDataSetChanged()
                bindUnlock(it, stickerListAdapter)
              }
            }
          }
        }
      }
    }
    val filter = IntentFilter()
    filter.addAction("com.drasaren.tomodoko.action.UNLOCK_PACKAGE")
    LocalBroadcastManager.getInstance(requireContext()).registerReceiver(messageReceiver, filter)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Activity-scoped, so the interstitial ad state is shared across pages.
    adViewModel = ViewModelProvider(requireActivity())[AdViewModel::class.java]
    Log.d(TAG, "pageType: $stickerPageType")
    val binding = FragmentStickerPageBinding.inflate(inflater, container, false).apply {
      recyclerViewStickerField.adapter = stickerListAdapter
      recyclerViewStickerField.layoutManager = GridLayoutManager(requireContext(), 4)
      recyclerViewStickerField.itemAnimator = null
      frequentlyUsedStickers.toGone()
      when (stickerPageType) {
        // Page type 1 lists frequently used stickers. An empty emission keeps the previous list
        // instead of clearing it.
        1 -> {
          lifecycleScope.launch {
            viewModel.frequentlyUsedStickers.flowWithLifecycle(lifecycle)
              .flatMapLatest { flowOf(it) }
              .collectLatest { stickers ->
                if (stickers.isNotEmpty()) {
                  stickerListAdapter.submitList(stickers)
                }
              }
          }
          stickerUnlockView.toGone()
        }

        // Loading and Error leave the current list as it is. Only a non-null Success payload
        // replaces it.
        0, 2 -> {
          lifecycleScope.launch {
            viewModel.stickerPackageUiState.flowWithLifecycle(lifecycle)
              .flatMapLatest { flowOf(it) }
              .collectLatest { resource ->
                when (resource) {
                  is Resource.Loading -> {}
                  is Resource.Error -> {}
                  is Resource.Success -> {
                    resource.data?.let {
                      stickerListAdapter.submitList(it)
                    }
                  }
                }
              }
          }
          bindUnlock(this, stickerListAdapter)
        }

        else -> {}
      }
    }
    lifecycleScope.launch {
      viewModel.isMember.flowWithLifecycle(lifecycle).flatMapLatest { flowOf(it) }
        .collectLatest { isMember ->
          binding.isSubscribedTextView.text = getString(
            if (isMember) R.string.subscribed_status else R.string.not_subscribed_status,
            "Plus"
          )
        }
    }
    this.binding = binding
    return binding.root
  }

  override fun onDestroy() {
    LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(messageReceiver)
    super.onDestroy()
  }

  override fun onDestroyView() {
    // Stops the countdown before binding is cleared, since the runnable holds the binding it was
    // given.
    countdownTaskHandler.removeCallbacksAndMessages(null)
    super.onDestroyView()
    binding = null
  }

  open fun stickerAnimationEnd() {}

  abstract fun sendSticker(stickerItemUiModel: StickerItemUiModel, size: Int)

  abstract fun playStickerAnim(
    stickerItemUiModel: StickerItemUiModel.StickerItem,
    location: IntArray,
    stickerCount: Int = 1
  )

  abstract fun setPlayStickerAnimationEvent(onEvent: (StickerItemUiModel.StickerItem, IntArray, Int) -> Unit)

  private class StickerListAdapterEventListener(private val fragment: BaseStickerPageFragment) :
    OnEventListener<StickerItemEvent> {
    override fun onEvent(event: StickerItemEvent) {
      // Events that arrive after the view is destroyed are ignored.
      val binding = fragment.binding ?: return
      if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
        when (event) {
          is StickerItemEvent.AddStickerToFrequentlyUsed -> {
            fragment.adViewModel.showInterstitialAd(binding.root.context) {
              // After the ad, page 0 notifies the parent and broadcasts, page 2 only broadcasts,
              // and other page types do nothing.
              when (fragment.stickerPageType) {
                0 -> {
                  fragment.navigateToSiblingPage(binding, it.stickerPackageId ?: 0)
                }

                2 -> {
                  fragment.sendUnlockStickersBroadcast(binding, it.stickerPackageId ?: 0)
                }
              }
            }

            // The ad above runs even for stickers that are already frequent or locked. Only the
            // save is skipped.
            if (ChatStickerUtils.isFrequentlyUsedSticker(event.stickerItem.stickerId) || event.stickerItem.isLock) {
              return
            }

            fragment.lifecycleScope.launch {
              fragment.viewModel.addStickerToFrequentlyUsed(event.stickerItem, event.adapterPosition).flowWithLifecycle(fragment.lifecycle)
                .flatMapLatest {
                  flowOf(it)
                }.collect { resource ->
                  if (resource is Resource.Error) {
                    Toast.makeText(fragment.context, "保存失敗", Toast.LENGTH_SHORT).show()
                  }
                }
            }

            fragment.lifecycleScope.launch {
              // Waits for the sticker animation before revealing the frequently-used strip.
              delay(ANIMATION_TIME)
              binding.frequentlyUsedStickers.toVisibility(
                View.VISIBLE
              )
            }
          }

          is StickerItemEvent.PlayStickerAnimation -> {
            fragment.playStickerAnim(event.stickerItem, event.location)
            event.stickerItem.stickerId.let {
              fragment.viewModel.sendAnimatedSticker(it)
            }
          }

          is StickerItemEvent.JumpToPurchase -> {
            fragment.toSubscribePage("web_paywall_from_festival_sticker")
          }

          else -> {}
        }
      }
    }
  }

  companion object {
    private const val TAG = "StickerPageFragment"
  }
}
