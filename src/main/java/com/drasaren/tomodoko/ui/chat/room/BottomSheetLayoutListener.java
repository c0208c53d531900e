/*
 * Runs on each global layout pass of a view tree and forwards it to either ChatRoomFragment or
 * TimelineCommentBottomSheet, both held as their common BottomSheetDialogFragment type.
 */
package com.drasaren.tomodoko.ui.chat.room;

import android.view.ViewTreeObserver;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.drasaren.tomodoko.ui.profile.timeline.comment.TimelineCommentBottomSheet;

public final class BottomSheetLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int type;
    public final BottomSheetDialogFragment bottomSheet;

    @Override
    public final void onGlobalLayout() {
        // The type decides the cast: type 0 must hold a ChatRoomFragment and any other type a
        // TimelineCommentBottomSheet, or the cast throws ClassCastException.
        switch (type) {
            case 0: {
                // Type 0 calls a static method and passes the fragment to it as the argument.
                ChatRoomFragment.onKeyboardLayoutChanged((ChatRoomFragment) bottomSheet);
                break;
            }
            default: {
                ((TimelineCommentBottomSheet) bottomSheet).updateBottomPanelPadding((TimelineCommentBottomSheet) bottomSheet);
                break;
            }
        }
    }

    public BottomSheetLayoutListener(BottomSheetDialogFragment bottomSheetDialogFragment, int i) {
        this.type = i;
        this.bottomSheet = bottomSheetDialogFragment;
    }
}
