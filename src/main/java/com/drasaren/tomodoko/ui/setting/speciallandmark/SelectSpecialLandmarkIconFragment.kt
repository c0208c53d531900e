/*
 * Lets the user pick an icon type for a special landmark and edit its place name, starting from
 * landmark data passed as a JSON navigation argument. onCreateView decodes that data, builds the
 * ordered type list for LandmarkIconAdapter, and wires the next, close and name-field listeners.
 * The adapter reports each pick through onItemChecked, which records the type and fills the name
 * field. The next button checks the typed name against the reserved home name and the existing
 * landmarks before passing the type and name on. hasPlaceName is set in onCreateView and cleared
 * after the first non-HOME pick, so the stored name is prefilled at most once.
 */
package com.drasaren.tomodoko.ui.setting.speciallandmark

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.gson.Gson
import com.drasaren.tomodoko.R
import navargs.SelectSpecialLandmarkIconFragmentArgs
import adapter.LandmarkIconAdapter
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import databinding.FragmentSelectSpecialLandmarkIconBinding
import java.util.Locale
import base.BaseBindingFragment
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.SpecialLandmarkUtils
import com.drasaren.tomodoko.utility.hideSoftKeyboard
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import com.drasaren.tomodoko.utility.showSoftKeyboard

class SelectSpecialLandmarkIconFragment :
    BaseBindingFragment() {
    /**
     * Casts _binding, which this code assigns only at the end of onCreateView; reading it while
     * _binding is null throws from the !! operator.
     */
    val binding: FragmentSelectSpecialLandmarkIconBinding
        get() = _binding!! as FragmentSelectSpecialLandmarkIconBinding
    private val navArgs by navArgs<SelectSpecialLandmarkIconFragmentArgs>()
    /**
     * Decoded on first access, which is the hasPlaceName line in onCreateView; navArgs.data must
     * hold JSON that Gson can map to SetSpecialLandmarkData.
     */
    private val setSpecialLandmarkData: SetSpecialLandmarkData by lazy {
        Gson().fromJson(navArgs.data, SetSpecialLandmarkData::class.java)
    }
    /**
     * Stays null until the adapter calls onItemChecked; while it is null the next button does
     * nothing.
     */
    private var selectedType: SpecialLandmarkUtils.LandmarkType? = null
    /**
     * True when the incoming placeName is non-empty; the first non-HOME pick in onItemChecked uses
     * it and then sets it to false.
     */
    private var hasPlaceName: Boolean = false

    /**
     * Denominator of the character counter written by setTextLength.
     */
    private val defaultMaxLength = 20
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        hasPlaceName = !setSpecialLandmarkData.placeName.isNullOrEmpty()
        val viewBinding = FragmentSelectSpecialLandmarkIconBinding.inflate(inflater, container, false)
        setupInsets(viewBinding.root)
        // True if any existing landmark has isHomePlace; a null list counts as having no home.
        val hasHomePlace = setSpecialLandmarkData.specialLandmarkList?.find {
            it.isHomePlace
        } != null


        val adapter = LandmarkIconAdapter(setSpecialLandmarkData.type, ::onItemChecked)

        // the selected type goes first; HOME is offered only while no home place exists
        val landmarkTypes = mutableListOf<SpecialLandmarkUtils.LandmarkType>()
        landmarkTypes.add(SpecialLandmarkUtils.LandmarkType.OTHER)
        if (!hasHomePlace) {
            landmarkTypes.add(SpecialLandmarkUtils.LandmarkType.HOME)
        }
        landmarkTypes.add(SpecialLandmarkUtils.LandmarkType.SCHOOL)
        landmarkTypes.add(SpecialLandmarkUtils.LandmarkType.WORK)
        landmarkTypes.add(SpecialLandmarkUtils.LandmarkType.PARTNER_HOME)
        landmarkTypes.add(SpecialLandmarkUtils.LandmarkType.FRIEND_HOME)
        landmarkTypes.add(SpecialLandmarkUtils.LandmarkType.HOMETOWN)
        landmarkTypes.add(SpecialLandmarkUtils.LandmarkType.RESTAURANT)
        landmarkTypes.add(SpecialLandmarkUtils.LandmarkType.GYM)
        landmarkTypes.add(SpecialLandmarkUtils.LandmarkType.CINEMA)
        landmarkTypes.add(SpecialLandmarkUtils.LandmarkType.ICE_CREAM_STORE)
        landmarkTypes.add(SpecialLandmarkUtils.LandmarkType.COFFEE_SHOP)
        landmarkTypes.add(SpecialLandmarkUtils.LandmarkType.SUPERMARKET)
        landmarkTypes.add(SpecialLandmarkUtils.LandmarkType.BOOKSTORE)
        landmarkTypes.add(SpecialLandmarkUtils.LandmarkType.HOSPITAL)
        landmarkTypes.add(SpecialLandmarkUtils.LandmarkType.CHURCH)
        landmarkTypes.add(SpecialLandmarkUtils.LandmarkType.PARK)
        landmarkTypes.add(SpecialLandmarkUtils.LandmarkType.AIRPORT)
        // The incoming type is removed by name and reinserted at index 0. For example, "GYM" moves
        // from its slot to the front. For "HOME" with a home already present, HOME was never
        // added, nothing is removed, and HOME still goes first.
        landmarkTypes.removeIf { it.name == setSpecialLandmarkData.type }
        landmarkTypes.add(0, SpecialLandmarkUtils.findLandmarkType(setSpecialLandmarkData.type))
        adapter.submitList(landmarkTypes)

        viewBinding.iconRecyclerview.apply {
            this.adapter = adapter
            this.itemAnimator = null
        }
        // Shows the incoming type's icon before anything is picked.
        SpecialLandmarkUtils.findLandmarkType(setSpecialLandmarkData.type).smallIconResource.let { icon ->
            viewBinding.smallIconImageView.setImageResource(icon)
        }

        viewBinding.btnNext.setOnSingleClickListener {
            selectedType?.let { type ->
                val placeName = if (type.name == SpecialLandmarkUtils.LandmarkType.HOME.name) type.name else binding.placeNameEditText.text.toString().trim()
                // For any non-HOME type, a name equal (ignoring case) to "HOME" or to the
                // localized home string is rejected. For example, type WORK with typed "home"
                // opens the default dialog.
                if (
                    type.name != "HOME" &&
                    (placeName.lowercase(Locale.ROOT) == "HOME".lowercase(Locale.ROOT) ||
                    placeName.lowercase(Locale.ROOT) == getString(R.string.special_landmark_home).lowercase(Locale.ROOT))
                ) {
                    placeDialogSetNewPlaceName()
                } else {
                    // A landmark conflicts when its name matches the typed name ignoring case, or
                    // when it is an old hardcode place whose description matches. A landmark whose
                    // name equals the incoming placeName is excluded, so keeping the current name
                    // (for example editing "Gym" and leaving "gym") passes.
                    val repeated = setSpecialLandmarkData.specialLandmarkList?.find { result ->
                        (
                                result.name?.lowercase(Locale.ROOT) == placeName.lowercase(Locale.ROOT)
                                        ||
                                        (result.isOldHardcodePlace && placeName.lowercase(Locale.ROOT) == result.getPlaceDesc(
                                            requireContext()
                                        ).lowercase(Locale.ROOT))
                                ) && result.name?.lowercase(Locale.ROOT) != setSpecialLandmarkData.placeName?.lowercase(Locale.ROOT)
                    }
                    if (repeated != null) {
                        placeDialogSetNewPlaceName(getString(R.string.places_name_repeated))
                    } else {
                        // Both calls run in a runnable posted to the edit text's message queue,
                        // after the click has been handled.
                        viewBinding.placeNameEditText.post {
                            setTypeMenu(type)
                            setPlaceName(placeName)
                        }
                    }
                }
            }
        }

        viewBinding.btnClose.setOnSingleClickListener {
            // The keyboard is hidden before leaving the screen.
            viewBinding.placeNameEditText.post {
                viewBinding.placeNameEditText.hideSoftKeyboard()
                findNavController().popBackStack()
            }
        }

        viewBinding.placeNameEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }

            // Refreshes the counter on every edit; a null Editable counts as length 0.
            override fun afterTextChanged(s: Editable?) {
                (s?.length ?: 0).setTextLength()
            }
        })

        viewBinding.placeNameLayout.setOnSingleClickListener {
            viewBinding.placeNameEditText.post {
                viewBinding.placeNameEditText.requestFocus()
                viewBinding.placeNameEditText.showSoftKeyboard()
            }
        }
        _binding = viewBinding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only non-HOME incoming types focus the name field and raise the keyboard, after a 500 ms
        // delay in a coroutine tied to the fragment's lifecycle.
        if (setSpecialLandmarkData.type != SpecialLandmarkUtils.LandmarkType.HOME.name) {
            val viewEditText = binding.placeNameEditText
            lifecycleScope.launch {
                delay(500L)
                viewEditText.requestFocus()
                viewEditText.showSoftKeyboard()
            }
        }
    }

    /**
     * Callback passed to LandmarkIconAdapter; updates the header icon and the name field for the
     * picked type.
     */
    private fun onItemChecked(type: SpecialLandmarkUtils.LandmarkType) {
        selectedType = type
        type.smallIconResource.let { icon -> binding.smallIconImageView.setImageResource(icon) }
        // For HOME the edit icon is hidden and the keyboard closed; the field's text and enabled
        // state are not changed here.
        if (type.name == SpecialLandmarkUtils.LandmarkType.HOME.name) {
            binding.editImageView.visibility = View.GONE
            binding.placeNameEditText.post { binding.placeNameEditText.hideSoftKeyboard() }
        } else {
            binding.editImageView.visibility = View.VISIBLE
            binding.placeNameEditText.isEnabled = true
            if (hasPlaceName) {
                // If the incoming type is HOME, the localized home name is shown. For an old
                // hardcode place whose name equals its type, and whose placeName is either its
                // description or the type name, the description is shown. Otherwise placeName is
                // shown, or the detail's name when placeName is empty.
                binding.placeNameEditText.setText(
                    when {
                        setSpecialLandmarkData.type == "HOME" -> getString(R.string.special_landmark_home)
                        setSpecialLandmarkData.landmarkDetail?.isOldHardcodePlace == true
                                &&
                                ( setSpecialLandmarkData.placeName == setSpecialLandmarkData.landmarkDetail?.getPlaceDesc(requireContext())
                                || setSpecialLandmarkData.placeName == setSpecialLandmarkData.type
                                ) &&
                                setSpecialLandmarkData.landmarkDetail?.name == setSpecialLandmarkData.type
                        -> setSpecialLandmarkData.landmarkDetail?.getPlaceDesc(requireContext())
                        setSpecialLandmarkData.placeName.isNullOrEmpty() -> setSpecialLandmarkData.landmarkDetail?.name
                        else -> setSpecialLandmarkData.placeName
                    }
                )
                // Puts the cursor after the filled text.
                binding.placeNameEditText.text?.length?.let { length ->
                    binding.placeNameEditText.setSelection(length)
                }
                // Later picks fall through to the type's own description instead of the stored
                // name.
                hasPlaceName = false
            } else {
                // When the type has no descriptionResource, the field keeps whatever text it
                // already had.
                type.descriptionResource?.let { it1 ->
                    binding.placeNameEditText.setText(it1)
                    binding.placeNameEditText.text?.length?.let { length ->
                        binding.placeNameEditText.setSelection(length)
                    }
                }
            }
        }
    }

    private fun setPlaceName(placeName: String) {

    }
    private fun setTypeMenu(type: SpecialLandmarkUtils.LandmarkType) {

    }

    /**
     * Writes "length/20"; both branches give the same format, so empty text shows "0/20" and seven
     * characters show "7/20".
     */
    private fun Int.setTextLength() {
        binding.lengthTextView.text = if (this == 0) {
            "0/$defaultMaxLength"
        } else {
            "$this/$defaultMaxLength"
        }
    }

    /**
     * Shows a one-button dialog. The reserved-name check uses the default place_name_unavailable
     * message, while the duplicate check passes places_name_repeated.
     */
    fun placeDialogSetNewPlaceName(message: String = getString(R.string.place_name_unavailable)) {
        with(DialogUtils) { showDialog(message, btnText = getString(R.string.i_see)) }
    }

}
