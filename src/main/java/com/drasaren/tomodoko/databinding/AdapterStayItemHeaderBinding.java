/*
 * Binds the stay item header layout, a CardView root with one TextView child, to typed fields.
 * Both inflate overloads call bind, which looks up the momentView child and fails with a
 * NullPointerException naming the missing id. The root card is exposed twice: through getRoot and
 * as the public stayContentView field.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;

public final class AdapterStayItemHeaderBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView momentView;

  /**
   * Always the same object as the private root, so changes made through either reference affect
   * the one card.
   */
  @NonNull
  public final CardView stayContentView;

  private AdapterStayItemHeaderBinding(@NonNull CardView rootView, @NonNull TextView momentView,
      @NonNull CardView stayContentView) {
    this.rootView = rootView;
    this.momentView = momentView;
    this.stayContentView = stayContentView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterStayItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterStayItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflation, so bind always receives the layout root. A null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.adapter_stay_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterStayItemHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.momentView;
      TextView momentView = ViewBindings.findChildViewById(rootView, id);
      if (momentView == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, since findChildViewById searches only the
      // root's descendants and would not return the root itself.
      CardView stayContentView = (CardView) rootView;

      return new AdapterStayItemHeaderBinding((CardView) rootView, momentView, stayContentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
