package app.dispatch;

import com.inmobi.media.rb;

/**
 * Runnable that invokes one of two static actions on a {@link rb}
 * instance, selected by {@code opcode}.
 */
public final class MediaTaskRunnable implements Runnable {
    public final int opcode;
    public final rb target;

    public MediaTaskRunnable(rb target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run() {
        // Opcode 0 runs rb.b and any nonzero opcode runs rb.c, so no value is ever rejected.
        switch (opcode) {
            case 0: rb.b(target); break;
            default: rb.c(target); break;
        }
    }
}
