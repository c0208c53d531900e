/*
 * Shows a friend's profile picture in an overlay. onCreateView inflates the layout, applies top
 * padding, and reads the picture string stored under KEY_FRIEND_PROFILE_PICTURE in the arguments.
 * Only when that string is present and non-empty does it pass it to setProfilePicture, which loads
 * it into profileImageView with Glide. The close button dismisses the overlay.
 */
package com.drasaren.tomodoko.ui.profile

import android.graphics.drawable.Drawable
import android.os.Bundle
import app.ui.callback.ClickActionLambda
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.drasaren.tomodoko.databinding.FragmentFriendProfilePictureViewerBinding
import com.drasaren.tomodoko.ui.BaseOverlayFragment
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class FriendProfilePictureViewerFragment : BaseOverlayFragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentFriendProfilePictureViewerBinding.inflate(inflater, container, false)
        setTopPadding(binding.root)

        // A missing arguments bundle, a missing key or an empty string all skip loading, so the
        // image view stays as inflated.
        arguments?.getString(KEY_FRIEND_PROFILE_PICTURE)?.let { avatar ->
            if (avatar.isNotEmpty()) {
                setProfilePicture(binding, avatar)
            }
        }

        binding.btnClose.setOnSingleClickListener {
            dismiss()
        }

        return binding.root
    }

    private fun setProfilePicture(binding: FragmentFriendProfilePictureViewerBinding, avatar: String) {
        // This call is wrapped in a lambda so that ClickActionLambda(21, this, binding) runs only
        // after Glide reports a ready resource, and never on a failed load.
        val showProfile: () -> Unit = { ClickActionLambda(21, this, binding)() }
        Glide.with(binding.root.context)
            .load(avatar)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .addListener(object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: com.bumptech.glide.request.target.Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    showProfile.invoke()
                    // Returning false lets Glide still place the drawable into profileImageView;
                    // returning true would tell Glide the listener already handled the target.
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: com.bumptech.glide.request.target.Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false leaves Glide's normal failure handling on the target in
                    // place; nothing else happens when a load fails.
                    return false
                }
            })
            .into(binding.profileImageView)
    }
}
