package app.dispatch;

import com.inmobi.media.k6;

/**
 * Runnable that invokes one of several static actions on a {@link k6}
 * instance, selected by {@code opcode}.
 */
public final class MediaStepRunnable implements Runnable {
    public final int opcode;
    public final k6 target;

    public MediaStepRunnable(k6 target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run() {
        // Opcodes map out of letter order: 0 runs k6.d, 1 runs k6.b, 2 runs k6.e, and anything
        // else runs k6.c.
        switch (opcode) {
            case 0: k6.d(target); break;
            case 1: k6.b(target); break;
            case 2: k6.e(target); break;
            default: k6.c(target); break;
        }
    }
}
