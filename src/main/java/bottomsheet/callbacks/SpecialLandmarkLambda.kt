/*
 * Adapts a SpecialLandmarkBottomSheet into a no-argument function. Each invocation reads the
 * sheet's specialLandmark at that moment and passes it to callback, and does nothing while it is
 * null.
 */
package bottomsheet.callbacks

import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.ui.home.bottomsheet.SpecialLandmarkBottomSheet

class SpecialLandmarkLambda(
    val sheet: SpecialLandmarkBottomSheet,
    val callback: (UserLocationsResult) -> Unit,
    val kind: Int,
) : (() -> Unit) {
    override fun invoke() {
        when (kind) {
            0 -> {
                sheet.specialLandmark?.let(callback)
            }
            // Kind 1 passes the landmark on only when isNightPlace is set. Any kind other than 0
            // or 1 behaves like kind 0.
            1 -> {
                // Only night places are passed on
                sheet.specialLandmark?.takeIf { it.isNightPlace }?.let(callback)
            }
            else -> {
                sheet.specialLandmark?.let(callback)
            }
        }
    }
}
