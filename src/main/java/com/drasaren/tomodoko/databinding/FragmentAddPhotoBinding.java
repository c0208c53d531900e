/*
 * Binds the add-photo layout (a close button, camera and gallery buttons, an icon and a title) to
 * typed fields. The inflate overloads create the layout's root and pass it to bind. bind looks up
 * each child by ID and only then calls the private constructor, so every public field is non-null
 * once a binding exists. A missing child or a root of the wrong type ends in an exception rather
 * than a partial binding.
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
import com.drasaren.tomodoko.ui.component.BounceTextButton;

public final class FragmentAddPhotoBinding implements ViewBinding {
    @NonNull
    public final BounceTextButton btnCamera;
    @NonNull
    public final BounceImageButton btnClose;
    @NonNull
    public final BounceTextButton btnGallery;
    @NonNull
    public final ImageView iconImageView;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView titleTextView;

    @NonNull
    public static FragmentAddPhotoBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Convenience form: the result is not attached to any container, and the caller adds
        // getRoot itself.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentAddPhotoBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent is given only for layout params (attachToRoot false), so the returned view is
        // the layout root and not the parent. bind depends on that, because it searches under this
        // view and casts it.
        View inflate = layoutInflater.inflate(R.layout.fragment_add_photo, viewGroup, false);
        if (attachToParent) {
            // Attaches only after inflation succeeds. A null viewGroup with attachToParent true
            // throws NullPointerException here.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private FragmentAddPhotoBinding(@NonNull ConstraintLayout constraintLayout, @NonNull BounceTextButton bounceTextButton, @NonNull BounceImageButton bounceImageButton, @NonNull BounceTextButton bounceTextButton2, @NonNull ImageView imageView, @NonNull TextView textView) {
        this.rootView = constraintLayout;
        this.btnCamera = bounceTextButton;
        this.btnClose = bounceImageButton;
        this.btnGallery = bounceTextButton2;
        this.iconImageView = imageView;
        this.titleTextView = textView;
    }

    @NonNull
    public static FragmentAddPhotoBinding bind(@NonNull View view) {
        // Each step stores the ID before searching, so the throw below names the exact view that
        // was absent. For example, if btn_camera and btn_close are found but btn_gallery is not,
        // missingId holds btn_gallery when the chain falls through.
        int missingId = R.id.btn_camera;
        // The lookup searches below the given view, and the cast assumes the layout declares this
        // ID with a matching view type.
        BounceTextButton bounceTextButton = (BounceTextButton) ViewBindings.findChildViewById(view, R.id.btn_camera);
        if (bounceTextButton != null) {
            missingId = R.id.btn_close;
            BounceImageButton bounceImageButton = (BounceImageButton) ViewBindings.findChildViewById(view, R.id.btn_close);
            if (bounceImageButton != null) {
                missingId = R.id.btn_gallery;
                BounceTextButton bounceTextButton2 = (BounceTextButton) ViewBindings.findChildViewById(view, R.id.btn_gallery);
                if (bounceTextButton2 != null) {
                    missingId = R.id.icon_image_view;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.icon_image_view);
                    if (imageView != null) {
                        missingId = R.id.titleTextView;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.titleTextView);
                        if (textView != null) {
                            // Constructor arguments follow its parameter order: root, camera,
                            // close, gallery, icon, title. Swapping the two BounceTextButton
                            // arguments would still compile but bind the wrong buttons.
                            return new FragmentAddPhotoBinding((ConstraintLayout) view, bounceTextButton, bounceImageButton, bounceTextButton2, imageView, textView);
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the numeric ID into a
        // readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
