package app.dispatch;

import com.inmobi.media.p1_2;

/**
 * Runnable that invokes one of several static actions on a {@link p1_2}
 * instance, selected by {@code opcode}.
 */
public final class ProcessorActionRunnable implements Runnable {
    public final int opcode;
    public final p1_2 target;

    /**
     * Opcode and target are only stored. An unexpected opcode is never rejected; it just picks the
     * default action when run executes.
     */
    public ProcessorActionRunnable(p1_2 target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run() {
        // Only 0 to 3 have their own action. Any other value, negatives included, runs p1_2.d.
        switch (opcode) {
            case 0: p1_2.e(target); break;
            case 1: p1_2.g(target); break;
            case 2: p1_2.f(target); break;
            case 3: p1_2.c(target); break;
            default: p1_2.d(target); break;
        }
    }
}
