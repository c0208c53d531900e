package app.dispatch;

import com.inmobi.media.z6;

/**
 * Runnable that invokes one of two static actions on a {@link z6}
 * instance, selected by {@code opcode}.
 */
public final class MediaEventRunnable implements Runnable {
    public final int opcode;
    public final z6 target;

    public MediaEventRunnable(z6 target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run() {
        // Opcode 0 runs z6.a; every other value, including negatives, runs z6.b.
        switch (opcode) {
            case 0: z6.a(target); break;
            default: z6.b(target); break;
        }
    }
}
