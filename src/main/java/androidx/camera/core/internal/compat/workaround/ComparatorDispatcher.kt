package androidx.camera.core.internal.compat.workaround

import androidx.camera.core.impl.SessionConfig
import androidx.compose.foundation.text.selection.SelectionRegistrarImpl

import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.google.android.exoplayer2.mediacodec.r_2

import java.util.Comparator

/**
 * Compares two values with the comparison selected by [kind], using [delegate] as its captured state.
 */
class ComparatorDispatcher(
    @JvmField val delegate: Any,
    @JvmField val kind: Int,
) : Comparator<Any?> {
    /**
     * Casts are checked only on each call; a mismatched delegate or argument throws
     * ClassCastException inside compare.
     */
    @Suppress("UNCHECKED_CAST")
    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        0 -> SurfaceSorter.a(delegate as SurfaceSorter, a as SessionConfig.OutputConfig, b as SessionConfig.OutputConfig)
        1 -> SelectionRegistrarImpl.a(delegate as (Any?, Any?) -> Int, a, b)
        2 -> MediaCodecUtil.a(delegate as r_2, a, b)
        else -> {
            // The first selector whose results differ decides the order.
            val selectors = delegate as Array<out (Any?) -> Comparable<*>?>
            // Yields 0 for an empty array or when every selector ties; compareValues orders a null
            // result before any non-null one.
            selectors.firstNotNullOfOrNull { selector ->
                val diff = kotlin.comparisons.compareValues(selector(a), selector(b))
                if (diff != 0) diff else null
            } ?: 0
        }
    }
}
