/*
 * Holds typed references into the fragment_stay_search layout. inflate builds the tree and passes
 * its root to bind. bind finds five child views by id in turn and builds the object only once all
 * five are found; otherwise it throws with the name of the first id it could not find. The private
 * constructor is reached only from bind, so every public field of an instance refers to a found
 * view.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.CloseBtnSearchView;
import com.drasaren.tomodoko.ui.component.BounceTextButton;

public final class FragmentStaySearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceTextButton btnConfirm;

  @NonNull
  public final ConstraintLayout loadingPanel;

  @NonNull
  public final RecyclerView locationRecyclerview;

  @NonNull
  public final CloseBtnSearchView locationSearchView;

  @NonNull
  public final TextView titleView;

  /**
   * Parameter order mirrors the lookup order in bind, which is the only caller.
   */
  private FragmentStaySearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceTextButton btnConfirm, @NonNull ConstraintLayout loadingPanel,
      @NonNull RecyclerView locationRecyclerview, @NonNull CloseBtnSearchView locationSearchView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.loadingPanel = loadingPanel;
    this.locationRecyclerview = locationRecyclerview;
    this.locationSearchView = locationSearchView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStaySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStaySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the root gets suitable layout params; the root is added to parent
    // below when attachToParent is true, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_stay_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStaySearchBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id and ends in the exception below.
    int id;
    // Example: if btn_confirm and loading_panel are found but location_recyclerview is not, id
    // equals R.id.location_recyclerview when the block is left, and location_search_view and
    // title_view are not searched.
    missingId: {
      id = R.id.btn_confirm;
      BounceTextButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.loading_panel;
      ConstraintLayout loadingPanel = ViewBindings.findChildViewById(rootView, id);
      if (loadingPanel == null) {
        break missingId;
      }

      id = R.id.location_recyclerview;
      RecyclerView locationRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (locationRecyclerview == null) {
        break missingId;
      }

      id = R.id.location_search_view;
      CloseBtnSearchView locationSearchView = ViewBindings.findChildViewById(rootView, id);
      if (locationSearchView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout whose top view has another type fails
      // here with ClassCastException.
      return new FragmentStaySearchBinding((ConstraintLayout) rootView, btnConfirm, loadingPanel,
          locationRecyclerview, locationSearchView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
