package com.google.android.gms.location;

import android.content.Intent;
import android.location.Location;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Play services' GeofencingEvent (geofencing needs the Play services app): reads what GeofencingClient sent. */
public class GeofencingEvent {
    private final int transition;
    private final List<Geofence> geofences;
    private final Location location;

    private GeofencingEvent(int transition, List<Geofence> geofences, Location location) {
        this.transition = transition;
        this.geofences = geofences;
        this.location = location;
    }

    /** The event in the intent, or null when the intent holds none. */
    public static GeofencingEvent fromIntent(Intent intent) {
        if (intent == null || !intent.hasExtra(GeofencingClient.EXTRA_TRANSITION)) return null;
        List<Geofence> geofences = new ArrayList<>();
        ArrayList<String> ids = intent.getStringArrayListExtra(GeofencingClient.EXTRA_IDS);
        if (ids != null) {
            for (String id : ids) {
                Geofence g = GeofencingClient.find(id);
                if (g != null) geofences.add(g);
            }
        }
        return new GeofencingEvent(intent.getIntExtra(GeofencingClient.EXTRA_TRANSITION, -1), geofences,
                intent.getParcelableExtra(GeofencingClient.EXTRA_LOCATION));
    }

    public boolean hasError() {
        return false;
    }

    public int getErrorCode() {
        return -1;
    }

    public int getGeofenceTransition() {
        return transition;
    }

    public List<Geofence> getTriggeringGeofences() {
        return geofences;
    }

    public Location getTriggeringLocation() {
        return location;
    }
}
