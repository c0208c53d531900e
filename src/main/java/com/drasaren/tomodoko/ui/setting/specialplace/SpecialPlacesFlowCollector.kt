/*
 * Builds the settings rows for one location list: each existing place becomes a History row, and
 * NewPlace rows follow for places that can still be added. How many NewPlace rows appear depends
 * on the place count relative to ToMoConfig's creation limit and on whether a home place exists.
 */
package com.drasaren.tomodoko.ui.setting.specialplace

import com.drasaren.tomodoko.ToMoConfig
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.utility.SpecialLandmarkUtils
import kotlinx.coroutines.flow.FlowCollector

@JvmInline
value class SpecialPlacesFlowCollector(private val collector: FlowCollector<List<SpecialLandmarkSettingUiModel>>) :
    FlowCollector<List<UserLocationsResult>?> {

    /**
     * A null input emits an empty list rather than null, so downstream never sees null.
     */
    override suspend fun emit(value: List<UserLocationsResult>?) {
        // sortedByDescending is stable, so places other than the home place keep their source
        // order behind it.
        collector.emit(value?.run {
            mutableListOf<SpecialLandmarkSettingUiModel>().apply {
                // Existing places with the home place first, then entries for new places while under the limit
                addAll(this@run.map { SpecialLandmarkSettingUiModel.History(it) }.sortedByDescending { it.result.isHomePlace })
                // Once the count reaches the limit, only History rows are emitted and no NewPlace
                // rows are added.
                val isReachSpecialLandmarkLimit =
                    this@run.size >= ToMoConfig.PREMIUM_MEMBERSHIP_WITH_CUSTOM_PLACE_CREATION_LIMIT
                val isExistHomePlaceInPlaceSettings = this@run.any { it.isHomePlace }
                if (!isReachSpecialLandmarkLimit) {
                    when (this@run.size) {
                        // One slot left: without a home place, only a HOME entry is offered. For
                        // example, with limit L and L-1 places and none of them home, the result
                        // is L-1 History rows plus one HOME row.
                        ToMoConfig.PREMIUM_MEMBERSHIP_WITH_CUSTOM_PLACE_CREATION_LIMIT - 1 -> {
                            if (!isExistHomePlaceInPlaceSettings) {
                                add(
                                    SpecialLandmarkSettingUiModel.NewPlace(
                                        SpecialLandmarkUtils.LandmarkType.HOME
                                    )
                                )
                            } else {
                                // With a home place present, the same getNewLandmarkList
                                // candidates as in the general case are added.
                                addAll(
                                    SpecialLandmarkUtils.getNewLandmarkList(isExistHomePlaceInPlaceSettings).map {
                                        SpecialLandmarkSettingUiModel.NewPlace(it)
                                    }
                                )
                            }
                        }

                        else -> addAll(
                            SpecialLandmarkUtils.getNewLandmarkList(isExistHomePlaceInPlaceSettings).map {
                                SpecialLandmarkSettingUiModel.NewPlace(it)
                            }
                        )
                    }
                }
            }
                .toList()
        }.orEmpty())
    }
}
