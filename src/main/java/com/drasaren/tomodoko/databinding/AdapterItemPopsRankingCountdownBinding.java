/*
 * Binds the adapter_item_pops_ranking_countdown layout, whose LinearLayout root holds one required
 * TextView. inflate creates the views and passes the root to bind. bind finds the text view by id
 * and either builds the binding or throws, naming the id.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;

public final class AdapterItemPopsRankingCountdownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView countdownTextView;

  private AdapterItemPopsRankingCountdownBinding(@NonNull LinearLayout rootView,
      @NonNull TextView countdownTextView) {
    this.rootView = rootView;
    this.countdownTextView = countdownTextView;
  }

  /**
   * Returns the LinearLayout itself, so callers can use it as the list item's view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemPopsRankingCountdownBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor sized by a parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemPopsRankingCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below, so that bind receives
    // the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.adapter_item_pops_ranking_countdown, parent, false);
    // Calling this with attachToParent true and a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemPopsRankingCountdownBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The only lookup. On failure, id still holds R.id.countdownTextView, and the message below
    // names it.
    missingId: {
      id = R.id.countdownTextView;
      TextView countdownTextView = ViewBindings.findChildViewById(rootView, id);
      if (countdownTextView == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout.
      return new AdapterItemPopsRankingCountdownBinding((LinearLayout) rootView, countdownTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
