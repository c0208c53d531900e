/*
 * Shows an overlay listing timeline notifications, loads them through its view model and opens a
 * single-timeline popup when one is tapped. onCreateView builds the binding, then bindState and
 * bindList wire child results, paging and flow collection before the first fetch. Child screens
 * send a refreshed timeline back as a fragment result, which goes to the view model. Closing the
 * overlay records a timestamp there.
 */
package com.drasaren.tomodoko.ui.profile.timeline.notification

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.user.Timeline
import com.drasaren.tomodoko.data.user.TimelineNotificationTarget
import com.drasaren.tomodoko.databinding.FramentTimelineNotificationBinding
import com.drasaren.tomodoko.ui.BaseOverlayFragment
import com.drasaren.tomodoko.ui.profile.adapter.TimelineNotificationAdapter
import com.drasaren.tomodoko.utility.logEvent
import com.drasaren.tomodoko.utility.popup
import com.drasaren.tomodoko.utility.setLoadMoreListener
import com.drasaren.tomodoko.utility.setOnSingleClickListener

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class TimelineNotificationFragment : BaseOverlayFragment() {

    companion object {
        @JvmStatic
        fun onRefreshResult(fragment: TimelineNotificationFragment, requestKey: String, result: Bundle) {
            // BundleCompat reads the typed parcelable on every API level; a missing key gives null
            // and the result is ignored. The requestKey is not checked.
            val timeline: Timeline? = BundleCompat.getParcelable(
                result,
                "keyTimelineLocation",
                Timeline::class.java
            )
            if (timeline != null) {
                fragment.viewModel.updateNotification(timeline)
            }
        }
    }

    /**
     * Created lazily, scoped to this fragment and built through the supplied factory.
     */
    val viewModel: TimelineNotificationViewModel by viewModels(factoryProducer = ViewModelFactoryLambda(this))

    private fun bindState() {
        // Registered on the child manager, so only fragments shown through childFragmentManager,
        // such as the popup from toSingleTimelineFragment, can deliver this result. The listener
        // is removed with the view lifecycle.
        childFragmentManager.setFragmentResultListener(
            KEY_REFRESH_TIMELINE_NOTIFICATION,
            viewLifecycleOwner
        ) { requestKey, result ->
            onRefreshResult(this@TimelineNotificationFragment, requestKey, result)
        }
    }

    private fun bindList(binding: FramentTimelineNotificationBinding) {
        val adapter = TimelineNotificationAdapter { target ->
            toSingleTimelineFragment(target)
        }

        binding.recyclerView.also {
            // Without an item animator, list updates are drawn without change animations.
            it.itemAnimator = null
            it.adapter = adapter
            it.setLoadMoreListener {
                viewModel.getTimelineNotifications()
            }
        }

        // Load failures show a toast; every new notification list goes to the adapter.
        lifecycleScope.launch { NotificationErrorObserver(this@TimelineNotificationFragment)() }
        lifecycleScope.launch { NotificationCollectLambda(this@TimelineNotificationFragment, adapter) }
        // The first fetch starts once the view is built; later ones come from the load-more
        // listener as the list scrolls.
        viewModel.getTimelineNotifications()
    }

    fun toSingleTimelineFragment(args: TimelineNotificationTarget) {
        SingleTimelineFragment().popup(childFragmentManager, bundleOf(
            KEY_TIMELINE_NOTIFICATION_TARGET to args
        ))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        context?.logEvent("bff_feed_notifs")
        mBinding = FramentTimelineNotificationBinding.inflate(inflater, container, false)
            .also { binding ->
                setTopPadding(binding.topPanel)
                binding.btnBack.setOnSingleClickListener {
                    dismiss()
                }
                bindState()
                bindList(binding)
            }
        return mBinding?.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base dismiss handling, so the timestamp is recorded every time the
        // overlay closes.
        viewModel.setLastUpdatedTimestamp()
    }
}
