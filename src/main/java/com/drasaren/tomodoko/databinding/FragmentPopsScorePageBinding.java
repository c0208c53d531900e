/*
 * Binds the views of the fragment_pops_score_page layout to typed fields. These are a LinearLayout
 * and a TextView for the countdown, a description TextView and a FadingEdgeRecyclerView. Either
 * inflate overload builds the view tree and hands it to bind, which looks each id up once and
 * stores the result in a final field, so callers reach the views without further lookups. If any
 * of the four is absent, bind throws instead of returning.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.FadingEdgeRecyclerView;

public final class FragmentPopsScorePageBinding implements ViewBinding {
  /**
   * The root is private and reached only through getRoot, which returns it typed as
   * ConstraintLayout rather than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout countdownLayout;

  @NonNull
  public final TextView countdownTextView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final FadingEdgeRecyclerView recyclerView;

  private FragmentPopsScorePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout countdownLayout, @NonNull TextView countdownTextView,
      @NonNull TextView descriptionTextView, @NonNull FadingEdgeRecyclerView recyclerView) {
    this.rootView = rootView;
    this.countdownLayout = countdownLayout;
    this.countdownTextView = countdownTextView;
    this.descriptionTextView = descriptionTextView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPopsScorePageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPopsScorePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. attachToRoot
    // stays false so inflate returns the layout's own root, which addView then attaches. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_pops_score_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPopsScorePageBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.countdown_layout;
      LinearLayout countdownLayout = ViewBindings.findChildViewById(rootView, id);
      if (countdownLayout == null) {
        break missingId;
      }

      id = R.id.countdown_text_view;
      TextView countdownTextView = ViewBindings.findChildViewById(rootView, id);
      if (countdownTextView == null) {
        break missingId;
      }

      id = R.id.description_text_view;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      FadingEdgeRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root given to bind must be a ConstraintLayout, otherwise this cast throws
      // ClassCastException after all four lookups have succeeded.
      return new FragmentPopsScorePageBinding((ConstraintLayout) rootView, countdownLayout,
          countdownTextView, descriptionTextView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
