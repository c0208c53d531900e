package com.drasaren.tomodoko.ui.stay.uncehck

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.drasaren.tomodoko.data.user.PlaceAutocompleteDetail
import com.drasaren.tomodoko.data.user.UserStaysResult
import com.drasaren.tomodoko.databinding.FragmentStaySearchBinding
import com.drasaren.tomodoko.ui.BaseBottomSheetDialog
import com.drasaren.tomodoko.ui.profile.timeline.TimelineEditManager
import com.drasaren.tomodoko.ui.stay.uncehck.adapter.StaySearchAdapter
import com.drasaren.tomodoko.utility.getParcelableCompat
import com.drasaren.tomodoko.utility.logEvent
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import com.drasaren.tomodoko.utility.showSoftKeyboard
import com.drasaren.tomodoko.utility.Utils
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import java.util.Calendar

const val KEY_LOCATION_DETAIL = "keyLocationDetail"
const val KEY_STAY_MODE = "keyStayMode"
const val KEY_USER_STAY_RESULT = "keyUserStaysResult"
const val MODE_ADD_MARK_BY_SELF = "addMarkBySelf"
const val MODE_CHECK_FRIEND_STAYS_MARK = "checkFriendStayMark"
const val MODE_CHECK_SELF_STAYS_MARK = "checkSelfStayMark"
const val MODE_TIMELINE = "timeline"
const val MODE_UNCHECK_MARK = "uncheckMark"

class StaySearchFragment : BaseBottomSheetDialog() {
    /**
     * Valid only while mBinding is set, between onCreateView and the view's teardown; any other
     * access throws.
     */
    private val binding: FragmentStaySearchBinding get() = mBinding!! as FragmentStaySearchBinding
    val viewModel by viewModels<EditStayViewModel> {
        viewModelFactory { initializer { EditStayViewModel(timelineEditManager) } }
    }
    val staySearchAdapter by lazy { StaySearchAdapter(::onLocationSelected) }
    /**
     * Read on first use and then kept; throws if the argument is missing, which only matters in
     * the modes that read it.
     */
    val mark by lazy { arguments?.getParcelableCompat<UserStaysResult>(KEY_USER_STAY_RESULT)!! }
    val mode by lazy { arguments?.getString(KEY_STAY_MODE)!! }
    /**
     * Worked out once, at the first autocomplete request, so later edits to the search box don't
     * change it.
     */
    private val location by lazy {
        when (mode) {
            MODE_TIMELINE -> ""
            MODE_ADD_MARK_BY_SELF -> binding.locationSearchView.queryText ?: ""
            MODE_UNCHECK_MARK -> arguments?.getParcelableCompat<LatLng>(KEY_AGENT_CURRENT_POSITION).toString()
            else -> ""
        }
    }
    var queryText: String = ""

    // Debounces typing: the autocomplete request is sent once the timer runs out.
    var searchCountDownTimer: CountDownTimer? = object : CountDownTimer(1000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // onTick also fires the moment the timer starts; the null check keeps a late tick from
            // hitting the throwing binding getter.
            if (mBinding != null) binding.loadingPanel.visibility = View.VISIBLE
        }

        override fun onFinish() {
            viewModel.getPlaceAutocomplete(
                queryText
                , location
                , 500
                , Utils.getLanguage()
            )
        }
    }

    fun onLocationSelected(placeDetail: PlaceAutocompleteDetail) {
        viewModel.onSearchListSelected(placeDetail)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultBehaviorState(BottomSheetBehavior.STATE_EXPANDED)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This local binding shadows the property, and mBinding is only set after bindState and
        // bindList, so those two must use the parameter.
        val binding = FragmentStaySearchBinding.inflate(inflater, container, false)
        binding.root.context.logEvent("bff_checkin_search")
        bindState(binding)
        bindList(binding)
        mBinding = binding
        return this.binding.root
    }

    override fun onDestroy() {
        // Stops a pending onFinish from sending a request after the fragment is gone.
        searchCountDownTimer?.cancel()
        searchCountDownTimer = null
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        behavior?.isDraggable = false
    }

    override fun onResume() {
        super.onResume()
        binding.locationSearchView.apply {
            // Deferred until the view is attached, so focus and the keyboard can take effect.
            post {
                requestFocus()
                showSoftKeyboard()
            }
        }
    }

    private fun bindState(binding: FragmentStaySearchBinding) {
        lifecycleScope.launch {
            viewModel.placeAutocomplete.collectLatest { list ->
                binding.loadingPanel.visibility = View.GONE
                // Results without a placeId are dropped, and the empty state is decided on the
                // filtered list.
                val newList = list.filterNot { it.placeId.isNullOrEmpty() }
                if (newList.isEmpty()) {
                    binding.locationRecyclerview.visibility = View.GONE
                    binding.layoutEmptySearchList.visibility = View.VISIBLE
                } else {
                    binding.locationRecyclerview.visibility = View.VISIBLE
                    binding.layoutEmptySearchList.visibility = View.GONE
                }
                staySearchAdapter.submitList(newList)
            }

        }

        lifecycleScope.launch {
            viewModel.selectedSearchPlace.collectLatest { location ->

                if (location == null) {
                    // Confirm stays disabled until a place is picked.
                    binding.btnConfirm.buttonDisabled(binding.root.context)
                } else {
                    binding.btnConfirm.buttonEnabled(binding.root.context)
                }

            }
        }
        lifecycleScope.launch {
            viewModel.timelineStayResult.collectLatest { userStaysList ->
                dismiss()
                EventBus.getDefault()
                    .post(UpdateTimelineList(userStaysList.firstOrNull()))

            }
        }
        // Successful saves reach here from the default branch of the confirm handler.
        viewModel.isSetStayLocationSuccessful.observe(viewLifecycleOwner) {
            viewModel.agentStaysList
            EventBus.getDefault().post(InitMap())
            dismiss()
        }

        binding.btnConfirm.setOnSingleClickListener {
            // Does nothing if no place is selected.
            viewModel.selectedSearchPlace.value?.let { selectedPlaceDetail ->
                when (mode) {
                    MODE_UNCHECK_MARK -> {
                        val activity = arguments?.getParcelableCompat<Activity>(KEY_ACTIVITY)
                        viewModel.doOnUnCheckMarkCheckIn(
                            Calendar.getInstance(),
                            selectedPlaceDetail,
                            mark,
                            activity
                        )
                        EventBus.getDefault().post(CloseTransparentActivity())
                    }

                    MODE_CHECK_SELF_STAYS_MARK, MODE_CHECK_FRIEND_STAYS_MARK -> {
                        val selfCheckInMark = arguments?.getParcelableCompat<UserStaysResult>(KEY_SELF_CHECK_IN_MARK)
                        // The check-in is sent only when a self mark was passed, but the close
                        // event is posted either way.
                        selfCheckInMark?.let { checkInId ->
                            viewModel.doOnCheckListCheckIn(Calendar.getInstance(), selectedPlaceDetail, checkInId, mark)
                        }
                        EventBus.getDefault().post(CloseTransparentActivity())
                    }

                    MODE_TIMELINE -> {
                        // This mode closes nothing here; dismissal happens when timelineStayResult
                        // emits.
                        viewModel.updateTimelineStay(mark.checkin_id, selectedPlaceDetail)
                    }

                    else -> {
                        viewModel.setStayLocation(selectedPlaceDetail)
                        EventBus.getDefault().post(CloseTransparentActivity())
                    }
                }
            }

        }

    }

    /**
     * Requires an attached activity; the ViewModel factory reads it on first use of viewModel.
     */
    val timelineEditManager: TimelineEditManager
        get() {
            val application = requireActivity().application
            return TimelineEditManager.getInstance(application)
        }

    private fun bindList(binding: FragmentStaySearchBinding) {
        binding.locationSearchView.setOnQueryTextChange { query ->
            queryText = query?.toString() ?: ""
            // An empty query sends no request and leaves the current list as it is.
            if (!query.isNullOrEmpty()) {
                binding.loadingPanel.visibility = View.VISIBLE
                binding.locationRecyclerview.visibility = View.GONE
                binding.layoutEmptySearchList.visibility = View.GONE
                // Restarting on each keystroke means only a query left unchanged for 1000 ms is
                // sent.
                searchCountDownTimer?.cancel()
                searchCountDownTimer?.start()
            }
        }
        binding.locationSearchView.setOnClose { viewModel.setClearSearchList() }

        binding.locationRecyclerview.apply {
            adapter = staySearchAdapter
            // Submitted lists replace the old ones without change animations.
            itemAnimator = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTopPadding(binding.root)
    }

}
