/*
 * Holds a target and two extra arguments and serves eight callback interfaces. Each callback casts
 * those three values to the types its static helper expects and forwards them, followed by the
 * callback's own arguments. Only apply and then read mode; the other six methods ignore it, so the
 * caller must invoke the interface that matches what it stored. Casts happen only when a callback
 * fires, and a mismatch throws ClassCastException there.
 */
package androidx.camera.core.processing;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import androidx.camera.core.DynamicRange;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.os.CancellationSignal;
import androidx.fragment.app.FragmentResultListener;
import androidx.transition.FragmentTransitionSupport;
import androidx.transition.Transition;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.j_2;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;
import com.drasaren.tomodoko.databinding.BottomSheetGiftHistoryPageBinding;
import com.drasaren.tomodoko.databinding.FragmentFootprintBinding;
import com.drasaren.tomodoko.databinding.FragmentHomeBinding;
import com.drasaren.tomodoko.ui.dating.profile.gift.history.GiftHistoryPageBottomSheet;
import com.drasaren.tomodoko.ui.footprint.FootprintFragment;
import com.drasaren.tomodoko.ui.home.HomeFragment;

import java.util.List;
import java.util.Map;

public final class MultiCallbackAdapter implements CallbackToFutureAdapter.Resolver, CancellationSignal.OnCancelListener, SynchronizationGuard.CriticalSection, j_2, Continuation, TabLayoutMediator.TabConfigurationStrategy, GoogleMap.OnCameraMoveStartedListener, FragmentResultListener {
    /**
     * Only apply (3, 4, 5, default) and then (7, default) read this; unlisted values fall into
     * those methods' default branches.
     */
    public final int mode;

    public final Object target;

    public final Object firstArg;

    public final Object secondArg;

    public MultiCallbackAdapter(int i, Object obj, Object obj2, Object obj3) {
        this.mode = i;
        this.target = obj;
        this.firstArg = obj2;
        this.secondArg = obj3;
    }

    @Override
    public final Object apply(Object obj) {
        SQLiteEventStore sQLiteEventStore;
        int i = this.mode;
        Object obj2 = this.secondArg;
        Object obj3 = this.firstArg;
        // The target is cast before the switch, so every mode that reaches apply needs an
        // SQLiteEventStore target, or the call fails before any branch runs.
        sQLiteEventStore = (SQLiteEventStore) this.target;
        // Modes 3 and 5 receive an SQLiteDatabase, and mode 4 and the default receive a Cursor.
        // For example, mode 4 passes the List and TransportContext together with the Cursor to
        // SQLiteEventStore.u.
        switch (i) {
            case 3:
                return SQLiteEventStore.g(sQLiteEventStore, (String) obj3, (String) obj2, (SQLiteDatabase) obj);
            case 4:
                return SQLiteEventStore.u(sQLiteEventStore, (List) obj3, (TransportContext) obj2, (Cursor) obj);
            case 5:
                return SQLiteEventStore.o(sQLiteEventStore, (EventInternal) obj3, (TransportContext) obj2, (SQLiteDatabase) obj);
            default:
                return SQLiteEventStore.l(sQLiteEventStore, (Map) obj3, (ClientMetrics.Builder) obj2, (Cursor) obj);
        }
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Ignores mode; CallbackToFutureAdapter uses the helper's return as the future's debug
        // label.
        return DefaultSurfaceProcessor.g((DefaultSurfaceProcessor) this.target, (DynamicRange) this.firstArg, (ShaderProvider) this.secondArg, completer);
    }

    @Override
    public final Object execute() {
        // Returned unchanged as the critical section's result when SynchronizationGuard runs it.
        return DefaultScheduler.a((DefaultScheduler) this.target, (TransportContext) this.firstArg, (EventInternal) this.secondArg);
    }

    @Override
    public final void onCameraMoveStarted(int i) {
        // The camera-move reason from GoogleMap goes last, after the fragment, binding and map.
        FootprintFragment.handleCameraMoveStarted((FootprintFragment) this.target, (FragmentFootprintBinding) this.firstArg, (GoogleMap) this.secondArg, i);
    }

    @Override
    public final void onCancel() {
        // Here both target and secondArg are Runnables, with the Transition passed between them.
        FragmentTransitionSupport.a((Runnable) this.target, (Transition) this.firstArg, (Runnable) this.secondArg);
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        // The target holds a List here, not a fragment; the tab and its position follow the three
        // stored values.
        GiftHistoryPageBottomSheet.configureHistoryTab((List) this.target, (GiftHistoryPageBottomSheet) this.firstArg, (BottomSheetGiftHistoryPageBinding) this.secondArg, tab, i);
    }

    @Override
    public final void onFragmentResult(String str, Bundle bundle) {
        // The request key and result Bundle from the FragmentManager follow the fragment, binding
        // and map.
        HomeFragment.onFragmentResultMap((HomeFragment) this.target, (FragmentHomeBinding) this.firstArg, (GoogleMap) this.secondArg, str, bundle);
    }

    @Override
    public final Object then(Task task) {
        Object receiver;
        int i = this.mode;
        Object obj = this.secondArg;
        Object obj2 = this.firstArg;
        // Unlike apply, the target is cast inside each branch. Mode 7 uses a FirebaseRemoteConfig
        // receiver and any other mode a ConfigRealtimeHttpClient; both pass firstArg and secondArg
        // as Tasks and the finished Task last.
        receiver = this.target;
        switch (i) {
            case 7:
                return FirebaseRemoteConfig.h((FirebaseRemoteConfig) receiver, (Task) obj2, (Task) obj, task);
            default:
                return ConfigRealtimeHttpClient.b((ConfigRealtimeHttpClient) receiver, (Task) obj2, (Task) obj, task);
        }
    }
}
