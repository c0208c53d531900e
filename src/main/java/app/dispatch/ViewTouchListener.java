package app.dispatch;

import com.inmobi.media.y3_2;

/**
 * Touch listener that forwards touch events to one of several static methods
 * on {@link y3_2}, selected by {@code opcode}.
 */
public final class ViewTouchListener implements android.view.View.OnTouchListener {
    public final int opcode;
    public final y3_2 target;

    public ViewTouchListener(y3_2 target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final boolean onTouch(android.view.View v, android.view.MotionEvent event) {
        // The callee's boolean goes straight back to the view. Returning false for ACTION_DOWN
        // stops the rest of that gesture from reaching this listener. Opcodes above 2 select
        // y3_2.b.
        switch (opcode) {
            case 0: return y3_2.a(target, v, event);
            case 1: return y3_2.d(target, v, event);
            case 2: return y3_2.c(target, v, event);
            default: return y3_2.b(target, v, event);
        }
    }
}
