/*
 * Collects twelve required child views of the bottom_sheet_pops_rewarded_ad layout into one
 * object. Both inflate overloads inflate that layout and pass the root to bind, which is also
 * usable on a root inflated elsewhere. bind looks up each id in a fixed order. It returns a new
 * object only when all twelve are found, and otherwise throws with the resource name of the first
 * missing id. After that, callers use the public fields and getRoot.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceConstraintLayoutButton;
import com.drasaren.tomodoko.ui.component.BounceTextButton;

public final class BottomSheetPopsRewardedAdBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final BounceTextButton btnCheckMyPops;
    @NonNull
    public final BounceConstraintLayoutButton btnClaim;
    @NonNull
    public final ImageView btnClose;
    @NonNull
    public final TextView btnInfo;
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final ImageView chestImageView;
    @NonNull
    public final ImageView dragBar;
    @NonNull
    public final ConstraintLayout localLoadingPanel;
    @NonNull
    public final ConstraintLayout neverRemindLayout;
    @NonNull
    public final LottieAnimationView onRewardedAnimation;
    @NonNull
    public final TextView subTitleTextView;
    @NonNull
    public final TextView titleTextView;

    @NonNull
    public static BottomSheetPopsRewardedAdBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomSheetPopsRewardedAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // The parent is used only to shape layout parameters here; the actual add is conditional
      // below. attachToParent true with a null parent throws when addView is reached.
      View root = inflater.inflate(R.layout.bottom_sheet_pops_rewarded_ad, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      // Binding follows the add, so if a required view is missing the exception comes after the
      // root has joined the parent.
      return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    /**
     * Only bind constructs this, passing a view found under the root for each argument, so each
     * public field is non-null.
     */
    private BottomSheetPopsRewardedAdBinding(@NonNull ConstraintLayout rootView,
        @NonNull BounceTextButton btnCheckMyPops,
        @NonNull BounceConstraintLayoutButton btnClaim, @NonNull ImageView btnClose,
        @NonNull TextView btnInfo, @NonNull CheckBox checkBox, @NonNull ImageView chestImageView,
        @NonNull ImageView dragBar, @NonNull ConstraintLayout localLoadingPanel,
        @NonNull ConstraintLayout neverRemindLayout,
        @NonNull LottieAnimationView onRewardedAnimation,
        @NonNull TextView subTitleTextView, @NonNull TextView titleTextView) {
      this.rootView = rootView;
      this.btnCheckMyPops = btnCheckMyPops;
      this.btnClaim = btnClaim;
      this.btnClose = btnClose;
      this.btnInfo = btnInfo;
      this.checkBox = checkBox;
      this.chestImageView = chestImageView;
      this.dragBar = dragBar;
      this.localLoadingPanel = localLoadingPanel;
      this.neverRemindLayout = neverRemindLayout;
      this.onRewardedAnimation = onRewardedAnimation;
      this.subTitleTextView = subTitleTextView;
      this.titleTextView = titleTextView;
    }

    @NonNull
    public static BottomSheetPopsRewardedAdBinding bind(@NonNull View rootView) {
      int id;
      // Labeled block whose breaks skip straight to the throw below. Falling off its end is
      // impossible, because the last statement inside is a return.
      missingId: {
        // The id is recorded before each lookup, so the value at a break is the one that failed.
        // For example, with the first seven views present and localLoadingPanel absent, the
        // exception names R.id.localLoadingPanel.
        id = R.id.btnCheckMyPops;
        BounceTextButton btnCheckMyPops = ViewBindings.findChildViewById(rootView, id);
        if (btnCheckMyPops == null) {
          break missingId;
        }

        id = R.id.btnClaim;
        BounceConstraintLayoutButton btnClaim = ViewBindings.findChildViewById(rootView, id);
        if (btnClaim == null) {
          break missingId;
        }

        id = R.id.btnClose;
        ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
        if (btnClose == null) {
          break missingId;
        }

        id = R.id.btnInfo;
        TextView btnInfo = ViewBindings.findChildViewById(rootView, id);
        if (btnInfo == null) {
          break missingId;
        }

        id = R.id.checkBox;
        CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
        if (checkBox == null) {
          break missingId;
        }

        id = R.id.chestImageView;
        ImageView chestImageView = ViewBindings.findChildViewById(rootView, id);
        if (chestImageView == null) {
          break missingId;
        }

        id = R.id.dragBar;
        ImageView dragBar = ViewBindings.findChildViewById(rootView, id);
        if (dragBar == null) {
          break missingId;
        }

        id = R.id.localLoadingPanel;
        ConstraintLayout localLoadingPanel = ViewBindings.findChildViewById(rootView, id);
        if (localLoadingPanel == null) {
          break missingId;
        }

        id = R.id.neverRemindLayout;
        ConstraintLayout neverRemindLayout = ViewBindings.findChildViewById(rootView, id);
        if (neverRemindLayout == null) {
          break missingId;
        }

        id = R.id.onRewardedAnimation;
        LottieAnimationView onRewardedAnimation = ViewBindings.findChildViewById(rootView, id);
        if (onRewardedAnimation == null) {
          break missingId;
        }

        id = R.id.subTitleTextView;
        TextView subTitleTextView = ViewBindings.findChildViewById(rootView, id);
        if (subTitleTextView == null) {
          break missingId;
        }

        id = R.id.titleTextView;
        TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
        if (titleTextView == null) {
          break missingId;
        }

        // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException after
        // all twelve lookups have passed.
        return new BottomSheetPopsRewardedAdBinding((ConstraintLayout) rootView, btnCheckMyPops,
            btnClaim, btnClose, btnInfo, checkBox, chestImageView, dragBar, localLoadingPanel,
            neverRemindLayout, onRewardedAnimation, subTitleTextView, titleTextView);
      }
      // Only a break leads here. getResourceName turns the stored id into the name used in the
      // message, and the exception type is NullPointerException even though the cause is an absent
      // view.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
