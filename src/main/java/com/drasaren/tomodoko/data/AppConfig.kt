/*
 * Holds a configuration document that Gson parses, each property bound to the JSON key named in
 * its SerializedName; nested objects such as connection, display and location data map to their
 * own classes.
 */
package com.drasaren.tomodoko.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops shrinking from renaming or removing this class, whose properties Gson fills by
 * reflection. Gson ignores Kotlin nullability, so rts, locationData and ads stay null when their
 * keys are missing.
 */
@Keep
data class AppConfig (
    @SerializedName("connection") val connection: Connection?,
    @SerializedName("RTS") val rts: RTSConfig,
    @SerializedName("display") val display: Display?,
    @SerializedName("location_data") val locationData: LocationConfig,
    @SerializedName("switches") val switches: SwitchConfig?,
    @SerializedName("pops") val pops: PopsConfig?,
    @SerializedName("show_share_to_twitter_count") val showShareToTwitterCount: Int?,
    @SerializedName("show_share_to_invite_friends_count") val showShareToInviteFriendsCount: Int?,
    @SerializedName("show_share_to_contacts_count") val showShareToContactsCount: Int?,
    @SerializedName("sms_verifier") val smsVerifier: SMSVerifierConfig?,
    @SerializedName("ads") val ads: AdsConfig,
    @SerializedName("subscription") val subscription: SubscriptionConfig?,
    @SerializedName("timeline") val timeline: Boolean?,
    @SerializedName("custom_place_creation_limit") val customPlaceCreationLimit: CustomPlaceCreationLimit?
)
