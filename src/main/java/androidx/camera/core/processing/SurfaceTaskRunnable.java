/*
 * Hands a stored target and one argument, chosen by mode, either to a static processor helper or,
 * in mode 1, to a listener. Both are cast only when run() executes, so the mode and the types must
 * agree.
 */
package androidx.camera.core.processing;

import androidx.camera.core.SurfaceOutput;
import androidx.camera.core.SurfaceRequest;
import androidx.core.util.Consumer;

import java.util.concurrent.atomic.AtomicReference;

public final class SurfaceTaskRunnable implements Runnable {
    public final int mode;

    public final Object target;

    public final Object argument;

    public SurfaceTaskRunnable(int i, Object obj, Object obj2) {
        this.mode = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        // Modes 0, 2 and 3 pass a snapshot, an output and a request to DefaultSurfaceProcessor.
        // Mode 4 and the default pass a request or an output to SurfaceProcessorWithExecutor.
        switch (this.mode) {
            case 0:
                DefaultSurfaceProcessor.f((DefaultSurfaceProcessor) this.target, (DefaultSurfaceProcessor.PendingSnapshot) this.argument);
                return;
            // The listener is read from the AtomicReference when this runs, not at construction,
            // so whichever Consumer is set at that moment receives the event. An empty reference
            // throws NullPointerException.
            case 1: {
                SurfaceOutputImpl surfaceOutput = (SurfaceOutputImpl) this.target;
                // Ask the registered listener to close this output
                ((Consumer) ((AtomicReference) this.argument).get()).accept(SurfaceOutput.Event.of(0, surfaceOutput));
                return;
            }
            case 2:
                DefaultSurfaceProcessor.k((DefaultSurfaceProcessor) this.target, (SurfaceOutput) this.argument);
                return;
            case 3:
                DefaultSurfaceProcessor.d((DefaultSurfaceProcessor) this.target, (SurfaceRequest) this.argument);
                return;
            case 4:
                SurfaceProcessorWithExecutor.b((SurfaceProcessorWithExecutor) this.target, (SurfaceRequest) this.argument);
                return;
            default:
                SurfaceProcessorWithExecutor.a((SurfaceProcessorWithExecutor) this.target, (SurfaceOutput) this.argument);
                return;
        }
    }
}
