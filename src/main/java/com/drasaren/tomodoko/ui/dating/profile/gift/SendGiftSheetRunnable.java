/*
 * Bundles a bottom sheet layout, its binding and its BottomSheetBehavior into a Runnable, so peek
 * padding work can be handed to anything that accepts a Runnable. When run() fires, the type
 * chosen at construction decides which static SendGiftBottomSheet method receives the three
 * values: 0 goes to runApplyPeekPaddingOnLayout, and any other value goes to runApplyPeekPadding.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.drasaren.tomodoko.databinding.SendGiftBottomSheetBinding;

public final class SendGiftSheetRunnable implements Runnable {
    // Selects which peek padding action runs
    public final int type;
    public final BottomSheetBehavior behavior;
    public final SendGiftBottomSheetBinding binding;
    public final ConstraintLayout layout;

    /**
     * Arguments arrive as layout, binding, behavior, type, which differs from the field order.
     */
    public SendGiftSheetRunnable(ConstraintLayout constraintLayout, SendGiftBottomSheetBinding sendGiftBottomSheetBinding, BottomSheetBehavior bottomSheetBehavior, int i) {
        this.type = i;
        this.layout = constraintLayout;
        this.binding = sendGiftBottomSheetBinding;
        this.behavior = bottomSheetBehavior;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                SendGiftBottomSheet.runApplyPeekPaddingOnLayout((ConstraintLayout) this.layout, (SendGiftBottomSheetBinding) this.binding, (BottomSheetBehavior) this.behavior);
                return;
            // Every type other than 0 falls through to this branch.
            default:
                SendGiftBottomSheet.runApplyPeekPadding((ConstraintLayout) this.layout, (SendGiftBottomSheetBinding) this.binding, (BottomSheetBehavior) this.behavior);
                return;
        }
    }
}
