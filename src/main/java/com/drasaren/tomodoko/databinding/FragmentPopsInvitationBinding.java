/*
 * Binds the fragment_pops_invitation layout into eight typed public fields: a title TextView, a
 * background ImageView, five BounceImageButton fields and one nested ConstraintLayout. Both
 * inflate overloads end in bind, which looks up each id in turn. bind builds the instance only if
 * all ids are present, and otherwise throws naming the first absent id. The root itself must be a
 * ConstraintLayout for bind's final cast to succeed.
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

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceImageButton;

public final class FragmentPopsInvitationBinding implements ViewBinding {
    /**
     * Public fields are final and filled once by bind; the five BounceImageButton fields differ
     * only by id, so reading the wrong field gives a button of the right type from the wrong place
     * with no error.
     */
    @NonNull
    public final TextView askForInvitationTitleTextView;
    @NonNull
    public final ImageView bgImageView;
    @NonNull
    public final BounceImageButton btnClose;
    @NonNull
    public final BounceImageButton btnShareByFacebook;
    @NonNull
    public final BounceImageButton btnShareByInstagram;
    @NonNull
    public final BounceImageButton btnShareByIntent;
    @NonNull
    public final BounceImageButton btnShareByTwitter;
    @NonNull
    public final ConstraintLayout shareToSocialMediaLayout;
    /**
     * Root of the bound tree, held privately and returned by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Private, so bind is the only place an instance is made, and every looked-up argument has
     * passed its null check.
     */
    private FragmentPopsInvitationBinding(@NonNull ConstraintLayout rootView,
                @NonNull TextView askForInvitationTitleTextView, @NonNull ImageView bgImageView,
                @NonNull BounceImageButton btnClose, @NonNull BounceImageButton btnShareByFacebook,
                @NonNull BounceImageButton btnShareByInstagram,
                @NonNull BounceImageButton btnShareByIntent,
                @NonNull BounceImageButton btnShareByTwitter,
                @NonNull ConstraintLayout shareToSocialMediaLayout) {
        this.rootView = rootView;
        this.askForInvitationTitleTextView = askForInvitationTitleTextView;
        this.bgImageView = bgImageView;
        this.btnClose = btnClose;
        this.btnShareByFacebook = btnShareByFacebook;
        this.btnShareByInstagram = btnShareByInstagram;
        this.btnShareByIntent = btnShareByIntent;
        this.btnShareByTwitter = btnShareByTwitter;
        this.shareToSocialMediaLayout = shareToSocialMediaLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPopsInvitationBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: layout_ attributes on the root element yield no LayoutParams, and the view is
        // returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPopsInvitationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even with a parent, so the inflater only uses parent to build
        // LayoutParams; addView below then attaches when asked, and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_pops_invitation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view tree holding all eight ids, not only one from inflate.
     */
    @NonNull
    public static FragmentPopsInvitationBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each null lookup breaks to the throw after this block, with id set to the missing view's
        // id.
        missingId: {
            // Lookup order decides which id is reported: if both bg_image_view and btn_close are
            // absent, the message names bg_image_view.
            id = R.id.ask_for_invitation_title_text_view;
            TextView askForInvitationTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (askForInvitationTitleTextView == null) {
                break missingId;
            }

            id = R.id.bg_image_view;
            ImageView bgImageView = ViewBindings.findChildViewById(rootView, id);
            if (bgImageView == null) {
                break missingId;
            }

            id = R.id.btn_close;
            BounceImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btn_share_by_facebook;
            BounceImageButton btnShareByFacebook = ViewBindings.findChildViewById(rootView, id);
            if (btnShareByFacebook == null) {
                break missingId;
            }

            id = R.id.btn_share_by_instagram;
            BounceImageButton btnShareByInstagram = ViewBindings.findChildViewById(rootView, id);
            if (btnShareByInstagram == null) {
                break missingId;
            }

            id = R.id.btn_share_by_intent;
            BounceImageButton btnShareByIntent = ViewBindings.findChildViewById(rootView, id);
            if (btnShareByIntent == null) {
                break missingId;
            }

            id = R.id.btn_share_by_twitter;
            BounceImageButton btnShareByTwitter = ViewBindings.findChildViewById(rootView, id);
            if (btnShareByTwitter == null) {
                break missingId;
            }

            id = R.id.share_to_social_media_layout;
            ConstraintLayout shareToSocialMediaLayout = ViewBindings.findChildViewById(rootView, id);
            if (shareToSocialMediaLayout == null) {
                break missingId;
            }

            // Reached only when all eight views were found; the cast throws ClassCastException if
            // the root is another type.
            return new FragmentPopsInvitationBinding((ConstraintLayout) rootView,
                    askForInvitationTitleTextView, bgImageView, btnClose, btnShareByFacebook,
                    btnShareByInstagram, btnShareByIntent, btnShareByTwitter,
                    shareToSocialMediaLayout);
        }
        // id still holds the last id tried, which is the one whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        // For a tree lacking btn_share_by_intent, the message ends with that entry's full resource
        // name, in the form package:id/btn_share_by_intent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
