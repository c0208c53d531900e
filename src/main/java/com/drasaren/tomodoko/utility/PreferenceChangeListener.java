package com.drasaren.tomodoko.utility;

import android.content.SharedPreferences;

// Shared preference listener that dispatches to the target selected by type.
public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Only 0 selects SharedPreferenceLiveData. Every other value does nothing.
     */
    public final int type;
    public final Object target;

    public PreferenceChangeListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // android.content.SharedPreferences.OnSharedPreferenceChangeListener
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        int type = this.type;
        Object target = this.target;
        // Preferences and key are passed through unchanged. Which keys matter is decided by the
        // target.
        switch (type)
        {
            case 0:
                SharedPreferenceLiveData.onActivePreferenceChanged((SharedPreferenceLiveData) target, sharedPreferences, str);
                return;
        }
    }
}
