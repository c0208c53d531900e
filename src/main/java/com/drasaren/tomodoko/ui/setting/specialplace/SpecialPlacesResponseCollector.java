/*
 * Reacts to Retrofit responses for special-place requests by updating SpecialPlacesViewModel, with
 * kind choosing the reaction. Kind 0 refetches the place list, then hides loading. Kind 1 stores
 * the response body as place settings. Every other kind keeps only the night places. No branch
 * checks whether the response succeeded, so each runs on any emitted Response.
 */
package com.drasaren.tomodoko.ui.setting.specialplace;

import android.util.Log;

import com.drasaren.tomodoko.data.user.PlaceSettingsResponse;
import com.drasaren.tomodoko.data.user.UserLocationsResult;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import retrofit2.Response;

public final class SpecialPlacesResponseCollector implements FlowCollector {
    public final int kind;
    public final SpecialPlacesViewModel viewModel;

    public SpecialPlacesResponseCollector(SpecialPlacesViewModel specialPlacesViewModel, int i) {
        this.kind = i;
        this.viewModel = specialPlacesViewModel;
    }

    /**
     * Gets the Response already cast by emit and returns Unit.INSTANCE on every branch; the
     * continuation is not used.
     */
    public final Object handleResponse(Response response, Continuation continuation) {
        Unit unit;
        Unit unit3;
        SpecialPlacesViewModel specialPlacesViewModel = this.viewModel;
        switch (this.kind) {
            case 0:
                Log.d("SpecialLandmarkEditViewModel", "deleteAllNightPlace success");
                specialPlacesViewModel.getSpecialPlaces();
                specialPlacesViewModel.showLoading(false);
                unit = Unit.INSTANCE;
                return unit;
            case 1:
                Log.d("SpecialLandmarkEditViewModel", "getPlaceSettings success");
                // body() can be null, and the value is stored unchecked, so the settings holder
                // may be set to null.
                specialPlacesViewModel.getPlaceSettings().setValue((PlaceSettingsResponse) response.body());
                unit3 = Unit.INSTANCE;
                return unit3;
            default:
                Log.d("SpecialLandmarkEditViewModel", "getSpecialPlaces success");
                // A null body yields an empty list rather than null. For example, a body of three
                // places, one of them a night place, leaves a list of one.
                ArrayList arrayList = new ArrayList();
                List<UserLocationsResult> list = (List) response.body();
                if (list != null) {
                    for (UserLocationsResult userLocationsResult : list) {
                        if (userLocationsResult.isNightPlace()) {
                            arrayList.add(userLocationsResult);
                        }
                    }
                }
                specialPlacesViewModel.setNightPlaceList(arrayList);
                unit3 = Unit.INSTANCE;
                return unit3;
        }
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        // All three cases make the same call; the real choice by kind happens inside
        // handleResponse.
        switch (this.kind) {
            case 0:
                return handleResponse((Response) obj, continuation);
            case 1:
                return handleResponse((Response) obj, continuation);
            default:
                return handleResponse((Response) obj, continuation);
        }
    }
}
