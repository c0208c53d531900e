/*
 * Wraps one of two deferred UI actions in an object that runs when invoked. Each public
 * constructor fixes the action code (0 for the search-friend sheet, 1 for the home screen) and
 * stores its other arguments untyped in data and extra. invoke then casts them back to the types
 * that constructor accepted, so the pairing of code and objects holds only because the private
 * constructor is reached through those two.
 */
package com.drasaren.tomodoko.ui.agentstatus

import android.content.Intent
import android.provider.Settings
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.chat.ChatRoomArgs
import com.drasaren.tomodoko.data.chat.RoomMemberProp
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.databinding.BottomSheetAgentStatusBinding
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import com.drasaren.tomodoko.ui.chat.room.ChatRoomFragment
import com.drasaren.tomodoko.ui.home.HomeFragment
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.popup

/**
 * action selects the branch in invoke, while data and extra hold branch-specific objects whose
 * real types are fixed by the constructor that set action.
 */
class AgentActionHandler private constructor(
    private val action: Int,
    private val flag: Boolean,
    private val fragment: Fragment,
    private val data: Any?,
    private val extra: Any?
) {

    /**
     * Sheet variant: code 0, with the profile as data and the sheet binding as extra.
     */
    constructor(
        flag: Boolean,
        sheet: SearchFriendBottomSheet,
        profile: AgentProfile,
        binding: BottomSheetAgentStatusBinding
    ) : this(0, flag, sheet, profile, binding)

    /**
     * Home variant: code 1, with the home binding as data and the optional callback as extra.
     */
    constructor(
        fragment: HomeFragment,
        flag: Boolean,
        binding: FragmentHomeBinding,
        function: (() -> Unit)?
    ) : this(1, flag, fragment, binding, function)

    operator fun invoke() {
        when (action) {
            0 -> {
                // With flag true, the system Wi-Fi settings screen opens instead of a chat.
                if (flag) {
                    (fragment as SearchFriendBottomSheet).startActivity(
                        Intent(Settings.ACTION_WIFI_SETTINGS)
                    )
                } else {
                    val sheet = fragment as SearchFriendBottomSheet
                    // The listener is tied to the sheet's view lifecycle owner, so it is removed
                    // when the sheet's view is destroyed; its body ignores both the key and the
                    // bundle.
                    sheet.childFragmentManager.setFragmentResultListener(
                        "requestKeyChatRoom",
                        sheet.viewLifecycleOwner
                    ) { _, _ -> }
                    val chatRoom = ChatRoomFragment()
                    val childFragmentManager = sheet.childFragmentManager
                    val profile = data as AgentProfile
                    // Builds a "pm" room named after the agent, with the agent's name, id and
                    // picture as the member. The R.string.wow text to prefill is read through the
                    // sheet binding's context.
                    val pairArray = listOf<Pair<String, Any>>(
                        "roomArgs" to ChatRoomArgs(
                            "pm",
                            null,
                            profile.name,
                            RoomMemberProp(
                                profile.name,
                                profile.id,
                                profile.pictureUrl
                            )
                        ),
                        "prefilledText" to (extra as BottomSheetAgentStatusBinding).root.context.getString(
                            R.string.wow
                        )
                    ).toTypedArray()
                    chatRoom.popup(
                        childFragmentManager,
                        bundleOf(*pairArray)
                    )
                }
            }

            else -> {
                // The map transition is reported as finished first, whatever the flag.
                with(fragment as HomeFragment) {
                    viewModel.onMapTransitionFinished()
                    if (flag) {
                        // With flag true and the tutorial preference still set, the tutorial is
                        // shown once and the preference is cleared, so later calls skip it. The
                        // return also skips the callback.
                        if (SharedPrefUtils.getShouldShowDatingMapTutorial()) {
                            showMapTutorial(data as FragmentHomeBinding)
                            SharedPrefUtils.setShouldShowDatingMapTutorial(false)
                            return
                        }
                    }
                    // Otherwise the callback runs if one was given; a null extra does nothing.
                    @Suppress("UNCHECKED_CAST")
                    (extra as (() -> Unit)?)?.invoke()
                }
            }
        }
    }
}
