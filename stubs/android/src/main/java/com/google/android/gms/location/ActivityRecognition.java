package com.google.android.gms.location;

import android.content.Context;

/** Stand-in for Play services' ActivityRecognition (it needs the Play services app). */
public class ActivityRecognition {
    private ActivityRecognition() {
    }

    public static ActivityRecognitionClient getClient(Context context) {
        return new ActivityRecognitionClient(context);
    }
}
