/*
 * Base fragment for one page of the chat sticker picker: it inflates a four-column sticker grid
 * and, by the page-type argument, either observes frequently used stickers or observes the sticker
 * list and renders its unlock state, while every page also observes membership. A
 * self-rescheduling runnable on a handler ticks once a second to show the time left before a
 * package unlocks, then re-renders the unlock state and refreshes the adapter. Unlock events are
 * posted to the parent as fragment results and sent as a local broadcast, which each page instance
 * listens for from onCreate until onDestroy. Subclasses supply sticker sending and animation.
 */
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
  val viewModel: StickerPageViewModel by viewModels(factoryProducer = StickerPageViewModelFactoryProvider(this))
  /**
   * Shared by every countdown this fragment starts, so clearing it in bindCountdown or
   * onDestroyView stops all pending ticks at once.
   */
  private val countdownTaskHandler by lazy(MainHandlerProvider)
  lateinit var adViewModel: AdViewModel
  /**
   * Non-null only between onCreateView and onDestroyView.
   */
  var binding: FragmentStickerPageBinding? = null

  // Region: bindings
  val stickerListAdapter by lazy { StickerFragmentLambda(5, this)() as StickerListAdapter }

  /**
   * Hides the countdown, cancels any earlier ticks, then runs the first tick synchronously; later
   * ticks repost themselves until the unlock time passes.
   */
  fun bindCountdown(
    binding: FragmentStickerPageBinding,
    packageId: Int,
    unlockTime: Long,
    adapter: StickerListAdapter
  ) {
    val stickerPackageId = packageId
    val unlockTimestamp = unlockTime
    val stickerListAdapter = adapter
    val isFestivalSticker =
      ChatStickerUtils.getPackageType(stickerPackageId) == ChatStickerUtils.StickerPackageType.FESTIVAL
    binding.countdownLayout.visibility = View.GONE
    val countdownTask = object : Runnable {
      @SuppressLint("NotifyDataSetChanged")
      override fun run() {
        val visibility =
          if (System.currentTimeMillis() < unlockTimestamp) View.VISIBLE else View.GONE
        binding.countdownLayout.visibility = visibility
        if (System.currentTimeMillis() < unlockTimestamp) {
          val diff = unlockTimestamp - System.currentTimeMillis()
          // Example: diff 90,061,000 ms gives 1 day, 1 hour, 1 minute and shows "1 day(s)", since
          // the format uses only its first argument; diff 3,000,000 ms gives "00:50", and under a
          // minute diffMin is raised to 1, showing "00:01".
          val diffDay = diff / (1000 * 60 * 60 * 24)
          val diffHour = diff % (1000 * 60 * 60 * 24) / (1000 * 60 * 60)
          val diffMin = diff % (1000 * 60 * 60) / (1000 * 60)
          val eventTime = if (diff > 1000 * 60 * 60 * 24) {
            String.format("%d day(s)", diffDay, diffHour, diffMin)
          } else {
            String.format("%02d:%02d", diffHour, maxOf(diffMin, 1L))
          }
          binding.eventCountdownTextView.text = getString(R.string.time_countdown, eventTime)
          // Reposting happens only while still locked, so the first tick past the unlock time is
          // the last.
          countdownTaskHandler.postDelayed(this, 1000)
        } else {
          // Festival packages re-render their unlock state only once ChatStickerUtils reports them
          // available; other packages always do, and the adapter is refreshed in both cases.
          if (isFestivalSticker) {
            if (ChatStickerUtils.isFestivalStickerAvailable(stickerPackageId)) {
              binding.bindUnlock(stickerListAdapter)
            }
          } else {
            binding.bindUnlock(stickerListAdapter)
          }
          stickerListAdapter.notifyDataSetChanged()
        }
      }
    }
    // Clears all pending callbacks so a second call never leaves two countdowns running on the
    // same views.
    countdownTaskHandler.removeCallbacksAndMessages(null)
    countdownTask.run()
  }

  /**
   * Renders the unlock overlay or countdown of this page for every unlock state.
   */
  fun FragmentStickerPageBinding.bindUnlock(stickerListAdapter: StickerListAdapter) {
    lifecycleScope.launch {
      StickerUnlockFlowCollector(this@BaseStickerPageFragment, this@bindUnlock, stickerListAdapter).invoke()
    }
  }

  // End Region

  val stickerPackageId: Int?
    get() {
      // Bundle.getInt yields 0 for a missing key, so this is null only when the fragment has no
      // arguments.
      return arguments?.getInt("stickerPackageId")
    }

  val stickerPageType: Int
    get() {
      // Missing arguments fall back to 0, which onCreateView handles like page type 2.
      return arguments?.getInt("stickerPageType")
        ?: 0
    }

  fun navigateToSiblingPage(
    binding: FragmentStickerPageBinding,
    stickerPackageId: Int
  ) {
    // Tells the parent which package was chosen, then also sends the prompt-update result and
    // unlock broadcast.
    parentFragmentManager.setFragmentResult(
      REQUEST_KEY_STICKER_PAGE_EVENT,
      bundleOf(
        Pair("festivalStickerPackageId", stickerPackageId)
      )
    )
    sendUnlockStickersBroadcast(binding, stickerPackageId)
  }

  fun sendUnlockStickersBroadcast(
    binding: FragmentStickerPageBinding,
    stickerPackageId: Int
  ) {
    // The empty bundle only signals the update; the package id travels in the broadcast, which
    // reaches every registered page, including this one.
    parentFragmentManager.setFragmentResult(
      REQUEST_PROMPT_PAGE_UPDATE,
      bundleOf()
    )
    val intent = Intent("com.drasaren.tomodoko.action.UNLOCK_PACKAGE")
    intent.putExtra("festivalStickerPackageId", stickerPackageId)
    LocalBroadcastManager.getInstance(binding.root.context).sendBroadcast(intent)
  }

  fun toSubscribePage(eventName: String) {
    presentPaywall(
      eventName,
      tag = "StickerPageFragment",
      defaultPaywallType = "commonPaywall"
    )
  }

  private lateinit var messageReceiver: BroadcastReceiver

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    messageReceiver = object : BroadcastReceiver() {
      override fun onReceive(context: Context, intent: Intent) {
        // Each unlock intent is handed over together with this fragment; the receiver stays
        // registered while the view may be destroyed and binding null.
        FestivalUnlockUpdater(intent, this@BaseStickerPageFragment).update()
      }
    }
    val filter = IntentFilter()
    filter.addAction("com.drasaren.tomodoko.action.UNLOCK_PACKAGE")
    // Registered in onCreate and removed in onDestroy, so it outlives view recreation.
    LocalBroadcastManager.getInstance(requireContext()).registerReceiver(messageReceiver, filter)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Scoped to the activity, so all sticker pages share one instance.
    adViewModel = ViewModelProvider(requireActivity())[AdViewModel::class.java]
    Log.d(TAG, "pageType: $stickerPageType")
    val binding = FragmentStickerPageBinding.inflate(inflater, container, false).apply {
      recyclerViewStickerField.adapter = stickerListAdapter
      recyclerViewStickerField.layoutManager = GridLayoutManager(requireContext(), 4)
      // No item animator, so full adapter refreshes redraw without change animations.
      recyclerViewStickerField.itemAnimator = null
      frequentlyUsedStickers.visibility = View.GONE
      when (stickerPageType) {
        // Page type 1 lists frequently used stickers.
        1 -> {
          lifecycleScope.launch { FrequentlyUsedStickersObserver(this@apply, this@BaseStickerPageFragment).observe() }
          stickerUnlockView.visibility = View.GONE
        }

        0, 2 -> {
          lifecycleScope.launch { StickerListObserver(this@BaseStickerPageFragment).observe() }
          bindUnlock(stickerListAdapter)
        }

        else -> {}
      }
    }
    // Runs for every page type, including types outside 0 to 2.
    lifecycleScope.launch { MembershipObserver(binding, this@BaseStickerPageFragment).observe() }
    this.binding = binding
    return binding.root
  }

  override fun onDestroy() {
    LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(messageReceiver)
    super.onDestroy()
  }

  override fun onDestroyView() {
    // Ticks are cancelled before the binding is dropped, so no posted runnable writes to released
    // views.
    countdownTaskHandler.removeCallbacksAndMessages(null)
    super.onDestroyView()
    binding = null
  }

  /**
   * Default does nothing; subclasses override it to react when a sticker animation finishes.
   */
  open fun stickerAnimationEnd() {}

  abstract fun sendSticker(stickerItemUiModel: StickerItemUiModel, size: Int)

  abstract fun playStickerAnim(
    stickerItemUiModel: StickerItemUiModel.StickerItem,
    location: IntArray,
    stickerCount: Int = 1
  )

  /**
   * Subclasses receive a callback taking the sticker item, its on-screen location and a count.
   */
  abstract fun setPlayStickerAnimationEvent(onEvent: (StickerItemUiModel.StickerItem, IntArray, Int) -> Unit)

  companion object {
    private const val TAG = "StickerPageFragment"
  }
}
