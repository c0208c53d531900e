package com.google.android.gms.location;

import android.location.Location;

/** Stand-in for Play services' Geofence (geofencing needs the Play services app): a circle watched for transitions. */
public final class Geofence {
    public static final int GEOFENCE_TRANSITION_ENTER = 1;
    public static final int GEOFENCE_TRANSITION_EXIT = 2;
    public static final int GEOFENCE_TRANSITION_DWELL = 4;
    public static final long NEVER_EXPIRE = -1L;

    private final String requestId;
    final double latitude, longitude;
    final float radius;
    final int transitionTypes;
    final long expiresAt;

    private Geofence(String requestId, double latitude, double longitude, float radius, int transitionTypes, long expiresAt) {
        this.requestId = requestId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.transitionTypes = transitionTypes;
        this.expiresAt = expiresAt;
    }

    public String getRequestId() {
        return requestId;
    }

    public float getRadius() {
        return radius;
    }

    boolean contains(Location location) {
        float[] distance = new float[1];
        Location.distanceBetween(latitude, longitude, location.getLatitude(), location.getLongitude(), distance);
        return distance[0] <= radius;
    }

    public static final class Builder {
        private String requestId;
        private double latitude, longitude;
        private float radius = -1;
        private int transitionTypes;
        private long duration;

        public Builder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder setCircularRegion(double latitude, double longitude, float radius) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radius;
            return this;
        }

        public Builder setExpirationDuration(long durationMillis) {
            duration = durationMillis;
            return this;
        }

        public Builder setTransitionTypes(int transitionTypes) {
            this.transitionTypes = transitionTypes;
            return this;
        }

        public Geofence build() {
            if (requestId == null) throw new IllegalArgumentException("Request ID not set.");
            if (transitionTypes == 0) throw new IllegalArgumentException("Transitions types not set.");
            if (duration == 0) throw new IllegalArgumentException("Expiration not set.");
            if (radius <= 0) throw new IllegalArgumentException("Geofence region not set.");
            long expiresAt = duration < 0 ? Long.MAX_VALUE : android.os.SystemClock.elapsedRealtime() + duration;
            return new Geofence(requestId, latitude, longitude, radius, transitionTypes, expiresAt);
        }
    }
}
