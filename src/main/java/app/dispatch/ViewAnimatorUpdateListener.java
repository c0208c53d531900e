package app.dispatch;

import com.inmobi.media.s8;
import com.inmobi.media.t0_2;

/**
 * Animator update listener that forwards each update, together with a fixed
 * target and view, to one of two static methods on {@link t0_2}, selected by
 * {@code opcode}.
 */
public final class ViewAnimatorUpdateListener implements android.animation.ValueAnimator.AnimatorUpdateListener {
    public final int opcode;
    public final s8.a_2 target;
    public final android.view.View view;

    public ViewAnimatorUpdateListener(s8.a_2 target, android.view.View view, int opcode) {
        this.opcode = opcode;
        this.target = target;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(android.animation.ValueAnimator animation) {
        // Runs on every animation frame. The same target and view go out each time; only the
        // animator's state changes. Nonzero opcodes select t0_2.a.
        switch (opcode) {
            case 0: t0_2.b(target, view, animation); break;
            default: t0_2.a(target, view, animation); break;
        }
    }
}
