package app.dispatch;

import com.inmobi.media.v9;

/**
 * Runnable that invokes one of two static actions on a {@link v9}
 * instance, selected by {@code opcode}.
 */
public final class VideoViewActionRunnable implements Runnable {
    public final int opcode;
    public final v9 target;

    public VideoViewActionRunnable(v9 target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run() {
        // Opcode 0 runs v9.a; every other value runs v9.b.
        switch (opcode) {
            case 0: v9.a(target); break;
            default: v9.b(target); break;
        }
    }
}
