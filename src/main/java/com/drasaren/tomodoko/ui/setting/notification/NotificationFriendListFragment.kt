/*
 * Shows the friends tied to one notification subscription, picked by the navigation argument type
 * (2 for low battery, 1 for long trips), and lets the user switch it per friend or for everyone.
 * Friend data arrives through friendNotificationListLiveData and is copied into rawFriendList.
 * That list is then filtered by the search query before it reaches the adapter. Per-friend
 * switches go from the adapter callback to updateFriendNotification. The select-all button checks
 * a shared-preference flag and sends a request built from subscriptionKey, so the view model's
 * type and key must be set before the user can press it.
 */
package com.drasaren.tomodoko.ui.setting.notification

import adapter.NotificationFriendListAdapter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.drasaren.tomodoko.ui.BaseFragment
import com.drasaren.tomodoko.ui.setting.notification.ViewModelFactory
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ToMoApplication
import com.drasaren.tomodoko.backend.UserApiService
import databinding.FragmentNotificationFriendListBinding
import notificationlist.NotificationFriendListFragmentArgs
import notificationlist.NotificationFriendListViewModel
import util.setupToggle

class NotificationFriendListFragment : BaseFragment() {

    /**
     * The factory lambda runs only on first access, building the view model on the application
     * container's userRepository.
     */
    val viewModel by viewModels<NotificationFriendListViewModel> {
        val app = requireActivity().application as ToMoApplication
        ViewModelFactory(NotificationFriendListViewModel(app.appContainer.userRepository))
    }

    private val args: NotificationFriendListFragmentArgs by navArgs()

    /**
     * Each row's switch builds a request from the friend's subscription type and id; the item and
     * new state go along so the view model can update that row.
     */
    private val friendListAdapter = NotificationFriendListAdapter { friendItem, isEnable ->
        val body = UserApiService.UpdateNotificationBody(
            friendItem.subscription.type,
            friendItem.friend.id,
        )
        viewModel.updateFriendNotification(
            body,
            friendItem,
            isEnable
        )
    }

    /**
     * Maps the type to its stored all-on flag, e.g. type 2 reads
     * user_low_battery_subscription_all; a missing key or any other type gives false.
     */
    fun isAllSubscriptionEnabled(): Boolean {
        return when (args.type) {
            2 -> {
                requireContext().getSharedPreferences(
                    "mainSharedPref",
                    Context.MODE_PRIVATE
                )
                    .getBoolean("user_low_battery_subscription_all", false)
            }
            1 -> {
                requireContext().getSharedPreferences(
                    "mainSharedPref",
                    Context.MODE_PRIVATE
                )
                    .getBoolean("user_on_long_trip_subscription_all", false)
            }
            else -> false
        }
    }

    // START Override functions ---------------------------------------------------------

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_notification_friend_list, container, false)
        val binding = FragmentNotificationFriendListBinding.bind(view)
        // The binding is kept in the base class field, which the return statement casts back.
        this.binding = binding
        initViews(binding.root)

        when (args.type) {
            2 -> {
                binding.notificationTitleTextView.text =
                    getString(R.string.notification_low_battery)
                binding.tipTextView.text = getString(R.string.notification_low_battery_tip)
            }
            1 -> {
                binding.notificationTitleTextView.text =
                    getString(R.string.notification_on_long_trip)
                binding.tipTextView.text = getString(R.string.notification_on_long_trip_tip)
            }
        }

        binding.recyclerView.apply {
            adapter = friendListAdapter
            // With no item animator, resubmitted lists after a toggle do not animate.
            itemAnimator = null
        }

        binding.btnBack.setOnClickListener {
            findNavController().navigateUp()
        }

        binding.btnClose.setOnClickListener {
            // Pops back to the general settings screen and keeps it on the stack, unlike the back
            // button, which goes up one level.
            findNavController().popBackStack(R.id.nav_general_setting, false)
        }

        binding.btnSelectAll.apply {
            text =
                if (isAllSubscriptionEnabled()) getString(R.string.turn_off_all) else getString(R.string.turn_on_all)
            setupToggle {
                // The flag is read again at click time, so the request always asks for the
                // opposite of the stored state.
                val enableAll = !isAllSubscriptionEnabled()
                // The key is null when the type is neither 1 nor 2; then only an error toast is
                // shown and no request is made.
                if (viewModel.subscriptionKey.isNullOrEmpty()) {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.error),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    viewModel.subscriptionKey?.let { key ->
                        val body = UserApiService.UpdateNotificationBody(key, enableAll = enableAll)
                        viewModel.updateNotification(body)
                    }
                }
            }
        }

        binding.searchView.setOnQueryTextChange {
            // Query changes before the first list arrives are ignored.
            if (viewModel.rawFriendList.value == null) return@setOnQueryTextChange
            if (it.isNullOrEmpty()) {
                friendListAdapter.submitList(viewModel.rawFriendList.value)
            } else {
                // Trimmed, case-insensitive substring match, e.g. " An " matches "Dan"; friends
                // with a null name never match a non-empty query.
                val filteredList = viewModel.rawFriendList.value?.filter { data ->
                    data.friend.name?.trim()?.lowercase()
                        ?.contains(it.trim().lowercase()) == true
                }
                friendListAdapter.submitList(filteredList)
            }
        }

        // observe ------------
        viewModel.showToastLiveData.observe(viewLifecycleOwner) {
            Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
        }
        viewModel.showErrorLiveData.observe(viewLifecycleOwner) {
            Toast.makeText(requireContext(), getString(R.string.error), Toast.LENGTH_SHORT).show()
        }
        viewModel.showLoadingLiveData.observe(viewLifecycleOwner) {
            // Select-all stays disabled while a request is loading.
            binding.btnSelectAll.isEnabled = !it
        }
        // Whenever rawFriendList changes, the current search query is applied again, so a refresh
        // does not drop the active filter.
        viewModel.rawFriendList.observe(viewLifecycleOwner) {
            if (it.isNullOrEmpty()) {
                friendListAdapter.submitList(emptyList())
            } else {
                binding.searchView.apply {
                    if (query.isEmpty()) {
                        friendListAdapter.submitList(it)
                    } else {
                        val filteredList = it.filter { ele ->
                            ele.friend.name?.lowercase()?.trim()
                                ?.contains(query.trim().lowercase()) == true
                        }
                        friendListAdapter.submitList(filteredList)
                    }
                }
            }
        }

        viewModel.friendNotificationListLiveData.observe(viewLifecycleOwner) {
            // Setting rawFriendList also fires its observer above, which applies the same filter
            // to the same data.
            viewModel.rawFriendList.value = it.toMutableList()
            binding.searchView.apply {
                if (query.isEmpty()) {
                    friendListAdapter.submitList(it)
                } else {
                    val filtered = it.filter { ele ->
                        ele.friend.name?.lowercase()?.trim()?.contains(query.trim().lowercase()) == true
                    }
                    friendListAdapter.submitList(filtered)
                }
            }
        }

        // Type and key are set after the observers are registered and before the load below.
        viewModel.type = args.type
        viewModel.subscriptionKey = when (args.type) {
            2 -> {
                "user_low_battery_level"
            }
            1 -> {
                "user_on_long_trip"
            }
            else -> null
        }

        // With no subscriptions on the cached user, only updatedNotificationList is read;
        // otherwise checkCache first gets the type and those subscriptions.
        if (viewModel.userLiveData.value?.notification_subscriptions == null) {
            viewModel.updatedNotificationList
        } else {
            viewModel.checkCache(
                args.type,
                viewModel.userLiveData.value?.notification_subscriptions,
            )
        }
        viewModel.updatedNotificationList
        return (this.binding!! as FragmentNotificationFriendListBinding).root
    }
    // END Override functions ---------------------------------------------------------
}
