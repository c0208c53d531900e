/*
 * Maps the fragment_sticker_page layout onto typed fields. inflate builds the view tree and passes
 * the root to bind. bind looks up six child views by id, one after another, and creates the object
 * only if all six are present. The constructor is private and called only from bind, so callers
 * get non-null fields. When a view is absent, bind throws with the resource name of the first id
 * it failed to find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.chat.component.StickerUnlockView;

public final class FragmentStickerPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout countdownLayout;

  @NonNull
  public final TextView eventCountdownTextView;

  @NonNull
  public final TextView frequentlyUsedStickers;

  @NonNull
  public final RecyclerView recyclerViewStickerField;

  @NonNull
  public final StickerUnlockView stickerUnlockView;

  @NonNull
  public final TextView subscribeTextView;

  /**
   * Reached only from bind once all six lookups have returned views; the parameters follow the
   * same order as those lookups.
   */
  private FragmentStickerPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout countdownLayout, @NonNull TextView eventCountdownTextView,
      @NonNull TextView frequentlyUsedStickers, @NonNull RecyclerView recyclerViewStickerField,
      @NonNull StickerUnlockView stickerUnlockView, @NonNull TextView subscribeTextView) {
    this.rootView = rootView;
    this.countdownLayout = countdownLayout;
    this.eventCountdownTextView = eventCountdownTextView;
    this.frequentlyUsedStickers = frequentlyUsedStickers;
    this.recyclerViewStickerField = recyclerViewStickerField;
    this.stickerUnlockView = stickerUnlockView;
    this.subscribeTextView = subscribeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStickerPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStickerPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root the parent's layout params; the root is
    // added to parent below only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_sticker_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStickerPageBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id and ends in the exception below.
    int id;
    // Example: if countdownLayout, eventCountdownTextView and frequentlyUsedStickers are found but
    // recyclerViewStickerField is not, id equals R.id.recyclerViewStickerField at the break, and
    // the exception names it without searching stickerUnlockView or subscribeTextView.
    missingId: {
      id = R.id.countdownLayout;
      LinearLayout countdownLayout = ViewBindings.findChildViewById(rootView, id);
      if (countdownLayout == null) {
        break missingId;
      }

      id = R.id.eventCountdownTextView;
      TextView eventCountdownTextView = ViewBindings.findChildViewById(rootView, id);
      if (eventCountdownTextView == null) {
        break missingId;
      }

      id = R.id.frequentlyUsedStickers;
      TextView frequentlyUsedStickers = ViewBindings.findChildViewById(rootView, id);
      if (frequentlyUsedStickers == null) {
        break missingId;
      }

      id = R.id.recyclerViewStickerField;
      RecyclerView recyclerViewStickerField = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewStickerField == null) {
        break missingId;
      }

      id = R.id.stickerUnlockView;
      // This view is looked up the same way as the platform views, by id under rootView, and a
      // null result ends the build.
      StickerUnlockView stickerUnlockView = ViewBindings.findChildViewById(rootView, id);
      if (stickerUnlockView == null) {
        break missingId;
      }

      id = R.id.subscribeTextView;
      TextView subscribeTextView = ViewBindings.findChildViewById(rootView, id);
      if (subscribeTextView == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout; any other type throws
      // ClassCastException here.
      return new FragmentStickerPageBinding((ConstraintLayout) rootView, countdownLayout,
          eventCountdownTextView, frequentlyUsedStickers, recyclerViewStickerField,
          stickerUnlockView, subscribeTextView);
    }
    // getResourceName turns the id into its package:type/entry name, so the exception shows a
    // readable view name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
