/*
 * Holds typed references to the views of the fragment_pops layout so callers can reach them
 * without repeated lookups. Both inflate overloads build the tree from R.layout.fragment_pops and
 * pass its root to bind. bind looks up thirteen required descendants by id and stores them, with
 * the root, in a new instance. The constructor is private, so bind is the only way to get an
 * instance, and each looked-up field is set once and is non-null. A tree lacking any of those ids
 * makes bind throw instead of returning.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceImageButton;
import com.drasaren.tomodoko.ui.component.BounceTextButton;
import com.drasaren.tomodoko.ui.component.FadingEdgeRecyclerView;
import com.drasaren.tomodoko.ui.pops.bottomsheet.PopsPagerBottomSheet;
import com.drasaren.tomodoko.ui.pops.component.PopsLargeCount;

public final class FragmentPopsBinding implements ViewBinding {
    /**
     * Every public field below is final and filled only by bind from the descendant with the
     * matching id, so callers read the views directly rather than through getters.
     */
    @NonNull
    public final ConstraintLayout bottomSheetBackground;
    @NonNull
    public final BounceTextButton btnClaimReward;
    @NonNull
    public final BounceImageButton btnClose;
    @NonNull
    public final BounceImageButton btnDetail;
    @NonNull
    public final BounceTextButton btnProposePopsReferrer;
    @NonNull
    public final PopsLargeCount largePopsCount;
    @NonNull
    public final TextView moreVideoTextView;
    @NonNull
    public final PopsPagerBottomSheet popsPagerBottomSheet;
    @NonNull
    public final FadingEdgeRecyclerView recyclerView;
    @NonNull
    public final ConstraintLayout rewardedVideoLayout;
    @NonNull
    public final TextView titleTextView;
    @NonNull
    public final ConstraintLayout topPanel;
    @NonNull
    public final TextView whatIsPopsTextView;
    /**
     * Kept private and exposed through getRoot, typed as CoordinatorLayout because bind casts the
     * root to that type.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Only bind calls this constructor, after each looked-up view has passed its null check, so
     * the fields need no later checks.
     */
    private FragmentPopsBinding(@NonNull CoordinatorLayout rootView,
                                @NonNull ConstraintLayout bottomSheetBackground,
                                @NonNull BounceTextButton btnClaimReward,
                                @NonNull BounceImageButton btnClose,
                                @NonNull BounceImageButton btnDetail,
                                @NonNull BounceTextButton btnProposePopsReferrer,
                                @NonNull PopsLargeCount largePopsCount,
                                @NonNull TextView moreVideoTextView,
                                @NonNull PopsPagerBottomSheet popsPagerBottomSheet,
                                @NonNull FadingEdgeRecyclerView recyclerView,
                                @NonNull ConstraintLayout rewardedVideoLayout,
                                @NonNull TextView titleTextView,
                                @NonNull ConstraintLayout topPanel,
                                @NonNull TextView whatIsPopsTextView) {
        this.rootView = rootView;
        this.bottomSheetBackground = bottomSheetBackground;
        this.btnClaimReward = btnClaimReward;
        this.btnClose = btnClose;
        this.btnDetail = btnDetail;
        this.btnProposePopsReferrer = btnProposePopsReferrer;
        this.largePopsCount = largePopsCount;
        this.moreVideoTextView = moreVideoTextView;
        this.popsPagerBottomSheet = popsPagerBottomSheet;
        this.recyclerView = recyclerView;
        this.rewardedVideoLayout = rewardedVideoLayout;
        this.titleTextView = titleTextView;
        this.topPanel = topPanel;
        this.whatIsPopsTextView = whatIsPopsTextView;
    }

    /**
     * Returns the same object that was passed to bind, so changes to it show in the bound views.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so layout_ attributes on the layout's root element are not turned
     * into LayoutParams, and the caller must attach the returned root itself.
     */
    @NonNull
    public static FragmentPopsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating against parent with attachToRoot false lets the inflater build LayoutParams that
     * suit parent while leaving the view detached, so the returned binding always wraps the single
     * inflated root.
     */
    @NonNull
    public static FragmentPopsBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_pops, parent, false);
        // The view is added by hand only here, and a true attachToParent needs a non-null parent
        // because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view whose tree holds all thirteen ids, not only one from inflate. It throws
     * NullPointerException naming the first missing id, and ClassCastException if rootView is not
     * a CoordinatorLayout.
     */
    @NonNull
    public static FragmentPopsBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Labeled block: each failed lookup breaks out of it to the throw below, skipping the
        // return, while id still holds the id being looked up.
        missingId:
        {
            // Lookups run in this fixed order, so when several ids are missing only the first one
            // here is reported; for example, a layout lacking both btn_close and top_panel fails
            // on btn_close.
            id = R.id.bottom_sheet_background;
            // findChildViewById searches rootView's descendants and returns null when none has
            // this id; the result is cast to the declared type, so a view of another class with
            // this id fails with ClassCastException.
            ConstraintLayout bottomSheetBackground = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetBackground == null) {
                break missingId;
            }

            id = R.id.btn_claim_reward;
            BounceTextButton btnClaimReward = ViewBindings.findChildViewById(rootView, id);
            if (btnClaimReward == null) {
                break missingId;
            }

            id = R.id.btn_close;
            BounceImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btn_detail;
            BounceImageButton btnDetail = ViewBindings.findChildViewById(rootView, id);
            if (btnDetail == null) {
                break missingId;
            }

            id = R.id.btn_propose_pops_referrer;
            BounceTextButton btnProposePopsReferrer = ViewBindings.findChildViewById(rootView, id);
            if (btnProposePopsReferrer == null) {
                break missingId;
            }

            id = R.id.large_pops_count;
            PopsLargeCount largePopsCount = ViewBindings.findChildViewById(rootView, id);
            if (largePopsCount == null) {
                break missingId;
            }

            id = R.id.more_video_text_view;
            TextView moreVideoTextView = ViewBindings.findChildViewById(rootView, id);
            if (moreVideoTextView == null) {
                break missingId;
            }

            id = R.id.pops_pager_bottom_sheet;
            PopsPagerBottomSheet popsPagerBottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (popsPagerBottomSheet == null) {
                break missingId;
            }

            // This id is camelCase unlike the snake_case ids around it, and the same
            // R.id.recyclerView is looked up by other bindings in this package.
            id = R.id.recyclerView;
            FadingEdgeRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.rewarded_video_layout;
            ConstraintLayout rewardedVideoLayout = ViewBindings.findChildViewById(rootView, id);
            if (rewardedVideoLayout == null) {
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

            id = R.id.what_is_pops_text_view;
            TextView whatIsPopsTextView = ViewBindings.findChildViewById(rootView, id);
            if (whatIsPopsTextView == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups succeeded; the cast requires the layout's
            // root element to be a CoordinatorLayout.
            return new FragmentPopsBinding((CoordinatorLayout) rootView, bottomSheetBackground,
                    btnClaimReward, btnClose, btnDetail,
                    btnProposePopsReferrer, largePopsCount, moreVideoTextView,
                    popsPagerBottomSheet, recyclerView, rewardedVideoLayout, titleTextView,
                    topPanel, whatIsPopsTextView);
        }
        // id here is the last value assigned before the break; getResourceName turns it into a
        // package:type/entry string, such as one ending in id/btn_close, for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as an unchecked NullPointerException, so callers need no throws clause, and a
        // mismatched layout fails at bind time rather than at first use of a field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
