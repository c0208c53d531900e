/*
 * Mutable top-level flag starting false, exposed to Java via class HomeFragmentKt.
 */
@file:JvmName("HomeFragmentKt")

package com.drasaren.tomodoko.ui.home

internal var hasSetFirstEvent = false
