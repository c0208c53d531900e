/*
 * Waits for the gift tutorial flow to emit a started pair that carries data. It then runs the
 * completion callback and cancels both scopes, which ends the collection.
 */
package com.drasaren.tomodoko.ui.dating.profile

import com.drasaren.tomodoko.ui.dating.tutorial.DatingFriendProfileTutorial
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest

class GiftTutorialStarter(
    private val onComplete: () -> Unit,
    private val scope: CoroutineScope,
) {
    suspend operator fun invoke(scope: CoroutineScope) =
        DatingFriendProfileTutorial.startGiftTutorialFlow.collectLatest {
            // An emission with a false first flag or a null second value is skipped, and
            // collection waits for the next one.
            if (!it.first) return@collectLatest
            if (it.second == null) return@collectLatest
            onComplete()
            // Cancel the collecting scope first, then the outer one held by this class.
            scope.cancel()
            this@GiftTutorialStarter.scope.cancel()
        }
}
