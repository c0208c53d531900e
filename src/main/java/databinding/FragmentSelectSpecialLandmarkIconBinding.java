package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceImageButton;
import com.drasaren.tomodoko.ui.component.BounceTextButton;

/**
 * Binding for fragment_select_special_landmark_icon, with the views its callers use.
 */
public final class FragmentSelectSpecialLandmarkIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BounceImageButton btnClose;

  @NonNull
  public final BounceTextButton btnNext;

  @NonNull
  public final ImageView editImageView;

  @NonNull
  public final RecyclerView iconRecyclerview;

  @NonNull
  public final TextView lengthTextView;

  @NonNull
  public final EditText placeNameEditText;

  @NonNull
  public final ConstraintLayout placeNameLayout;

  @NonNull
  public final ImageView smallIconImageView;

  private FragmentSelectSpecialLandmarkIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull BounceImageButton btnClose, @NonNull BounceTextButton btnNext,
      @NonNull ImageView editImageView, @NonNull RecyclerView iconRecyclerview,
      @NonNull TextView lengthTextView, @NonNull EditText placeNameEditText,
      @NonNull ConstraintLayout placeNameLayout, @NonNull ImageView smallIconImageView) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnNext = btnNext;
    this.editImageView = editImageView;
    this.iconRecyclerview = iconRecyclerview;
    this.lengthTextView = lengthTextView;
    this.placeNameEditText = placeNameEditText;
    this.placeNameLayout = placeNameLayout;
    this.smallIconImageView = smallIconImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectSpecialLandmarkIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectSpecialLandmarkIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_select_special_landmark_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectSpecialLandmarkIconBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnClose;
      BounceImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnNext;
      BounceTextButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.editImageView;
      ImageView editImageView = ViewBindings.findChildViewById(rootView, id);
      if (editImageView == null) {
        break missingId;
      }

      id = R.id.iconRecyclerview;
      RecyclerView iconRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (iconRecyclerview == null) {
        break missingId;
      }

      id = R.id.lengthTextView;
      TextView lengthTextView = ViewBindings.findChildViewById(rootView, id);
      if (lengthTextView == null) {
        break missingId;
      }

      id = R.id.placeNameEditText;
      EditText placeNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (placeNameEditText == null) {
        break missingId;
      }

      id = R.id.placeNameLayout;
      ConstraintLayout placeNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (placeNameLayout == null) {
        break missingId;
      }

      id = R.id.smallIconImageView;
      ImageView smallIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (smallIconImageView == null) {
        break missingId;
      }

      return new FragmentSelectSpecialLandmarkIconBinding((ConstraintLayout) rootView, btnClose,
          btnNext, editImageView, iconRecyclerview, lengthTextView, placeNameEditText,
          placeNameLayout, smallIconImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
