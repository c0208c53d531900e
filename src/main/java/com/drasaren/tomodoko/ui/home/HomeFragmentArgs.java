/*
 * Holds the home screen's two integer navigation arguments in a name-to-value map and converts
 * them to and from a Bundle and a SavedStateHandle. The fromBundle and fromSavedStateHandle
 * factories fill a fresh instance and throw IllegalArgumentException when either key is absent.
 * The Builder seeds or copies its own map, and build passes it through the public constructor,
 * which copies it again. Later Builder changes therefore never reach an already built object. The
 * getters unbox straight from the map, so they rely on both keys being present.
 */
package com.drasaren.tomodoko.ui.home;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class HomeFragmentArgs implements NavArgs {
    /**
     * Raw map from argument name to boxed Integer, so every read casts the value back to Integer.
     */
    private final HashMap arguments;

    /**
     * Overload used by Builder.build. The marker parameter only selects this constructor and is
     * passed as null.
     */
    public HomeFragmentArgs(HashMap map, com.drasaren.tomodoko.ui.home.SyntheticArgsMarker syntheticArgsMarker) {
        this(map);
    }

    /**
     * Starts empty. Only the two factories use it, and they fill both keys before returning or
     * throw.
     */
    private HomeFragmentArgs() {
        this.arguments = new HashMap();
    }

    /**
     * Copies the given map so that the caller's map, such as a Builder's, can keep changing
     * without affecting this instance.
     */
    private HomeFragmentArgs(HashMap hashMap) {
        HashMap hashMap2 = new HashMap();
        this.arguments = hashMap2;
        hashMap2.putAll(hashMap);
    }

    @NonNull
    public static HomeFragmentArgs fromBundle(@NonNull Bundle bundle) {
        HomeFragmentArgs homeFragmentArgs = new HomeFragmentArgs();
        // Sets the class loader before any value is read, so values in the bundle are unparcelled
        // with this app's classes.
        bundle.setClassLoader(HomeFragmentArgs.class.getClassLoader());
        // keyFocusAgentUid is checked first, so when both keys are absent the error names
        // keyFocusAgentUid.
        if (bundle.containsKey("keyFocusAgentUid")) {
            int i = bundle.getInt("keyFocusAgentUid");
            homeFragmentArgs.arguments.put("keyFocusAgentUid", Integer.valueOf(i));
            if (bundle.containsKey("homePageArgEventType")) {
                int i2 = bundle.getInt("homePageArgEventType");
                homeFragmentArgs.arguments.put("homePageArgEventType", Integer.valueOf(i2));
                return homeFragmentArgs;
            }
            throw new IllegalArgumentException("Required argument \"homePageArgEventType\" is missing and does not have an android:defaultValue");
        }
        throw new IllegalArgumentException("Required argument \"keyFocusAgentUid\" is missing and does not have an android:defaultValue");
    }

    @NonNull
    public static HomeFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
        HomeFragmentArgs homeFragmentArgs = new HomeFragmentArgs();
        if (savedStateHandle.contains("keyFocusAgentUid")) {
            Integer num = (Integer) savedStateHandle.get("keyFocusAgentUid");
            // Unboxing here makes a null stored under the key fail with NullPointerException
            // instead of being kept in the map.
            num.intValue();
            homeFragmentArgs.arguments.put("keyFocusAgentUid", num);
            if (savedStateHandle.contains("homePageArgEventType")) {
                Integer num2 = (Integer) savedStateHandle.get("homePageArgEventType");
                num2.intValue();
                homeFragmentArgs.arguments.put("homePageArgEventType", num2);
                return homeFragmentArgs;
            }
            throw new IllegalArgumentException("Required argument \"homePageArgEventType\" is missing and does not have an android:defaultValue");
        }
        throw new IllegalArgumentException("Required argument \"keyFocusAgentUid\" is missing and does not have an android:defaultValue");
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            HomeFragmentArgs homeFragmentArgs = (HomeFragmentArgs) obj;
            // For each key, presence is compared before value. When only one side has a key, the
            // short-circuit returns false before any unboxing.
            if (this.arguments.containsKey("keyFocusAgentUid") != homeFragmentArgs.arguments.containsKey("keyFocusAgentUid") || getKeyFocusAgentUid() != homeFragmentArgs.getKeyFocusAgentUid() || this.arguments.containsKey("homePageArgEventType") != homeFragmentArgs.arguments.containsKey("homePageArgEventType") || getHomePageArgEventType() != homeFragmentArgs.getHomePageArgEventType()) {
                return false;
            }
            return true;
        }
        return true;
    }

    public int getHomePageArgEventType() {
        return ((Integer) this.arguments.get("homePageArgEventType")).intValue();
    }

    public int getKeyFocusAgentUid() {
        return ((Integer) this.arguments.get("keyFocusAgentUid")).intValue();
    }

    public int hashCode() {
        // Example: uid 5 and event type 2 give (5 + 31) * 31 + 2 = 1118. Both inputs are the
        // values that equals compares, so equal args hash alike.
        return getHomePageArgEventType() + ((getKeyFocusAgentUid() + 31) * 31);
    }

    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // Each key is written only when present, so a map missing a key yields a bundle that
        // fromBundle would reject.
        if (this.arguments.containsKey("keyFocusAgentUid")) {
            bundle.putInt("keyFocusAgentUid", ((Integer) this.arguments.get("keyFocusAgentUid")).intValue());
        }
        if (this.arguments.containsKey("homePageArgEventType")) {
            bundle.putInt("homePageArgEventType", ((Integer) this.arguments.get("homePageArgEventType")).intValue());
        }
        return bundle;
    }

    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle savedStateHandle = new SavedStateHandle();
        if (this.arguments.containsKey("keyFocusAgentUid")) {
            Integer num = (Integer) this.arguments.get("keyFocusAgentUid");
            // Unboxing makes a null value fail here rather than be stored in the handle.
            num.intValue();
            savedStateHandle.set("keyFocusAgentUid", num);
        }
        if (this.arguments.containsKey("homePageArgEventType")) {
            Integer num2 = (Integer) this.arguments.get("homePageArgEventType");
            num2.intValue();
            savedStateHandle.set("homePageArgEventType", num2);
        }
        return savedStateHandle;
    }

    public String toString() {
        return "HomeFragmentArgs{keyFocusAgentUid=" + getKeyFocusAgentUid() + ", homePageArgEventType=" + getHomePageArgEventType() + "}";
    }

    /**
     * Keeps its own mutable map, and each build hands a copy to a new instance, so one builder can
     * produce several independent args objects.
     */
    public static final class Builder {
        private final HashMap arguments;

        public Builder(@NonNull HomeFragmentArgs homeFragmentArgs) {
            HashMap hashMap = new HashMap();
            this.arguments = hashMap;
            hashMap.putAll(homeFragmentArgs.arguments);
        }

        /**
         * Seeds both required keys, so a built instance always satisfies the getters and the
         * presence checks in toBundle.
         */
        public Builder(int i, int i2) {
            HashMap hashMap = new HashMap();
            this.arguments = hashMap;
            hashMap.put("keyFocusAgentUid", Integer.valueOf(i));
            hashMap.put("homePageArgEventType", Integer.valueOf(i2));
        }

        @NonNull
        public HomeFragmentArgs build() {
            // Passes null as the marker, which only selects the public constructor.
            return new HomeFragmentArgs(this.arguments, null);
        }

        public int getHomePageArgEventType() {
            return ((Integer) this.arguments.get("homePageArgEventType")).intValue();
        }

        public int getKeyFocusAgentUid() {
            return ((Integer) this.arguments.get("keyFocusAgentUid")).intValue();
        }

        @NonNull
        public Builder setHomePageArgEventType(int i) {
            this.arguments.put("homePageArgEventType", Integer.valueOf(i));
            // Returns this so that setters can be chained before build.
            return this;
        }

        @NonNull
        public Builder setKeyFocusAgentUid(int i) {
            this.arguments.put("keyFocusAgentUid", Integer.valueOf(i));
            return this;
        }
    }
}
