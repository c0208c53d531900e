/*
 * Gives the personal photo picker screen access to the main graph's global navigation actions.
 * Each static method passes its arguments unchanged to the MainGraphDirections factory of the same
 * name, and the private constructor prevents instances.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.photopicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.drasaren.tomodoko.MainGraphDirections;
import com.drasaren.tomodoko.ui.MapInitArgs;

public class PersonalPhotoPickerFragmentDirections {
    private PersonalPhotoPickerFragmentDirections() {
    }

    /**
     * Returns MainGraphDirections' typed action rather than plain NavDirections; type is forwarded
     * as given and mapInitConfig may be null.
     */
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
     * code may be null and is forwarded without any check.
     */
    @NonNull
    public static MainGraphDirections.ActionGlobalToShakeInvitationFragment actionGlobalToShakeInvitationFragment(@Nullable String code) {
        return MainGraphDirections.actionGlobalToShakeInvitationFragment(code);
    }

    @NonNull
    public static NavDirections actionGlobalToStartUsingFragment() {
        return MainGraphDirections.actionGlobalToStartUsingFragment();
    }
}
