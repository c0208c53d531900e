/*
 * Gives typed access to the views of the dating profile bottom sheet: a ConstraintLayout root
 * holding a HeartSender, a FadingEdgeRecyclerView, a top padding view and a nested
 * ConstraintLayout held as uiBlocker. inflate builds the tree from bottom_sheet_dating_profile and
 * passes it to bind, which finds the four children and wraps them together with the root.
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
import com.drasaren.tomodoko.ui.component.FadingEdgeRecyclerView;
import com.drasaren.tomodoko.ui.dating.profile.component.HeartSender;

public final class BottomSheetDatingProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HeartSender heartSender;

  @NonNull
  public final FadingEdgeRecyclerView recyclerView;

  /**
   * Typed as plain View, so the top_padding_view lookup accepts a view of any class.
   */
  @NonNull
  public final View topPaddingView;

  /**
   * A ConstraintLayout of its own, distinct from rootView; bind finds it among the root's
   * descendants by R.id.ui_blocker.
   */
  @NonNull
  public final ConstraintLayout uiBlocker;

  private BottomSheetDatingProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull HeartSender heartSender, @NonNull FadingEdgeRecyclerView recyclerView,
      @NonNull View topPaddingView, @NonNull ConstraintLayout uiBlocker) {
    this.rootView = rootView;
    this.heartSender = heartSender;
    this.recyclerView = recyclerView;
    this.topPaddingView = topPaddingView;
    this.uiBlocker = uiBlocker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDatingProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDatingProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_dating_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDatingProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.heart_sender;
      // findChildViewById is generic, so its result is cast to the type of the variable. A view
      // with this id but another class throws ClassCastException instead of being treated as
      // missing.
      HeartSender heartSender = ViewBindings.findChildViewById(rootView, id);
      if (heartSender == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      FadingEdgeRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.top_padding_view;
      View topPaddingView = ViewBindings.findChildViewById(rootView, id);
      if (topPaddingView == null) {
        break missingId;
      }

      id = R.id.ui_blocker;
      // Last of the four lookups; reaching the constructor below means none of them returned null.
      ConstraintLayout uiBlocker = ViewBindings.findChildViewById(rootView, id);
      if (uiBlocker == null) {
        break missingId;
      }

      return new BottomSheetDatingProfileBinding((ConstraintLayout) rootView, heartSender,
          recyclerView, topPaddingView, uiBlocker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
