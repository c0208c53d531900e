package com.drasaren.tomodoko.ui.profile;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.drasaren.tomodoko.R;

public class ProfileFragmentDirections {
    private ProfileFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionToQrCodeScanner() {
        return new ActionOnlyNavDirections(R.id.action_to_qr_code_scanner);
    }
}
