/*
 * Binds the button_message layout: a chat icon, a Lottie loading animation and an unread-count
 * badge text. Views come from inflating the layout or from a root passed to bind. bind resolves
 * chat_icon_image_view, loading_animation and unread_message_badge_text_view in that order. It
 * builds the object only when all three exist, and otherwise throws a NullPointerException naming
 * the first id not found.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.drasaren.tomodoko.R;

public final class ButtonMessageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView chatIconImageView;

    /**
     * A LottieAnimationView from the Lottie library; only its reference is held here, and nothing
     * is started or stopped.
     */
    @NonNull
    public final LottieAnimationView loadingAnimation;

    @NonNull
    public final TextView unreadMessageBadgeTextView;

    private ButtonMessageBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView chatIconImageView, @NonNull LottieAnimationView loadingAnimation,
            @NonNull TextView unreadMessageBadgeTextView) {
        this.rootView = rootView;
        this.chatIconImageView = chatIconImageView;
        this.loadingAnimation = loadingAnimation;
        this.unreadMessageBadgeTextView = unreadMessageBadgeTextView;
    }

    @NonNull
    public static ButtonMessageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so no layout params are taken from a container and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ButtonMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for the root's layout params; the manual addView below requires
        // a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.button_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonMessageBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is reassigned before each lookup, so a break leaves it on the missing view. If
        // loading_animation is absent, the chat icon was found and the message names
        // loading_animation.
        missingId: {
            id = R.id.chat_icon_image_view;
            ImageView chatIconImageView = ViewBindings.findChildViewById(rootView, id);
            if (chatIconImageView == null) {
                break missingId;
            }

            id = R.id.loading_animation;
            LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
            if (loadingAnimation == null) {
                break missingId;
            }

            id = R.id.unread_message_badge_text_view;
            TextView unreadMessageBadgeTextView = ViewBindings.findChildViewById(rootView, id);
            if (unreadMessageBadgeTextView == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root is not a ConstraintLayout, even
            // after all three children were found.
            return new ButtonMessageBinding((ConstraintLayout) rootView, chatIconImageView,
                    loadingAnimation, unreadMessageBadgeTextView);
        }
        // getResourceName gives the id's full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
