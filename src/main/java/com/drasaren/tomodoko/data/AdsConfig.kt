package com.drasaren.tomodoko.data

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * 廣告的遠程配置
 */
@Keep
data class AdsConfig(
    @SerializedName("init_ad")
    val initAd: Boolean?,
    @SerializedName("show_ad_on_map")
    val showAdOnMap: Boolean?,
    @SerializedName("show_ad_on_sticker_view")
    val showAdOnStickerView: Boolean?,
    @SerializedName("show_ad_in_chatroom")
    val showAdInChatroom: Boolean?,
    @SerializedName("show_rv_to_unlock_stickers")
    val showRvToUnlockStickers: Boolean?,
    @SerializedName("show_interstitial")
    val showInterstitial: Boolean?,
    @SerializedName("show_interstitial_after_seconds")
    val showInterstitialAfterSeconds: Int?,
    @SerializedName("any_non_rv_ad_enabled")
    val anyNonRvAdEnabled: Boolean?,
    @SerializedName("show_banner_for_never_pay_user")
    val showBannerForNeverPayUser: Boolean?,
    @SerializedName("show_interstitial_for_never_pay_user")
    val showInterstitialForNeverPayUser: Boolean?,
    @SerializedName("no_interstitial_hours_after_rewarded")
    val noInterstitialHoursAfterRewarded: Int?
)
