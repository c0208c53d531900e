/*
 * Pairs a package id and page index with an unlocked flag.
 */
package com.drasaren.tomodoko.utility

data class PageUnlockState(
	val packageId: Int? = null,
	val pageIndex: Int? = null,
	val isPageUnlocked: Boolean = false,
)
