/*
 * Routes results back into the edit-mark screen by the kind fixed at construction. Kind 0 sets a
 * background, 2 reports an added stay, and 3 removes an item or shows a dialog. Any other kind
 * passes an agent list to the overload.
 */
package com.drasaren.tomodoko.ui.stay.uncehck

import android.graphics.drawable.BitmapDrawable
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.user.AgentSharedData
import com.drasaren.tomodoko.databinding.FragmentEditMarkBinding
import com.drasaren.tomodoko.utility.DialogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EditMarkResultHandler(
    private val fragment: EditMarkFragment,
    private val binding: FragmentEditMarkBinding,
    private val kind: Int,
) : (Any?) -> Unit {

    /**
     * This constructor fixes kind at 4, so results always reach the tagged-friends branch of the
     * list overload.
     */
    constructor(binding: FragmentEditMarkBinding, fragment: EditMarkFragment) : this(fragment, binding, 4)

    override fun invoke(result: Any?) {
        when (kind) {
            0 -> {
                val drawable = result as BitmapDrawable?
                fragment.lifecycleScope.launch(Dispatchers.Main) {
                    binding.topLayerLayout.background = drawable
                }
            }
            2 -> fragment.addStaySuccessful(binding, result as Boolean)
            3 -> {
                // The pair holds an item id and a success flag; on failure the list is kept and a
                // dialog appears instead.
                val pair = result as Pair<*, *>
                val itemId = pair.first as String
                if (pair.second as Boolean) {
                    fragment.removeItem(binding, itemId)
                } else {
                    val message = fragment.getString(2132018139)
                    with(DialogUtils) { fragment.showDialog(message) }
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                invoke(result as List<AgentSharedData>?)
            }
        }
    }

    /**
     * Shows either the tagged location card or the list of tagged friends, depending on [kind].
     */
    fun invoke(agentList: List<AgentSharedData>?) {
        when (kind) {
            1 -> {
                // If the list is null or no agent matches the mark's uid, the card is left as it
                // is.
                if (agentList != null)
                    agentList.find {
                        it.profile.id == fragment.mark?.uid
                    }?.let {
                        binding.taggedLocationCardView.visibility = View.VISIBLE
                        binding.taggedLocationTextView.text =
                            fragment.getString(R.string.edit_mark_suggee_location_msg)
                                .format(it.profile.name)
                    }
            }
            else -> {
                // agentList
                val taggedUserProfiles = agentList
                    ?.map { sharedData -> sharedData.profile }
                    ?.filter { profile ->
                        fragment.mark?.tagged_users?.contains(profile.id) == true
                                && (fragment.mode != "checkFriendStayMark"
                                || fragment.focusAgent == null
                                || profile.id != fragment.focusAgent!!.uid)
                    }
                    ?.toMutableList()

                // A profile stays only if the mark tags it and, in checkFriendStayMark mode, it is
                // not the focus agent. For example, tagged ids 1 and 2 with focus agent 2 leave
                // only 1. An empty result hides the scroll view.
                when {
                    !taggedUserProfiles.isNullOrEmpty() -> {
                        fragment.tagFriendAdapter.agentList = taggedUserProfiles
                        binding.tagScrollView.visibility = View.VISIBLE
                    }
                    else -> binding.tagScrollView.visibility = View.GONE
                }
            }
        }
    }
}
