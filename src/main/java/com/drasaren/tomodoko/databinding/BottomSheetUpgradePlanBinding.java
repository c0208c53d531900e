/*
 * Binds the bottom_sheet_upgrade_plan layout, exposing its upgrade button, drag bar, local loading
 * panel, price text, recycler view and special offer duration text. A root view comes from one of
 * the inflate overloads or from the caller, then goes through bind. bind checks all six children
 * before it builds anything. The private constructor only stores what bind found, so each public
 * field is set once and is not null for the life of the object.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceTextButton;

public final class BottomSheetUpgradePlanBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BounceTextButton btnUpgrade;

    @NonNull
    public final ImageView dragBar;

    /**
     * A ConstraintLayout found by id inside the root, separate from the root view itself.
     */
    @NonNull
    public final ConstraintLayout localLoadingPanel;

    @NonNull
    public final TextView priceTextView;

    /**
     * The list view only; its adapter and layout manager are not set here.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView specialOfferDurationTextView;

    private BottomSheetUpgradePlanBinding(@NonNull ConstraintLayout rootView,
            @NonNull BounceTextButton btnUpgrade, @NonNull ImageView dragBar,
            @NonNull ConstraintLayout localLoadingPanel, @NonNull TextView priceTextView,
            @NonNull RecyclerView recyclerView, @NonNull TextView specialOfferDurationTextView) {
        this.rootView = rootView;
        this.btnUpgrade = btnUpgrade;
        this.dragBar = dragBar;
        this.localLoadingPanel = localLoadingPanel;
        this.priceTextView = priceTextView;
        this.recyclerView = recyclerView;
        this.specialOfferDurationTextView = specialOfferDurationTextView;
    }

    @NonNull
    public static BottomSheetUpgradePlanBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with no parent and no attach, so the root gets no layout params
        // from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetUpgradePlanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, serves only to create the root's layout params; adding to it is done
        // by hand below and requires the parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.bottom_sheet_upgrade_plan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Same object that bind received, typed as ConstraintLayout.
        return rootView;
    }

    @NonNull
    public static BottomSheetUpgradePlanBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Lookups run btn_upgrade, drag_bar, local_loading_panel, price_text_view, recycler_view,
        // special_offer_duration_text_view, and the first null breaks out with id set to it. If
        // price_text_view and recycler_view are both missing, the message names price_text_view.
        missingId: {
            id = R.id.btn_upgrade;
            BounceTextButton btnUpgrade = ViewBindings.findChildViewById(rootView, id);
            if (btnUpgrade == null) {
                break missingId;
            }

            id = R.id.drag_bar;
            ImageView dragBar = ViewBindings.findChildViewById(rootView, id);
            if (dragBar == null) {
                break missingId;
            }

            id = R.id.local_loading_panel;
            ConstraintLayout localLoadingPanel = ViewBindings.findChildViewById(rootView, id);
            if (localLoadingPanel == null) {
                break missingId;
            }

            id = R.id.price_text_view;
            TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
            if (priceTextView == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.special_offer_duration_text_view;
            TextView specialOfferDurationTextView = ViewBindings.findChildViewById(rootView, id);
            if (specialOfferDurationTextView == null) {
                break missingId;
            }

            // Reached only when all six lookups succeed; the cast fails with ClassCastException if
            // the root is not a ConstraintLayout.
            return new BottomSheetUpgradePlanBinding((ConstraintLayout) rootView, btnUpgrade,
                    dragBar, localLoadingPanel, priceTextView, recyclerView,
                    specialOfferDurationTextView);
        }
        // getResourceName expands the failed id to its full name, such as one ending in
        // recycler_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
