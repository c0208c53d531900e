/*
 * Ten outcomes of sending an invitation: SUCCESS, seven specific refusals, UNKNOWN and a generic
 * FAIL.
 */
package com.drasaren.tomodoko.enums

enum class InvitationSendingResultType {
    SUCCESS,
    AGENT_NOT_EXIST,
    ALREADY_REQUESTED,
    DATA_INPUT_ERROR_OR_ALREADY_REQUIRED,
    INVALID_PHONE_NUMBER,
    CANNOT_ADD_SELF,
    ALREADY_FRIEND,
    TOO_MANY_REQUEST,
    UNKNOWN,
    FAIL,
}
