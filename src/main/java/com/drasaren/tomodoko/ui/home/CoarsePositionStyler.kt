/*
 * Restyles the home screen's coarse-position text, top decoration image and bottom panel from a
 * single Boolean, and sets the status bar. Each call writes every styled property in one of two
 * branches. The true branch forces the status bar call with true. The false branch restores the
 * value the fragment reports from isLightStatusBar.
 */
package com.drasaren.tomodoko.ui.home

import android.graphics.Color
import android.graphics.Paint
import com.google.android.gms.maps.GoogleMap
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.repo.ActionLambda
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import com.drasaren.tomodoko.utility.getColorFromTheme
import com.drasaren.tomodoko.utility.setOnSingleClickListener

/** Flips the coarse-position banner between its "current location" and
 *  "coarse position" presentation. */
class CoarsePositionStyler(
    private val map: GoogleMap,
    private val binding: FragmentHomeBinding,
    private val fragment: HomeFragment,
) : suspend (Boolean) -> Unit {
    /**
     * Both branches set the same properties, so moving from one state to the other leaves nothing
     * from the earlier state behind.
     */
    override suspend fun invoke(isCoarsePosition: Boolean) {
        if (isCoarsePosition) {
            binding.currentCoarsePositionTextView.apply {
                // Assigning flags replaces the whole flag set and drops anti-aliasing, so the next
                // line must come after it to turn anti-aliasing back on.
                paint.flags = Paint.UNDERLINE_TEXT_FLAG
                paint.isAntiAlias = true
                setTextColor(Color.WHITE)
                // A new handler object is built and attached on every call.
                setOnSingleClickListener(HomeMenuActionLambda(fragment, 12))
            }
            binding.topDecoImageView.setImageResource(R.drawable.bg_coarse_position)
            binding.botPanel.setBackgroundResource(R.drawable.rounded_border_purple_bottom_black_top_custom)
            fragment.setStatusBar(true)
        } else {
            binding.currentCoarsePositionTextView.apply {
                paint.flags = Paint.UNDERLINE_TEXT_FLAG
                paint.isAntiAlias = true
                // app theme color attribute
                setTextColor(getColorFromTheme(2130968914))
                setOnSingleClickListener(ActionLambda(
                    23,
                    fragment,
                    map,
                )::invoke)
            }
            binding.topDecoImageView.setImageResource(R.drawable.bg_current_position)
            binding.botPanel.setBackgroundResource(R.color.black)
            // Reading the fragment's own preference here means leaving coarse mode undoes the
            // forced value set in the other branch.
            val isLight = fragment.isLightStatusBar
            fragment.setStatusBar(isLight)
        }
    }
}
