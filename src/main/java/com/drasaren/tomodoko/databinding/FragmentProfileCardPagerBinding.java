/*
 * Holds typed references to the views of the fragment_profile_card_pager layout so callers can
 * reach them without repeated lookups. Either inflate overload builds the view tree from that
 * layout and passes its root to bind. bind finds each required child by ID and stops at the first
 * one that is absent, throwing a NullPointerException that names it. Once bind returns, every
 * field refers to a view inside the tree returned by getRoot, and no field is ever reassigned.
 * bind can also be called directly on a view inflated elsewhere, as long as that view is a
 * ConstraintLayout holding all twelve children.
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
import androidx.viewpager2.widget.ViewPager2;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceConstraintLayoutButton;
import com.drasaren.tomodoko.ui.component.BounceImageButton;
import com.drasaren.tomodoko.ui.component.BounceTextButton;
import com.drasaren.tomodoko.ui.component.FadingEdgeRecyclerView;

/**
 * Instances come only from bind, because the constructor is private; both inflate overloads also
 * end in bind.
 */
public final class FragmentProfileCardPagerBinding implements ViewBinding {
    /**
     * The layout root is kept private and handed out through getRoot to meet the ViewBinding
     * contract; it is the view bind received, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Every public field is final and assigned once in the constructor, so a binding always points
     * at the same views as the tree it was built from.
     */
    @NonNull
    public final ConstraintLayout botPanel;

    @NonNull
    public final BounceImageButton btnClose;

    @NonNull
    public final BounceImageButton btnEdit;

    @NonNull
    public final BounceImageButton btnNext;

    @NonNull
    public final BounceImageButton btnPrev;

    @NonNull
    public final BounceConstraintLayoutButton btnScan;

    @NonNull
    public final BounceTextButton btnSkip;

    @NonNull
    public final ConstraintLayout pageControlPanel;

    @NonNull
    public final FadingEdgeRecyclerView recyclerView;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final ConstraintLayout topPanel;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Stores the views as given without checking them; it is reached only from bind, which has
     * already rejected any null lookup.
     */
    private FragmentProfileCardPagerBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout botPanel, @NonNull BounceImageButton btnClose,
            @NonNull BounceImageButton btnEdit, @NonNull BounceImageButton btnNext,
            @NonNull BounceImageButton btnPrev, @NonNull BounceConstraintLayoutButton btnScan,
            @NonNull BounceTextButton btnSkip, @NonNull ConstraintLayout pageControlPanel,
            @NonNull FadingEdgeRecyclerView recyclerView, @NonNull TextView titleTextView,
            @NonNull ConstraintLayout topPanel, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.botPanel = botPanel;
        this.btnClose = btnClose;
        this.btnEdit = btnEdit;
        this.btnNext = btnNext;
        this.btnPrev = btnPrev;
        this.btnScan = btnScan;
        this.btnSkip = btnSkip;
        this.pageControlPanel = pageControlPanel;
        this.recyclerView = recyclerView;
        this.titleTextView = titleTextView;
        this.topPanel = topPanel;
        this.viewPager = viewPager;
    }

    /**
     * Returns the view passed to bind; for the inflate overloads this is the freshly inflated
     * layout root, whether or not it was attached.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters from a container and stays
     * detached until the caller adds it.
     */
    @NonNull
    public static FragmentProfileCardPagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent, when given, lets the inflater build layout parameters for the root. When
     * attachToParent is true the parent must be non-null, because it is dereferenced to add the
     * view.
     */
    @NonNull
    public static FragmentProfileCardPagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater returning the layout root itself rather than the
        // parent, so bind always receives the root; attaching is done by hand on the next lines.
        View root = inflater.inflate(R.layout.fragment_profile_card_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the twelve children in a fixed order and returns a binding only when all of them
     * are found.
     */
    @NonNull
    public static FragmentProfileCardPagerBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so that a missing view can be named in the exception.
        int id;
        // Breaking out of this labeled block skips the return and leaves id set to the first
        // lookup that came back null. For example, if btn_next and viewPager were both absent, the
        // bot_panel, btn_close and btn_edit checks pass, the fourth lookup breaks, and id holds
        // R.id.btn_next.
        missingId: {
            id = R.id.bot_panel;
            ConstraintLayout botPanel = ViewBindings.findChildViewById(rootView, id);
            if (botPanel == null) {
                break missingId;
            }

            id = R.id.btn_close;
            BounceImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btn_edit;
            BounceImageButton btnEdit = ViewBindings.findChildViewById(rootView, id);
            if (btnEdit == null) {
                break missingId;
            }

            id = R.id.btn_next;
            BounceImageButton btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.btn_prev;
            BounceImageButton btnPrev = ViewBindings.findChildViewById(rootView, id);
            if (btnPrev == null) {
                break missingId;
            }

            id = R.id.btn_scan;
            BounceConstraintLayoutButton btnScan = ViewBindings.findChildViewById(rootView, id);
            if (btnScan == null) {
                break missingId;
            }

            id = R.id.btn_skip;
            BounceTextButton btnSkip = ViewBindings.findChildViewById(rootView, id);
            if (btnSkip == null) {
                break missingId;
            }

            id = R.id.page_control_panel;
            ConstraintLayout pageControlPanel = ViewBindings.findChildViewById(rootView, id);
            if (pageControlPanel == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            FadingEdgeRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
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

            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The cast requires the root itself to be a ConstraintLayout; any other root type
            // throws ClassCastException here even when all children exist.
            return new FragmentProfileCardPagerBinding((ConstraintLayout) rootView, botPanel,
                    btnClose, btnEdit, btnNext, btnPrev, btnScan, btnSkip, pageControlPanel,
                    recyclerView, titleTextView, topPanel, viewPager);
        }
        // The name is in package:type/entry form, for example "com.drasaren.tomodoko:id/btn_close"
        // when the close button is absent. The label above and this local share a name, and Java
        // keeps labels and variables apart.
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only through a break, so the exception names exactly one missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
