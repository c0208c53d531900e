package app.dispatch;

import com.inmobi.media.u6;

/**
 * Runnable that invokes one of several static actions on a {@link u6}
 * instance, selected by {@code opcode}.
 */
public final class MediaJobRunnable implements Runnable {
    public final int opcode;
    public final u6 target;

    public MediaJobRunnable(u6 target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run() {
        // Opcodes 0 and 1 are explicit. Every other value, negatives included, runs u6.b.
        switch (opcode) {
            case 0: u6.c(target); break;
            case 1: u6.a(target); break;
            default: u6.b(target); break;
        }
    }
}
