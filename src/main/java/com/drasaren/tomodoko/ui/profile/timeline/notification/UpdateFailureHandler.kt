/*
 * Handles a failed timeline request by logging the code and message, then signalling the error;
 * mode 0 uses EmitApiErrorCoroutine, and any other mode calls an ApiErrorEmitter.
 */
package com.drasaren.tomodoko.ui.profile.timeline.notification

import android.util.Log
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class UpdateFailureHandler(private val viewModel: SingleTimelineViewModel, private val mode: Int) : (Int?, String) -> Unit {
	override fun invoke(code: Int?, message: String) {
		when (mode) {
			0 -> {
				Log.d("SingleTimelineViewModel",
					"fail to update timeline with code $code, $message")
				// invoke cannot suspend, so the emit runs in a coroutine launched on the view
				// model's scope.
				viewModel.viewModelScope.launch { EmitApiErrorCoroutine(
					viewModel
				) }
			}
			else -> {
				Log.d(
					"SingleTimelineViewModel",
					"fail to update timeline posts with code $code, $message"
				)

				viewModel.viewModelScope.launch { ApiErrorEmitter(
					viewModel
				)() }
			}
		}
	}
}
