package com.google.android.gms.location;

/** Stand-in for Play services' ActivityTransition (activity recognition needs the Play services app). */
public class ActivityTransition {
    public static final int ACTIVITY_TRANSITION_ENTER = 0;
    public static final int ACTIVITY_TRANSITION_EXIT = 1;

    final int activityType, transitionType;

    private ActivityTransition(int activityType, int transitionType) {
        this.activityType = activityType;
        this.transitionType = transitionType;
    }

    public static class Builder {
        private int activityType = -1, transitionType = -1;

        public Builder setActivityType(int activityType) {
            this.activityType = activityType;
            return this;
        }

        public Builder setActivityTransition(int transitionType) {
            this.transitionType = transitionType;
            return this;
        }

        public ActivityTransition build() {
            if (activityType == -1) throw new IllegalStateException("Activity type not set.");
            if (transitionType == -1) throw new IllegalStateException("Activity transition type not set.");
            return new ActivityTransition(activityType, transitionType);
        }
    }
}
