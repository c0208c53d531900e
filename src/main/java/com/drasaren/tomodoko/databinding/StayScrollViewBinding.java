/*
 * Binds the stay_scroll_view layout, whose FrameLayout root must hold a RecyclerView with id
 * stay_recyclerview. The inflate overloads build the tree and pass its root to bind. bind finds
 * that one child and wraps both views in an instance, or throws a NullPointerException naming the
 * id when the child is absent.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;

public final class StayScrollViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView stayRecyclerview;

  private StayScrollViewBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView stayRecyclerview) {
    this.rootView = rootView;
    this.stayRecyclerview = stayRecyclerview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StayScrollViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StayScrollViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root rather than parent, which bind
    // needs. Attaching is then done by addView, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.stay_scroll_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StayScrollViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.stay_recyclerview;
      RecyclerView stayRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (stayRecyclerview == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout.
      return new StayScrollViewBinding((FrameLayout) rootView, stayRecyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
