/*
 * Turns the repository's membership data into state for the membership sheet. The repository's
 * user property and personal membership are passed straight through. Two StateFlows are derived
 * from them: one feeds the badge selector and one feeds the benefit card list. Both flows start as
 * an empty list and stay collected for five seconds after their last subscriber leaves, so a gap
 * shorter than that does not restart the upstream. selectDisplayMembership sends the chosen id to
 * the backend. It then either passes a successful response to DisplayMembershipCollector or posts
 * a string resource id on errorEvent.
 */
package com.drasaren.tomodoko.ui.subscription.membership

import com.drasaren.tomodoko.backend.UserApiService
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ToMoConfig
import com.drasaren.tomodoko.enums.MembershipType
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.utility.SingleLiveEvent
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import java.io.IOException

class MembershipViewModel(application: Application) : BaseAndroidViewModel(application) {

    val userProperty = userRepository.userProperty

    val membership = userRepository.personalMembership

    /**
     * Carries string resource ids, not messages. selectDisplayMembership posts error_api_error
     * here on a network exception or an unsuccessful response, and errorEvent is the read-only
     * view for observers.
     */
    val _errorEvent = SingleLiveEvent<Int>()
    val errorEvent: LiveData<Int> = _errorEvent

    // paired status for controlling selector buttons
    val selectorOptions: StateFlow<List<BadgeSelectorUiModel>> = combine(
        userRepository.personalMembership.asFlow(),
        userRepository.displayMembership.asFlow(),
        ::Pair
    )
        .map { (personalMembership, displayMembership) ->
            if (personalMembership == null) {
                // combine emits only after both memberships have produced a value, and again on
                // every later change to either one. With no personal membership the selector gets
                // no rows.
                emptyList()
            } else {
                // A single row holds both the displayed membership and the owned membership.
                listOf(
                    BadgeSelectorUiModel(displayMembership, personalMembership)
                )
            }
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = emptyList()
        )

    // benefit card items for the current membership
    val membershipBenefits: StateFlow<List<MembershipBenefitUiModelV2>> = userRepository.personalMembership.asFlow()
        .map { membership ->
            // build uiModel by type
            val types = mutableListOf<MembershipBenefitUiModelV2>()

            // Only ids equal to the PLUS or PREMIUM type build items. A null membership or any
            // other id matches no branch, so the list stays empty. Each built list starts with a
            // Title, continues with Benefit rows and ends with a CheckDetail row, which
            // CheckDetailClickAction routes back to the adapter.
            when (membership?.id) {
                MembershipType.PLUS.type -> {
                    types.add(MembershipBenefitUiModelV2.Title(membership))

                    types.add(
                        MembershipBenefitUiModelV2.Benefit(
                            application.getString(R.string.membership_subtitle_plus),
                            MembershipType.PLUS
                        )
                    )

                    // The PLUS creation limit from ToMoConfig is turned into text and passed as
                    // the string's format argument.
                    types.add(
                        MembershipBenefitUiModelV2.Benefit(
                            application.getString(
                                R.string.feature_custom_places, ToMoConfig.PLUS_MEMBERSHIP_WITH_CUSTOM_PLACE_CREATION_LIMIT.toString()
                            ), MembershipType.PLUS
                        )
                    )

                    types.add(
                        MembershipBenefitUiModelV2.Benefit(
                            application.getString(R.string.feature_rarity_membership),
                            MembershipType.PLUS
                        )
                    )

                    types.add(
                        MembershipBenefitUiModelV2.Benefit(
                            application.getString(R.string.feature_no_ad),
                            MembershipType.PLUS
                        )
                    )

                    types.add(
                        MembershipBenefitUiModelV2.Benefit(
                            application.getString(R.string.feature_find_friends_locations),
                            MembershipType.PLUS
                        )
                    )

                    types.add(
                        MembershipBenefitUiModelV2.Benefit(
                            application.getString(R.string.feature_custom_colors),
                            MembershipType.PLUS
                        )
                    )

                    types.add(
                        MembershipBenefitUiModelV2.CheckDetail(MembershipType.PLUS)
                    )
                }

                MembershipType.PREMIUM.type -> {
                    types.add(MembershipBenefitUiModelV2.Title(membership))

                    types.add(
                        MembershipBenefitUiModelV2.Benefit(
                            application.getString(R.string.membership_subtitle_premium),
                            MembershipType.PREMIUM
                        )
                    )

                    // Same layout as the PLUS branch, but with the premium subtitle and the
                    // premium creation limit as the format argument.
                    types.add(
                        MembershipBenefitUiModelV2.Benefit(
                            application.getString(
                                R.string.feature_custom_places_premium, ToMoConfig.PREMIUM_MEMBERSHIP_WITH_CUSTOM_PLACE_CREATION_LIMIT.toString()
                            ), MembershipType.PREMIUM
                        )
                    )

                    types.add(
                        MembershipBenefitUiModelV2.Benefit(
                            application.getString(R.string.feature_rarity_membership),
                            MembershipType.PLUS
                        )
                    )

                    types.add(
                        MembershipBenefitUiModelV2.Benefit(
                            application.getString(R.string.feature_no_ad),
                            MembershipType.PLUS
                        )
                    )

                    types.add(
                        MembershipBenefitUiModelV2.Benefit(
                            application.getString(R.string.feature_find_friends_locations),
                            MembershipType.PLUS
                        )
                    )

                    types.add(
                        MembershipBenefitUiModelV2.Benefit(
                            application.getString(R.string.feature_custom_colors),
                            MembershipType.PLUS
                        )
                    )

                    types.add(
                        MembershipBenefitUiModelV2.CheckDetail(MembershipType.PREMIUM)
                    )
                }
            }

            // The list is rebuilt from scratch on every membership emission, so no rows carry over
            // from a previous membership type.
            types
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = emptyList()
        )


    /**
     * Asks the backend to display the membership with this id. The work runs in viewModelScope, so
     * it is cancelled when the view model is cleared.
     */
    fun selectDisplayMembership(id: Int) {
        viewModelScope.launch {
            // With no user property loaded the call returns silently: no request is sent and no
            // error event is posted.
            userProperty.value ?: return@launch
            val response = try {
                userRepository.initializeUserData(
                    UserApiService.UserDataInitializeBody(displaying_membership_id = id)
                )
            } catch (e: IOException) {
                // Only IOException is caught here, and any other exception from the request is not
                // handled in this method.
                _errorEvent.postValue(R.string.error_api_error)
                return@launch
            }
            // A response that arrives but is not successful gets the same error message as a
            // network failure.
            if (response.isSuccessful) {
                // The successful response is handed on through DisplayMembershipCollector instead
                // of being applied in this view model.
                DisplayMembershipCollector.instance.emit(response)
            } else {
                _errorEvent.postValue(R.string.error_api_error)
            }
        }
    }

    companion object {
        private const val TAG = "MembershipViewModel"
    }
}
