package app.dispatch;

import com.inmobi.media.q9;

/**
 * Runnable that invokes one of several static actions on a {@link q9}
 * instance, selected by {@code opcode}.
 */
public final class AdActionRunnable implements Runnable {
    public final int opcode;
    public final q9 target;

    public AdActionRunnable(q9 target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run() {
        // Opcodes 0 and 1 are explicit. Every other value, not just 2, runs q9.B.
        switch (opcode) {
            case 0: q9.A(target); break;
            case 1: q9.y(target); break;
            default: q9.B(target); break;
        }
    }
}
