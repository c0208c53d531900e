package app.dispatch;

import com.inmobi.media.ie;
import com.vungle.ads.internal.ConfigManager;

/**
 * Runnable that passes a context to one of several static methods, selected
 * by {@code opcode}.
 */
public final class ContextActionRunnable implements Runnable {
    public final int opcode;
    public final android.content.Context context;

    public ContextActionRunnable(android.content.Context context, int opcode) {
        this.opcode = opcode;
        this.context = context;
    }

    @Override
    public final void run() {
        // The context stays strongly referenced until run executes. Opcodes 0 and 1 go to ie, and
        // every other value goes to ConfigManager.a.
        switch (opcode) {
            case 0: ie.d(context); break;
            case 1: ie.b(context); break;
            default: ConfigManager.a(context); break;
        }
    }
}
