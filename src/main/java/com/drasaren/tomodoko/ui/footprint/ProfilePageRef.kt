/*
 * Exposes the fragment's toProfilePage as a bound function reference.
 */
package com.drasaren.tomodoko.ui.footprint

fun FootprintFragment.ProfilePageRef() = this::toProfilePage
