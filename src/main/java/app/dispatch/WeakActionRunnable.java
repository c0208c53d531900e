package app.dispatch;

import com.inmobi.media.a9;

/**
 * Runnable that passes a weak reference to one of two static actions on
 * {@link a9}, selected by {@code opcode}.
 */
public final class WeakActionRunnable implements Runnable {
    public final int opcode;
    public final java.lang.ref.WeakReference target;

    public WeakActionRunnable(int opcode, java.lang.ref.WeakReference target) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run() {
        // Only the reference is passed on, so its referent may already be cleared when this runs.
        // Nonzero opcodes select a9.a.
        switch (opcode) {
            case 0: a9.b(target); break;
            default: a9.a(target); break;
        }
    }
}
