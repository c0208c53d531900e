package app.dispatch;

import com.inmobi.media.e0_2;
import com.inmobi.media.f0_2;

/**
 * Runnable that passes an activity or a view to {@link f0_2}; {@code opcode}
 * 0 treats the receiver as an activity, any other value as a view.
 */
public final class KeyEventActionRunnable implements Runnable {
    public final int opcode;
    public final f0_2 target;
    public final android.view.KeyEvent.Callback receiver;
    public final long timestamp;
    public final boolean flag;
    public final e0_2 extra;

    public KeyEventActionRunnable(f0_2 target, android.view.KeyEvent.Callback receiver, long timestamp, boolean flag, e0_2 extra, int opcode) {
        this.opcode = opcode;
        this.target = target;
        this.receiver = receiver;
        this.timestamp = timestamp;
        this.flag = flag;
        this.extra = extra;
    }

    @Override
    public final void run() {
        // receiver is cast when run executes, not at construction. Opcode 0 needs an Activity and
        // anything else a View, otherwise ClassCastException is thrown then. Both overloads get
        // the same timestamp, flag and extra.
        switch (opcode) {
            case 0: f0_2.a(target, (android.app.Activity) receiver, timestamp, flag, extra); break;
            default: f0_2.a(target, (android.view.View) receiver, timestamp, flag, extra); break;
        }
    }
}
