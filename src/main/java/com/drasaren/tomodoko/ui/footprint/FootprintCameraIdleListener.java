/*
 * One GoogleMap camera idle listener reused by four map fragments. It holds a fragment, one extra
 * argument and a type that picks the handler when the camera settles. Types 0 and 1 pass a
 * Runnable to the footprint and footprint import fragments, type 2 passes the GoogleMap to
 * SetSpecialPlaceFragment, and any other value passes it to SpecialPlaceResultFragment.
 */
package com.drasaren.tomodoko.ui.footprint;

import com.google.android.gms.maps.GoogleMap;
import com.drasaren.tomodoko.ui.BaseFragment;
import com.drasaren.tomodoko.ui.photolocation.importdata.FootprintImportFragment;
import com.drasaren.tomodoko.ui.setting.specialplace.edit.SetSpecialPlaceFragment;
import com.drasaren.tomodoko.ui.setting.specialplace.edit.SpecialPlaceResultFragment;

public final class FootprintCameraIdleListener implements GoogleMap.OnCameraIdleListener {
    // Selects which fragment's camera idle handler runs
    public final int type;
    /**
     * Its runtime type must match the chosen type: a Runnable for 0 and 1 and a GoogleMap
     * otherwise, or the cast in onCameraIdle throws.
     */
    public final Object argument;
    public final BaseFragment fragment;

    public FootprintCameraIdleListener(BaseFragment baseFragment, Object obj, int i) {
        this.type = i;
        this.fragment = baseFragment;
        this.argument = obj;
    }

    @Override
    public final void onCameraIdle() {
        int i = this.type;
        Object obj = this.argument;
        BaseFragment baseFragment = this.fragment;
        switch (i) {
            case 0:
                FootprintFragment.handleCameraIdle(
                        (FootprintFragment) baseFragment, (Runnable) obj);
                return;
            case 1:
                FootprintImportFragment.handleCameraIdle(
                        (FootprintImportFragment) baseFragment, (Runnable) obj);
                return;
            case 2:
                SetSpecialPlaceFragment.invokeMapIdle(
                        (SetSpecialPlaceFragment) baseFragment, (GoogleMap) obj);
                return;
            // Every type from 3 upward reaches this branch, as do negative values.
            default:
                SpecialPlaceResultFragment.detectAddressAtCameraTarget(
                        (SpecialPlaceResultFragment) baseFragment, (GoogleMap) obj);
                return;
        }
    }
}
