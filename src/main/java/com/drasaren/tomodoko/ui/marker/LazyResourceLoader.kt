/*
 * Builds a resource chosen by kind on demand. Kind 0 loads the cluster animation drawable and
 * returns null if loading fails or the drawable is not an AnimationDrawable. Any other kind
 * creates a Volley request queue on the application context. Callers must cast the result.
 */
package com.drasaren.tomodoko.ui.marker

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.Log
import androidx.core.content.ContextCompat
import com.android.volley.toolbox.Volley
import com.drasaren.tomodoko.R

class LazyResourceLoader(private val appContext: Context, private val kind: Int) : () -> Any? {
  override fun invoke(): Any? = when (kind) {
    0 -> try {
      ContextCompat.getDrawable(appContext, R.drawable.anim_agent_cluster_view) as? AnimationDrawable
    } catch (e: Exception) {
      Log.e("AgentClusterView", "Failed to load cluster animation", e)
      null
    }
    else -> Volley.newRequestQueue(appContext.applicationContext)
  }
}
