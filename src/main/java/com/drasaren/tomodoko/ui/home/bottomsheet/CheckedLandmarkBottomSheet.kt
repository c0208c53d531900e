/*
 * Bottom-sheet view for a checked landmark, showing its name, a visitor ranking list and friends
 * who visited. show() resets the paging state and opens the sheet collapsed. Expanding it through
 * onStateChanged(true), or scrolling to the list's end, asks onSetRankList for rows at offset
 * pageIndex * PAGE_SIZE. The rows come back through setRankList. The callbacks stay null and are
 * skipped until setEvents is called. Opening a profile saves the behavior state and collapses an
 * expanded sheet, and resume() restores that state.
 */
package com.drasaren.tomodoko.ui.home.bottomsheet

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.AgentSharedData
import com.drasaren.tomodoko.data.user.RankListResponse
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.databinding.FragmentCheckedLandmarkBottomSheetBinding
import com.drasaren.tomodoko.ui.stay.checked.adapter.FriendVisitedAdapter
import com.drasaren.tomodoko.ui.stay.checked.adapter.VisitedRankAdapter
import com.drasaren.tomodoko.utility.CustomLayoutManager
import com.drasaren.tomodoko.utility.setLoadMoreListener

class CheckedLandmarkBottomSheet(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {
    /**
     * Behavior state saved by pause() and restored by resume(). show() resets it to 0, and
     * onStateChanged reads it to decide whether to request rank rows.
     */
    private var currentState = 0
    private val binding: FragmentCheckedLandmarkBottomSheetBinding
    var onSetRankList: ((placeId: String, pageIndex: Int) -> Unit)? = null
    private var onSetFriendList: ((friends: List<Int>) -> Unit)? = null
    private var toProfilePage: ((profile: AgentProfile, callback: (position: Int) -> Unit) -> Unit)? =
        null
    /**
     * Null until show(). setRankList appends every page here and resubmits the accumulated rows.
     */
    private var currentRankList: MutableList<RankListResponse>? = null
    private val visitedRankAdapter = VisitedRankAdapter { showProfilePage(it) }
    private val friendVisitedAdapter = FriendVisitedAdapter { showProfilePage(it) }
    private var checkedLandmark: UserLocationsResult? = null
    /**
     * The value sent to onSetRankList is an offset, not a page: pageIndex 2 gives 2 * 25 = 50.
     */
    var pageIndex = 0
    /**
     * Set once setRankList receives a null or empty page, and cleared again by show().
     */
    var isEndPage = false

    init {
        val inflater = LayoutInflater.from(context)

        binding = FragmentCheckedLandmarkBottomSheetBinding
            .inflate(inflater, this, true)

        binding.friendListRecyclerView.apply {
            adapter = friendVisitedAdapter
            layoutManager = CustomLayoutManager()
            itemAnimator = null
        }
        binding.recyclerView.apply {
            adapter = visitedRankAdapter
            itemAnimator = null
        }

        binding.btnClose.setOnClickListener {
            hide()
        }

        visibility = INVISIBLE
    }

    /**
     * BottomSheetBehavior.from throws unless this view sits in a CoordinatorLayout with a
     * BottomSheetBehavior attached.
     */
    fun getBehavior(): BottomSheetBehavior<CheckedLandmarkBottomSheet> {
        return BottomSheetBehavior.from(this)
    }

    private fun pause() {
        // The state is saved before collapsing, so resume() can re-expand the sheet after the
        // profile page returns.
        currentState = getBehavior().state
        if (getBehavior().state == BottomSheetBehavior.STATE_EXPANDED) {
            getBehavior().state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    fun resume() {
        getBehavior().state = currentState
    }

    fun showProfilePage(profile: AgentProfile) {
        toProfilePage?.let {
            // The profile page reports a changed row position, and both adapters refresh it
            // because the row may sit in either list.
            it.invoke(profile) { position ->
                visitedRankAdapter.notifyItemChanged(position)
                friendVisitedAdapter.notifyItemChanged(position)
            }
            pause()
        }
    }

    fun addBottomSheetCallback(callback: BottomSheetBehavior.BottomSheetCallback) {
        getBehavior().addBottomSheetCallback(callback)
    }

    fun clearAdapter() {
        visitedRankAdapter.submitList(listOf())
        friendVisitedAdapter.agentList = listOf()
    }

    fun hide() {
        // Hidden, dragging and settling states all make isShowing() false.
        if (getBehavior().state != BottomSheetBehavior.STATE_HIDDEN)
            getBehavior().state = BottomSheetBehavior.STATE_HIDDEN
    }

    fun isShowing(): Boolean {
        return getBehavior().state == BottomSheetBehavior.STATE_COLLAPSED
                || getBehavior().state == BottomSheetBehavior.STATE_EXPANDED
    }

    fun onStateChanged(isExpanded: Boolean) {
        binding.btnMore.visibility = if (isExpanded) View.GONE else View.VISIBLE
        binding.dragBar.visibility = if (isExpanded) View.INVISIBLE else View.VISIBLE
        // While expanded, dragging is disabled, and the close button replaces the drag bar and the
        // more button.
        getBehavior().isDraggable = !isExpanded
        binding.btnClose.visibility = if (isExpanded) View.VISIBLE else View.GONE
        binding.bottomShadowView.visibility = if (isExpanded) View.VISIBLE else View.GONE

        // A request is made only if the saved state is not expanded. After resume() restores an
        // expanded sheet, no duplicate request is made.
        if (isExpanded && currentState != BottomSheetBehavior.STATE_EXPANDED) {
            checkedLandmark?.gis_place_id?.let {
                onSetRankList?.invoke(it, pageIndex * PAGE_SIZE)
            }
        }
    }

    fun refreshPageIndex() {
        // Steps back one page but never below zero; for example, 1 becomes 0 and 0 stays 0.
        if (pageIndex > 0) pageIndex--
    }

    fun setEvents(
        toSelfStayMoreSettingFragment: () -> Unit,
        toProfilePage: (profile: AgentProfile, callback: (position: Int) -> Unit) -> Unit,
        onSetRankList: (placeId: String, pageIndex: Int) -> Unit,
        onSetFriendList: (friends: List<Int>) -> Unit
    ) {
        binding.btnMore.setOnClickListener { toSelfStayMoreSettingFragment() }
        this.toProfilePage = toProfilePage
        this.onSetRankList = onSetRankList
        this.onSetFriendList = onSetFriendList
    }

    fun setFriendList(friends: List<AgentSharedData>?) {
        // A null or empty list leaves the friend section as it was, which is hidden after show().
        if (!friends.isNullOrEmpty()) {
            binding.friendListLayout.visibility = VISIBLE
            friendVisitedAdapter.agentList = friends
        }
    }

    fun setRankList(list: List<RankListResponse>?) {
        // An empty page marks the end of the ranking. Otherwise a fresh copy of all rows is
        // submitted, giving the adapter a new list object each time.
        if (list.isNullOrEmpty()) {
            isEndPage = true
        } else {
            currentRankList?.addAll(list)
            visitedRankAdapter.submitList(currentRankList?.toList())
        }
    }

    /**
     * Does nothing when the visit statistics or the profile are missing. Otherwise it shows only
     * the user's own row and leaves currentRankList untouched.
     */
    fun setSelfRankList(locationsResult: UserLocationsResult?, myProfile: AgentProfile?) {
        locationsResult?.gis_place_visit_statistics?.let { visit ->
            val profile = myProfile ?: return
            // Friend ids go to onSetFriendList only when there is at least one.
            visit.visited_friend_ids?.takeIf { !it.isNullOrEmpty() }?.let {
                onSetFriendList?.invoke(it)
            }
            val selfRankItem = RankListResponse(profile, visit.ranking, visit.visited_count)

            val selfList = mutableListOf(selfRankItem)
            visitedRankAdapter.submitList(selfList)
        }
    }

    /**
     * Every paging field is reset here, so results from an earlier landmark do not carry over.
     */
    fun show(checkedLandmark: UserLocationsResult) {
        this.checkedLandmark = checkedLandmark
        pageIndex = 0
        currentRankList = mutableListOf()
        isEndPage = false
        currentState = 0

        binding.friendListLayout.visibility = GONE
        binding.landmarkNameTextView.text = checkedLandmark.gis_place_detail?.name ?: ""

        // The listener reads pageIndex when it fires, not when it is registered, so later changes
        // to pageIndex shift the requested offset.
        binding.recyclerView.setLoadMoreListener {
            checkedLandmark.gis_place_id?.let {
                onSetRankList?.invoke(it, PAGE_SIZE * pageIndex)
            }
        }
        visibility = VISIBLE
        getBehavior().state = BottomSheetBehavior.STATE_COLLAPSED
    }

    companion object {
        /**
         * Page size behind each requested offset: 25 rows per page.
         */
        private const val PAGE_SIZE = 25
    }
}
