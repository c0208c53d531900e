/*
 * Binds the unchecked landmark variant of the stay item layout: a CardView root holding a moment
 * TextView and a tag ImageView. bind looks up momentView, then tag_icon, and reuses the root card
 * as stayContentView. The first id that is absent ends the lookup and is named in the thrown
 * NullPointerException. The inflate overloads only create the view tree and pass it on to bind.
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

public final class AdapterStayItemUnckeckLandmarkBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView momentView;

  /**
   * Refers to the same CardView as the private root, so getRoot and this field are
   * interchangeable.
   */
  @NonNull
  public final CardView stayContentView;

  @NonNull
  public final ImageView tagIcon;

  private AdapterStayItemUnckeckLandmarkBinding(@NonNull CardView rootView,
      @NonNull TextView momentView, @NonNull CardView stayContentView, @NonNull ImageView tagIcon) {
    this.rootView = rootView;
    this.momentView = momentView;
    this.stayContentView = stayContentView;
    this.tagIcon = tagIcon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterStayItemUnckeckLandmarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterStayItemUnckeckLandmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes layout params here. Adding the root to it happens afterwards
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_stay_item_unckeck_landmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterStayItemUnckeckLandmarkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.momentView;
      TextView momentView = ViewBindings.findChildViewById(rootView, id);
      if (momentView == null) {
        break missingId;
      }

      // Taken from the root and not searched for, because child lookups skip the root view itself.
      // This step cannot fail, so only the two real lookups can break out.
      CardView stayContentView = (CardView) rootView;

      id = R.id.tag_icon;
      ImageView tagIcon = ViewBindings.findChildViewById(rootView, id);
      if (tagIcon == null) {
        break missingId;
      }

      return new AdapterStayItemUnckeckLandmarkBinding((CardView) rootView, momentView,
          stayContentView, tagIcon);
    }
    // Reached only through a break, when id holds the lookup that failed; for example, tag_icon if
    // momentView was found but the icon was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
