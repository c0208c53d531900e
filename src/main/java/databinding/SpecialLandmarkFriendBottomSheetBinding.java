package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.CustomSearchView;
import com.drasaren.tomodoko.ui.component.BounceImageButton;
import com.drasaren.tomodoko.ui.component.BounceTextButton;

/**
 * Binding for special_landmark_friend_bottom_sheet, with the views its callers use.
 */
public final class SpecialLandmarkFriendBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceImageButton btnBack;

  @NonNull
  public final BounceTextButton btnDelete;

  @NonNull
  public final BounceImageButton btnEdit;

  @NonNull
  public final BounceTextButton btnSelectAll;

  @NonNull
  public final ImageView dragBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomSearchView searchView;

  @NonNull
  public final TextView tipTextView;

  private SpecialLandmarkFriendBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceImageButton btnBack, @NonNull BounceTextButton btnDelete,
      @NonNull BounceImageButton btnEdit, @NonNull BounceTextButton btnSelectAll,
      @NonNull ImageView dragBar, @NonNull RecyclerView recyclerView,
      @NonNull CustomSearchView searchView, @NonNull TextView tipTextView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.btnSelectAll = btnSelectAll;
    this.dragBar = dragBar;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.tipTextView = tipTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpecialLandmarkFriendBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpecialLandmarkFriendBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.special_landmark_friend_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpecialLandmarkFriendBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnBack;
      BounceImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      BounceTextButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_edit;
      BounceImageButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btn_select_all;
      BounceTextButton btnSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectAll == null) {
        break missingId;
      }

      id = R.id.dragBar;
      ImageView dragBar = ViewBindings.findChildViewById(rootView, id);
      if (dragBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchView;
      CustomSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tipTextView;
      TextView tipTextView = ViewBindings.findChildViewById(rootView, id);
      if (tipTextView == null) {
        break missingId;
      }

      return new SpecialLandmarkFriendBottomSheetBinding((ConstraintLayout) rootView, btnBack,
          btnDelete, btnEdit, btnSelectAll, dragBar, recyclerView, searchView, tipTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
