/*
 * Gives typed access to the bottom_sheet_timeline_report layout: a close button, drag bar, title
 * text, top panel and a ViewPager2. bind resolves all five children in a fixed order and builds
 * the object only if none is missing. Otherwise it throws a NullPointerException naming the
 * missing id. The two inflate methods produce a root view and hand it straight to bind.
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
import androidx.viewpager2.widget.ViewPager2;

import com.drasaren.tomodoko.R;

public final class BottomSheetTimelineReportBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final ImageView dragBar;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final ConstraintLayout topPanel;

    @NonNull
    public final ViewPager2 viewPager;

    private BottomSheetTimelineReportBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView btnClose, @NonNull ImageView dragBar,
            @NonNull TextView titleTextView, @NonNull ConstraintLayout topPanel,
            @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.dragBar = dragBar;
        this.titleTextView = titleTextView;
        this.topPanel = topPanel;
        this.viewPager = viewPager;
    }

    @NonNull
    public static BottomSheetTimelineReportBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root keeps no layout params taken from a container; callers that
        // add it somewhere later must supply their own.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetTimelineReportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never passed to the inflater; the root is added manually instead,
        // which needs a non-null parent whenever the flag is true.
        View root = inflater.inflate(R.layout.bottom_sheet_timeline_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the exact view given to bind, typed as ConstraintLayout.
        return rootView;
    }

    @NonNull
    public static BottomSheetTimelineReportBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each failed lookup breaks out with id still set to that view's id. For example, if only
        // view_pager is absent, the four earlier lookups succeed and the message names view_pager.
        missingId: {
            id = R.id.btn_close;
            ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.drag_bar;
            ImageView dragBar = ViewBindings.findChildViewById(rootView, id);
            if (dragBar == null) {
                break missingId;
            }

            id = R.id.title_text_view;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            id = R.id.top_panel;
            ConstraintLayout topPanel = ViewBindings.findChildViewById(rootView, id);
            if (topPanel == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
            return new BottomSheetTimelineReportBinding((ConstraintLayout) rootView, btnClose,
                    dragBar, titleTextView, topPanel, viewPager);
        }
        // Builds the message from the full resource name of the id that failed, not its raw
        // number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
