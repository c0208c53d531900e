/*
 * Shows the notification settings as a bottom sheet list. Creating the view sets up the close or
 * back button, binds the view model's mapped rows to a list adapter and starts a load. Switch
 * changes on remote rows go to the view model, while taps on local rows open further bottom
 * sheets. Creating the fragment also stores the current time in shared preferences.
 */
package com.drasaren.tomodoko.ui.setting.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentSettingPageListBinding
import com.drasaren.tomodoko.ui.BaseBottomSheetDialog
import com.drasaren.tomodoko.ui.DISMISS_EVENT_CLOSE
import com.drasaren.tomodoko.ui.setting.notification.adapter.NotificationOptionListAdapter
import com.drasaren.tomodoko.ui.setting.specialplace.SpecialPlacesBottomSheet
import com.drasaren.tomodoko.ui.setting.specialplace.data.NotificationEnum
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.popup
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SettingNotificationPageFragment : BaseBottomSheetDialog() {

    /**
     * The view model is scoped to this fragment, so it survives view recreation but not removal of
     * the fragment.
     */
    val viewModel: NotificationViewModel by viewModels(factoryProducer = ViewModelFactoryProvider(this))

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This is null when the host activity is not MainActivity.
        bottomSheetTask = (activity as? MainActivity)?.stackableBottomSheetTask
        val binding = FragmentSettingPageListBinding.inflate(inflater, container, false)

        setTopPadding(binding.topPanel)
        binding.titleTextView.text = getString(R.string.notification_title)
        binding.btnClose.setOnSingleClickListener {
            // A sheet opened plainly closes plainly. Any other opening hides the sheet so the
            // stack can go back a level.
            if (dismissEvent == DISMISS_EVENT_CLOSE) {
                dismiss()
            } else {
                hideBottomSheet()
            }
        }
        // Only "eventBack" shows the back arrow; every other dismiss event shows the close icon.
        if (dismissEvent == "eventBack") {
            binding.btnClose.setImageResource(R.drawable.app_bar_back)
        } else {
            binding.btnClose.setImageResource(R.drawable.app_bar_close)
        }

        // bindState works on the local binding, so it does not depend on mBinding being assigned
        // yet.
        bindState(binding)
        mBinding = binding

        return mBinding?.root
    }

    /**
     * onCreate runs once per fragment instance, so recreating only the view does not update the
     * stored time.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Record the time when the Setting notification page fragment was opened
        SharedPrefUtils.setSettingNotificationNewStateTime(System.currentTimeMillis())
    }

    private fun bindState(binding: FragmentSettingPageListBinding) {
        viewModel.isShowLoading.observe(viewLifecycleOwner) {
        }
        viewModel.notificationSettingError.observe(viewLifecycleOwner) {
        }
        bindList(binding)
    }

    private fun bindList(binding: FragmentSettingPageListBinding) {
        val adapter = NotificationOptionListAdapter(::onRemoteItemClick, ::onLocalItemClick)
        binding.recyclerView.adapter = adapter
        // With no item animator, a submitted list that changes a switch value redraws the row
        // without a change animation.
        binding.recyclerView.itemAnimator = null
        lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and stops when the view is
            // destroyed. collectLatest drops an unfinished submit when a newer list arrives.
            viewModel.notificationSettings.flowWithLifecycle(
                viewLifecycleOwner.lifecycle,
                Lifecycle.State.STARTED
            )
                .collectLatest {
                    adapter.submitList(it)
                }
        }
        // The load is started after the collector is set up, and it runs again each time the view
        // is created.
        viewModel.loadNotificationSettings()
    }

    fun onRemoteItemClick(type: NotificationEnum, newValue: Boolean) {
        viewModel.updateNotificationSettings(type, newValue)
    }

    fun onLocalItemClick(type: NotificationEnum) {
        when (type) {
            NotificationEnum.USER_FOLLOWING_PLACE -> {
                // The sheet goes on the parent manager with a back button, so it stacks beside
                // this sheet instead of inside it.
                SpecialPlacesBottomSheet().popup(parentFragmentManager, showBackButton = true)
            }

            NotificationEnum.INSTANT -> {
                // The child manager nests this sheet under the current one.
                InstantNotificationFriendBottomSheet().popup(childFragmentManager)
            }

            else -> {}
        }
    }

}
