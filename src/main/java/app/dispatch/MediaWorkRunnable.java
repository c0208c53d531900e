package app.dispatch;

import com.inmobi.media.i8;

/**
 * Runnable that invokes one of several static actions on an {@link i8}
 * instance, selected by {@code opcode}.
 */
public final class MediaWorkRunnable implements Runnable {
    public final int opcode;
    public final i8 target;

    public MediaWorkRunnable(i8 target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run() {
        // The order is not alphabetical. Opcode 2 runs i8.d, and any value from 3 up, or negative,
        // runs i8.e.
        switch (opcode) {
            case 0: i8.a(target); break;
            case 1: i8.b(target); break;
            case 2: i8.d(target); break;
            default: i8.e(target); break;
        }
    }
}
