/*
 * Binds eight named children under a ConstraintLayout root: one Button, two ImageViews, one
 * FrameLayout and four TextViews. inflate creates the tree and hands the root to bind. bind
 * searches for the children in a fixed order and stops at the first absent one, reporting its
 * resource name in a NullPointerException. The binding holds nothing beyond the final view
 * references.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;

/**
 * Typed handles to the views of R.layout.applovin_native_as_banner. Every field is non-null once
 * built, because bind throws instead of returning a binding with some views missing.
 */
public final class ApplovinNativeAsBannerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Bound as a Button. If the view under ads_native_action_tv is not a Button or a subclass,
     * bind throws ClassCastException at this lookup.
     */
    @NonNull
    public final Button adsNativeActionTv;

    @NonNull
    public final ImageView adsNativeIcon;

    /**
     * Bound as a FrameLayout, so the view under ads_native_main_iv must be a FrameLayout or a
     * subclass.
     */
    @NonNull
    public final FrameLayout adsNativeMainIv;

    @NonNull
    public final ImageView adsNativePrivacyIv;

    /**
     * ads_native_sponsored_text and ads_native_sponsored_tv are two distinct ids, and both are
     * required; a layout with only one of them fails in bind.
     */
    @NonNull
    public final TextView adsNativeSponsoredText;

    @NonNull
    public final TextView adsNativeSponsoredTv;

    @NonNull
    public final TextView adsNativeTextTv;

    @NonNull
    public final TextView adsNativeTitleTv;

    private ApplovinNativeAsBannerBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button adsNativeActionTv, @NonNull ImageView adsNativeIcon,
            @NonNull FrameLayout adsNativeMainIv, @NonNull ImageView adsNativePrivacyIv,
            @NonNull TextView adsNativeSponsoredText, @NonNull TextView adsNativeSponsoredTv,
            @NonNull TextView adsNativeTextTv, @NonNull TextView adsNativeTitleTv) {
        this.rootView = rootView;
        this.adsNativeActionTv = adsNativeActionTv;
        this.adsNativeIcon = adsNativeIcon;
        this.adsNativeMainIv = adsNativeMainIv;
        this.adsNativePrivacyIv = adsNativePrivacyIv;
        this.adsNativeSponsoredText = adsNativeSponsoredText;
        this.adsNativeSponsoredTv = adsNativeSponsoredTv;
        this.adsNativeTextTv = adsNativeTextTv;
        this.adsNativeTitleTv = adsNativeTitleTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ApplovinNativeAsBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ApplovinNativeAsBannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so that bind receives the new root, not parent. parent still
        // supplies layout params, and attachToParent true needs it to be non-null.
        View root = inflater.inflate(R.layout.applovin_native_as_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ApplovinNativeAsBannerBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Order follows the id names as text, so sponsored_text is checked before sponsored_tv.
        // With both absent, the message names ads_native_sponsored_text.
        missingId: {
            id = R.id.ads_native_action_tv;
            // findChildViewById looks only under rootView's children and returns null when no view
            // has the id.
            Button adsNativeActionTv = ViewBindings.findChildViewById(rootView, id);
            if (adsNativeActionTv == null) {
                break missingId;
            }

            id = R.id.ads_native_icon;
            ImageView adsNativeIcon = ViewBindings.findChildViewById(rootView, id);
            if (adsNativeIcon == null) {
                break missingId;
            }

            id = R.id.ads_native_main_iv;
            FrameLayout adsNativeMainIv = ViewBindings.findChildViewById(rootView, id);
            if (adsNativeMainIv == null) {
                break missingId;
            }

            id = R.id.ads_native_privacy_iv;
            ImageView adsNativePrivacyIv = ViewBindings.findChildViewById(rootView, id);
            if (adsNativePrivacyIv == null) {
                break missingId;
            }

            id = R.id.ads_native_sponsored_text;
            TextView adsNativeSponsoredText = ViewBindings.findChildViewById(rootView, id);
            if (adsNativeSponsoredText == null) {
                break missingId;
            }

            id = R.id.ads_native_sponsored_tv;
            TextView adsNativeSponsoredTv = ViewBindings.findChildViewById(rootView, id);
            if (adsNativeSponsoredTv == null) {
                break missingId;
            }

            id = R.id.ads_native_text_tv;
            TextView adsNativeTextTv = ViewBindings.findChildViewById(rootView, id);
            if (adsNativeTextTv == null) {
                break missingId;
            }

            id = R.id.ads_native_title_tv;
            TextView adsNativeTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (adsNativeTitleTv == null) {
                break missingId;
            }

            // Arguments must keep the constructor's parameter order. The four TextViews share a
            // type, so a swap would compile but bind the wrong fields.
            return new ApplovinNativeAsBannerBinding((ConstraintLayout) rootView, adsNativeActionTv,
                    adsNativeIcon, adsNativeMainIv, adsNativePrivacyIv, adsNativeSponsoredText,
                    adsNativeSponsoredTv, adsNativeTextTv, adsNativeTitleTv);
        }
        // Reached only through a break, with id set to the lookup that failed; the
        // NullPointerException carries its package:id/name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
