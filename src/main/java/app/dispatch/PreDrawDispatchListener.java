package app.dispatch;

import com.inmobi.media.p3_2;
import com.vungle.ads.internal.ImpressionTracker;

/**
 * Pre-draw listener that forwards {@link #onPreDraw()} to a {@link p3_2} or
 * {@link ImpressionTracker} target, selected by {@code opcode}.
 */
public final class PreDrawDispatchListener implements android.view.ViewTreeObserver.OnPreDrawListener {
    public final int opcode;
    public final Object target;

    public PreDrawDispatchListener(Object target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final boolean onPreDraw() {
        // Opcode 0 casts target to p3_2 and any other value to ImpressionTracker. A mismatched
        // target throws ClassCastException at the next draw, and the returned boolean decides
        // whether that draw goes ahead.
        switch (opcode) {
            case 0: return p3_2.a((p3_2) target);
            default:
                return ImpressionTracker.a((ImpressionTracker) target);
        }
    }
}
