/*
 * Runs the onboarding page that introduces adding a first friend. Its Next button asks for
 * READ_CONTACTS, and the permission result decides which add-friend screen pops up on the child
 * fragment manager: the contact-based one when access is granted, the other one otherwise. The
 * page moves on through toNextPage, either from Skip or when a child screen posts a
 * "childBottomSheetDismiss" result that carries "toNextPage". A local broadcast receiver lives
 * from onCreate to onDestroy and hands each internal-action intent to BroadcastEventHandler in a
 * coroutine.
 */
package com.drasaren.tomodoko.ui.onboarding.addfriend

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.drasaren.tomodoko.BffFirebaseRemoteConfig
import com.drasaren.tomodoko.databinding.FragmentAddFirstFriendInstructionBinding
import com.drasaren.tomodoko.ui.onboarding.BaseOnBoardingPageFragment
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.logEvent
import com.drasaren.tomodoko.utility.popup
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.launch

class AddFirstFriendInstructionFragment : BaseOnBoardingPageFragment() {
    val viewModel: AddFirstFriendInstructionViewModel by viewModels(factoryProducer = InstructionViewModelFactoryLambda(this))
    /**
     * Looked up through requireActivity on every access, so reading it while the fragment is
     * detached throws.
     */
    val remoteConfig: FirebaseRemoteConfig get() = BffFirebaseRemoteConfig.getInstance(requireActivity()).remoteConfig
    private lateinit var messageReceiver: BroadcastReceiver
    var hasAskContactPermission = false

    /**
     * Assigned in onCreate because a result launcher must be registered before the fragment is
     * started; using it before onCreate runs would hit an uninitialized lateinit.
     */
    lateinit var contactPermissionRequest: ActivityResultLauncher<Array<String>>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contactPermissionRequest = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
        ) { permissions -> handleContactPermissionResult(this, permissions) }

        messageReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                Log.d(TAG, "ON_BROADCAST_RECEIVED")
                // Runs in the fragment's lifecycleScope, so a handler still suspended when the
                // fragment is destroyed is cancelled.
                lifecycleScope.launch {
                    BroadcastEventHandler(intent, this@AddFirstFriendInstructionFragment).handle()
                }
            }
        }

        val filter = IntentFilter().apply {
            addAction("com.drasaren.tomodoko.action.INTERNAL_BROADCAST")
        }
        // Paired with the unregister in onDestroy, so broadcasts keep arriving for the fragment's
        // whole life, even while its view is destroyed.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(messageReceiver, filter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Set each time the view is created, including when it is rebuilt.
        SharedPrefUtils.setStartAddFirstFriend(true)

        with(FragmentAddFirstFriendInstructionBinding.inflate(inflater, container, false)) {
            root.context.logEvent("bff_onboarding_add_friend_intro")
            setTopPadding(root)

            btnNext.setOnSingleClickListener {
                contactPermissionRequest.launch(arrayOf(Manifest.permission.READ_CONTACTS))
            }

            btnSkip.setOnSingleClickListener {
                // The button is made unclickable before advancing, so later taps do not start the
                // page change again.
                btnSkip.isClickable = false
                toNextPage()
            }


            // Bound to viewLifecycleOwner, so the listener goes away with the view and is set
            // again on the next onCreateView, together with that view's binding.
            childFragmentManager.setFragmentResultListener(
                "childBottomSheetDismiss",
                viewLifecycleOwner,
            ) { requestKey, result ->
                handleChildBottomSheetDismiss(this, this@AddFirstFriendInstructionFragment, requestKey, result)
            }

            return root
        }
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(messageReceiver)
        super.onDestroy()
    }

    companion object {
        private const val TAG = "AddFirstFriendInstructionFragment"

        private fun handleChildBottomSheetDismiss(
            binding: FragmentAddFirstFriendInstructionBinding,
            fragment: AddFirstFriendInstructionFragment,
            requestKey: String,
            result: Bundle
        ) {
            // Only the presence of the key matters and its value is never read; a result without
            // the key leaves the page where it is.
            if (result.containsKey("toNextPage")) {
                binding.btnSkip.isClickable = false
                fragment.toNextPage()
            }
        }

        private fun handleContactPermissionResult(fragment: AddFirstFriendInstructionFragment, permissions: Map<String, Boolean>) {
            // A map without the key, such as the empty map from a cancelled request, counts as
            // denied and leads to AddFirstFriendFragment.
            val permissionGranted = permissions.getOrDefault(Manifest.permission.READ_CONTACTS, false)

            if (permissionGranted) {
                AddFirstFriendByContactFragment().popup(fragment.childFragmentManager)
            } else {
                AddFirstFriendFragment().popup(fragment.childFragmentManager)
            }
        }
    }
}
