/*
 * Binds the fragment_sales_pitch_page layout to typed fields for a LottieAnimationView and a title
 * TextView. inflate builds the tree and passes its root to bind, which finds both children by ID
 * and gives them, with the ConstraintLayout root, to the private constructor.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.drasaren.tomodoko.R;

public final class FragmentSyteRaPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView contentAnimation;

  @NonNull
  public final TextView titleTextView;

  private FragmentSyteRaPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView contentAnimation, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.contentAnimation = contentAnimation;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSyteRaPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the caller attaches the returned root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSyteRaPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params at this step. Attaching happens below, so bind works the
    // same either way.
    View root = inflater.inflate(R.layout.fragment_sales_pitch_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSyteRaPageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // content_animation is checked first, so a layout missing both views reports
    // content_animation.
    missingId: {
      id = R.id.content_animation;
      LottieAnimationView contentAnimation = ViewBindings.findChildViewById(rootView, id);
      if (contentAnimation == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new FragmentSyteRaPageBinding((ConstraintLayout) rootView, contentAnimation,
          titleTextView);
    }
    // Resolves the ID to its full name through the root's resources to build the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
