/*
 * Holds typed references to the views of the pops_page_summary layout: a ConstraintLayout root
 * with two groups, each a LinearLayout with a title TextView and a content TextView. Both inflate
 * overloads build the view tree and then hand it to bind, and bind can also wrap a tree that was
 * inflated elsewhere. bind finds all six children and only then calls the private constructor, so
 * a binding is never built with a missing child. If a child is missing, bind throws instead, and
 * the root must be a ConstraintLayout or its cast fails.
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

public final class PopsPageSummaryBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns it with its ConstraintLayout type
   * rather than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public field here, this is non-null for the binding's whole life, because bind
   * throws before it would construct a binding with a missing view.
   */
  @NonNull
  public final LinearLayout firstSummary;

  @NonNull
  public final TextView firstSummaryContent;

  @NonNull
  public final TextView firstSummaryTitle;

  @NonNull
  public final LinearLayout secondSummary;

  @NonNull
  public final TextView secondSummaryContent;

  @NonNull
  public final TextView secondSummaryTitle;

  private PopsPageSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout firstSummary, @NonNull TextView firstSummaryContent,
      @NonNull TextView firstSummaryTitle, @NonNull LinearLayout secondSummary,
      @NonNull TextView secondSummaryContent, @NonNull TextView secondSummaryTitle) {
    this.rootView = rootView;
    this.firstSummary = firstSummary;
    this.firstSummaryContent = firstSummaryContent;
    this.firstSummaryTitle = firstSummaryTitle;
    this.secondSummary = secondSummary;
    this.secondSummaryContent = secondSummaryContent;
    this.secondSummaryTitle = secondSummaryTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not turned into layout params
   * until a container adds the view.
   */
  @NonNull
  public static PopsPageSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopsPageSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false still lets the inflater build layout params from
    // parent, and the next lines handle attaching. If attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.pops_page_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopsPageSummaryBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by resource name.
    int id;
    // Every break in this labelled block skips the return and lands on the throw below. At that
    // point id still holds the resource id that was just not found. The return runs only when all
    // six lookups succeed.
    missingId: {
      id = R.id.first_summary;
      LinearLayout firstSummary = ViewBindings.findChildViewById(rootView, id);
      if (firstSummary == null) {
        break missingId;
      }

      id = R.id.first_summary_content;
      TextView firstSummaryContent = ViewBindings.findChildViewById(rootView, id);
      if (firstSummaryContent == null) {
        break missingId;
      }

      id = R.id.first_summary_title;
      TextView firstSummaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (firstSummaryTitle == null) {
        break missingId;
      }

      id = R.id.second_summary;
      LinearLayout secondSummary = ViewBindings.findChildViewById(rootView, id);
      if (secondSummary == null) {
        break missingId;
      }

      id = R.id.second_summary_content;
      TextView secondSummaryContent = ViewBindings.findChildViewById(rootView, id);
      if (secondSummaryContent == null) {
        break missingId;
      }

      id = R.id.second_summary_title;
      TextView secondSummaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondSummaryTitle == null) {
        break missingId;
      }

      return new PopsPageSummaryBinding((ConstraintLayout) rootView, firstSummary,
          firstSummaryContent, firstSummaryTitle, secondSummary, secondSummaryContent,
          secondSummaryTitle);
    }
    // getResourceName gives the id in package:type/entry form, so a missing first_summary_title
    // view is reported under that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
