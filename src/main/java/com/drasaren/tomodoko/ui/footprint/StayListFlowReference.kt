/*
 * Packs two lists and an agent into one Triple.
 */
package com.drasaren.tomodoko.ui.footprint

import com.drasaren.tomodoko.ui.Agent

private object StayListFlowReference {
    val instance: suspend (List<*>, List<*>, Agent) -> Triple<List<*>, List<*>, Agent> = ::Triple
}
