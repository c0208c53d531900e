/*
 * Binds the fragment_pops_info layout. Both inflate overloads build the tree and delegate to bind,
 * which looks up three required views by id and stores them with the root in a new instance. A
 * missing id makes bind throw, and the root must be a ConstraintLayout or the cast in bind fails.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceImageButton;
import com.drasaren.tomodoko.ui.component.BounceTextButton;
import com.drasaren.tomodoko.ui.component.FadingEdgeRecyclerView;

public final class FragmentPopsInfoBinding implements ViewBinding {
    @NonNull
    public final BounceImageButton btnClose;
    @NonNull
    public final BounceTextButton btnGetMorePops;
    @NonNull
    public final FadingEdgeRecyclerView recyclerView;
    /**
     * Private root, returned as a ConstraintLayout by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    private FragmentPopsInfoBinding(@NonNull ConstraintLayout rootView,
                @NonNull BounceImageButton btnClose, @NonNull BounceTextButton btnGetMorePops,
                @NonNull FadingEdgeRecyclerView recyclerView) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnGetMorePops = btnGetMorePops;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPopsInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPopsInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent without attaching, so LayoutParams match parent; adding happens
        // only when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_pops_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPopsInfoBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // A failed lookup breaks here to the throw, with id left at the id that was not found;
        // checks run btn_close, btn_get_more_pops, recyclerView, so the first missing one in that
        // order is named.
        missingId: {
            id = R.id.btn_close;
            BounceImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btn_get_more_pops;
            BounceTextButton btnGetMorePops = ViewBindings.findChildViewById(rootView, id);
            if (btnGetMorePops == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            FadingEdgeRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Reached only after all three views were found, so each field is non-null.
            return new FragmentPopsInfoBinding((ConstraintLayout) rootView, btnClose, btnGetMorePops,
                    recyclerView);
        }
        // Converts id to its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
