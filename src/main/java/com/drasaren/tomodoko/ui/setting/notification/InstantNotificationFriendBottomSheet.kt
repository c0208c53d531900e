/*
 * Presents a bottom sheet listing friends, where tapping a friend opens that friend's instant
 * notification settings. onCreateView inflates the binding, pads the top panel and hands the
 * binding to bindList. bindList attaches the list adapter and starts collecting friend data into
 * it on the fragment's lifecycle scope. The adapter's click callback sends each chosen
 * AgentProfile to toDetailSettingPage, which opens the detail sheet as a child of this one.
 */
package com.drasaren.tomodoko.ui.setting.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.data.repo.UserRepository
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.databinding.BottomSheetInstantNotificationFriendBinding
import com.drasaren.tomodoko.ui.BaseBottomSheetDialog
import com.drasaren.tomodoko.ui.setting.notification.adapter.InstantNotificationFriendAdapter
import com.drasaren.tomodoko.utility.popup
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.launch

class InstantNotificationFriendBottomSheet : BaseBottomSheetDialog() {
    /***************************************************************************************************
     * The work of UI + Lifecycle
     ***************************************************************************************************/

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // set task for the stackable bottom sheet
        bottomSheetTask = (activity as? MainActivity)?.stackableBottomSheetTask

        // The binding must be set before it is read below.
        mBinding = BottomSheetInstantNotificationFriendBinding.inflate(inflater, container, false)
        // The with block yields Unit and only does setup; the chained also block then wires the
        // back button and returns the root from onCreateView through an inline non-local return.
        with(mBinding as BottomSheetInstantNotificationFriendBinding) {
            setTopPadding(topPanel)

            bindList(this)

            Unit
        }.also {
            (mBinding as BottomSheetInstantNotificationFriendBinding).btnBack.setOnSingleClickListener {
                dismiss()
            }
            return mBinding?.root
        }
    }

    /***************************************************************************************************
     * The work of business logic
     ***************************************************************************************************/

    val userRepository: UserRepository by lazy(UserRepositoryProvider(this))

    private fun bindList(binding: BottomSheetInstantNotificationFriendBinding) = with(binding) {
        val adapter = InstantNotificationFriendAdapter(
            { toDetailSettingPage(it) },
        )

        with(recyclerView) {
            this.adapter = adapter
            // A null item animator turns off RecyclerView change animations, so rows are not
            // animated when the collector updates them.
            itemAnimator = null
        }

        // Inside with(binding) this still resolves to the fragment's lifecycleScope, not the
        // view's, so collection runs until the fragment itself is destroyed.
        lifecycleScope.launch {
            FriendsWithStatusCollector(this@InstantNotificationFriendBottomSheet, adapter).collect()
        }
    }

    fun toDetailSettingPage(agent: AgentProfile) {
        val bundle = Bundle()
        bundle.putParcelable("profile", agent.toShortProfile())

        // Shown on childFragmentManager so the detail sheet belongs to this sheet; it receives the
        // short profile under the "profile" key.
        InstantNotificationSettingBottomSheet().popup(
            childFragmentManager,
            bundle = bundle
        )
    }
}
