/*
 * Applies a map type to the home map and restyles the overlay controls to suit it. Hybrid imagery
 * gets black text with a white glow on the coarse-position label and an untinted white satellite
 * icon. Every other map type uses the theme's text and icon colours with no shadow.
 */
package com.drasaren.tomodoko.ui.home

import android.content.res.ColorStateList
import android.graphics.Color
import com.google.android.gms.maps.GoogleMap
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import com.drasaren.tomodoko.utility.getColorFromTheme

internal suspend fun FragmentHomeBinding.mapTypeStyleUpdater(it: Int, map: GoogleMap) {
    map.mapType = it
    if (it == GoogleMap.MAP_TYPE_HYBRID) {
        currentCoarsePositionTextView.setTextColor(Color.BLACK)
        currentCoarsePositionTextView.run {
            setTextColor(Color.BLACK)
            setShadowLayer(8f, 0f, 0f, Color.WHITE)
        }
        btnCurrentPosition.run {
            setImageResource(R.drawable.baseline_satellite_white)
            // The tint is cleared so the white drawable is not recoloured by the icon tint that
            // the other branch sets.
            imageTintList = null
        }
    } else {
        currentCoarsePositionTextView.run {
            setTextColor(currentCoarsePositionTextView.getColorFromTheme(R.attr.textColor))
            // A zero radius removes the glow that the hybrid branch added, because the same view
            // is restyled on every switch.
            setShadowLayer(0f, 0f, 0f, Color.WHITE)
        }
        btnCurrentPosition.run {
            setImageResource(R.drawable.baseline_satellite)
            imageTintList =
                ColorStateList.valueOf(btnCurrentPosition.getColorFromTheme(R.attr.iconColor))
        }
    }
}
