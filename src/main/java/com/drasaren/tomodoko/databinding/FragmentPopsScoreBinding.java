/*
 * Binds the fragment_pops_score layout to four required views under a ConstraintLayout root: two
 * bounce buttons, a TabLayout and a ViewPager2. Both inflate overloads delegate to bind. bind
 * looks up btnInfo, btnPopsReward, tab_layout and view_pager in that order and throws on the first
 * absent one. tab_layout and view_pager are the same resource ids that FragmentPopsRankingBinding
 * looks up, and each lookup searches only the tree under the root given to bind.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceImageButton;
import com.drasaren.tomodoko.ui.component.BounceTextButton;

public final class FragmentPopsScoreBinding implements ViewBinding {
    @NonNull
    public final BounceImageButton btnInfo;
    @NonNull
    public final BounceTextButton btnPopsReward;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager2 viewPager;
    /**
     * Private root returned by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    private FragmentPopsScoreBinding(@NonNull ConstraintLayout rootView,
            @NonNull BounceImageButton btnInfo, @NonNull BounceTextButton btnPopsReward,
            @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.btnInfo = btnInfo;
        this.btnPopsReward = btnPopsReward;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPopsScoreBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent; layout_ attributes on the root element give no LayoutParams,
        // and the view is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPopsScoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false lets parent shape the LayoutParams without attaching; addView below
        // runs only when attachToParent is true and requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_pops_score, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPopsScoreBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // A null lookup leaves this block for the throw, with id set to that view's id; if both
        // btnInfo and view_pager are missing, btnInfo is named.
        missingId: {
            id = R.id.btnInfo;
            BounceImageButton btnInfo = ViewBindings.findChildViewById(rootView, id);
            if (btnInfo == null) {
                break missingId;
            }

            id = R.id.btnPopsReward;
            BounceTextButton btnPopsReward = ViewBindings.findChildViewById(rootView, id);
            if (btnPopsReward == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // All four views were found, so every field is non-null; the cast requires the root to
            // be a ConstraintLayout.
            return new FragmentPopsScoreBinding((ConstraintLayout) rootView, btnInfo, btnPopsReward,
                    tabLayout, viewPager);
        }
        // Names the missing id in the thrown NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
