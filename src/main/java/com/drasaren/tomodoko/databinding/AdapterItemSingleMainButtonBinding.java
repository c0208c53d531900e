/*
 * Binds a ConstraintLayout row whose only required child is one BounceTextButton. inflate builds
 * the tree and passes it to bind, which returns a binding or throws if the button is not found.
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

public final class AdapterItemSingleMainButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceTextButton btnMain;

  @NonNull
  public static AdapterItemSingleMainButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root has no container layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemSingleMainButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView below, not by the inflater, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.adapter_item_single_main_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached, when asked, before bind can throw.
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private AdapterItemSingleMainButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceTextButton btnMain) {
    this.rootView = rootView;
    this.btnMain = btnMain;
  }

  @NonNull
  public static AdapterItemSingleMainButtonBinding bind(@NonNull View rootView) {
    // With a single lookup there is no running id; the same constant is used both for the search
    // and for the error message.
    BounceTextButton btnMain = (BounceTextButton) ViewBindings.findChildViewById(rootView,
        R.id.btn_main);
    if (btnMain == null) {
      String missingId = rootView.getResources().getResourceName(R.id.btn_main);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Needs the layout's top element to be a ConstraintLayout, or the cast throws
    // ClassCastException.
    return new AdapterItemSingleMainButtonBinding((ConstraintLayout) rootView, btnMain);
  }
}
