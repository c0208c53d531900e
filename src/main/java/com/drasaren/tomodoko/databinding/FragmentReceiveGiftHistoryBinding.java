/*
 * Binds the fragment_receive_gift_history layout to typed fields: a FadingEdgeRecyclerView, a
 * GiftPointAnimationSender, a loading panel and two text views. inflate builds the tree and passes
 * its root to bind. bind finds the five children by ID and gives them, with the ConstraintLayout
 * root, to the private constructor. If any child is missing, bind stops with a
 * NullPointerException that names its ID.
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
import com.drasaren.tomodoko.ui.component.FadingEdgeRecyclerView;
import com.drasaren.tomodoko.ui.dating.profile.component.GiftPointAnimationSender;

public final class FragmentReceiveGiftHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FadingEdgeRecyclerView giftHistoryRecyclerView;

  @NonNull
  public final GiftPointAnimationSender heartGiftPointAnimationSenderView;

  @NonNull
  public final ConstraintLayout localLoadingPanel;

  @NonNull
  public final TextView popularPointTextView;

  @NonNull
  public final TextView titleTextView;

  private FragmentReceiveGiftHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull FadingEdgeRecyclerView giftHistoryRecyclerView,
      @NonNull GiftPointAnimationSender heartGiftPointAnimationSenderView,
      @NonNull ConstraintLayout localLoadingPanel, @NonNull TextView popularPointTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.giftHistoryRecyclerView = giftHistoryRecyclerView;
    this.heartGiftPointAnimationSenderView = heartGiftPointAnimationSenderView;
    this.localLoadingPanel = localLoadingPanel;
    this.popularPointTextView = popularPointTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReceiveGiftHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root that takes no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReceiveGiftHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_receive_gift_history, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException before bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReceiveGiftHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The label lets every failed lookup jump to one shared throw. The ID assigned just before the
    // jump identifies the missing view.
    missingId: {
      id = R.id.gift_history_recycler_view;
      FadingEdgeRecyclerView giftHistoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (giftHistoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.heartGiftPointAnimationSenderView;
      GiftPointAnimationSender heartGiftPointAnimationSenderView = ViewBindings.findChildViewById(rootView, id);
      if (heartGiftPointAnimationSenderView == null) {
        break missingId;
      }

      id = R.id.local_loading_panel;
      ConstraintLayout localLoadingPanel = ViewBindings.findChildViewById(rootView, id);
      if (localLoadingPanel == null) {
        break missingId;
      }

      id = R.id.popular_point_text_view;
      TextView popularPointTextView = ViewBindings.findChildViewById(rootView, id);
      if (popularPointTextView == null) {
        break missingId;
      }

      // title_text_view is also an ID in other layouts bound in this package. The search stays
      // under rootView, so it finds this layout's own view.
      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; otherwise ClassCastException is
      // thrown here.
      return new FragmentReceiveGiftHistoryBinding((ConstraintLayout) rootView,
          giftHistoryRecyclerView, heartGiftPointAnimationSenderView, localLoadingPanel,
          popularPointTextView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
