package com.drasaren.tomodoko;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.drasaren.tomodoko.ui.MapInitArgs;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Global actions of main_graph. Every screen's Directions class delegates to these, so they build
 * the same directions from anywhere.
 */
public class MainGraphDirections {
    private MainGraphDirections() {
    }

    @NonNull
    public static NavDirections actionGlobalToStartUsingFragment() {
        return new ActionOnlyNavDirections(R.id.actionGlobalToStartUsingFragment);
    }

    @NonNull
    public static ActionGlobalToHomeFragment actionGlobalToHomeFragment(int keyFocusAgentUid, int homePageArgEventType) {
        return new ActionGlobalToHomeFragment(keyFocusAgentUid, homePageArgEventType);
    }

    @NonNull
    public static ActionGlobalToFootprintFragment actionGlobalToFootprintFragment(int type, @Nullable MapInitArgs mapInitConfig) {
        return new ActionGlobalToFootprintFragment(type, mapInitConfig);
    }

    @NonNull
    public static NavDirections actionGlobalToFootprintImportFragment() {
        return new ActionOnlyNavDirections(R.id.actionGlobalToFootprintImportFragment);
    }

    @NonNull
    public static NavDirections actionGlobalToPersonalPhotoPickerFragment() {
        return new ActionOnlyNavDirections(R.id.actionGlobalToPersonalPhotoPickerFragment);
    }

    @NonNull
    public static ActionGlobalToShakeInvitationFragment actionGlobalToShakeInvitationFragment(@Nullable String addFriendEvent) {
        return new ActionGlobalToShakeInvitationFragment(addFriendEvent);
    }

    @NonNull
    public static NavDirections actionGlobalToShakeToAddFriendFragment() {
        return actionGlobalToShakeInvitationFragment(null);
    }

    /**
     * Both keys are always stored and written with putInt, the way HomeFragmentArgs reads them.
     */
    public static class ActionGlobalToHomeFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionGlobalToHomeFragment(int keyFocusAgentUid, int homePageArgEventType) {
            this.arguments.put("keyFocusAgentUid", keyFocusAgentUid);
            this.arguments.put("homePageArgEventType", homePageArgEventType);
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            bundle.putInt("keyFocusAgentUid", (int) this.arguments.get("keyFocusAgentUid"));
            bundle.putInt("homePageArgEventType", (int) this.arguments.get("homePageArgEventType"));
            return bundle;
        }

        @Override
        public int getActionId() {
            return R.id.actionGlobalToHomeFragment;
        }
    }

    /**
     * The keys are those FootprintFragmentArgs reads: "type" and "mapInitConfig".
     */
    public static class ActionGlobalToFootprintFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionGlobalToFootprintFragment(int type, @Nullable MapInitArgs mapInitConfig) {
            this.arguments.put("type", type);
            this.arguments.put("mapInitConfig", mapInitConfig);
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            bundle.putInt("type", (int) this.arguments.get("type"));
            MapInitArgs mapInitConfig = (MapInitArgs) this.arguments.get("mapInitConfig");
            if (Parcelable.class.isAssignableFrom(MapInitArgs.class) || mapInitConfig == null) {
                bundle.putParcelable("mapInitConfig", Parcelable.class.cast(mapInitConfig));
            } else if (Serializable.class.isAssignableFrom(MapInitArgs.class)) {
                bundle.putSerializable("mapInitConfig", Serializable.class.cast(mapInitConfig));
            } else {
                throw new UnsupportedOperationException(MapInitArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            return bundle;
        }

        @Override
        public int getActionId() {
            return R.id.actionGlobalToFootprintFragment;
        }
    }

    public static class ActionGlobalToShakeInvitationFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionGlobalToShakeInvitationFragment(@Nullable String addFriendEvent) {
            this.arguments.put("addFriendEvent", addFriendEvent);
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            bundle.putString("addFriendEvent", (String) this.arguments.get("addFriendEvent"));
            return bundle;
        }

        @Override
        public int getActionId() {
            return R.id.actionGlobalToShakeInvitationFragment;
        }
    }
}
