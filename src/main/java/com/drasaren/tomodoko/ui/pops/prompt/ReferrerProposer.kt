/*
 * Passes a referrer code to the user repository's proposal call.
 */
package com.drasaren.tomodoko.ui.pops.prompt

internal suspend fun PopsPromptViewModel.proposeReferrer(referrerCode: String) = userRepository.proposePopsReferrer(referrerCode)
