/*
 * Gives typed access to the app_widget layout, whose RelativeLayout root holds 24 child views
 * looked up by id: ImageViews, TextViews, RelativeLayouts and one LinearLayout. inflate builds the
 * tree and passes its root to bind. bind fills a local per view and breaks out on the first lookup
 * that returns null, so the thrown NullPointerException names that one id. Only when all 24
 * succeed does it call the private constructor, so every field of a built binding is non-null. The
 * root is held twice: as the private rootView_ returned by getRoot, and as the public rootView
 * field.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;

public final class AppWidgetBinding implements ViewBinding {
    /**
     * Same object as the public rootView field; both come from casting the root in bind.
     */
    @NonNull
    private final RelativeLayout rootView_;

    @NonNull
    public final ImageView badgeMembership;

    @NonNull
    public final ImageView batteryFrameImageView;

    @NonNull
    public final RelativeLayout batteryIconLayout;

    /**
     * Each battery_pct_progress view is a separate field with its own id. bind checks them in the
     * order 10, 100, 35, 60, 80, following the id text rather than numeric value.
     */
    @NonNull
    public final ImageView batteryPctProgress10;

    @NonNull
    public final ImageView batteryPctProgress100;

    @NonNull
    public final ImageView batteryPctProgress35;

    @NonNull
    public final ImageView batteryPctProgress60;

    @NonNull
    public final ImageView batteryPctProgress80;

    @NonNull
    public final TextView batteryPctTextView;

    @NonNull
    public final ImageView batteryStatusBackground;

    @NonNull
    public final RelativeLayout batteryStatusLayout;

    @NonNull
    public final ImageView contentPicture;

    @NonNull
    public final ImageView icInCharge;

    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final TextView infoTextView;

    @NonNull
    public final TextView iniCharTextView;

    @NonNull
    public final TextView locationTextView;

    @NonNull
    public final TextView mainInfoTextView;

    @NonNull
    public final ImageView mapBackgroundImageView;

    @NonNull
    public final ImageView markerBody;

    @NonNull
    public final RelativeLayout markerContainer;

    @NonNull
    public final ImageView motionIconImageView;

    @NonNull
    public final ImageView pureColorMarkerBackground;

    /**
     * bind stores the root itself here rather than searching for it. findChildViewById would not
     * match the root anyway, since it only searches the children's subtrees. This field cannot be
     * missing, only of the wrong type.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextView subInfoTextView;

    /**
     * Parameters follow the order in which bind passes them. Many share a type, so swapping two
     * ImageView or TextView arguments still compiles but wires the fields to the wrong views.
     */
    private AppWidgetBinding(@NonNull RelativeLayout rootView_, @NonNull ImageView badgeMembership,
            @NonNull ImageView batteryFrameImageView, @NonNull RelativeLayout batteryIconLayout,
            @NonNull ImageView batteryPctProgress10, @NonNull ImageView batteryPctProgress100,
            @NonNull ImageView batteryPctProgress35, @NonNull ImageView batteryPctProgress60,
            @NonNull ImageView batteryPctProgress80, @NonNull TextView batteryPctTextView,
            @NonNull ImageView batteryStatusBackground, @NonNull RelativeLayout batteryStatusLayout,
            @NonNull ImageView contentPicture, @NonNull ImageView icInCharge,
            @NonNull LinearLayout infoLayout, @NonNull TextView infoTextView,
            @NonNull TextView iniCharTextView, @NonNull TextView locationTextView,
            @NonNull TextView mainInfoTextView, @NonNull ImageView mapBackgroundImageView,
            @NonNull ImageView markerBody, @NonNull RelativeLayout markerContainer,
            @NonNull ImageView motionIconImageView, @NonNull ImageView pureColorMarkerBackground,
            @NonNull RelativeLayout rootView, @NonNull TextView subInfoTextView) {
        this.rootView_ = rootView_;
        this.badgeMembership = badgeMembership;
        this.batteryFrameImageView = batteryFrameImageView;
        this.batteryIconLayout = batteryIconLayout;
        this.batteryPctProgress10 = batteryPctProgress10;
        this.batteryPctProgress100 = batteryPctProgress100;
        this.batteryPctProgress35 = batteryPctProgress35;
        this.batteryPctProgress60 = batteryPctProgress60;
        this.batteryPctProgress80 = batteryPctProgress80;
        this.batteryPctTextView = batteryPctTextView;
        this.batteryStatusBackground = batteryStatusBackground;
        this.batteryStatusLayout = batteryStatusLayout;
        this.contentPicture = contentPicture;
        this.icInCharge = icInCharge;
        this.infoLayout = infoLayout;
        this.infoTextView = infoTextView;
        this.iniCharTextView = iniCharTextView;
        this.locationTextView = locationTextView;
        this.mainInfoTextView = mainInfoTextView;
        this.mapBackgroundImageView = mapBackgroundImageView;
        this.markerBody = markerBody;
        this.markerContainer = markerContainer;
        this.motionIconImageView = motionIconImageView;
        this.pureColorMarkerBackground = pureColorMarkerBackground;
        this.rootView = rootView;
        this.subInfoTextView = subInfoTextView;
    }

    /**
     * Overrides ViewBinding's getRoot with the narrower RelativeLayout return type, so callers get
     * the root without a cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView_;
    }

    @NonNull
    public static AppWidgetBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has nothing to build layout params from, and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AppWidgetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent only for layout params. Attaching is done separately so the
        // value passed to bind is the inflated root rather than parent. attachToParent true
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.app_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppWidgetBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Lookups run in text order of the id names, for example battery_pct_progress_100 before
        // battery_pct_progress_35. If both are missing, the message names
        // battery_pct_progress_100.
        missingId: {
            id = R.id.badge_membership;
            // findChildViewById searches the root's children and their subtrees, returning null
            // when no view has the id. The result is cast to the local's type on assignment.
            ImageView badgeMembership = ViewBindings.findChildViewById(rootView, id);
            if (badgeMembership == null) {
                break missingId;
            }

            id = R.id.battery_frame_image_view;
            ImageView batteryFrameImageView = ViewBindings.findChildViewById(rootView, id);
            if (batteryFrameImageView == null) {
                break missingId;
            }

            id = R.id.battery_icon_layout;
            RelativeLayout batteryIconLayout = ViewBindings.findChildViewById(rootView, id);
            if (batteryIconLayout == null) {
                break missingId;
            }

            id = R.id.battery_pct_progress_10;
            ImageView batteryPctProgress10 = ViewBindings.findChildViewById(rootView, id);
            if (batteryPctProgress10 == null) {
                break missingId;
            }

            id = R.id.battery_pct_progress_100;
            ImageView batteryPctProgress100 = ViewBindings.findChildViewById(rootView, id);
            if (batteryPctProgress100 == null) {
                break missingId;
            }

            id = R.id.battery_pct_progress_35;
            ImageView batteryPctProgress35 = ViewBindings.findChildViewById(rootView, id);
            if (batteryPctProgress35 == null) {
                break missingId;
            }

            id = R.id.battery_pct_progress_60;
            ImageView batteryPctProgress60 = ViewBindings.findChildViewById(rootView, id);
            if (batteryPctProgress60 == null) {
                break missingId;
            }

            id = R.id.battery_pct_progress_80;
            ImageView batteryPctProgress80 = ViewBindings.findChildViewById(rootView, id);
            if (batteryPctProgress80 == null) {
                break missingId;
            }

            id = R.id.battery_pct_text_view;
            TextView batteryPctTextView = ViewBindings.findChildViewById(rootView, id);
            if (batteryPctTextView == null) {
                break missingId;
            }

            id = R.id.battery_status_background;
            ImageView batteryStatusBackground = ViewBindings.findChildViewById(rootView, id);
            if (batteryStatusBackground == null) {
                break missingId;
            }

            id = R.id.battery_status_layout;
            RelativeLayout batteryStatusLayout = ViewBindings.findChildViewById(rootView, id);
            if (batteryStatusLayout == null) {
                break missingId;
            }

            id = R.id.content_picture;
            ImageView contentPicture = ViewBindings.findChildViewById(rootView, id);
            if (contentPicture == null) {
                break missingId;
            }

            id = R.id.ic_in_charge;
            ImageView icInCharge = ViewBindings.findChildViewById(rootView, id);
            if (icInCharge == null) {
                break missingId;
            }

            id = R.id.info_layout;
            // This is the only LinearLayout among the lookups. If the view under info_layout were
            // of another type, the assignment would throw ClassCastException rather than reach the
            // missing-view path.
            LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
            if (infoLayout == null) {
                break missingId;
            }

            id = R.id.info_text_view;
            TextView infoTextView = ViewBindings.findChildViewById(rootView, id);
            if (infoTextView == null) {
                break missingId;
            }

            id = R.id.ini_char_text_view;
            TextView iniCharTextView = ViewBindings.findChildViewById(rootView, id);
            if (iniCharTextView == null) {
                break missingId;
            }

            id = R.id.location_text_view;
            TextView locationTextView = ViewBindings.findChildViewById(rootView, id);
            if (locationTextView == null) {
                break missingId;
            }

            // main_info_text_view and sub_info_text_view are also bound by AgentMarkerInfoBinding.
            // R.id constants are shared across layouts, but each binding searches only the tree
            // under its own root.
            id = R.id.main_info_text_view;
            TextView mainInfoTextView = ViewBindings.findChildViewById(rootView, id);
            if (mainInfoTextView == null) {
                break missingId;
            }

            id = R.id.map_background_image_view;
            ImageView mapBackgroundImageView = ViewBindings.findChildViewById(rootView, id);
            if (mapBackgroundImageView == null) {
                break missingId;
            }

            id = R.id.marker_body;
            ImageView markerBody = ViewBindings.findChildViewById(rootView, id);
            if (markerBody == null) {
                break missingId;
            }

            id = R.id.marker_container;
            RelativeLayout markerContainer = ViewBindings.findChildViewById(rootView, id);
            if (markerContainer == null) {
                break missingId;
            }

            id = R.id.motion_icon_image_view;
            ImageView motionIconImageView = ViewBindings.findChildViewById(rootView, id);
            if (motionIconImageView == null) {
                break missingId;
            }

            id = R.id.pure_color_marker_background;
            ImageView pureColorMarkerBackground = ViewBindings.findChildViewById(rootView, id);
            if (pureColorMarkerBackground == null) {
                break missingId;
            }

            // Cast once here and later passed for the public rootView field. It needs no null
            // check because the root was given; it fails only with ClassCastException if the root
            // is not a RelativeLayout.
            RelativeLayout rootView_ = (RelativeLayout) rootView;

            // The last lookup, reached only after all 23 earlier views were found.
            id = R.id.sub_info_text_view;
            TextView subInfoTextView = ViewBindings.findChildViewById(rootView, id);
            if (subInfoTextView == null) {
                break missingId;
            }

            // The root is passed twice: first as the private root, and again as the 25th argument
            // for the public rootView field. Argument order must match the constructor's parameter
            // list exactly.
            return new AppWidgetBinding((RelativeLayout) rootView, badgeMembership,
                    batteryFrameImageView, batteryIconLayout, batteryPctProgress10,
                    batteryPctProgress100, batteryPctProgress35, batteryPctProgress60,
                    batteryPctProgress80, batteryPctTextView, batteryStatusBackground,
                    batteryStatusLayout, contentPicture, icInCharge, infoLayout, infoTextView,
                    iniCharTextView, locationTextView, mainInfoTextView, mapBackgroundImageView,
                    markerBody, markerContainer, motionIconImageView, pureColorMarkerBackground,
                    rootView_, subInfoTextView);
        }
        // id still holds the value set before the failed lookup, so getResourceName yields that
        // view's package:id/name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
