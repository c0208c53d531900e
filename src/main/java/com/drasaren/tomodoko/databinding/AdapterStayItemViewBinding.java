/*
 * Binds the stay item view layout, a CardView root containing a moment TextView, a tag ImageView
 * and a viewer count TextView. bind resolves momentView, tag_icon and viewer_count in that order
 * and uses the root card itself as stayContentView. It constructs the binding only when all three
 * lookups succeed. Both inflate overloads build the tree without attaching it and then delegate to
 * bind, so every instance is created through bind.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;

public final class AdapterStayItemViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView momentView;

  /**
   * Same object as the private root, which getRoot also returns.
   */
  @NonNull
  public final CardView stayContentView;

  @NonNull
  public final ImageView tagIcon;

  @NonNull
  public final TextView viewerCount;

  private AdapterStayItemViewBinding(@NonNull CardView rootView, @NonNull TextView momentView,
      @NonNull CardView stayContentView, @NonNull ImageView tagIcon,
      @NonNull TextView viewerCount) {
    this.rootView = rootView;
    this.momentView = momentView;
    this.stayContentView = stayContentView;
    this.tagIcon = tagIcon;
    this.viewerCount = viewerCount;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterStayItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterStayItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is called on it below.
    View root = inflater.inflate(R.layout.adapter_stay_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterStayItemViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first miss. If momentView and tag_icon resolve
    // but viewer_count does not, id is left as viewer_count and the error names it.
    missingId: {
      id = R.id.momentView;
      TextView momentView = ViewBindings.findChildViewById(rootView, id);
      if (momentView == null) {
        break missingId;
      }

      // Uses the root directly, since findChildViewById looks only among descendants.
      CardView stayContentView = (CardView) rootView;

      id = R.id.tag_icon;
      ImageView tagIcon = ViewBindings.findChildViewById(rootView, id);
      if (tagIcon == null) {
        break missingId;
      }

      id = R.id.viewer_count;
      TextView viewerCount = ViewBindings.findChildViewById(rootView, id);
      if (viewerCount == null) {
        break missingId;
      }

      // Throws a ClassCastException if the layout's root is not a CardView.
      return new AdapterStayItemViewBinding((CardView) rootView, momentView, stayContentView,
          tagIcon, viewerCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
