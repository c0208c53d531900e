/*
 * Static factories that build NavDirections for a NavController to navigate with from this screen.
 * Each call returns a new directions object, and the class keeps no state.
 */
package com.drasaren.tomodoko.ui.sytera;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.drasaren.tomodoko.MainGraphDirections;
import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.MapInitArgs;

/**
 * Navigation entry points from the sales pitch screen. All but the last delegate to
 * MainGraphDirections, so their argument rules live there. Only
 * actionSyteRaFragmentToStartUsingFragment uses a local action id.
 */
public class SyteRaFragmentDirections {
    /**
     * The private constructor keeps this a holder of static methods that is never instantiated.
     */
    private SyteRaFragmentDirections() {
    }

    /**
     * userId and the nullable mapInitArgs are passed on unchanged and end up as arguments of the
     * returned typed directions.
     */
    @NonNull
    public static MainGraphDirections.ActionGlobalToFootprintFragment actionGlobalToFootprintFragment(int userId, @Nullable MapInitArgs mapInitArgs) {
        return MainGraphDirections.actionGlobalToFootprintFragment(userId, mapInitArgs);
    }

    @NonNull
    public static NavDirections actionGlobalToFootprintImportFragment() {
        return MainGraphDirections.actionGlobalToFootprintImportFragment();
    }

    /**
     * tab and subTab are forwarded as given; no range check happens here.
     */
    @NonNull
    public static MainGraphDirections.ActionGlobalToHomeFragment actionGlobalToHomeFragment(int tab, int subTab) {
        return MainGraphDirections.actionGlobalToHomeFragment(tab, subTab);
    }

    @NonNull
    public static NavDirections actionGlobalToPersonalPhotoPickerFragment() {
        return MainGraphDirections.actionGlobalToPersonalPhotoPickerFragment();
    }

    /**
     * invitationCode may be null and is passed through unchanged.
     */
    @NonNull
    public static MainGraphDirections.ActionGlobalToShakeInvitationFragment actionGlobalToShakeInvitationFragment(@Nullable String invitationCode) {
        return MainGraphDirections.actionGlobalToShakeInvitationFragment(invitationCode);
    }

    @NonNull
    public static NavDirections actionGlobalToStartUsingFragment() {
        return MainGraphDirections.actionGlobalToStartUsingFragment();
    }

    /**
     * ActionOnlyNavDirections carries only the action id and an empty argument bundle, so the
     * start-using screen gets no arguments this way. actionGlobalToStartUsingFragment reaches the
     * same kind of screen through the global action instead.
     */
    @NonNull
    public static NavDirections actionSyteRaFragmentToStartUsingFragment() {
        return new ActionOnlyNavDirections(R.id.action_syteRaFragment_to_start_using_fragment);
    }
}
