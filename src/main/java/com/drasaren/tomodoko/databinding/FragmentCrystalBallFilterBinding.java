/*
 * Binds the fragment_crystal_ball_filter layout, which holds two matching filter sections, Mbti
 * and Sign, each with a select-all button, a top panel and a RecyclerView, plus a filters layout
 * and a lock layout. Callers get a binding either from an inflate overload, which creates the
 * views and passes them to bind, or from bind on a view they already have. bind returns an
 * instance only when all eight children are found under the ConstraintLayout root; otherwise it
 * throws and names the first missing id.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceTextButton;

public final class FragmentCrystalBallFilterBinding implements ViewBinding {
  /**
   * Private and only exposed through getRoot, which returns this exact view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceTextButton btnSelectAllMbti;

  @NonNull
  public final BounceTextButton btnSelectAllSign;

  @NonNull
  public final ConstraintLayout filtersLayout;

  @NonNull
  public final ConstraintLayout lockLayout;

  @NonNull
  public final ConstraintLayout mbtiFilterTopPanel;

  @NonNull
  public final RecyclerView mbtiRecyclerView;

  @NonNull
  public final ConstraintLayout signFilterTopPanel;

  @NonNull
  public final RecyclerView signRecycleView;

  private FragmentCrystalBallFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceTextButton btnSelectAllMbti, @NonNull BounceTextButton btnSelectAllSign,
      @NonNull ConstraintLayout filtersLayout, @NonNull ConstraintLayout lockLayout,
      @NonNull ConstraintLayout mbtiFilterTopPanel, @NonNull RecyclerView mbtiRecyclerView,
      @NonNull ConstraintLayout signFilterTopPanel, @NonNull RecyclerView signRecycleView) {
    this.rootView = rootView;
    this.btnSelectAllMbti = btnSelectAllMbti;
    this.btnSelectAllSign = btnSelectAllSign;
    this.filtersLayout = filtersLayout;
    this.lockLayout = lockLayout;
    this.mbtiFilterTopPanel = mbtiFilterTopPanel;
    this.mbtiRecyclerView = mbtiRecyclerView;
    this.signFilterTopPanel = signFilterTopPanel;
    this.signRecycleView = signRecycleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCrystalBallFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root comes back unattached and without layout params
    // from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCrystalBallFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params. The actual attach is a separate
    // addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_crystal_ball_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCrystalBallFilterBinding bind(@NonNull View rootView) {
    // Holds the id being searched. It is read only after a break, where it identifies the failed
    // lookup.
    int id;
    missingId: {
      // The order of the eight steps decides which id is reported. For example, if both
      // filters_layout and signRecycleView are absent, the break happens at filters_layout (third
      // step), so only that name appears in the message.
      id = R.id.btnSelectAllMbti;
      BounceTextButton btnSelectAllMbti = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectAllMbti == null) {
        break missingId;
      }

      id = R.id.btnSelectAllSign;
      BounceTextButton btnSelectAllSign = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectAllSign == null) {
        break missingId;
      }

      // The resource ids filters_layout and lock_layout map to the fields filtersLayout and
      // lockLayout.
      id = R.id.filters_layout;
      ConstraintLayout filtersLayout = ViewBindings.findChildViewById(rootView, id);
      if (filtersLayout == null) {
        break missingId;
      }

      id = R.id.lock_layout;
      ConstraintLayout lockLayout = ViewBindings.findChildViewById(rootView, id);
      if (lockLayout == null) {
        break missingId;
      }

      id = R.id.mbtiFilterTopPanel;
      ConstraintLayout mbtiFilterTopPanel = ViewBindings.findChildViewById(rootView, id);
      if (mbtiFilterTopPanel == null) {
        break missingId;
      }

      id = R.id.mbtiRecyclerView;
      RecyclerView mbtiRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mbtiRecyclerView == null) {
        break missingId;
      }

      id = R.id.signFilterTopPanel;
      ConstraintLayout signFilterTopPanel = ViewBindings.findChildViewById(rootView, id);
      if (signFilterTopPanel == null) {
        break missingId;
      }

      id = R.id.signRecycleView;
      RecyclerView signRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (signRecycleView == null) {
        break missingId;
      }

      // Reached only when every lookup above is non-null. The cast makes a root of any class other
      // than ConstraintLayout fail with a ClassCastException.
      return new FragmentCrystalBallFilterBinding((ConstraintLayout) rootView, btnSelectAllMbti,
          btnSelectAllSign, filtersLayout, lockLayout, mbtiFilterTopPanel, mbtiRecyclerView,
          signFilterTopPanel, signRecycleView);
    }
    // Converts the int id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
