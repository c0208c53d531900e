/*
 * Suspends until the model repository's updatePhoneState finishes, then returns its result.
 */
package com.drasaren.tomodoko.ui.contacts.veryfy

suspend fun UpdatePhoneStateCoroutine(model: PhoneNumberVerifyCodeViewModel) =
    model.userRepository.updatePhoneState()
