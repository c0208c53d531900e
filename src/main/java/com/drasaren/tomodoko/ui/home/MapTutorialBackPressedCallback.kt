/*
 * Enabled back handler that only logs, so handled back presses do nothing else.
 */
package com.drasaren.tomodoko.ui.home

import android.util.Log
import androidx.activity.OnBackPressedCallback

class MapTutorialBackPressedCallback : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        Log.d("HomeFragment", "onBackPressedCallback")
    }
}
