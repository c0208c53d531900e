/*
 * Fragment-result listener that forwards each request key and bundle to one of two static
 * ProfileBottomSheet handlers, chosen by the id fixed at construction.
 */
package com.drasaren.tomodoko.ui.profile;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

public final class ProfileBottomSheetResultListener implements FragmentResultListener {
    public final int id;
    public final ProfileBottomSheet bottomSheet;

    public ProfileBottomSheetResultListener(ProfileBottomSheet bottomSheet, int id) {
        this.id = id;
        this.bottomSheet = bottomSheet;
    }

    // id selects which of the sheet's result handlers receives the result
    @Override
    public final void onFragmentResult(String requestKey, Bundle result) {
        int i = this.id;
        // Only 0 routes to onChatRoomResult$lambda$29; every other id, including negative ones,
        // goes to onUpdatePostResult$lambda$48.
        if (i == 0) {
            ProfileBottomSheet.onChatRoomResult$lambda$29(this.bottomSheet, requestKey, result);
        } else {
            ProfileBottomSheet.onUpdatePostResult$lambda$48(this.bottomSheet, requestKey, result);
        }
    }
}
