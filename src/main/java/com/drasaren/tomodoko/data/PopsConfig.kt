/*
 * Groups three PromptConfig entries, one for each sharing target: contacts, friends and social
 * media.
 */
package com.drasaren.tomodoko.data

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Any entry may be null when its key is absent.
 */
@Keep
data class PopsConfig(
    @SerializedName("share_to_contacts") val shareToContacts: PromptConfig?,
    @SerializedName("share_to_friends") val shareToFriends: PromptConfig?,
    @SerializedName("share_to_social_media") val shareToSocialMedia: PromptConfig?,
)
