/*
 * Performs one action on a stored target, chosen by mode: lowering a use count, closing an output,
 * declining a surface request or calling a static helper. The target is cast only when run()
 * executes, so its type must match the mode.
 */
package androidx.camera.core.processing;

import androidx.camera.core.SurfaceOutput;
import androidx.camera.core.SurfaceRequest;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class SurfaceCleanupRunnable implements Runnable {
    public final int mode;

    public final Object target;

    /**
     * The target comes first and the mode second, the reverse of the field order.
     */
    public SurfaceCleanupRunnable(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ((SurfaceEdge.SettableSurface) this.target).decrementUseCount();
                return;
            case 1:
                ((SurfaceOutput) this.target).close();
                return;
            case 2:
                ((SurfaceRequest) this.target).willNotProvideSurface();
                return;
            case 3:
                DefaultSurfaceProcessor.h((DefaultSurfaceProcessor) this.target);
                return;
            case 4:
                // This is the only branch whose target is a Completer rather than a surface or
                // processor object.
                DefaultSurfaceProcessor.e((CallbackToFutureAdapter.Completer) this.target);
                return;
            default:
                SurfaceProcessorNode.c((SurfaceProcessorNode) this.target);
                return;
        }
    }
}
