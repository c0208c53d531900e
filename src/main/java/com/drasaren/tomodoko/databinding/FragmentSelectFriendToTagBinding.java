/*
 * Gives typed access to the five required views of the fragment_select_friend_to_tag layout, whose
 * root must be a ConstraintLayout. Both inflate overloads delegate to bind after inflation. bind
 * resolves the views in declaration order and throws a NullPointerException naming the first
 * missing id. Fields are final and assigned only once, in the private constructor.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.CloseBtnSearchView;
import com.drasaren.tomodoko.ui.component.BounceTextButton;

public final class FragmentSelectFriendToTagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View bottomShadowView;

  @NonNull
  public final BounceTextButton btnConfirmSend;

  @NonNull
  public final RecyclerView friendRecyclerview;

  @NonNull
  public final TextView headerTitle;

  /**
   * Typed as the custom CloseBtnSearchView; a view of any other class under this id makes its
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final CloseBtnSearchView tagSearchView;

  private FragmentSelectFriendToTagBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomShadowView, @NonNull BounceTextButton btnConfirmSend,
      @NonNull RecyclerView friendRecyclerview, @NonNull TextView headerTitle,
      @NonNull CloseBtnSearchView tagSearchView) {
    this.rootView = rootView;
    this.bottomShadowView = bottomShadowView;
    this.btnConfirmSend = btnConfirmSend;
    this.friendRecyclerview = friendRecyclerview;
    this.headerTitle = headerTitle;
    this.tagSearchView = tagSearchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment, so the root gets no LayoutParams
   * from a container.
   */
  @NonNull
  public static FragmentSelectFriendToTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectFriendToTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_select_friend_to_tag, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectFriendToTagBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On a null lookup, the break leaves id set to the failing resource, which the code after the
    // block turns into a readable name.
    missingId: {
      id = R.id.bottom_shadow_view;
      View bottomShadowView = ViewBindings.findChildViewById(rootView, id);
      if (bottomShadowView == null) {
        break missingId;
      }

      id = R.id.btn_confirm_send;
      BounceTextButton btnConfirmSend = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmSend == null) {
        break missingId;
      }

      id = R.id.friend_recyclerview;
      RecyclerView friendRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (friendRecyclerview == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.tagSearchView;
      CloseBtnSearchView tagSearchView = ViewBindings.findChildViewById(rootView, id);
      if (tagSearchView == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root type throws
      // ClassCastException here even though all five lookups passed.
      return new FragmentSelectFriendToTagBinding((ConstraintLayout) rootView, bottomShadowView,
          btnConfirmSend, friendRecyclerview, headerTitle, tagSearchView);
    }
    // Reached only through a break, so id always holds the first id that resolved to null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
