package com.google.android.gms.location;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Play services' ActivityTransitionResult (activity recognition needs the Play services app). */
public class ActivityTransitionResult {
    static final String EXTRA_EVENTS = "standin.activity.transitions";
    private final List<ActivityTransitionEvent> events;

    public ActivityTransitionResult(List<ActivityTransitionEvent> events) {
        this.events = events;
    }

    public static boolean hasResult(Intent intent) {
        return intent != null && intent.hasExtra(EXTRA_EVENTS);
    }

    /** The events in the intent: activity type, transition type and time, three longs each. */
    public static ActivityTransitionResult extractResult(Intent intent) {
        if (!hasResult(intent)) return null;
        long[] v = intent.getLongArrayExtra(EXTRA_EVENTS);
        List<ActivityTransitionEvent> events = new ArrayList<>();
        for (int i = 0; i + 2 < v.length; i += 3) events.add(new ActivityTransitionEvent((int) v[i], (int) v[i + 1], v[i + 2]));
        return new ActivityTransitionResult(events);
    }

    public List<ActivityTransitionEvent> getTransitionEvents() {
        return events;
    }
}
