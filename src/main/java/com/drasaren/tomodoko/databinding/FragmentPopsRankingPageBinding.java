/*
 * Binds the fragment_pops_ranking_page layout, whose root is a ConstraintLayout, to five required
 * views: a TextView, a nested ConstraintLayout, a PopsRankingSelf, a FadingEdgeRecyclerView and a
 * WeekSelector. Both inflate overloads delegate to bind. bind fetches each view by id, builds the
 * instance only if all were found, and otherwise throws naming the first absent id. The ids mix
 * snake_case and camelCase, and the lookups use them exactly as written.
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

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.FadingEdgeRecyclerView;
import com.drasaren.tomodoko.ui.pops.bottomsheet.component.PopsRankingSelf;
import com.drasaren.tomodoko.ui.pops.bottomsheet.component.WeekSelector;

public final class FragmentPopsRankingPageBinding implements ViewBinding {
    @NonNull
    public final TextView descriptionTextView;
    @NonNull
    public final ConstraintLayout localLoadingPanel;
    @NonNull
    public final PopsRankingSelf rankingSelfLayout;
    @NonNull
    public final FadingEdgeRecyclerView recyclerView;
    @NonNull
    public final WeekSelector weekSelector;
    /**
     * Private root returned by getRoot; the public fields are descendants of it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Callable only from bind, after null checks on every looked-up view.
     */
    private FragmentPopsRankingPageBinding(@NonNull ConstraintLayout rootView,
                @NonNull TextView descriptionTextView,
                @NonNull ConstraintLayout localLoadingPanel,
                @NonNull PopsRankingSelf rankingSelfLayout,
                @NonNull FadingEdgeRecyclerView recyclerView,
                @NonNull WeekSelector weekSelector) {
        this.rootView = rootView;
        this.descriptionTextView = descriptionTextView;
        this.localLoadingPanel = localLoadingPanel;
        this.rankingSelfLayout = rankingSelfLayout;
        this.recyclerView = recyclerView;
        this.weekSelector = weekSelector;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPopsRankingPageBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout's root gets no LayoutParams from its layout_ attributes and
        // stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPopsRankingPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When given, parent only guides the LayoutParams here; adding to it happens below and
        // requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_pops_ranking_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPopsRankingPageBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Any null lookup breaks out to the throw, with id left at that lookup's id.
        missingId: {
            // The fixed order decides the reported id: with both local_loading_panel and
            // weekSelector missing, local_loading_panel is named.
            id = R.id.description_text_view;
            TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
            if (descriptionTextView == null) {
                break missingId;
            }

            id = R.id.local_loading_panel;
            ConstraintLayout localLoadingPanel = ViewBindings.findChildViewById(rootView, id);
            if (localLoadingPanel == null) {
                break missingId;
            }

            id = R.id.rankingSelfLayout;
            PopsRankingSelf rankingSelfLayout = ViewBindings.findChildViewById(rootView, id);
            if (rankingSelfLayout == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            FadingEdgeRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.weekSelector;
            WeekSelector weekSelector = ViewBindings.findChildViewById(rootView, id);
            if (weekSelector == null) {
                break missingId;
            }

            // Reached when all five views exist; a root that is not a ConstraintLayout fails the
            // cast.
            return new FragmentPopsRankingPageBinding((ConstraintLayout) rootView, descriptionTextView,
                    localLoadingPanel, rankingSelfLayout, recyclerView, weekSelector);
        }
        // Full resource name of the missing id, used in the message below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
