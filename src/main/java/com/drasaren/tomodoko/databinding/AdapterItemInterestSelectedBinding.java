/*
 * Wraps the views of adapter_item_interest_selected: a root ConstraintLayout holding btnRemove,
 * contextTextView and selectedFrame. inflate produces the tree and passes it to bind. bind looks
 * up the three children by id and either builds the object or throws, naming the first id it could
 * not find.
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

public final class AdapterItemInterestSelectedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnRemove;

  @NonNull
  public final TextView contextTextView;

  @NonNull
  public final ImageView selectedFrame;

  /**
   * Reached only through bind, so all three view arguments were checked as non-null.
   */
  private AdapterItemInterestSelectedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnRemove, @NonNull TextView contextTextView,
      @NonNull ImageView selectedFrame) {
    this.rootView = rootView;
    this.btnRemove = btnRemove;
    this.contextTextView = contextTextView;
    this.selectedFrame = selectedFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is neither attached nor given layout parameters from a
   * container.
   */
  @NonNull
  public static AdapterItemInterestSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemInterestSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps its layout parameters. The explicit addView
    // attaches only when requested, and throws if parent is null.
    View root = inflater.inflate(R.layout.adapter_item_interest_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Three lookups run in sequence. If contextTextView is absent, btnRemove was already found, yet
   * the exception names only contextTextView and nothing is returned.
   */
  @NonNull
  public static AdapterItemInterestSelectedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btnRemove;
      ImageView btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.contextTextView;
      TextView contextTextView = ViewBindings.findChildViewById(rootView, id);
      if (contextTextView == null) {
        break missingId;
      }

      id = R.id.selectedFrame;
      ImageView selectedFrame = ViewBindings.findChildViewById(rootView, id);
      if (selectedFrame == null) {
        break missingId;
      }

      return new AdapterItemInterestSelectedBinding((ConstraintLayout) rootView, btnRemove,
          contextTextView, selectedFrame);
    }
    // The resource name, not the raw integer, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
