/*
 * Holds typed references to ten child views of the fragment_single_timeline layout, among them a
 * RecyclerView, a Lottie animation view, and a Material TextInputLayout with a TextInputEditText.
 * inflate builds the views from the layout and passes the root to bind. bind finds every view by
 * id in a fixed order and only then constructs the binding through the private constructor. A
 * missing view aborts bind with an exception naming that view's id, so any binding that exists has
 * all fields non-null.
 */
package com.drasaren.tomodoko.databinding;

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

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.drasaren.tomodoko.R;

public final class FragmentSingleTimelineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomPanel;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnSendMessage;

  @NonNull
  public final LottieAnimationView loadingProgress;

  @NonNull
  public final TextInputEditText messageEditText;

  @NonNull
  public final ConstraintLayout messageInputField;

  @NonNull
  public final TextInputLayout messageInputLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ConstraintLayout topPanel;

  private FragmentSingleTimelineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomPanel, @NonNull ImageView btnBack,
      @NonNull ImageView btnSendMessage, @NonNull LottieAnimationView loadingProgress,
      @NonNull TextInputEditText messageEditText, @NonNull ConstraintLayout messageInputField,
      @NonNull TextInputLayout messageInputLayout, @NonNull RecyclerView recyclerView,
      @NonNull TextView titleTextView, @NonNull ConstraintLayout topPanel) {
    this.rootView = rootView;
    this.bottomPanel = bottomPanel;
    this.btnBack = btnBack;
    this.btnSendMessage = btnSendMessage;
    this.loadingProgress = loadingProgress;
    this.messageEditText = messageEditText;
    this.messageInputField = messageInputField;
    this.messageInputLayout = messageInputLayout;
    this.recyclerView = recyclerView;
    this.titleTextView = titleTextView;
    this.topPanel = topPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSingleTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no container layout params and stays detached until the caller
    // adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSingleTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, since attachToRoot is false; when attachToParent
    // is true, the parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.fragment_single_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSingleTimelineBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order written and share id, so a break leaves id at the first failed
    // lookup. For example, if messageEditText is absent, bottomPanel through loadingProgress are
    // found, id becomes R.id.messageEditText, and the five later lookups are skipped.
    missingId: {
      id = R.id.bottomPanel;
      ConstraintLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSendMessage;
      ImageView btnSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnSendMessage == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      LottieAnimationView loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.messageEditText;
      // The edit text and the TextInputLayout are found independently by their own ids; bind does
      // not check how they are nested.
      TextInputEditText messageEditText = ViewBindings.findChildViewById(rootView, id);
      if (messageEditText == null) {
        break missingId;
      }

      id = R.id.messageInputField;
      ConstraintLayout messageInputField = ViewBindings.findChildViewById(rootView, id);
      if (messageInputField == null) {
        break missingId;
      }

      id = R.id.messageInputLayout;
      TextInputLayout messageInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageInputLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // Returned as found, with no adapter or layout manager set by bind; configuring the list is
      // left to whoever holds the binding.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.topPanel;
      ConstraintLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // Runs only after all ten lookups succeed; the cast requires the layout's top element to be
      // a ConstraintLayout.
      return new FragmentSingleTimelineBinding((ConstraintLayout) rootView, bottomPanel, btnBack,
          btnSendMessage, loadingProgress, messageEditText, messageInputField, messageInputLayout,
          recyclerView, titleTextView, topPanel);
    }
    // The resource name of the failed id goes into the message, so the exception names the exact
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
