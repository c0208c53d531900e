/*
 * Supplies, when invoked, a view-model factory wrapping a new MediaPlayerViewModel built from the
 * fragment's application and uri.
 */
package com.drasaren.tomodoko.ui.chat.room.media

import com.drasaren.tomodoko.ui.BaseViewModelFactory

class BackPressedHandler(private val fragment: MediaPlayerFragment) : () -> BaseViewModelFactory<*> {
	override fun invoke(): BaseViewModelFactory<*> =
		BaseViewModelFactory(MediaPlayerViewModel(fragment.requireActivity().application, fragment.uri))
}
