/*
 * Pairs an invitation request body with the result type it produced.
 */
package com.drasaren.tomodoko.ui

import com.drasaren.tomodoko.backend.UserApiService
import com.drasaren.tomodoko.enums.InvitationSendingResultType

data class InvitationSendingResult(val requestBody: UserApiService.InvitationBody, val type: InvitationSendingResultType)
