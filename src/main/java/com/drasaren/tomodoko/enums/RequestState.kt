/*
 * Request outcomes: SUCCESS, a generic FAIL and five named failure reasons.
 */
package com.drasaren.tomodoko.enums

enum class RequestState {
    SUCCESS,
    FAIL,
    MISSING_INSTANCEID_SERVICE,
    SERVICE_NOT_AVAILABLE,
    AUTHENTICATION_FAILED,
    PHONE_REGISTRATION_ERROR,
    TOO_MANY_REGISTRATIONS
}
