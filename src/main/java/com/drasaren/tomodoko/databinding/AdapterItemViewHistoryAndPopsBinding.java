/*
 * Gives typed access to the thirteen named child views of one row layout whose root is a
 * LinearLayout, so callers need no lookups of their own. Both inflate overloads lead into bind.
 * bind fetches each child by id in a fixed order and either builds the object through the private
 * constructor or throws at the first view it cannot find. Because only bind constructs instances,
 * every public field of an existing object refers to a view that was found under the root.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.drasaren.tomodoko.R;

public final class AdapterItemViewHistoryAndPopsBinding implements ViewBinding {
  /**
   * The same LinearLayout object that was inflated or passed to bind, narrowed by a cast in bind
   * and handed out through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView friendCountTextView;

  @NonNull
  public final ConstraintLayout friendLayout;

  @NonNull
  public final LottieAnimationView friendLoadingAnimation;

  @NonNull
  public final TextView friendTitleTextView;

  @NonNull
  public final ImageView lockImageView;

  @NonNull
  public final TextView popsCountTextView;

  @NonNull
  public final ConstraintLayout popsLayout;

  @NonNull
  public final LottieAnimationView popsLoadingAnimation;

  @NonNull
  public final TextView popsTitleTextView;

  @NonNull
  public final TextView viewHistoryCountTextView;

  @NonNull
  public final ConstraintLayout viewHistoryLayout;

  @NonNull
  public final LottieAnimationView viewHistoryLoadingAnimation;

  @NonNull
  public final TextView viewHistoryTitleTextView;

  /**
   * Only bind calls this, so each argument has already been checked for null. Many parameters
   * share a type, so a swapped argument would still compile; keep the order in step with the call
   * in bind.
   */
  private AdapterItemViewHistoryAndPopsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView friendCountTextView, @NonNull ConstraintLayout friendLayout,
      @NonNull LottieAnimationView friendLoadingAnimation, @NonNull TextView friendTitleTextView,
      @NonNull ImageView lockImageView, @NonNull TextView popsCountTextView,
      @NonNull ConstraintLayout popsLayout, @NonNull LottieAnimationView popsLoadingAnimation,
      @NonNull TextView popsTitleTextView, @NonNull TextView viewHistoryCountTextView,
      @NonNull ConstraintLayout viewHistoryLayout,
      @NonNull LottieAnimationView viewHistoryLoadingAnimation,
      @NonNull TextView viewHistoryTitleTextView) {
    this.rootView = rootView;
    this.friendCountTextView = friendCountTextView;
    this.friendLayout = friendLayout;
    this.friendLoadingAnimation = friendLoadingAnimation;
    this.friendTitleTextView = friendTitleTextView;
    this.lockImageView = lockImageView;
    this.popsCountTextView = popsCountTextView;
    this.popsLayout = popsLayout;
    this.popsLoadingAnimation = popsLoadingAnimation;
    this.popsTitleTextView = popsTitleTextView;
    this.viewHistoryCountTextView = viewHistoryCountTextView;
    this.viewHistoryLayout = viewHistoryLayout;
    this.viewHistoryLoadingAnimation = viewHistoryLoadingAnimation;
    this.viewHistoryTitleTextView = viewHistoryTitleTextView;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers can use the root without a
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's XML layout params are not resolved against any container and the
   * view stays detached; the caller adds getRoot() itself.
   */
  @NonNull
  public static AdapterItemViewHistoryAndPopsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because it is
   * dereferenced for addView.
   */
  @NonNull
  public static AdapterItemViewHistoryAndPopsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached so that the returned view is the row itself, which
    // bind needs. Inflating attached would return the parent instead. A non-null parent still
    // supplies the layout params.
    View root = inflater.inflate(R.layout.adapter_item_view_history_and_pops, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemViewHistoryAndPopsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks past the return into the error code, and id still holds the absent
    // view's id. Example: if friendCountTextView is found but friendLayout is not, id is
    // R.id.friendLayout at the break and no later lookups run. Only the first missing view in this
    // order is ever reported.
    missingId: {
      id = R.id.friendCountTextView;
      TextView friendCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (friendCountTextView == null) {
        break missingId;
      }

      id = R.id.friendLayout;
      ConstraintLayout friendLayout = ViewBindings.findChildViewById(rootView, id);
      if (friendLayout == null) {
        break missingId;
      }

      id = R.id.friendLoadingAnimation;
      LottieAnimationView friendLoadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (friendLoadingAnimation == null) {
        break missingId;
      }

      id = R.id.friendTitleTextView;
      TextView friendTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (friendTitleTextView == null) {
        break missingId;
      }

      id = R.id.lockImageView;
      ImageView lockImageView = ViewBindings.findChildViewById(rootView, id);
      if (lockImageView == null) {
        break missingId;
      }

      id = R.id.popsCountTextView;
      TextView popsCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (popsCountTextView == null) {
        break missingId;
      }

      id = R.id.popsLayout;
      ConstraintLayout popsLayout = ViewBindings.findChildViewById(rootView, id);
      if (popsLayout == null) {
        break missingId;
      }

      id = R.id.popsLoadingAnimation;
      LottieAnimationView popsLoadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (popsLoadingAnimation == null) {
        break missingId;
      }

      id = R.id.popsTitleTextView;
      TextView popsTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (popsTitleTextView == null) {
        break missingId;
      }

      id = R.id.viewHistoryCountTextView;
      TextView viewHistoryCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (viewHistoryCountTextView == null) {
        break missingId;
      }

      id = R.id.viewHistoryLayout;
      ConstraintLayout viewHistoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewHistoryLayout == null) {
        break missingId;
      }

      id = R.id.viewHistoryLoadingAnimation;
      LottieAnimationView viewHistoryLoadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (viewHistoryLoadingAnimation == null) {
        break missingId;
      }

      id = R.id.viewHistoryTitleTextView;
      TextView viewHistoryTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (viewHistoryTitleTextView == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed. The cast throws ClassCastException if the
      // given root is not a LinearLayout.
      return new AdapterItemViewHistoryAndPopsBinding((LinearLayout) rootView, friendCountTextView,
          friendLayout, friendLoadingAnimation, friendTitleTextView, lockImageView,
          popsCountTextView, popsLayout, popsLoadingAnimation, popsTitleTextView,
          viewHistoryCountTextView, viewHistoryLayout, viewHistoryLoadingAnimation,
          viewHistoryTitleTextView);
    }
    // Reached only through a break. getResourceName turns the int id into its package:type/entry
    // name for the message, and the failure surfaces as a NullPointerException rather than a null
    // return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
