/*
 * Binds the views of the new-status layout, which include a search view, a recycler view with
 * faded edges, a custom-status row and a submit button. inflate loads the layout resource and
 * passes its root to bind. bind looks up each of the seven required views by id and constructs the
 * binding only if all are found. If any is missing, bind throws a NullPointerException naming the
 * first missing id. The fields are final, so each binding is tied to one view tree for its whole
 * life.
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

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.CloseBtnSearchView;
import com.drasaren.tomodoko.ui.component.FadingEdgeRecyclerView;
import com.drasaren.tomodoko.ui.component.SubmitButton;

public final class FragmentNewStatusBinding implements ViewBinding {
  /**
   * The same view object that bind receives, cast to ConstraintLayout; getRoot hands it back
   * unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SubmitButton btnNext;

  @NonNull
  public final ImageView customStatusImageView;

  @NonNull
  public final ConstraintLayout customStatusLayout;

  @NonNull
  public final TextView customStatusTextView;

  @NonNull
  public final CloseBtnSearchView searchView;

  @NonNull
  public final FadingEdgeRecyclerView statusRecyclerview;

  @NonNull
  public final TextView titleTextView;

  private FragmentNewStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull SubmitButton btnNext, @NonNull ImageView customStatusImageView,
      @NonNull ConstraintLayout customStatusLayout, @NonNull TextView customStatusTextView,
      @NonNull CloseBtnSearchView searchView, @NonNull FadingEdgeRecyclerView statusRecyclerview,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.customStatusImageView = customStatusImageView;
    this.customStatusLayout = customStatusLayout;
    this.customStatusTextView = customStatusTextView;
    this.searchView = searchView;
    this.statusRecyclerview = statusRecyclerview;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates standalone, with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent while passing false gives the root layout params that fit the parent
    // without adding it; the explicit addView below does the attaching and needs parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_new_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewStatusBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, and any null result breaks to the shared error path. id
    // keeps the value of the failed lookup. For example, if searchView is absent, the message
    // names searchView even when statusRecyclerview is absent too.
    missingId: {
      id = R.id.btnNext;
      SubmitButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.customStatusImageView;
      ImageView customStatusImageView = ViewBindings.findChildViewById(rootView, id);
      if (customStatusImageView == null) {
        break missingId;
      }

      id = R.id.customStatusLayout;
      ConstraintLayout customStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (customStatusLayout == null) {
        break missingId;
      }

      id = R.id.customStatusTextView;
      TextView customStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (customStatusTextView == null) {
        break missingId;
      }

      id = R.id.searchView;
      CloseBtnSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.statusRecyclerview;
      FadingEdgeRecyclerView statusRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (statusRecyclerview == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; each argument goes to the constructor
      // parameter in the same position.
      return new FragmentNewStatusBinding((ConstraintLayout) rootView, btnNext, customStatusImageView,
          customStatusLayout, customStatusTextView, searchView, statusRecyclerview, titleTextView);
    }
    // Resolves the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
