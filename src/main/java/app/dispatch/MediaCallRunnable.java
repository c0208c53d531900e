package app.dispatch;

import com.inmobi.media.l5;
import com.inmobi.media.m2_2;
import com.inmobi.media.z1_2;

/**
 * Runnable that passes four fixed arguments to one of two static methods on
 * {@link m2_2}, selected by {@code opcode}.
 */
public final class MediaCallRunnable implements Runnable {
    public final int opcode;
    public final l5 target;
    public final String text;
    public final boolean flag;
    public final z1_2 extra;

    public MediaCallRunnable(l5 target, String text, boolean flag, z1_2 extra, int opcode) {
        this.opcode = opcode;
        this.target = target;
        this.text = text;
        this.flag = flag;
        this.extra = extra;
    }

    @Override
    public final void run() {
        // All four arguments are fixed at construction and sent unchanged to either branch. Opcode
        // 0 selects m2_2.a; every other value selects m2_2.b.
        switch (opcode) {
            case 0: m2_2.a(target, text, flag, extra); break;
            default: m2_2.b(target, text, flag, extra); break;
        }
    }
}
