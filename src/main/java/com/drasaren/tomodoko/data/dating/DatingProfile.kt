/*
 * Describes a dating profile in which only uuid, interests and photos are non-null, and every
 * other attribute may be absent.
 */
package com.drasaren.tomodoko.data.dating

import androidx.annotation.Keep

@Keep
data class DatingProfile(
    val birthday: String?,
    val blood_type: String?,
    val company: String?,
    val education_level: Int?,
    val interests: List<InterestTag>,
    val job_title: String?,
    val personality: String?,
    val relationship_target: Int?,
    val school: String?,
    val sex: Int?,
    val photos: List<String>,
    val uuid: String,
    val handle: String?,
    val name: String?,
    val picture_url: String?,
    val is_phone_verified: Boolean?
)
