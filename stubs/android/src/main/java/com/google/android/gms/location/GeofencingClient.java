package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Play services' GeofencingClient (geofencing needs the Play services app). It keeps the registered
 * geofences for the process and watches the locations that Android's LocationManager reports (a run sets them there):
 * when a location crosses a geofence's circle, the geofence's PendingIntent is sent with the event that
 * GeofencingEvent.fromIntent reads, as Play services would.
 */
@SuppressLint("MissingPermission")
public class GeofencingClient {
    static final String EXTRA_TRANSITION = "standin.geofence.transition", EXTRA_IDS = "standin.geofence.ids",
            EXTRA_LOCATION = "standin.geofence.location";
    /** GeofenceStatusCodes.GEOFENCE_INSUFFICIENT_LOCATION_PERMISSION. */
    private static final int INSUFFICIENT_PERMISSION = 1004;
    private static final Map<PendingIntent, List<Geofence>> REGISTERED = new LinkedHashMap<>();
    /** Whether the last location was inside each geofence, by request id. */
    private static final Map<String, Boolean> INSIDE = new HashMap<>();
    private static LocationListener watcher;
    /** The LocationManager that the watcher listens to: another one (a test's new application) is a new device. */
    private static LocationManager watched;
    private final Context context;

    GeofencingClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public Task<Void> addGeofences(GeofencingRequest request, PendingIntent pendingIntent) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        synchronized (REGISTERED) {
            try {
                if (watcher == null || watched != manager) {
                    if (watched != manager) {
                        REGISTERED.clear();
                        INSIDE.clear();
                    }
                    watched = manager;
                    watcher = location -> onLocation(context, location);
                    for (String provider : manager.getAllProviders()) {
                        if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                            manager.requestLocationUpdates(provider, 0L, 0f, watcher, Looper.getMainLooper());
                        }
                    }
                }
            } catch (SecurityException e) {
                watcher = null;
                return Tasks.forException(new ApiException(new Status(INSUFFICIENT_PERMISSION, e.getMessage())));
            }
            List<Geofence> list = REGISTERED.get(pendingIntent);
            if (list == null) REGISTERED.put(pendingIntent, list = new ArrayList<>());
            for (Geofence g : request.getGeofences()) {
                removeId(g.getRequestId());
                list.add(g);
            }
            Location last = LocationServices.getFusedLocationProviderClient(context).getLastLocation().getResult();
            if (last != null) {
                List<Geofence> initial = new ArrayList<>();
                for (Geofence g : request.getGeofences()) {
                    boolean inside = g.contains(last);
                    INSIDE.put(g.getRequestId(), inside);
                    int transition = inside ? Geofence.GEOFENCE_TRANSITION_ENTER : Geofence.GEOFENCE_TRANSITION_EXIT;
                    if ((request.initialTrigger & transition) != 0 && (g.transitionTypes & transition) != 0) initial.add(g);
                }
                send(context, pendingIntent, initial, Geofence.GEOFENCE_TRANSITION_ENTER, last);
                send(context, pendingIntent, initial, Geofence.GEOFENCE_TRANSITION_EXIT, last);
            }
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeGeofences(PendingIntent pendingIntent) {
        synchronized (REGISTERED) {
            List<Geofence> removed = REGISTERED.remove(pendingIntent);
            if (removed != null) for (Geofence g : removed) INSIDE.remove(g.getRequestId());
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeGeofences(List<String> requestIds) {
        synchronized (REGISTERED) {
            for (String id : requestIds) removeId(id);
        }
        return Tasks.forResult(null);
    }

    private static void removeId(String id) {
        for (List<Geofence> list : REGISTERED.values()) {
            for (Iterator<Geofence> it = list.iterator(); it.hasNext(); ) {
                if (it.next().getRequestId().equals(id)) it.remove();
            }
        }
        INSIDE.remove(id);
    }

    private static void onLocation(Context context, Location location) {
        synchronized (REGISTERED) {
            long now = SystemClock.elapsedRealtime();
            for (Map.Entry<PendingIntent, List<Geofence>> e : REGISTERED.entrySet()) {
                List<Geofence> entered = new ArrayList<>(), exited = new ArrayList<>();
                for (Iterator<Geofence> it = e.getValue().iterator(); it.hasNext(); ) {
                    Geofence g = it.next();
                    if (g.expiresAt < now) {
                        it.remove();
                        continue;
                    }
                    boolean inside = g.contains(location);
                    Boolean was = INSIDE.put(g.getRequestId(), inside);
                    if (was != null && was != inside) (inside ? entered : exited).add(g);
                }
                send(context, e.getKey(), entered, Geofence.GEOFENCE_TRANSITION_ENTER, location);
                send(context, e.getKey(), exited, Geofence.GEOFENCE_TRANSITION_EXIT, location);
            }
        }
    }

    private static void send(Context context, PendingIntent target, List<Geofence> geofences, int transition, Location location) {
        ArrayList<String> ids = new ArrayList<>();
        for (Geofence g : geofences) {
            boolean entering = g.contains(location);
            if ((g.transitionTypes & transition) != 0 && entering == (transition == Geofence.GEOFENCE_TRANSITION_ENTER)) {
                ids.add(g.getRequestId());
            }
        }
        if (ids.isEmpty()) return;
        Intent event = new Intent().putExtra(EXTRA_TRANSITION, transition).putStringArrayListExtra(EXTRA_IDS, ids)
                .putExtra(EXTRA_LOCATION, location);
        try {
            target.send(context, 0, event);
        } catch (PendingIntent.CanceledException ignored) {
            // The app cancelled the intent; Play services drops such geofences too.
        }
    }

    /** The registered geofence with this id, for GeofencingEvent. */
    static Geofence find(String id) {
        synchronized (REGISTERED) {
            for (List<Geofence> list : REGISTERED.values()) {
                for (Geofence g : list) if (g.getRequestId().equals(id)) return g;
            }
        }
        return null;
    }
}
