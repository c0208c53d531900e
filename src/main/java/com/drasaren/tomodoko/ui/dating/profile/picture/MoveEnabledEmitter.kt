/*
 * Publishes true to _isMoveEnabled, suspending until that emit completes.
 */
package com.drasaren.tomodoko.ui.dating.profile.picture

private suspend fun PhotoPickerManager.`emitMoveEnabled`() = _isMoveEnabled.emit(true)
