/*
 * Enumerates three tip cases: FIRST_TIME, CHANGE_PAGE and NEW_UNCHECK_LANDMARK.
 */
package com.drasaren.tomodoko.ui.footprint.data

enum class YourWorldTipEnum {
    FIRST_TIME,
    CHANGE_PAGE,
    NEW_UNCHECK_LANDMARK
}
