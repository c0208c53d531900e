/*
 * Builds NavDirections objects for navigation starting from the splash screen. The global actions
 * return whatever MainGraphDirections builds for the same arguments. The splash-specific actions
 * create local objects: an argument-free ActionOnlyNavDirections, or one of two nested classes
 * that keep their arguments in a private map keyed by argument name. Callers get a directions
 * object from a static factory, may adjust it through chained setters, and hand it to navigation,
 * which reads getActionId and getArguments.
 */
package com.drasaren.tomodoko.ui.splash;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.drasaren.tomodoko.MainGraphDirections;
import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.MapInitArgs;

import java.util.HashMap;

public class SplashFragmentDirections {
    /**
     * The constructor is private, so the class only holds static factories and is never
     * instantiated.
     */
    private SplashFragmentDirections() {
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

    @NonNull
    public static ActionSplashFragmentToHomeFragment actionSplashFragmentToHomeFragment(int i, int i2) {
        return new ActionSplashFragmentToHomeFragment(i, i2);
    }

    @NonNull
    public static ActionSplashFragmentToOnBoardingFragment actionSplashFragmentToOnBoardingFragment(boolean z) {
        return new ActionSplashFragmentToOnBoardingFragment(z);
    }

    @NonNull
    public static NavDirections actionSplashFragmentToSyteRaFragment() {
        return new ActionOnlyNavDirections(R.id.actionSplashFragmentToSyteRaFragment);
    }

    /**
     * Directions for the splash-to-home action, holding two int arguments. The constructor is
     * private, so instances come only from actionSplashFragmentToHomeFragment.
     */
    public static class ActionSplashFragmentToHomeFragment implements NavDirections {

        /**
         * Only the constructor and the setters write to this map, and nothing removes from it, so
         * both keys stay present for the object's whole life.
         */
        private final HashMap arguments;

        private ActionSplashFragmentToHomeFragment(int i, int i2) {
            HashMap hashMap = new HashMap();
            this.arguments = hashMap;
            hashMap.put("keyFocusAgentUid", Integer.valueOf(i));
            hashMap.put("homePageArgEventType", Integer.valueOf(i2));
        }

        @Override // androidx.navigation.NavDirections
        @NonNull
        public Bundle getArguments() {
            // Copies each stored value into a fresh Bundle under the same key. Both keys are
            // always set, so both guards pass and the bundle holds two ints.
            Bundle bundle = new Bundle();
            if (this.arguments.containsKey("keyFocusAgentUid")) {
                bundle.putInt("keyFocusAgentUid", ((Integer) this.arguments.get("keyFocusAgentUid")).intValue());
            }
            if (this.arguments.containsKey("homePageArgEventType")) {
                bundle.putInt("homePageArgEventType", ((Integer) this.arguments.get("homePageArgEventType")).intValue());
            }
            return bundle;
        }

        @Override // androidx.navigation.NavDirections
        public int getActionId() {
            return R.id.actionSplashFragmentToHomeFragment;
        }

        public int getKeyFocusAgentUid() {
            // Unboxes the stored Integer, which the constructor guarantees is present and
            // non-null.
            return ((Integer) this.arguments.get("keyFocusAgentUid")).intValue();
        }

        public int getHomePageArgEventType() {
            return ((Integer) this.arguments.get("homePageArgEventType")).intValue();
        }

        @NonNull
        public ActionSplashFragmentToHomeFragment setKeyFocusAgentUid(int i) {
            this.arguments.put("keyFocusAgentUid", Integer.valueOf(i));
            return this;
        }

        @NonNull
        public ActionSplashFragmentToHomeFragment setHomePageArgEventType(int i) {
            this.arguments.put("homePageArgEventType", Integer.valueOf(i));
            return this;
        }

        public boolean equals(Object obj) {
            // Equal only to an instance of exactly this class whose key presence, both int values
            // and action id all match. The getClass test means a subclass never compares equal.
            if (this != obj) {
                if (obj != null && getClass() == obj.getClass()) {
                    ActionSplashFragmentToHomeFragment actionSplashFragmentToHomeFragment = (ActionSplashFragmentToHomeFragment) obj;
                    if (this.arguments.containsKey("keyFocusAgentUid") == actionSplashFragmentToHomeFragment.arguments.containsKey("keyFocusAgentUid") && getKeyFocusAgentUid() == actionSplashFragmentToHomeFragment.getKeyFocusAgentUid() && this.arguments.containsKey("homePageArgEventType") == actionSplashFragmentToHomeFragment.arguments.containsKey("homePageArgEventType") && getHomePageArgEventType() == actionSplashFragmentToHomeFragment.getHomePageArgEventType() && getActionId() == actionSplashFragmentToHomeFragment.getActionId()) {
                        return true;
                    }
                    return false;
                }
                return false;
            }
            return true;
        }

        public int hashCode() {
            // Folds the two values and the action id together with multiplier 31 in int
            // arithmetic, which wraps on overflow. For example, uid 2 and event type 3 give ((2 +
            // 31) * 31 + 3) * 31 = 31806, and the action id is then added.
            return ((((getKeyFocusAgentUid() + 31) * 31) + getHomePageArgEventType()) * 31) + getActionId();
        }

        public String toString() {
            return "ActionSplashFragmentToHomeFragment(actionId=" + getActionId() + "){keyFocusAgentUid=" + getKeyFocusAgentUid() + ", homePageArgEventType=" + getHomePageArgEventType() + "}";
        }
    }

    /**
     * Directions for the splash-to-onboarding action, holding one boolean. It is built only by
     * actionSplashFragmentToOnBoardingFragment.
     */
    public static class ActionSplashFragmentToOnBoardingFragment implements NavDirections {

        private final HashMap arguments;

        private ActionSplashFragmentToOnBoardingFragment(boolean z) {
            HashMap hashMap = new HashMap();
            this.arguments = hashMap;
            hashMap.put("isTriggeredByMissingPermission", Boolean.valueOf(z));
        }

        @Override // androidx.navigation.NavDirections
        @NonNull
        public Bundle getArguments() {
            // The constructor always stores the flag, so the bundle always contains it as a
            // boolean.
            Bundle bundle = new Bundle();
            if (this.arguments.containsKey("isTriggeredByMissingPermission")) {
                bundle.putBoolean("isTriggeredByMissingPermission", ((Boolean) this.arguments.get("isTriggeredByMissingPermission")).booleanValue());
            }
            return bundle;
        }

        @Override // androidx.navigation.NavDirections
        public int getActionId() {
            return R.id.actionSplashFragmentToOnBoardingFragment;
        }

        public boolean getIsTriggeredByMissingPermission() {
            return ((Boolean) this.arguments.get("isTriggeredByMissingPermission")).booleanValue();
        }

        @NonNull
        public ActionSplashFragmentToOnBoardingFragment setIsTriggeredByMissingPermission(boolean z) {
            // Replaces the flag and returns this for chaining.
            this.arguments.put("isTriggeredByMissingPermission", Boolean.valueOf(z));
            return this;
        }

        public boolean equals(Object obj) {
            // Same structure as the home action: the class must match exactly, along with key
            // presence, the flag and the action id.
            if (this != obj) {
                if (obj != null && getClass() == obj.getClass()) {
                    ActionSplashFragmentToOnBoardingFragment actionSplashFragmentToOnBoardingFragment = (ActionSplashFragmentToOnBoardingFragment) obj;
                    if (this.arguments.containsKey("isTriggeredByMissingPermission") == actionSplashFragmentToOnBoardingFragment.arguments.containsKey("isTriggeredByMissingPermission") && getIsTriggeredByMissingPermission() == actionSplashFragmentToOnBoardingFragment.getIsTriggeredByMissingPermission() && getActionId() == actionSplashFragmentToOnBoardingFragment.getActionId()) {
                        return true;
                    }
                    return false;
                }
                return false;
            }
            return true;
        }

        public int hashCode() {
            // A true flag contributes 1 and false contributes 0, giving 992 or 961 before the
            // action id is added.
            return (((getIsTriggeredByMissingPermission() ? 1 : 0) + 31) * 31) + getActionId();
        }

        public String toString() {
            return "ActionSplashFragmentToOnBoardingFragment(actionId=" + getActionId() + "){isTriggeredByMissingPermission=" + getIsTriggeredByMissingPermission() + "}";
        }
    }
}
