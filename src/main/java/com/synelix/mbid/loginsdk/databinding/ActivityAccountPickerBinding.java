/*
 * Holds typed references to the views of the account picker screen, so callers can skip repeated
 * ID lookups. Either inflate overload inflates the layout and passes its root to bind; bind can
 * also be called directly on a root that is already inflated. bind looks up each required child by
 * ID and builds the binding. The root itself must be a ConstraintLayout and also serves as the
 * mbidBg field. A missing child stops binding with a NullPointerException that names the absent
 * ID.
 */
package com.synelix.mbid.loginsdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synelix.mbid.loginsdk.ResourceIds;

/**
 * A view binding class for the layout R.layout.activity_account_picker.
 */
public final class ActivityAccountPickerBinding implements ViewBinding {
    /**
     * Same instance as mbidBg, because bind passes the cast root for both; it is kept here to back
     * getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final ImageView mbAccountAvatar;

    @NonNull
    public final ConstraintLayout mbAccountContainer;

    @NonNull
    public final TextView mbAccountContinue;

    @NonNull
    public final TextView mbAccountEmail;

    @NonNull
    public final TextView mbAccountSkip;

    @NonNull
    public final TextView mbAccountUserName;

    @NonNull
    public final ImageView mbBrandingLogo;

    @NonNull
    public final TextView mbPickerTitle;

    @NonNull
    public final ConstraintLayout mbidBg;

    @NonNull
    public final ProgressBar progress;

    private ActivityAccountPickerBinding(@NonNull ConstraintLayout rootView,
            @NonNull Guideline guideline, @NonNull ImageView mbAccountAvatar,
            @NonNull ConstraintLayout mbAccountContainer, @NonNull TextView mbAccountContinue,
            @NonNull TextView mbAccountEmail, @NonNull TextView mbAccountSkip,
            @NonNull TextView mbAccountUserName, @NonNull ImageView mbBrandingLogo,
            @NonNull TextView mbPickerTitle, @NonNull ConstraintLayout mbidBg,
            @NonNull ProgressBar progress) {
        this.rootView = rootView;
        this.guideline = guideline;
        this.mbAccountAvatar = mbAccountAvatar;
        this.mbAccountContainer = mbAccountContainer;
        this.mbAccountContinue = mbAccountContinue;
        this.mbAccountEmail = mbAccountEmail;
        this.mbAccountSkip = mbAccountSkip;
        this.mbAccountUserName = mbAccountUserName;
        this.mbBrandingLogo = mbBrandingLogo;
        this.mbPickerTitle = mbPickerTitle;
        this.mbidBg = mbidBg;
        this.progress = progress;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAccountPickerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAccountPickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params for the root, while attaching is
        // always done explicitly below; parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(ResourceIds.layout.activity_account_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAccountPickerBinding bind(@NonNull View rootView) {
        // id always holds the ID of the lookup in progress, so when the block is left early it
        // identifies exactly which view was missing.
        int id;
        // Every successful path returns from inside this labeled block; reaching the code after it
        // means a required view was not found.
        missingId: {
            id = ResourceIds.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = ResourceIds.id.mb_account_avatar;
            ImageView mbAccountAvatar = ViewBindings.findChildViewById(rootView, id);
            if (mbAccountAvatar == null) {
                break missingId;
            }

            id = ResourceIds.id.mb_account_container;
            ConstraintLayout mbAccountContainer = ViewBindings.findChildViewById(rootView, id);
            if (mbAccountContainer == null) {
                break missingId;
            }

            id = ResourceIds.id.mb_account_continue;
            TextView mbAccountContinue = ViewBindings.findChildViewById(rootView, id);
            if (mbAccountContinue == null) {
                break missingId;
            }

            id = ResourceIds.id.mb_account_email;
            TextView mbAccountEmail = ViewBindings.findChildViewById(rootView, id);
            if (mbAccountEmail == null) {
                break missingId;
            }

            id = ResourceIds.id.mb_account_skip;
            TextView mbAccountSkip = ViewBindings.findChildViewById(rootView, id);
            if (mbAccountSkip == null) {
                break missingId;
            }

            id = ResourceIds.id.mb_account_user_name;
            TextView mbAccountUserName = ViewBindings.findChildViewById(rootView, id);
            if (mbAccountUserName == null) {
                break missingId;
            }

            id = ResourceIds.id.mb_branding_logo;
            ImageView mbBrandingLogo = ViewBindings.findChildViewById(rootView, id);
            if (mbBrandingLogo == null) {
                break missingId;
            }

            id = ResourceIds.id.mb_picker_title;
            TextView mbPickerTitle = ViewBindings.findChildViewById(rootView, id);
            if (mbPickerTitle == null) {
                break missingId;
            }

            // The background is the root itself, so it needs no lookup and cannot be missing; a
            // root of any other view type fails this cast with ClassCastException.
            ConstraintLayout mbidBg = (ConstraintLayout) rootView;

            id = ResourceIds.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            // rootView and mbidBg are the same object here, so both fields of the binding refer to
            // one view.
            return new ActivityAccountPickerBinding((ConstraintLayout) rootView, guideline,
                    mbAccountAvatar, mbAccountContainer, mbAccountContinue, mbAccountEmail,
                    mbAccountSkip, mbAccountUserName, mbBrandingLogo, mbPickerTitle, mbidBg,
                    progress);
        }
        // getResourceName turns the numeric ID left in id into its resource name, so the exception
        // message says which view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
