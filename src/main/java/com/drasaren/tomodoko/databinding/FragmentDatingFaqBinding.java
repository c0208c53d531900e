/*
 * Binds the fragment_dating_faq layout's OK button and list to fields. Both inflate overloads feed
 * bind, which requires each child under the ConstraintLayout root before building the instance.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceTextButton;
import com.drasaren.tomodoko.ui.component.FadingEdgeRecyclerView;

public final class FragmentDatingFaqBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceTextButton btnOk;

  @NonNull
  public final FadingEdgeRecyclerView recyclerView;

  private FragmentDatingFaqBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceTextButton btnOk, @NonNull FadingEdgeRecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDatingFaqBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated root detached and without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDatingFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches only by addView and only when asked, so a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_dating_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDatingFaqBinding bind(@NonNull View rootView) {
    int id;
    // With just two lookups, a missing btnOk breaks before recyclerView is searched. The message
    // then names btnOk even if both views are absent.
    missingId: {
      id = R.id.btnOk;
      BounceTextButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      FadingEdgeRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast, not checked, so a non-ConstraintLayout root throws here.
      return new FragmentDatingFaqBinding((ConstraintLayout) rootView, btnOk, recyclerView);
    }
    // Maps the failed id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
