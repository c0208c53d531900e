/*
 * Lets the user search for a place by typing, then attach the chosen result to a stay. Each edit
 * restarts a one-second timer, and only when it runs out is EditStayViewModel asked for
 * autocomplete results, which fill the list. A tapped result becomes the view model's selected
 * place, which enables confirm. Confirm saves it as a timeline stay or as the stay's location, and
 * a success flag from either save runs StaySearchPostLambda.
 */
package com.drasaren.tomodoko.ui.stay.uncehck

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.drasaren.tomodoko.data.user.PlaceAutocompleteDetail
import com.drasaren.tomodoko.data.user.UserStaysResult
import com.drasaren.tomodoko.databinding.FragmentStaySearchBinding
import com.drasaren.tomodoko.ui.BaseBottomSheetDialog
import com.drasaren.tomodoko.ui.BaseViewModelFactory
import com.drasaren.tomodoko.ui.profile.timeline.TimelineEditManager
import com.drasaren.tomodoko.ui.stay.uncehck.adapter.StaySearchAdapter
import com.drasaren.tomodoko.utility.getParcelableCompat
import com.drasaren.tomodoko.utility.logEvent
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import com.drasaren.tomodoko.utility.showSoftKeyboard
import com.drasaren.tomodoko.utility.Utils
import kotlinx.coroutines.launch

/**
 * In this fragment only MODE_TIMELINE changes behaviour; every other mode value takes the else
 * branches of location and confirm.
 */
const val KEY_LOCATION_DETAIL = "keyLocationDetail"
const val KEY_STAY_MODE = "keyStayMode"
const val KEY_USER_STAY_RESULT = "keyUserStaysResult"
const val MODE_ADD_MARK_BY_SELF = "addMarkBySelf"
const val MODE_CHECK_FRIEND_STAYS_MARK = "checkFriendStayMark"
const val MODE_CHECK_SELF_STAYS_MARK = "checkSelfStayMark"
const val MODE_TIMELINE = "timeline"
const val MODE_UNCHECK_MARK = "uncheckMark"

class StaySearchFragment : BaseBottomSheetDialog() {
    private val binding: FragmentStaySearchBinding get() = mBinding!! as FragmentStaySearchBinding
    val viewModel by viewModels<EditStayViewModel> {
        BaseViewModelFactory(EditStayViewModel(requireActivity().application))
    }
    val staySearchAdapter by lazy { createStaySearchAdapter() }

    /**
     * The stay being tagged; null when the arguments carry none.
     */
    val mark: UserStaysResult? by lazy { readMark() }
    val mode by lazy { readStayMode() }

    /**
     * Worked out once, at the first autocomplete request: searches near the stay, except in the
     * timeline mode, which searches without a position.
     */
    private val location by lazy {
        when (mode) {
            MODE_TIMELINE -> ""
            else -> markLatLngText()
        }
    }
    /**
     * Holds the latest text, empty when the query is null; onFinish reads it, so the request uses
     * what was typed last, not what was typed when the timer started.
     */
    var queryText: String = ""

    // Debounces typing: the autocomplete request is sent once the timer runs out.
    var searchCountDownTimer: CountDownTimer? = object : CountDownTimer(1000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            if (mBinding != null) binding.loadingPanel.visibility = View.VISIBLE
        }

        override fun onFinish() {
            // Reading location here first computes its lazy value, so mode has been read by the
            // first request at the latest.
            viewModel.getPlaceAutocomplete(
                queryText,
                location,
                500,
                Utils.getLanguage()
            )
        }
    }

    /**
     * Passes the tapped result to the view model; confirm later reads it back from
     * selectedSearchPlace.
     */
    fun onLocationSelected(placeDetail: PlaceAutocompleteDetail) {
        viewModel.onSearchListSelected(placeDetail)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The search sheet opens fully expanded.
        defaultBehaviorState = BottomSheetBehavior.STATE_EXPANDED
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // bindState and bindList take this local binding because mBinding is still null here and
        // the binding property would throw; mBinding is set only afterwards.
        val binding = FragmentStaySearchBinding.inflate(inflater, container, false)
        binding.root.context.logEvent("bff_checkin_search")
        bindState(binding)
        bindList(binding)
        mBinding = binding
        return this.binding.root
    }

    override fun onDestroy() {
        // Cancelling stops a pending autocomplete call after destruction; once the timer is null,
        // the query listener's ?. calls do nothing.
        searchCountDownTimer?.cancel()
        searchCountDownTimer = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        binding.locationSearchView.apply {
            // post defers the work until the view is attached, so focus and the keyboard are
            // requested on a view in the window.
            post {
                requestFocus()
                showSoftKeyboard()
            }
        }
    }

    private fun bindState(binding: FragmentStaySearchBinding) {
        // Each result list hides the loading panel and replaces the adapter's list.
        lifecycleScope.launch { PlaceAutocompleteObserver(binding, this@StaySearchFragment).observe() }

        lifecycleScope.launch {
            viewModel.selectedSearchPlace.collect { place ->
                // Confirm is enabled only while a place is selected.
                ConfirmButtonUpdater(binding).emit(place)
            }
        }
        // A tagged timeline stay or a saved stay closes the sheet after the keyboard is hidden.
        lifecycleScope.launch {
            viewModel.isSetTimelineStaySuccessful.collect { success ->
                if (success) StaySearchPostLambda(binding, this@StaySearchFragment)()
            }
        }
        // The LiveData value may be null, so only an explicit true runs the post step.
        viewModel.isSetStayLocationSuccessful.observe(viewLifecycleOwner) { success ->
            if (success == true) StaySearchPostLambda(binding, this@StaySearchFragment)()
        }

        binding.btnConfirm.setOnSingleClickListener {
            // Does nothing if no place is selected or no stay was passed in.
            val place = viewModel.selectedSearchPlace.value ?: return@setOnSingleClickListener
            val stay = mark ?: return@setOnSingleClickListener
            when (mode) {
                // Timeline mode sends just the stay id and place id; other modes also pass the
                // stay's own latitude and longitude, with null last.
                MODE_TIMELINE -> viewModel.setTimelineStayLocation(stay.id, place.place_id)
                else -> viewModel.setStayLocation(stay, stay.latitude, stay.longitude, place.place_id, null)
            }
        }
    }

    private fun bindList(binding: FragmentStaySearchBinding) {
        // Each non-empty change cancels and restarts the timer, so one request follows a burst of
        // typing. For example, typing two letters 400 ms apart cancels the first countdown at 400
        // ms and requests the two-letter text at 1400 ms. Clearing the text cancels any pending
        // request and hides the panel but leaves the list shown.
        binding.locationSearchView.onQueryTextChange = { query ->
            queryText = query ?: ""
            if (!query.isNullOrEmpty()) {
                binding.loadingPanel.visibility = View.VISIBLE
                binding.locationRecyclerview.visibility = View.VISIBLE
                searchCountDownTimer?.cancel()
                searchCountDownTimer?.start()
            } else {
                searchCountDownTimer?.cancel()
                binding.loadingPanel.visibility = View.GONE
            }
        }
        binding.locationSearchView.onClose = { viewModel.onClearPlaceAutocompleteResultList() }

        binding.locationRecyclerview.apply {
            adapter = staySearchAdapter
            // With no item animator, replacing the result list shows no change animations.
            itemAnimator = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTopPadding(binding.root)
    }

}
