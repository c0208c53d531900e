/*
 * Inflates the bottom_sheet_timeline_comment_edit layout, or wraps a copy already inflated, and
 * holds typed references to its block, delete and report buttons and its drag bar. Both inflate
 * overloads end in bind. bind looks up each child by id and calls the private constructor only
 * when all four are found, so any instance has every reference set.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceConstraintLayoutButton;

public final class BottomSheetTimelineCommentEditBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BounceConstraintLayoutButton btnBlock;

    @NonNull
    public final BounceConstraintLayoutButton btnDelete;

    @NonNull
    public final BounceConstraintLayoutButton btnReport;

    @NonNull
    public final ImageView dragBar;

    private BottomSheetTimelineCommentEditBinding(@NonNull ConstraintLayout rootView,
            @NonNull BounceConstraintLayoutButton btnBlock,
            @NonNull BounceConstraintLayoutButton btnDelete,
            @NonNull BounceConstraintLayoutButton btnReport, @NonNull ImageView dragBar) {
        this.rootView = rootView;
        this.btnBlock = btnBlock;
        this.btnDelete = btnDelete;
        this.btnReport = btnReport;
        this.dragBar = dragBar;
    }

    @NonNull
    public static BottomSheetTimelineCommentEditBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the inflater has no container to build the root's layout params
        // from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetTimelineCommentEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so layout params can be made for the root; attaching is done
        // by hand below, so attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.bottom_sheet_timeline_comment_edit, parent, false);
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
    public static BottomSheetTimelineCommentEditBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id holds the id of the lookup in progress, so after a break it names the first view not
        // found. The checks run btn_block, btn_delete, btn_report, drag_bar, so a layout lacking
        // both btn_delete and drag_bar reports btn_delete.
        missingId: {
            id = R.id.btn_block;
            BounceConstraintLayoutButton btnBlock = ViewBindings.findChildViewById(rootView, id);
            if (btnBlock == null) {
                break missingId;
            }

            id = R.id.btn_delete;
            BounceConstraintLayoutButton btnDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnDelete == null) {
                break missingId;
            }

            id = R.id.btn_report;
            BounceConstraintLayoutButton btnReport = ViewBindings.findChildViewById(rootView, id);
            if (btnReport == null) {
                break missingId;
            }

            id = R.id.drag_bar;
            ImageView dragBar = ViewBindings.findChildViewById(rootView, id);
            if (dragBar == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root is not a ConstraintLayout, even
            // after all four children were found.
            return new BottomSheetTimelineCommentEditBinding((ConstraintLayout) rootView, btnBlock,
                    btnDelete, btnReport, dragBar);
        }
        // Reached only through a break; getResourceName turns the numeric id into its full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
