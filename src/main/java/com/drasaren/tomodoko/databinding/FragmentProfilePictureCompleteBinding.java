/*
 * Binds the four required children of the fragment_profile_picture_complete layout to final
 * fields: a BounceTextButton, a ProfilePicture view, a LottieAnimationView and a TextView. The
 * inflate overloads create the view tree and pass its root to bind. bind looks up each child by ID
 * in turn and, on the first miss, throws a NullPointerException naming that ID instead of
 * returning a partial binding.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceTextButton;
import com.drasaren.tomodoko.ui.component.ProfilePicture;

/**
 * The constructor is private, so every instance passes through bind and therefore has all four
 * children present.
 */
public final class FragmentProfilePictureCompleteBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BounceTextButton btnConfirm;

    @NonNull
    public final ProfilePicture profilePicture;

    /**
     * A LottieAnimationView from the Lottie library; this class only holds the reference and
     * starts no animation.
     */
    @NonNull
    public final LottieAnimationView profilePictureLoadingProgress;

    @NonNull
    public final TextView titleTextView;

    private FragmentProfilePictureCompleteBinding(@NonNull ConstraintLayout rootView,
            @NonNull BounceTextButton btnConfirm, @NonNull ProfilePicture profilePicture,
            @NonNull LottieAnimationView profilePictureLoadingProgress,
            @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.profilePicture = profilePicture;
        this.profilePictureLoadingProgress = profilePictureLoadingProgress;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Uses no parent, so the root is neither attached nor given layout parameters from a
     * container.
     */
    @NonNull
    public static FragmentProfilePictureCompleteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null since addView is called on it. Inflation
     * itself never attaches, so bind always gets the layout root.
     */
    @NonNull
    public static FragmentProfilePictureCompleteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_profile_picture_complete, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentProfilePictureCompleteBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so that a missing view can be named in the exception.
        int id;
        // Lookup order is btn_confirm, profile_picture, profile_picture_loading_progress,
        // title_text_view; id keeps whichever of these first came back null.
        missingId: {
            id = R.id.btn_confirm;
            BounceTextButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.profile_picture;
            ProfilePicture profilePicture = ViewBindings.findChildViewById(rootView, id);
            if (profilePicture == null) {
                break missingId;
            }

            id = R.id.profile_picture_loading_progress;
            LottieAnimationView profilePictureLoadingProgress = ViewBindings.findChildViewById(rootView, id);
            if (profilePictureLoadingProgress == null) {
                break missingId;
            }

            id = R.id.title_text_view;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // The cast presumes a ConstraintLayout root and throws ClassCastException for any
            // other root type.
            return new FragmentProfilePictureCompleteBinding((ConstraintLayout) rootView,
                    btnConfirm, profilePicture, profilePictureLoadingProgress, titleTextView);
        }
        // For an absent loading animation the message ends in
        // "com.drasaren.tomodoko:id/profile_picture_loading_progress".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
