/*
 * Builds NavDirections objects for navigation from the start-using screen. The global actions
 * return what MainGraphDirections builds for the same arguments. The login action carries only its
 * action id. The home action is a nested class that keeps its two int arguments in a private map
 * keyed by argument name. Setters change that map in place and return the same object, and
 * getArguments copies the map into a Bundle when navigation asks for it.
 */
package com.drasaren.tomodoko.ui.startusing;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.drasaren.tomodoko.MainGraphDirections;
import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.MapInitArgs;

import java.util.HashMap;

public class StartUsingFragmentDirections {
    /**
     * The constructor is private, so the class exists only for its static factories.
     */
    private StartUsingFragmentDirections() {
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
    public static ActionStartUsingFragmentToHomeFragment actionStartUsingFragmentToHomeFragment(int i, int i2) {
        return new ActionStartUsingFragmentToHomeFragment(i, i2);
    }

    @NonNull
    public static NavDirections actionStartUsingFragmentToLoginFragment() {
        // Carries only the action id, with no arguments for the login destination.
        return new ActionOnlyNavDirections(R.id.actionStartUsingFragmentToLoginFragment);
    }

    public static class ActionStartUsingFragmentToHomeFragment implements NavDirections {

        /**
         * Written only by the constructor and the setters and never cleared, so both keys stay
         * present.
         */
        private final HashMap arguments;

        private ActionStartUsingFragmentToHomeFragment(int i, int i2) {
            HashMap hashMap = new HashMap();
            this.arguments = hashMap;
            hashMap.put("keyFocusAgentUid", Integer.valueOf(i));
            hashMap.put("homePageArgEventType", Integer.valueOf(i2));
        }

        @Override // androidx.navigation.NavDirections
        @NonNull
        public Bundle getArguments() {
            // Builds a new Bundle from the map on each call, so setter calls made earlier show up
            // in the next bundle. Both keys are always set, so the guards always pass.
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
            return R.id.actionStartUsingFragmentToHomeFragment;
        }

        public int getKeyFocusAgentUid() {
            // Unboxes the stored Integer, which the constructor guarantees is non-null.
            return ((Integer) this.arguments.get("keyFocusAgentUid")).intValue();
        }

        public int getHomePageArgEventType() {
            return ((Integer) this.arguments.get("homePageArgEventType")).intValue();
        }

        @NonNull
        public ActionStartUsingFragmentToHomeFragment setKeyFocusAgentUid(int i) {
            this.arguments.put("keyFocusAgentUid", Integer.valueOf(i));
            return this;
        }

        @NonNull
        public ActionStartUsingFragmentToHomeFragment setHomePageArgEventType(int i) {
            this.arguments.put("homePageArgEventType", Integer.valueOf(i));
            return this;
        }

        public boolean equals(Object obj) {
            // Returns true at once for the same instance. Otherwise it returns false at the first
            // mismatch of class, key presence, either int or action id, and true only if every
            // check matches.
            if (this != obj) {
                if (obj != null && getClass() == obj.getClass()) {
                    ActionStartUsingFragmentToHomeFragment actionStartUsingFragmentToHomeFragment = (ActionStartUsingFragmentToHomeFragment) obj;
                    if (this.arguments.containsKey("keyFocusAgentUid") != actionStartUsingFragmentToHomeFragment.arguments.containsKey("keyFocusAgentUid") || getKeyFocusAgentUid() != actionStartUsingFragmentToHomeFragment.getKeyFocusAgentUid() || this.arguments.containsKey("homePageArgEventType") != actionStartUsingFragmentToHomeFragment.arguments.containsKey("homePageArgEventType") || getHomePageArgEventType() != actionStartUsingFragmentToHomeFragment.getHomePageArgEventType() || getActionId() != actionStartUsingFragmentToHomeFragment.getActionId()) {
                        return false;
                    }
                    return true;
                }
                return false;
            }
            return true;
        }

        public int hashCode() {
            // For example, uid 0 and event type 1 give ((0 + 31) * 31 + 1) * 31 = 29822, and the
            // action id is then added. Int overflow wraps silently.
            return ((((getKeyFocusAgentUid() + 31) * 31) + getHomePageArgEventType()) * 31) + getActionId();
        }

        public String toString() {
            return "ActionStartUsingFragmentToHomeFragment(actionId=" + getActionId() + "){keyFocusAgentUid=" + getKeyFocusAgentUid() + ", homePageArgEventType=" + getHomePageArgEventType() + "}";
        }
    }
}
