/*
 * Forwards one stored target and two ints to one of three static methods chosen by mode. The
 * target is cast to that method's type only when run() executes, so a mismatched target fails
 * there rather than at construction.
 */
package androidx.camera.core.processing;

import androidx.recyclerview.widget.RecyclerView;

import com.drasaren.tomodoko.ui.chat.room.ChatRoomFragment$bindMessages$1$1$1;
import com.drasaren.tomodoko.ui.stay.self.StayListRecyclerview;

public final class IndexedArgRunnable implements Runnable {
    public final int mode;

    public final Object target;

    public final int firstValue;

    public final int secondValue;

    /**
     * The parameter order differs from the field order: the two ints come first, then the mode,
     * then the target.
     */
    public IndexedArgRunnable(int i, int i2, int i3, Object obj) {
        this.mode = i3;
        this.target = obj;
        this.firstValue = i;
        this.secondValue = i2;
    }

    @Override
    public final void run() {
        int i = this.mode;
        int i2 = this.secondValue;
        int i3 = this.firstValue;
        Object obj = this.target;
        // Mode 0 expects a SurfaceEdge, mode 1 a RecyclerView and any other value a
        // StayListRecyclerview; in each case firstValue is passed before secondValue.
        switch (i) {
            case 0:
                SurfaceEdge.d((SurfaceEdge) obj, i3, i2);
                return;
            case 1:
                ChatRoomFragment$bindMessages$1$1$1.scrollMessages((RecyclerView) obj, i3, i2);
                return;
            default:
                StayListRecyclerview.applyStartAndEndPadding((StayListRecyclerview) obj, i3, i2);
                return;
        }
    }
}
