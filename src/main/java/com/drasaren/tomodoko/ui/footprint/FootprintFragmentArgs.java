/*
 * Carries the footprint screen's navigation arguments, an int type and a nullable MapInitArgs, in
 * a private HashMap keyed by the same names used in Bundle and SavedStateHandle. fromBundle and
 * fromSavedStateHandle read both keys and throw if either is missing, while toBundle and
 * toSavedStateHandle write back whichever keys are present. Builder fills a map of its own, and
 * build copies that map into a new instance. equals, hashCode and toString are derived from the
 * two values.
 */
package com.drasaren.tomodoko.ui.footprint;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.drasaren.tomodoko.ui.MapInitArgs;

import java.io.Serializable;
import java.util.HashMap;

public class FootprintFragmentArgs implements NavArgs {
    /**
     * Holds "type" as an Integer and "mapInitConfig" as a MapInitArgs or null; a key present with
     * a null value still counts as set when serializing.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Public overload reached from Builder.build; the marker argument is ignored and arrives as
     * null.
     */
    public FootprintFragmentArgs(HashMap hashMap, DefaultConstructorMarker2 defaultConstructorMarker) {
        this(hashMap);
    }

    /**
     * Produces an empty instance that the two static factories then fill.
     */
    private FootprintFragmentArgs() {
    }

    private FootprintFragmentArgs(HashMap hashMap) {
        this.arguments.putAll(hashMap);
    }

    @NonNull
    public static FootprintFragmentArgs fromBundle(@NonNull Bundle bundle) {
        FootprintFragmentArgs footprintFragmentArgs = new FootprintFragmentArgs();
        // Sets the class loader so the MapInitArgs stored in the bundle can be unmarshalled with
        // the app's own classes.
        bundle.setClassLoader(FootprintFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("type")) {
            footprintFragmentArgs.arguments.put("type", Integer.valueOf(bundle.getInt("type")));
            if (bundle.containsKey("mapInitConfig")) {
                // The check looks at the class, not the value, so its outcome is the same for
                // every call; a MapInitArgs that is neither Parcelable nor Serializable throws
                // even when the key exists.
                if (Parcelable.class.isAssignableFrom(MapInitArgs.class) || Serializable.class.isAssignableFrom(MapInitArgs.class)) {
                    // A key stored with a null value yields null here, which getMapInitConfig
                    // allows.
                    footprintFragmentArgs.arguments.put("mapInitConfig", (MapInitArgs) bundle.get("mapInitConfig"));
                } else {
                    throw new UnsupportedOperationException(MapInitArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                throw new IllegalArgumentException("Required argument \"mapInitConfig\" is missing and does not have an android:defaultValue");
            }
        } else {
            // type is checked first, so a bundle missing both keys reports the missing type.
            throw new IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue");
        }
        return footprintFragmentArgs;
    }

    @NonNull
    public static FootprintFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
        FootprintFragmentArgs footprintFragmentArgs = new FootprintFragmentArgs();
        if (savedStateHandle.contains("type")) {
            Integer num = (Integer) savedStateHandle.get("type");
            // Unboxing makes a "type" key that holds null throw NullPointerException here rather
            // than later in getType.
            num.intValue();
            footprintFragmentArgs.arguments.put("type", num);
            if (savedStateHandle.contains("mapInitConfig")) {
                footprintFragmentArgs.arguments.put("mapInitConfig", (MapInitArgs) savedStateHandle.get("mapInitConfig"));
            } else {
                throw new IllegalArgumentException("Required argument \"mapInitConfig\" is missing and does not have an android:defaultValue");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue");
        }
        return footprintFragmentArgs;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        FootprintFragmentArgs footprintFragmentArgs = (FootprintFragmentArgs) obj;
        // Key presence is compared before the values, and getType is called on both sides, so each
        // instance compared must hold a type.
        if (this.arguments.containsKey("type") != footprintFragmentArgs.arguments.containsKey("type") || getType() != footprintFragmentArgs.getType() || this.arguments.containsKey("mapInitConfig") != footprintFragmentArgs.arguments.containsKey("mapInitConfig")) {
            return false;
        }
        // mapInitConfig counts as equal when both are null or when equals holds.
        if (getMapInitConfig() != null) {
            return getMapInitConfig().equals(footprintFragmentArgs.getMapInitConfig());
        }
        if (footprintFragmentArgs.getMapInitConfig() != null) {
            return false;
        }
        return true;
    }

    @Nullable
    public MapInitArgs getMapInitConfig() {
        return (MapInitArgs) this.arguments.get("mapInitConfig");
    }

    public int getType() {
        return ((Integer) this.arguments.get("type")).intValue();
    }

    @Override
    public int hashCode() {
        // For example, type 2 with a null config hashes to (2 + 31) * 31 + 0 = 1023.
        return ((getType() + 31) * 31) + (getMapInitConfig() != null ? getMapInitConfig().hashCode() : 0);
    }

    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("type")) {
            bundle.putInt("type", ((Integer) this.arguments.get("type")).intValue());
        }
        if (this.arguments.containsKey("mapInitConfig")) {
            MapInitArgs mapInitArgs = (MapInitArgs) this.arguments.get("mapInitConfig");
            // A null value takes this branch because Parcelable.class.cast(null) returns null, so
            // putParcelable stores null under the key whatever interface MapInitArgs implements.
            if (Parcelable.class.isAssignableFrom(MapInitArgs.class) || mapInitArgs == null) {
                bundle.putParcelable("mapInitConfig", (Parcelable) Parcelable.class.cast(mapInitArgs));
            } else if (Serializable.class.isAssignableFrom(MapInitArgs.class)) {
                bundle.putSerializable("mapInitConfig", (Serializable) Serializable.class.cast(mapInitArgs));
            } else {
                throw new UnsupportedOperationException(MapInitArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return bundle;
    }

    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle savedStateHandle = new SavedStateHandle();
        if (this.arguments.containsKey("type")) {
            Integer num = (Integer) this.arguments.get("type");
            num.intValue();
            savedStateHandle.set("type", num);
        }
        if (this.arguments.containsKey("mapInitConfig")) {
            MapInitArgs mapInitArgs = (MapInitArgs) this.arguments.get("mapInitConfig");
            // Mirrors toBundle: a null config is stored through the Parcelable branch as null.
            if (Parcelable.class.isAssignableFrom(MapInitArgs.class) || mapInitArgs == null) {
                savedStateHandle.set("mapInitConfig", (Parcelable) Parcelable.class.cast(mapInitArgs));
            } else if (Serializable.class.isAssignableFrom(MapInitArgs.class)) {
                savedStateHandle.set("mapInitConfig", (Serializable) Serializable.class.cast(mapInitArgs));
            } else {
                throw new UnsupportedOperationException(MapInitArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return savedStateHandle;
    }

    @Override
    public String toString() {
        // For example, type 2 with no config prints FootprintFragmentArgs{type=2,
        // mapInitConfig=null}.
        return "FootprintFragmentArgs{type=" + getType() + ", mapInitConfig=" + getMapInitConfig() + "}";
    }

    /**
     * Mutable builder for the arguments; each setter writes into the builder's own map and returns
     * this, so calls can be chained.
     */
    public static final class Builder {
        private final HashMap arguments = new HashMap();

        public Builder(@NonNull FootprintFragmentArgs footprintFragmentArgs) {
            // Copies the source's map entries, so setter calls on the Builder leave the source
            // instance unchanged.
            this.arguments.putAll(footprintFragmentArgs.arguments);
        }

        /**
         * Both keys are always set here, so args built from this constructor always write both
         * keys when serialized.
         */
        public Builder(int i, @Nullable MapInitArgs mapInitArgs) {
            this.arguments.put("type", Integer.valueOf(i));
            this.arguments.put("mapInitConfig", mapInitArgs);
        }

        @NonNull
        public FootprintFragmentArgs build() {
            // The private constructor copies this map, so setter calls after build do not affect
            // instances already built.
            return new FootprintFragmentArgs(this.arguments, null);
        }

        @Nullable
        public MapInitArgs getMapInitConfig() {
            return (MapInitArgs) this.arguments.get("mapInitConfig");
        }

        public int getType() {
            return ((Integer) this.arguments.get("type")).intValue();
        }

        @NonNull
        public Builder setMapInitConfig(@Nullable MapInitArgs mapInitArgs) {
            this.arguments.put("mapInitConfig", mapInitArgs);
            return this;
        }

        @NonNull
        public Builder setType(int i) {
            this.arguments.put("type", Integer.valueOf(i));
            return this;
        }
    }
}
