/*
 * Records which map item a touch should target by writing into fields of a
 * TouchEventConstraintLayout. The kind fixed at construction picks the field and how the three
 * untyped arguments are cast, and marks and landmarks share setTargetMark, which also stores the
 * view size.
 */
package com.drasaren.tomodoko.ui.home

import android.graphics.Rect
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.Cluster
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.ui.Agent

/**
 * Stores a touch target on the layout. [kind]: 0 agent cluster, 1 status marker,
 * 2 unchecked mark, 3 checked mark, 4 special landmark, otherwise self position.
 */
@Suppress("UNCHECKED_CAST")
class LayoutTargetSetter(
  private val layout: TouchEventConstraintLayout,
  private val kind: Int,
) : Function3<Any?, Any?, Any?, Unit> {
  /**
   * Kinds 2 and 3 yield to a landmark that is already set, while any other kind, for example 4,
   * overwrites the landmark target unconditionally.
   */
  fun setTargetMark(
    loc: UserLocationsResult,
    viewHeight: Int,
    viewWidth: Int,
  ) {
    when (kind) {
      2 -> {
        // 特殊地標的優先度最高，當兩者同時存在時，只需要選中特殊地標
        if (layout.targetSpacialLandmark == null) {
          layout.targetUncheckMark = loc
          layout.viewHeight = viewHeight
          layout.viewWidth = viewWidth
        }
      }

      3 -> {
        // 特殊地標的優先度最高，當兩者同時存在時，只需要選中特殊地標
        if (layout.targetSpacialLandmark == null) {
          layout.targetCheckedMark = loc
          layout.viewHeight = viewHeight
          layout.viewWidth = viewWidth
        }
      }

      else -> {
        layout.targetSpacialLandmark = loc
        layout.viewHeight = viewHeight
        layout.viewWidth = viewWidth
      }
    }
  }

  /**
   * An argument of the wrong class throws ClassCastException when it is cast, and only p3 in kind
   * 1 may be null.
   */
  override fun invoke(
    p1: Any?,
    p2: Any?,
    p3: Any?,
  ) {
    when (kind) {
      0 -> {
        val cluster = p1 as Cluster<Agent>
        // 特殊地標的優先度最高，當兩者同時存在時，只需要選中特殊地標
        if (layout.targetSpacialLandmark == null) {
          layout.targetAgentCluster = cluster
          layout.viewHeight = p2 as Int
          layout.viewWidth = p3 as Int
        }
      }

      // A status marker takes its bounds Rect in p2 and an optional cluster in p3. It skips the
      // landmark priority check and leaves viewHeight and viewWidth unchanged.
      1 -> {
        layout.targetStatusAgentMarker = p1 as Agent
        layout.targetStatusAgentCluster = p3 as Cluster<Agent>?
        layout.targetStatusBounds = p2 as Rect
      }

      4 -> {
        setTargetMark(
          p1 as UserLocationsResult,
          p2 as Int,
          p3 as Int
        )
      }

      2 -> {
        setTargetMark(
          p1 as UserLocationsResult,
          p2 as Int,
          p3 as Int
        )
      }

      3 -> {
        setTargetMark(
          p1 as UserLocationsResult,
          p2 as Int,
          p3 as Int
        )
      }

      else -> {
        layout.targetSelfPosition = p1 as LatLng
        layout.viewHeight = p2 as Int
        layout.viewWidth = p3 as Int
      }
    }
  }

}
