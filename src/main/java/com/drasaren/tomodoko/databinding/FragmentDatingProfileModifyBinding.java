/*
 * Binds the fragment_dating_profile_modify layout to seven typed fields: a back button, a save
 * text view, two recycler views, two text views and the uiBlocker layout. The inflate overloads
 * inflate the layout detached, attach it if asked, and then call bind. bind finds each child by ID
 * in declared order and builds the instance only when all seven exist; otherwise it throws a
 * NullPointerException naming the first missing ID.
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
import com.drasaren.tomodoko.ui.component.BounceImageButton;
import com.drasaren.tomodoko.ui.dating.profile.picture.PhotoPickerRecyclerview;

public final class FragmentDatingProfileModifyBinding implements ViewBinding {
  /**
   * The layout's top view, handed out by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceImageButton btnBack;

  /**
   * Typed as a plain TextView, not one of the bounce button classes, so any click handling on it
   * is ordinary view click handling.
   */
  @NonNull
  public final TextView btnSave;

  @NonNull
  public final RecyclerView mainRecyclerView;

  /**
   * Declared with the custom PhotoPickerRecyclerview type, so the view with this ID must be that
   * class or a subclass.
   */
  @NonNull
  public final PhotoPickerRecyclerview photoRecyclerview;

  @NonNull
  public final TextView photoTitleTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * ConstraintLayout from the layout stored like the others; this class does not change its
   * visibility.
   */
  @NonNull
  public final ConstraintLayout uiBlocker;

  /**
   * Private; instances come only from bind, after every lookup has succeeded.
   */
  private FragmentDatingProfileModifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceImageButton btnBack, @NonNull TextView btnSave,
      @NonNull RecyclerView mainRecyclerView, @NonNull PhotoPickerRecyclerview photoRecyclerview,
      @NonNull TextView photoTitleTextView, @NonNull TextView titleTextView,
      @NonNull ConstraintLayout uiBlocker) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSave = btnSave;
    this.mainRecyclerView = mainRecyclerView;
    this.photoRecyclerview = photoRecyclerview;
    this.photoTitleTextView = photoTitleTextView;
    this.titleTextView = titleTextView;
    this.uiBlocker = uiBlocker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDatingProfileModifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  /**
   * Requires a non-null parent whenever attachToParent is true, since the root is added with
   * parent.addView.
   */
  @NonNull
  public static FragmentDatingProfileModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the inflater returns the layout's own root, which is what bind searches.
    View root = inflater.inflate(R.layout.fragment_dating_profile_modify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any ConstraintLayout root holding all seven IDs can be bound, including one inflated
   * elsewhere.
   */
  @NonNull
  public static FragmentDatingProfileModifyBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // A missing view breaks out of this block with id left at its ID; the lookups after it are
    // skipped.
    missingId: {
      id = R.id.btnBack;
      BounceImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSave;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.mainRecyclerView;
      RecyclerView mainRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mainRecyclerView == null) {
        break missingId;
      }

      id = R.id.photoRecyclerview;
      // The unchecked generic return is cast to PhotoPickerRecyclerview on assignment, so a view
      // of another class under this ID throws ClassCastException instead of reaching the null
      // check.
      PhotoPickerRecyclerview photoRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (photoRecyclerview == null) {
        break missingId;
      }

      id = R.id.photoTitleTextView;
      TextView photoTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (photoTitleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.uiBlocker;
      ConstraintLayout uiBlocker = ViewBindings.findChildViewById(rootView, id);
      if (uiBlocker == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new FragmentDatingProfileModifyBinding((ConstraintLayout) rootView, btnBack, btnSave,
          mainRecyclerView, photoRecyclerview, photoTitleTextView, titleTextView, uiBlocker);
    }
    // Example: if uiBlocker is missing, the six earlier lookups succeed and the message carries
    // the resource name of R.id.uiBlocker.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
