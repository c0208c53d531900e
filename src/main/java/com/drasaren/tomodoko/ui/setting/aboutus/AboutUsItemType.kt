/*
 * Kinds of About Us rows; the adapter picks each row's icon from the kind.
 */
package com.drasaren.tomodoko.ui.setting.aboutus

enum class AboutUsItemType {
    PRIVACY_POLICY,
    FACEBOOK_PAGE,
    TWITTER_PAGE,
    TIKTOK_PAGE,
    INSTAGRAM_PAGE,
    OFFICIAL_PAGE,
    COMPANY_INTRO,
    TERMS_OF_USE
}
