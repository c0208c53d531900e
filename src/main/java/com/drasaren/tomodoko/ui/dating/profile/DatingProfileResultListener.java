/*
 * Routes fragment results delivered to the dating profile bottom sheet to one of three static
 * handlers, chosen by kind: send gift, user blocked, or go to chat room. Each handler receives the
 * request key and the Bundle unchanged.
 */
package com.drasaren.tomodoko.ui.dating.profile;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

public final class DatingProfileResultListener implements FragmentResultListener {
    public final int kind;
    public final DatingProfileBottomSheet sheet;

    public DatingProfileResultListener(DatingProfileBottomSheet datingProfileBottomSheet, int i) {
        this.kind = i;
        this.sheet = datingProfileBottomSheet;
    }

    @Override
    public final void onFragmentResult(String str, Bundle bundle) {
        int i = this.kind;
        DatingProfileBottomSheet datingProfileBottomSheet = this.sheet;
        switch (i) {
            case 0:
                DatingProfileBottomSheet.onSendGiftResult(datingProfileBottomSheet, str, bundle);
                return;
            case 1:
                DatingProfileBottomSheet.onUserBlockedResult(datingProfileBottomSheet, str, bundle);
                return;
            // Kind 2 and any other value outside 0 and 1 are handled as the to-chat-room result.
            default:
                DatingProfileBottomSheet.onToChatRoomResult(datingProfileBottomSheet, str, bundle);
                return;
        }
    }
}
