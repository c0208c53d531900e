/*
 * Holds one target and two ints and serves three unrelated callback interfaces. There is no mode
 * field, so each caller must use the interface that matches the stored target; the other
 * interfaces' casts would throw ClassCastException.
 */
package androidx.camera.core.processing;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.applovin.impl.cc;
import com.applovin.impl.r0_2;
import com.applovin.impl.s0_2;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;

public final class IndexedEventAdapter implements CallbackToFutureAdapter.Resolver, cc.a_2, ListenerSet.Event {

    public final int firstValue;

    public final int secondValue;

    public final Object target;

    public IndexedEventAdapter(Object obj, int i, int i2) {
        this.target = obj;
        this.firstValue = i;
        this.secondValue = i2;
    }

    @Override
    public final void a(Object obj) {
        // The callback's own argument is passed last, after the target and the two ints.
        r0_2.A((s0_2.a_2) this.target, this.firstValue, this.secondValue, (s0_2) obj);
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // CallbackToFutureAdapter keeps the helper's result as the future's debug label.
        return DefaultSurfaceProcessor.b((DefaultSurfaceProcessor) this.target, this.firstValue, this.secondValue, completer);
    }

    @Override
    public final void invoke(Object obj) {
        // ListenerSet calls this once per registered listener, so every AnalyticsListener gets the
        // same EventTime and ints.
        DefaultAnalyticsCollector.K((AnalyticsListener.EventTime) this.target, this.firstValue, this.secondValue, (AnalyticsListener) obj);
    }
}
