/*
 * Lists the features a promotion page can show; each one's ordinal is sent with the paywall click
 * event, so their order matters.
 */
package com.drasaren.tomodoko.ui.chat.sticker

enum class FeaturePromotionType {
    REMOVE_ADS,
    SMS_VERIFICATION,
    MARKER_BADGE,
    ALL_STICKERS,
    MOVING_EFFECT,
    SPECIAL_LANDMARK_NOTIFICATION,
    UNLIMITED_CHECK_IN,
    UNLIMITED_SPECIAL_LANDMARK,
    UNLIMITED_SHAKING,
    CUSTOMIZE_STATUS,
    VIEW_HISTORY,
    PYMK_TOP_PRIORITY
}
