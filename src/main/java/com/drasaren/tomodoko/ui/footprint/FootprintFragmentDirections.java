/*
 * Collects the navigation actions available from the footprint screen. Six static methods forward
 * to the MainGraphDirections global actions of the same name, passing the same arguments. One
 * method builds an ActionOnlyNavDirections with no arguments for the local action to the footprint
 * sharing fragment. The private constructor prevents instances.
 */
package com.drasaren.tomodoko.ui.footprint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.drasaren.tomodoko.MainGraphDirections;
import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.MapInitArgs;

public class FootprintFragmentDirections {
    private FootprintFragmentDirections() {
    }

    @NonNull
    public static MainGraphDirections.ActionGlobalToFootprintFragment actionGlobalToFootprintFragment(int type, @Nullable MapInitArgs mapInitConfig) {
        return MainGraphDirections.actionGlobalToFootprintFragment(type, mapInitConfig);
    }

    @NonNull
    public static NavDirections actionGlobalToFootprintImportFragment() {
        return MainGraphDirections.actionGlobalToFootprintImportFragment();
    }

    @NonNull
    public static MainGraphDirections.ActionGlobalToHomeFragment actionGlobalToHomeFragment(int screen, int childScreen) {
        return MainGraphDirections.actionGlobalToHomeFragment(screen, childScreen);
    }

    @NonNull
    public static NavDirections actionGlobalToPersonalPhotoPickerFragment() {
        return MainGraphDirections.actionGlobalToPersonalPhotoPickerFragment();
    }

    /**
     * inviteCode may be null and is forwarded as is.
     */
    @NonNull
    public static MainGraphDirections.ActionGlobalToShakeInvitationFragment actionGlobalToShakeInvitationFragment(@Nullable String inviteCode) {
        return MainGraphDirections.actionGlobalToShakeInvitationFragment(inviteCode);
    }

    @NonNull
    public static NavDirections actionGlobalToStartUsingFragment() {
        return MainGraphDirections.actionGlobalToStartUsingFragment();
    }

    @NonNull
    public static NavDirections actionFootprintFragmentToFootprintSharingFragment() {
        // Uses the generated action id; the action has no arguments, so its argument Bundle is
        // empty.
        return new ActionOnlyNavDirections(R.id.action_footprintFragment_to_footprintSharingFragment);
    }
}
