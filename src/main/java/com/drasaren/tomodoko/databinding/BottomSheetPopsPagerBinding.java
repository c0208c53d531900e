/*
 * Collects the required child views of the bottom_sheet_pops_pager layout into one object with a
 * final field for each. Either inflate overload inflates the layout and passes the root to bind.
 * bind looks up all eleven children by id in a fixed order and builds the object only when every
 * lookup succeeds. Otherwise it throws, naming the first id it could not find. Callers then reach
 * views through the public fields, and the root through getRoot.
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

import com.google.android.material.tabs.TabLayout;
import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceImageButton;
import com.drasaren.tomodoko.ui.component.ProfilePicture;
import com.drasaren.tomodoko.ui.pops.bottomsheet.component.PopsPageSummary;

public final class BottomSheetPopsPagerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout agentInfo;
    @NonNull
    public final BounceImageButton btnClose;
    @NonNull
    public final BounceImageButton btnInfo;
    @NonNull
    public final ImageView dragBar;
    @NonNull
    public final ConstraintLayout infoLayout;
    @NonNull
    public final PopsPageSummary popsPageSummary;
    @NonNull
    public final ProfilePicture profilePicture;
    @NonNull
    public final ConstraintLayout tabBackgroundLayout;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final TextView titleTextView;
    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public static BottomSheetPopsPagerBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetPopsPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // The parent is passed with attach set to false so that layout parameters suited to the
      // parent are created, while the add itself is left to the next step. The parent must be
      // non-null whenever attachToParent is true, because addView is then called on it.
      View root = inflater.inflate(R.layout.bottom_sheet_pops_pager, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      // bind runs after the optional addView, so if a child is missing the exception is thrown
      // with the root already attached to the parent.
      return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    /**
     * Only bind calls this, and only after every lookup has returned a view, so each public field
     * is non-null in any instance callers receive.
     */
    private BottomSheetPopsPagerBinding(@NonNull ConstraintLayout rootView,
        @NonNull ConstraintLayout agentInfo, @NonNull BounceImageButton btnClose,
        @NonNull BounceImageButton btnInfo, @NonNull ImageView dragBar,
        @NonNull ConstraintLayout infoLayout, @NonNull PopsPageSummary popsPageSummary,
        @NonNull ProfilePicture profilePicture, @NonNull ConstraintLayout tabBackgroundLayout,
        @NonNull TabLayout tabLayout, @NonNull TextView titleTextView,
        @NonNull ViewPager2 viewPager) {
      this.rootView = rootView;
      this.agentInfo = agentInfo;
      this.btnClose = btnClose;
      this.btnInfo = btnInfo;
      this.dragBar = dragBar;
      this.infoLayout = infoLayout;
      this.popsPageSummary = popsPageSummary;
      this.profilePicture = profilePicture;
      this.tabBackgroundLayout = tabBackgroundLayout;
      this.tabLayout = tabLayout;
      this.titleTextView = titleTextView;
      this.viewPager = viewPager;
    }

    @NonNull
    public static BottomSheetPopsPagerBinding bind(@NonNull View rootView) {
      int id;
      // Labeled block: the first failed lookup breaks out past the constructor call and falls
      // through to the throw below. The constructor is reached only if all eleven views are found.
      missingId: {
        // id is set before each lookup so that after a break it still holds the id that failed.
        // For example, if agentInfo and btnClose are found but btnInfo is not, id is R.id.btnInfo
        // and the message names that resource.
        id = R.id.agentInfo;
        ConstraintLayout agentInfo = ViewBindings.findChildViewById(rootView, id);
        if (agentInfo == null) {
          break missingId;
        }

        id = R.id.btnClose;
        BounceImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
        if (btnClose == null) {
          break missingId;
        }

        id = R.id.btnInfo;
        BounceImageButton btnInfo = ViewBindings.findChildViewById(rootView, id);
        if (btnInfo == null) {
          break missingId;
        }

        id = R.id.dragBar;
        ImageView dragBar = ViewBindings.findChildViewById(rootView, id);
        if (dragBar == null) {
          break missingId;
        }

        id = R.id.infoLayout;
        ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
        if (infoLayout == null) {
          break missingId;
        }

        id = R.id.popsPageSummary;
        PopsPageSummary popsPageSummary = ViewBindings.findChildViewById(rootView, id);
        if (popsPageSummary == null) {
          break missingId;
        }

        id = R.id.profilePicture;
        ProfilePicture profilePicture = ViewBindings.findChildViewById(rootView, id);
        if (profilePicture == null) {
          break missingId;
        }

        id = R.id.tabBackgroundLayout;
        ConstraintLayout tabBackgroundLayout = ViewBindings.findChildViewById(rootView, id);
        if (tabBackgroundLayout == null) {
          break missingId;
        }

        id = R.id.tabLayout;
        TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
        if (tabLayout == null) {
          break missingId;
        }

        id = R.id.titleTextView;
        TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
        if (titleTextView == null) {
          break missingId;
        }

        id = R.id.viewPager;
        ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
        if (viewPager == null) {
          break missingId;
        }

        // The cast throws ClassCastException when the view given to bind is not a
        // ConstraintLayout. This check happens only after all child lookups have succeeded.
        return new BottomSheetPopsPagerBinding((ConstraintLayout) rootView, agentInfo, btnClose,
            btnInfo, dragBar, infoLayout, popsPageSummary, profilePicture, tabBackgroundLayout,
            tabLayout, titleTextView, viewPager);
      }
      // Reached only through a break. getResourceName turns the numeric id into its resource name
      // so the message is readable.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
