package com.google.android.gms.location;

import android.content.Context;

/**
 * Stand-in for Play services' LocationServices (fused location, geofencing and settings need the Play services app,
 * which this host lacks): the clients hand on what Android's LocationManager has, so a run sets locations there.
 */
public final class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static GeofencingClient getGeofencingClient(Context context) {
        return new GeofencingClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
