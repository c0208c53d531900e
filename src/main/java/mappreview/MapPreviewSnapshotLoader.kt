/*
 * Renders a static map image for a map option preview. It requests a snapshot as wide as the
 * screen and 128 dp high at the preview's position, then shows that snapshot or a placeholder.
 */
package mappreview

import androidx.core.view.isVisible
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ui.setting.mapcustomize.component.MapOptionPreview
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.convertDpToPx
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MapPreviewSnapshotLoader(
    val preview: MapOptionPreview,
    val lightStyleId: Int?,
    val darkStyleId: Int?,
) {
    suspend fun load() {
        // With no position, nothing is requested and the views are left as they are.
        val location = preview.position ?: return
        val widthPx = preview.resources.displayMetrics.widthPixels
        val heightPx = preview.context.convertDpToPx(128f)
        val bitmap = Utils.getMapSnapshot(
            preview.context,
            heightPx,
            widthPx,
            location,
            16f,
            lightStyleId,
            darkStyleId,
        )
        // Only the view updates move to the main dispatcher; the snapshot call runs in the
        // caller's coroutine context.
        withContext(Dispatchers.Main) {
            if (bitmap != null) {
                preview.binding.mapBackgroundImageView.setImageBitmap(bitmap)
            } else {
                preview.binding.mapBackgroundImageView.setImageResource(R.drawable.bg_map_placeholder)
            }
            preview.binding.loadingPanel.isVisible = false
        }
    }
}
