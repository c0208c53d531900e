/*
 * Declares one method through which callers show or hide an implementing object.
 */
package com.drasaren.tomodoko.ui.marker

interface AgentMarkerInfoController {
    fun setVisible(value: Boolean)
}
