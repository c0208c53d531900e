/*
 * Builds NavDirections objects for leaving the home screen. The one local action, to onboarding,
 * stores a single boolean argument in a map and writes it into the Bundle returned by
 * getArguments, paired with a fixed action id from R. The remaining static factories delegate
 * unchanged to MainGraphDirections for the graph's global actions, so callers can reach them
 * through this class with the same arguments.
 */
package com.drasaren.tomodoko.ui.home;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.drasaren.tomodoko.MainGraphDirections;
import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.MapInitArgs;

import java.util.HashMap;

public class HomeFragmentDirections {

    public static class ActionHomeFragmentToOnBoardingFragment implements NavDirections {

        /**
         * Holds the boolean argument under its name. The private constructor always sets it and
         * the setter only replaces it, so the getter never unboxes null.
         */
        private final HashMap arguments;

        /**
         * Public overload used by the static factory. The marker argument only selects this
         * constructor and is passed as null.
         */
        public ActionHomeFragmentToOnBoardingFragment(boolean z, com.drasaren.tomodoko.ui.home.SyntheticDirectionsMarker syntheticDirectionsMarker) {
            this(z);
        }

        private ActionHomeFragmentToOnBoardingFragment(boolean z) {
            HashMap hashMap = new HashMap();
            this.arguments = hashMap;
            hashMap.put("isTriggeredByMissingPermission", Boolean.valueOf(z));
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj == null || getClass() != obj.getClass()) {
                    return false;
                }
                ActionHomeFragmentToOnBoardingFragment actionHomeFragmentToOnBoardingFragment = (ActionHomeFragmentToOnBoardingFragment) obj;
                // Compares the action id as well as the argument, though for this class the id is
                // a constant from R.
                if (this.arguments.containsKey("isTriggeredByMissingPermission") != actionHomeFragmentToOnBoardingFragment.arguments.containsKey("isTriggeredByMissingPermission") || getIsTriggeredByMissingPermission() != actionHomeFragmentToOnBoardingFragment.getIsTriggeredByMissingPermission() || getActionId() != actionHomeFragmentToOnBoardingFragment.getActionId()) {
                    return false;
                }
                return true;
            }
            return true;
        }

        @Override
        public int getActionId() {
            return R.id.action_homeFragment_to_onBoardingFragment;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            // Always true for instances of this class, since the constructor puts the key.
            if (this.arguments.containsKey("isTriggeredByMissingPermission")) {
                bundle.putBoolean("isTriggeredByMissingPermission", ((Boolean) this.arguments.get("isTriggeredByMissingPermission")).booleanValue());
            }
            return bundle;
        }

        public boolean getIsTriggeredByMissingPermission() {
            return ((Boolean) this.arguments.get("isTriggeredByMissingPermission")).booleanValue();
        }

        @Override
        public int hashCode() {
            // Example: true gives (1 + 31) * 31 = 992 plus the action id, and false gives 31 * 31
            // = 961 plus the action id.
            return getActionId() + (((getIsTriggeredByMissingPermission() ? 1 : 0) + 31) * 31);
        }

        @NonNull
        public ActionHomeFragmentToOnBoardingFragment setIsTriggeredByMissingPermission(boolean z) {
            // Changes this object in place and returns it for chaining, so every holder of the
            // same instance sees the new value.
            this.arguments.put("isTriggeredByMissingPermission", Boolean.valueOf(z));
            return this;
        }

        public String toString() {
            return "ActionHomeFragmentToOnBoardingFragment(actionId=" + getActionId() + "){isTriggeredByMissingPermission=" + getIsTriggeredByMissingPermission() + "}";
        }
    }

    /**
     * Private, so the class is used only through its static factories.
     */
    private HomeFragmentDirections() {
    }

    @NonNull
    public static ActionHomeFragmentToOnBoardingFragment actionHomeFragmentToOnBoardingFragment(boolean z) {
        // Passes null as the marker, which only selects the public constructor.
        return new ActionHomeFragmentToOnBoardingFragment(z, null);
    }

    @NonNull
    public static MainGraphDirections.ActionGlobalToFootprintFragment actionGlobalToFootprintFragment(int i, @Nullable MapInitArgs mapInitArgs) {
        return MainGraphDirections.actionGlobalToFootprintFragment(i, mapInitArgs);
    }

    @NonNull
    public static NavDirections actionGlobalToFootprintImportFragment() {
        return MainGraphDirections.actionGlobalToFootprintImportFragment();
    }

    @NonNull
    public static MainGraphDirections.ActionGlobalToHomeFragment actionGlobalToHomeFragment(int i, int i2) {
        return MainGraphDirections.actionGlobalToHomeFragment(i, i2);
    }

    @NonNull
    public static NavDirections actionGlobalToPersonalPhotoPickerFragment() {
        return MainGraphDirections.actionGlobalToPersonalPhotoPickerFragment();
    }

    @NonNull
    public static MainGraphDirections.ActionGlobalToShakeInvitationFragment actionGlobalToShakeInvitationFragment(@Nullable String str) {
        return MainGraphDirections.actionGlobalToShakeInvitationFragment(str);
    }

    @NonNull
    public static NavDirections actionGlobalToStartUsingFragment() {
        return MainGraphDirections.actionGlobalToStartUsingFragment();
    }
}
