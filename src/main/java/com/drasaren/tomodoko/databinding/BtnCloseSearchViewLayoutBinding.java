/*
 * Binds the btn_close_search_view_layout layout, which holds a BounceImageButton and an AppCompat
 * SearchView. inflate creates the root view and passes it to bind. bind finds both children or
 * throws a NullPointerException naming the missing id.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceImageButton;

public final class BtnCloseSearchViewLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BounceImageButton bffBtnClosePage;

    @NonNull
    public final SearchView bffCustomSearchView;

    private BtnCloseSearchViewLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull BounceImageButton bffBtnClosePage, @NonNull SearchView bffCustomSearchView) {
        this.rootView = rootView;
        this.bffBtnClosePage = bffBtnClosePage;
        this.bffCustomSearchView = bffCustomSearchView;
    }

    @NonNull
    public static BtnCloseSearchViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attach, so the root carries no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BtnCloseSearchViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to form layout params; the root is added by hand below, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.btn_close_search_view_layout, parent, false);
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
    public static BtnCloseSearchViewLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Only two lookups: bff_btn_close_page first, then bff_custom_search_view. Whichever fails
        // first leaves its id in id, so with both absent the message names bff_btn_close_page.
        missingId: {
            id = R.id.bff_btn_close_page;
            BounceImageButton bffBtnClosePage = ViewBindings.findChildViewById(rootView, id);
            if (bffBtnClosePage == null) {
                break missingId;
            }

            id = R.id.bff_custom_search_view;
            SearchView bffCustomSearchView = ViewBindings.findChildViewById(rootView, id);
            if (bffCustomSearchView == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout.
            return new BtnCloseSearchViewLayoutBinding((ConstraintLayout) rootView, bffBtnClosePage,
                    bffCustomSearchView);
        }
        // Runs only after a break; the resource name makes the message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
