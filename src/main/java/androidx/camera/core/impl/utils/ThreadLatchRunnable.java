/*
 * Runs a stored task paired with a CountDownLatch by handing both to one of two static helpers.
 * The mode fixed at construction decides which helper, and all three fields are final, so each run
 * of one instance repeats the same choice.
 */
package androidx.camera.core.impl.utils;

import com.ironsource.environment.thread.IronSourceThreadManager;

import java.util.concurrent.CountDownLatch;

public final class ThreadLatchRunnable implements Runnable {
    public final int mode;

    public final Runnable runnable;

    public final CountDownLatch latch;

    public ThreadLatchRunnable(Runnable runnable, CountDownLatch countDownLatch, int i) {
        this.mode = i;
        this.runnable = runnable;
        this.latch = countDownLatch;
    }

    @Override
    public final void run() {
        int i = this.mode;
        CountDownLatch countDownLatch = this.latch;
        Runnable runnable = this.runnable;
        // Only mode 0 reaches Threads.a; any other value, negatives included, takes the default
        // branch.
        switch (i) {
            case 0:
                Threads.a(runnable, countDownLatch);
                return;
            default:
                IronSourceThreadManager.b(runnable, countDownLatch);
                return;
        }
    }
}
