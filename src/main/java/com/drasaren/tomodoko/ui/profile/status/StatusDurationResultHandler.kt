/*
 * Decides what the status-duration fragment does once a request returns its response code. On 200
 * it reads the selected status icon and the view model's specialLandmarkList, then either
 * dismisses the fragment or opens the set-special-landmark page. The list must already be loaded;
 * if it is null, most checks fall back to their defaults. Any other code shows an error dialog
 * with the code appended. The fragment's view model, strings and context are all read at call
 * time.
 */
package com.drasaren.tomodoko.ui.profile.status

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import com.drasaren.tomodoko.ToMoConfig
import com.drasaren.tomodoko.ui.profile.status.data.StatusIconEnum
import com.drasaren.tomodoko.utility.DialogUtils
import com.drasaren.tomodoko.utility.SpecialLandmarkUtils

class StatusDurationResultHandler(
    private val fragment: StatusDurationFragment
) : (Int?) -> Unit {
    override fun invoke(responseCode: Int?) {
        // Only exactly 200 counts as success. Null and every other code, including other 2xx
        // codes, take the error branch.
        if (responseCode == 200) {
            val viewModel = fragment.viewModel
            val selectedStatusIcon = viewModel.selectedStatusIcon.value

            val statusIconType = selectedStatusIcon?.type
            val specialLandmarkList = viewModel.specialLandmarkList
            // This is null both when the list is null and when it holds no home place.
            val specialLandmarkHome =
                specialLandmarkList?.firstOrNull { it.isHomePlace } // is Home Place user created
            // When no landmark type maps from the icon type, this is null, so placeDesc is null
            // and isTypeNotExist becomes false.
            val specialLandmarkEnum =
                SpecialLandmarkUtils.getSpecialLandmarkFromStatusIconType(statusIconType) // type of special landmark user wants to set
            val placeDesc = specialLandmarkEnum?.descriptionResource?.run {
                fragment.getString(this)
            }
            // This is true when a description exists and no landmark matches it, either by name
            // or, for old hardcoded places, by its localized description. A null list also gives
            // true, because null == null.
            val isTypeNotExist = placeDesc?.run {
                viewModel.specialLandmarkList?.firstOrNull {
                    (it.name == placeDesc) || (it.isOldHardcodePlace && it.getPlaceDesc(fragment.requireContext()) == placeDesc)
                } == null
            } ?: false
            val canAddMoreSpecialLandmark =
                // is Home excluded
                specialLandmarkList?.filter { !it.isHomePlace }?.let {
                    // Only non-home places are counted. The result is true when there is at least
                    // one such place and the count reaches the limit minus one; for example, with
                    // a limit of 5, four places give true and three give false. A null list gives
                    // false.
                    it.isNotEmpty() && it.size >= ToMoConfig.PREMIUM_MEMBERSHIP_WITH_CUSTOM_PLACE_CREATION_LIMIT - 1
                } ?: false

            // clicked new item is home pin, check the home pin user created exists or not
            // if it exists, then close dialog, or not exists, jump to select home on map page
            if (statusIconType == StatusIconEnum.HOME.statusIcon.type) {
                // Open the set page only when no home exists and no landmark matches its
                // description; otherwise dismiss.
                if (specialLandmarkHome == null && isTypeNotExist) {
                    fragment.toSetSpecialLandmarkPage()
                } else {
                    fragment.dismiss()
                }
            } else {
                // clicked new item is not home pin,
                // check the premium membership user created reach limit or not
                if (!canAddMoreSpecialLandmark && isTypeNotExist) {
                    if (specialLandmarkEnum != null) {
                        // This is null when there is no current location or no landmark with the
                        // matching iconType. Otherwise it is true within 75 metres: 60 m gives
                        // true and 80 m gives false.
                        val isNearSpecialLandmark =
                            viewModel.getCurrentLocation().value?.let { location ->
                                viewModel.specialLandmarkList?.firstOrNull { landMark ->
                                    // find matched iconType of special landmark item
                                    landMark.iconType == specialLandmarkEnum.name
                                }?.run {
                                    SphericalUtil.computeDistanceBetween(
                                        position,
                                        LatLng(location.latitude, location.longitude)
                                    ) <= 75.0
                                }
                            }
                        // Comparing to true sends both null and false to the set-landmark page.
                        if (isNearSpecialLandmark == true) {
                            fragment.dismiss()
                        } else {
                            fragment.toSetSpecialLandmarkPage()
                        }
                    } else {
                        // Without a landmark type there is nothing to look up, so the fragment
                        // just closes.
                        fragment.dismiss()
                    }
                } else {
                    fragment.dismiss()
                }
            }
        } else {
            // For a 500 response, the message is the resource text followed by (500); a null code
            // shows as (null).
            val errorMessage =
                "${fragment.getString(2132018139)}($responseCode)"
            // with(DialogUtils) brings its showDialog extension into scope for the call on the
            // fragment.
            with(DialogUtils) { fragment.showDialog(errorMessage
            ) }
        }
    }
}
