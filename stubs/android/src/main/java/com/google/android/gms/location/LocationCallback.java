package com.google.android.gms.location;

/** Stand-in for Play services' LocationCallback (fused location needs the Play services app). */
public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
