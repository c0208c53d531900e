/*
 * Serves two interfaces over one stored target. attachCompleter branches on mode, while
 * transformation updates ignore mode and treat the target as a Map, so the caller must pick the
 * interface that matches the target's type.
 */
package androidx.camera.core.processing;

import androidx.camera.core.SurfaceRequest;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.Map;

public final class SurfaceCompleterResolver implements CallbackToFutureAdapter.Resolver, SurfaceRequest.TransformationInfoListener {
    public final int mode;

    public final Object target;

    public SurfaceCompleterResolver(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        int i = this.mode;
        Object obj = this.target;
        switch (i) {
            case 0:
                int i2 = SurfaceEdge.SettableSurface.d;
                return ((SurfaceEdge.SettableSurface) obj).d(completer);
            default:
                ((SurfaceOutputImpl) obj).n = completer;
                return "SurfaceOutputImpl close future complete";
        }
    }

    @Override
    public final void onTransformationInfoUpdate(SurfaceRequest.TransformationInfo transformationInfo) {
        SurfaceProcessorNode.b((Map) this.target, transformationInfo);
    }
}
