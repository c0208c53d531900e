package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Play services' ActivityRecognitionClient (activity recognition needs the Play services app and its
 * sensors). It keeps the registered transition requests for the process; a run reports a transition with
 * {@link #fireTransition}, which sends it to every request that asked for it, as Play services would.
 */
public class ActivityRecognitionClient {
    private static final Map<PendingIntent, ActivityTransitionRequest> REGISTERED = new LinkedHashMap<>();
    private final Context context;

    ActivityRecognitionClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public Task<Void> requestActivityTransitionUpdates(ActivityTransitionRequest request, PendingIntent pendingIntent) {
        synchronized (REGISTERED) {
            REGISTERED.put(pendingIntent, request);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeActivityTransitionUpdates(PendingIntent pendingIntent) {
        synchronized (REGISTERED) {
            REGISTERED.remove(pendingIntent);
        }
        return Tasks.forResult(null);
    }

    /** For a run: the device's activity changed. Returns how many registered requests it was sent to. */
    public static int fireTransition(Context context, int activityType, int transitionType) {
        int sent = 0;
        synchronized (REGISTERED) {
            for (Map.Entry<PendingIntent, ActivityTransitionRequest> e : REGISTERED.entrySet()) {
                for (ActivityTransition t : e.getValue().transitions) {
                    if (t.activityType != activityType || t.transitionType != transitionType) continue;
                    long[] event = {activityType, transitionType, SystemClock.elapsedRealtimeNanos()};
                    try {
                        e.getKey().send(context, 0, new Intent().putExtra(ActivityTransitionResult.EXTRA_EVENTS, event));
                        sent++;
                    } catch (PendingIntent.CanceledException ignored) {
                        // A cancelled intent gets nothing.
                    }
                    break;
                }
            }
        }
        return sent;
    }
}
