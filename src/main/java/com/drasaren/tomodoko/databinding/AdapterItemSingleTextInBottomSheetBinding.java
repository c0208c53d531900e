/*
 * Binds a ConstraintLayout item whose only required child is the text view content_text_view.
 * inflate builds the tree and hands it to bind, which either returns a binding holding that view
 * or throws a NullPointerException naming the missing id.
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

public final class AdapterItemSingleTextInBottomSheetBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view that bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contentTextView;

  @NonNull
  public static AdapterItemSingleTextInBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the root has no container layout parameters and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemSingleTextInBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only takes the parent for layout parameters. Attaching is done by addView
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_item_single_text_in_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already attached, when requested, before bind can throw.
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private AdapterItemSingleTextInBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contentTextView) {
    this.rootView = rootView;
    this.contentTextView = contentTextView;
  }

  /**
   * A single lookup, so the error message reuses the search id directly. Both ids must stay
   * equal, or the message would name the wrong view.
   */
  @NonNull
  public static AdapterItemSingleTextInBottomSheetBinding bind(@NonNull View rootView) {
    // The result is cast unchecked; a view with this id that is not a TextView throws
    // ClassCastException instead of taking the null branch.
    TextView contentTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.content_text_view);
    if (contentTextView == null) {
      String missingId = rootView.getResources().getResourceName(R.id.content_text_view);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the layout's top element to be a ConstraintLayout.
    return new AdapterItemSingleTextInBottomSheetBinding((ConstraintLayout) rootView,
        contentTextView);
  }
}
