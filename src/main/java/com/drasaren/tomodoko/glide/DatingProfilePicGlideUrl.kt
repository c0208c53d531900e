package com.drasaren.tomodoko.glide

import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders

/**
 * An attachment or dating photo URL, fetched with the uploader's public user id in the
 * Scope-Public-User header. The cache key is the URL alone.
 */
class DatingProfilePicGlideUrl(url: String, uploaderUUID: String?) : GlideUrl(
    url,
    LazyHeaders.Builder().apply {
        if (uploaderUUID != null) addHeader("Scope-Public-User", uploaderUUID)
    }.build()
)
