/*
 * Runs one onboarding page that asks for a first saved place before moving on. Tapping Next waits
 * for the view model's first non-null place list. An empty list opens the place editor as a popup
 * preset to a home place and sets isSpecialPlaceShowing; a non-empty list advances the page unless
 * that flag is set. While the flag is set, only the edit manager's finished signal advances the
 * page, and it clears the flag. Skip advances directly, and a place load error triggers Skip
 * through a programmatic click.
 */
package com.drasaren.tomodoko.ui.onboarding.addplace

import android.annotation.SuppressLint
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.drasaren.tomodoko.databinding.FragmentAddFirstPlaceInstructionBinding
import com.drasaren.tomodoko.ui.onboarding.BaseOnBoardingPageFragment
import com.drasaren.tomodoko.ui.setting.specialplace.edit.SpecialPlaceEditArgs
import com.drasaren.tomodoko.ui.setting.specialplace.edit.SpecialPlaceEditPageCollectionFragment
import com.drasaren.tomodoko.ui.setting.specialplace.edit.SpecialPlaceEditedManager
import com.drasaren.tomodoko.utility.SpecialLandmarkUtils
import com.drasaren.tomodoko.utility.popup
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class AddFirstPlaceInstructionFragment : BaseOnBoardingPageFragment() {
    /**
     * The view model is scoped to this fragment but built from the activity's application, since
     * the factory needs an Application to construct the AndroidViewModel.
     */
    val viewModel: AddFirstPlaceInstructionViewModel by viewModels {
        ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
    }
    /**
     * Read through getInstance on each access rather than held in a field.
     */
    private val specialPlaceEditedManager: SpecialPlaceEditedManager
        get() = SpecialPlaceEditedManager.getInstance()
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * True from the moment the editor popup is opened until the finished signal arrives, so that
     * signal, not a Next tap, moves the page on.
     */
    private var isSpecialPlaceShowing = false
    @SuppressLint("MissingPermission")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
        val binding = FragmentAddFirstPlaceInstructionBinding.inflate(inflater, container, false)
        setTopPadding(binding.root)


        /** set click listener **/
        binding.btnNext.setOnSingleClickListener {
            // This runs in the view's lifecycle scope and is cancelled when the view is destroyed.
            // Only the first non-null list is checked, so each tap acts once.
            viewLifecycleOwner.lifecycleScope.launch {
                // Without any saved place, open the editor for a home place first
                viewModel.specialPlaceList.first { it != null }.let { list ->
                    if(list == null){
                        Unit
                    }else{
                        if(list.isEmpty()){
                            SpecialPlaceEditPageCollectionFragment().popup(
                                childFragmentManager,
                                bundleOf("specialPlaceEditArgs" to SpecialPlaceEditArgs(true, SpecialLandmarkUtils.LandmarkType.HOME.type, null, null, null, isOnBoarding = true))
                            )

                            // Saving a place makes the list non-empty. This flag stops a later
                            // tap from advancing the page and leaves navigation to the finish
                            // observer.
                            isSpecialPlaceShowing = true
                        }else{
                            if(!isSpecialPlaceShowing){
                                toNextPage()
                            }
                        }
                    }
                }
            }
        }

        binding.btnSkip.setOnSingleClickListener {
            toNextPage()
        }

        // The event's value is ignored. performClick goes through Skip's listener, so a load
        // failure leaves this page the same way Skip does.
        viewModel.getPlaceErrorEvent.observe(viewLifecycleOwner){
            binding.btnSkip.performClick()
        }

        viewModel.isShowLoading.observe(viewLifecycleOwner){
            binding.localLoadingPanel.isVisible = it
        }

        // The flag check stops a true value from advancing the page when this page never opened
        // the editor, such as a value already held when observation starts.
        specialPlaceEditedManager.setPlaceInstructionFinished.observe(viewLifecycleOwner){
            if(it && isSpecialPlaceShowing){
                isSpecialPlaceShowing = false
                toNextPage()
            }
        }

        //取得資料
        viewModel.getSpecialPlaces()

        // lastLocation can succeed with a null location when none is known, and then nothing
        // reaches the view model.
        fusedLocationClient.lastLocation.addOnSuccessListener { location: Location? ->
            if (location == null) return@addOnSuccessListener
            viewModel.setCurrentLocation(location)
        }
        return binding.root
    }

}
