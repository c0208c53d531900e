/*
 * Exposes the fragment_country_code layout's views as typed fields. The inflate overloads build
 * the tree and pass its root to bind. bind finds four children by ID, and it takes
 * countryCodeLayout directly from the root instead of searching for it. The first lookup that
 * finds nothing ends bind with a NullPointerException naming that ID. As a result,
 * countryCodeLayout and the private root field refer to the same view.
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
import com.drasaren.tomodoko.ui.CloseBtnSearchView;
import com.drasaren.tomodoko.ui.component.BounceImageButton;
import com.drasaren.tomodoko.ui.component.FadingEdgeRecyclerView;

public final class FragmentCountryCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceImageButton btnClose;

  /**
   * This is the root view itself, not a child. Changes to it affect the same object that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout countryCodeLayout;

  @NonNull
  public final FadingEdgeRecyclerView countryCodeRecyclerview;

  @NonNull
  public final CloseBtnSearchView countryCodeSearchView;

  @NonNull
  public final TextView countryCodeTitle;

  /**
   * Only bind calls this, and it passes the root twice: once as rootView and once as
   * countryCodeLayout.
   */
  private FragmentCountryCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceImageButton btnClose, @NonNull ConstraintLayout countryCodeLayout,
      @NonNull FadingEdgeRecyclerView countryCodeRecyclerview,
      @NonNull CloseBtnSearchView countryCodeSearchView, @NonNull TextView countryCodeTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.countryCodeLayout = countryCodeLayout;
    this.countryCodeRecyclerview = countryCodeRecyclerview;
    this.countryCodeSearchView = countryCodeSearchView;
    this.countryCodeTitle = countryCodeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCountryCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCountryCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false makes the inflater return the inflated root for bind. parent only informs the
    // root's layout params here.
    View root = inflater.inflate(R.layout.fragment_country_code, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCountryCodeBinding bind(@NonNull View rootView) {
    // This holds the ID of the current lookup, so a break reports the right view.
    int id;
    missingId: {
      id = R.id.btnClose;
      BounceImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // The child-view search only looks below the root, so the root is cast here rather than
      // found by ID. This cast fails with a ClassCastException if the layout's root element is not
      // a ConstraintLayout.
      ConstraintLayout countryCodeLayout = (ConstraintLayout) rootView;

      // This ID is spelled Recyclerview, with a lowercase v, and the field matches that spelling.
      id = R.id.countryCodeRecyclerview;
      FadingEdgeRecyclerView countryCodeRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (countryCodeRecyclerview == null) {
        break missingId;
      }

      id = R.id.countryCodeSearchView;
      CloseBtnSearchView countryCodeSearchView = ViewBindings.findChildViewById(rootView, id);
      if (countryCodeSearchView == null) {
        break missingId;
      }

      id = R.id.countryCodeTitle;
      TextView countryCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (countryCodeTitle == null) {
        break missingId;
      }

      // This is reached only after the three remaining lookups have all succeeded.
      return new FragmentCountryCodeBinding((ConstraintLayout) rootView, btnClose, countryCodeLayout,
          countryCodeRecyclerview, countryCodeSearchView, countryCodeTitle);
    }
    // This maps the failed ID to its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
