/*
 * Calls one argument-free static method, picked by the mode set at construction. No target or
 * arguments are stored, so the int alone fixes the behaviour. Modes 0 to 28 each map to their own
 * call, and every other value, negatives included, runs the default. The targets span camera,
 * app-event analytics, transport scheduling and ad-network classes, and any return values are
 * discarded.
 */
package androidx.camera.core.processing;

import com.applovin.impl.zp;
import com.facebook.appevents.AnalyticsUserIDStore;
import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.AppEventsLoggerImpl;
import com.facebook.appevents.UserDataStore;
import com.facebook.appevents.aam.MetadataIndexer;
import com.facebook.appevents.iap.InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2;
import com.facebook.appevents.internal.ActivityLifecycleTracker;
import com.facebook.appevents.ml.ModelManager;
import com.facebook.appevents.suggestedevents.SuggestedEventsManager;
import com.facebook.internal.NativeProtocol;
import com.facebook.internal.instrument.anrreport.ANRDetector;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.inmobi.media.be;
import com.inmobi.media.m2_2;
import com.inmobi.media.mf;
import com.inmobi.media.n5;
import com.inmobi.media.sb;
import com.inmobi.media.u2_2;
import com.inmobi.media.u3_2;

public final class StaticCallRunnable implements Runnable {
    /**
     * This field is final, so repeated runs of one instance repeat the same call.
     */
    public final int mode;

    public StaticCallRunnable(int i) {
        this.mode = i;
    }

    @Override
    public final void run() {
        // Several cases share an owner: 3 and 4 go to AppEventQueue, 8 and 9 to
        // InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2, 10 and 11 to
        // ActivityLifecycleTracker, and 12 to 14 to ModelManager. Cases 23 and 24 go to sb, and 26
        // to 28 go to u3_2 together with the default.
        switch (this.mode) {
            case 0:
                // This is the only branch into this package's own DefaultSurfaceProcessor.
                DefaultSurfaceProcessor.a();
                return;
            case 1:
                zp.c();
                return;
            case 2:
                AnalyticsUserIDStore.a();
                return;
            case 3:
                AppEventQueue.f();
                return;
            case 4:
                AppEventQueue.c();
                return;
            case 5:
                // Reached through AppEventsLoggerImpl.Companion rather than through the outer
                // class.
                AppEventsLoggerImpl.Companion.a();
                return;
            case 6:
                UserDataStore.c();
                return;
            case 7:
                MetadataIndexer.a();
                return;
            case 8:
                InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2.a();
                return;
            case 9:
                InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2.b();
                return;
            case 10:
                ActivityLifecycleTracker.e();
                return;
            case 11:
                ActivityLifecycleTracker.a();
                return;
            case 12:
                ModelManager.c();
                return;
            case 13:
                ModelManager.b();
                return;
            case 14:
                ModelManager.a();
                return;
            case 15:
                SuggestedEventsManager.a();
                return;
            case 16:
                NativeProtocol.a();
                return;
            case 17:
                ANRDetector.a();
                return;
            case 18:
                // This is the only branch into the datatransport scheduling package.
                AlarmManagerSchedulerBroadcastReceiver.a();
                return;
            case 19:
                // From here on, including the default, every call targets a class in
                // com.inmobi.media.
                be.g();
                return;
            case 20:
                m2_2.a();
                return;
            case 21:
                mf.b();
                return;
            case 22:
                n5.c();
                return;
            case 23:
                sb.a();
                return;
            case 24:
                sb.d();
                return;
            case 25:
                u2_2.a();
                return;
            case 26:
                u3_2.H();
                return;
            case 27:
                u3_2.L();
                return;
            case 28:
                u3_2.J();
                return;
            default:
                // Mode 29 and any value outside 0 to 28 land here, so an out-of-range mode runs
                // u3_2.N instead of failing.
                u3_2.N();
                return;
        }
    }
}
