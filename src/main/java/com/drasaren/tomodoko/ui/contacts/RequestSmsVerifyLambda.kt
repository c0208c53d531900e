/*
 * Asks the view model's user repository to send a verification SMS to the given number.
 */
package com.drasaren.tomodoko.ui.contacts

class RequestSmsVerifyLambda(
    private val viewModel: PhoneNumberViewModel,
    private val phoneNumber: String,
) {
    suspend operator fun invoke() = viewModel.userRepository.requestSMSVerifyV2(phoneNumber)
}
