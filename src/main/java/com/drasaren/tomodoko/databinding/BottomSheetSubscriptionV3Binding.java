/*
 * Binds the bottom_sheet_subscription_v3 layout, whose ConstraintLayout root holds three
 * ConstraintLayout panels, a BounceTextButton, a FadingEdgeRecyclerView and a TextView. Both
 * inflate overloads end in bind, and bind can also wrap a root inflated by other code. bind
 * fetches each required view in a fixed order. It either builds the binding with all six or throws
 * naming the first one absent.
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
import com.drasaren.tomodoko.ui.component.BounceTextButton;
import com.drasaren.tomodoko.ui.component.FadingEdgeRecyclerView;

public final class BottomSheetSubscriptionV3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomPanel;

  @NonNull
  public final BounceTextButton btnSubscribe;

  @NonNull
  public final ConstraintLayout localLoadingPanel;

  @NonNull
  public final FadingEdgeRecyclerView recyclerView;

  @NonNull
  public final TextView specialOfferDurationTextView;

  @NonNull
  public final ConstraintLayout topContent;

  /**
   * Three parameters are ConstraintLayout, so their positional order must match the call in bind.
   * A swap compiles but leaves bottomPanel, localLoadingPanel or topContent pointing at another
   * panel.
   */
  private BottomSheetSubscriptionV3Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomPanel, @NonNull BounceTextButton btnSubscribe,
      @NonNull ConstraintLayout localLoadingPanel, @NonNull FadingEdgeRecyclerView recyclerView,
      @NonNull TextView specialOfferDurationTextView, @NonNull ConstraintLayout topContent) {
    this.rootView = rootView;
    this.bottomPanel = bottomPanel;
    this.btnSubscribe = btnSubscribe;
    this.localLoadingPanel = localLoadingPanel;
    this.recyclerView = recyclerView;
    this.specialOfferDurationTextView = specialOfferDurationTextView;
    this.topContent = topContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSubscriptionV3Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied as LayoutParams, so the caller
    // must set them when it places the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSubscriptionV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the new root for bind. Attaching is done by
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_subscription_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSubscriptionV3Binding bind(@NonNull View rootView) {
    // Every view is required; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // Order is alphabetical by id name, so if btn_subscribe and recycler_view are both missing,
      // btn_subscribe is reported.
      id = R.id.bottom_panel;
      ConstraintLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.btn_subscribe;
      BounceTextButton btnSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribe == null) {
        break missingId;
      }

      id = R.id.local_loading_panel;
      ConstraintLayout localLoadingPanel = ViewBindings.findChildViewById(rootView, id);
      if (localLoadingPanel == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      FadingEdgeRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.special_offer_duration_textView;
      TextView specialOfferDurationTextView = ViewBindings.findChildViewById(rootView, id);
      if (specialOfferDurationTextView == null) {
        break missingId;
      }

      id = R.id.top_content;
      ConstraintLayout topContent = ViewBindings.findChildViewById(rootView, id);
      if (topContent == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // rather than the missing-view exception.
      return new BottomSheetSubscriptionV3Binding((ConstraintLayout) rootView, bottomPanel,
          btnSubscribe, localLoadingPanel, recyclerView, specialOfferDurationTextView, topContent);
    }
    // getResourceName gives the package:type/name form, e.g.
    // com.drasaren.tomodoko:id/btn_subscribe, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though no null was dereferenced, so callers handling a
    // missing view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
