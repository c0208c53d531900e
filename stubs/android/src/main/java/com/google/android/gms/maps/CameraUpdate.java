package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/** Stand-in for Google Maps' CameraUpdate (play-services-maps needs the Play services app): a change of the camera. */
public final class CameraUpdate {
    static final int DEVELOPER = GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION;

    interface Change {
        CameraPosition apply(GoogleMap map);
    }

    private final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }

    CameraPosition apply(GoogleMap map) {
        return change.apply(map);
    }
}
