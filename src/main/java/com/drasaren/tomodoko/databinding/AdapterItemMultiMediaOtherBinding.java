/*
 * Holds typed references for the adapter_item_multi_media_other layout: a sender profile picture
 * and name, a message text, ten MediaMessageThumbnail views, five horizontal LinearLayouts and one
 * vertical LinearLayout. inflate creates the tree and hands it to bind, which performs nineteen
 * lookups in a fixed order. bind stops at the first lookup that returns null and reports that ID
 * in a NullPointerException. Only when all nineteen views exist is a new instance built, so the
 * nineteen public fields and the private root are final and non-null.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.chat.component.MediaMessageThumbnail;
import com.drasaren.tomodoko.ui.component.ProfilePicture;

@SuppressWarnings("PMD")
public final class AdapterItemMultiMediaOtherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * First of five row containers, each found by its matching horizontal_linear_layoutN ID; the
   * field suffix equals the ID suffix, 0 through 4.
   */
  @NonNull
  public final LinearLayout horizontalLinearLayout0;

  @NonNull
  public final LinearLayout horizontalLinearLayout1;

  @NonNull
  public final LinearLayout horizontalLinearLayout2;

  @NonNull
  public final LinearLayout horizontalLinearLayout3;

  @NonNull
  public final LinearLayout horizontalLinearLayout4;

  /**
   * Bound to message_content_text_view, the same ID used for the text field of the plain
   * others-message binding.
   */
  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final ProfilePicture profilePicture;

  /**
   * First of ten thumbnails bound to the IDs thumbnail0 through thumbnail9; the number in each
   * field name matches the number in its ID.
   */
  @NonNull
  public final MediaMessageThumbnail thumbnail0;

  @NonNull
  public final MediaMessageThumbnail thumbnail1;

  @NonNull
  public final MediaMessageThumbnail thumbnail2;

  @NonNull
  public final MediaMessageThumbnail thumbnail3;

  @NonNull
  public final MediaMessageThumbnail thumbnail4;

  @NonNull
  public final MediaMessageThumbnail thumbnail5;

  @NonNull
  public final MediaMessageThumbnail thumbnail6;

  @NonNull
  public final MediaMessageThumbnail thumbnail7;

  @NonNull
  public final MediaMessageThumbnail thumbnail8;

  @NonNull
  public final MediaMessageThumbnail thumbnail9;

  /**
   * Bound to vertical_linear_layout; nothing in this class ties it to the horizontal rows, so any
   * nesting between them is defined only by the layout.
   */
  @NonNull
  public final LinearLayout verticalLinearLayout;

  /**
   * Takes the root plus nineteen views in the same order as the fields. bind passes them by
   * position, so any reordering here must be matched there, and swapping two arguments of the same
   * type would still compile.
   */
  private AdapterItemMultiMediaOtherBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout horizontalLinearLayout0, @NonNull LinearLayout horizontalLinearLayout1,
      @NonNull LinearLayout horizontalLinearLayout2, @NonNull LinearLayout horizontalLinearLayout3,
      @NonNull LinearLayout horizontalLinearLayout4, @NonNull TextView messageTextView,
      @NonNull TextView nameTextView, @NonNull ProfilePicture profilePicture,
      @NonNull MediaMessageThumbnail thumbnail0, @NonNull MediaMessageThumbnail thumbnail1,
      @NonNull MediaMessageThumbnail thumbnail2, @NonNull MediaMessageThumbnail thumbnail3,
      @NonNull MediaMessageThumbnail thumbnail4, @NonNull MediaMessageThumbnail thumbnail5,
      @NonNull MediaMessageThumbnail thumbnail6, @NonNull MediaMessageThumbnail thumbnail7,
      @NonNull MediaMessageThumbnail thumbnail8, @NonNull MediaMessageThumbnail thumbnail9,
      @NonNull LinearLayout verticalLinearLayout) {
    this.rootView = rootView;
    this.horizontalLinearLayout0 = horizontalLinearLayout0;
    this.horizontalLinearLayout1 = horizontalLinearLayout1;
    this.horizontalLinearLayout2 = horizontalLinearLayout2;
    this.horizontalLinearLayout3 = horizontalLinearLayout3;
    this.horizontalLinearLayout4 = horizontalLinearLayout4;
    this.messageTextView = messageTextView;
    this.nameTextView = nameTextView;
    this.profilePicture = profilePicture;
    this.thumbnail0 = thumbnail0;
    this.thumbnail1 = thumbnail1;
    this.thumbnail2 = thumbnail2;
    this.thumbnail3 = thumbnail3;
    this.thumbnail4 = thumbnail4;
    this.thumbnail5 = thumbnail5;
    this.thumbnail6 = thumbnail6;
    this.thumbnail7 = thumbnail7;
    this.thumbnail8 = thumbnail8;
    this.thumbnail9 = thumbnail9;
    this.verticalLinearLayout = verticalLinearLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and false, so the result is detached and the root's layout
   * parameters from the XML are dropped.
   */
  @NonNull
  public static AdapterItemMultiMediaOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemMultiMediaOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent set to false even when the caller asks for attachment; addView
    // below does the attaching and needs parent to be non-null.
    View root = inflater.inflate(R.layout.adapter_item_multi_media_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemMultiMediaOtherBinding bind(@NonNull View rootView) {
    // Tracks the ID of the most recent lookup; after a break it is the ID of the first missing
    // view, which the message below reports.
    int id;
    missingId: {
      // Row containers are resolved first, so a layout missing any of them fails before the text
      // and thumbnail views are checked.
      id = R.id.horizontal_linear_layout0;
      LinearLayout horizontalLinearLayout0 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalLinearLayout0 == null) {
        break missingId;
      }

      id = R.id.horizontal_linear_layout1;
      LinearLayout horizontalLinearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalLinearLayout1 == null) {
        break missingId;
      }

      id = R.id.horizontal_linear_layout2;
      LinearLayout horizontalLinearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalLinearLayout2 == null) {
        break missingId;
      }

      id = R.id.horizontal_linear_layout3;
      LinearLayout horizontalLinearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalLinearLayout3 == null) {
        break missingId;
      }

      id = R.id.horizontal_linear_layout4;
      LinearLayout horizontalLinearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (horizontalLinearLayout4 == null) {
        break missingId;
      }

      // The text, name and picture lookups come next; message_content_text_view is the ID behind
      // the messageTextView field.
      id = R.id.message_content_text_view;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.name_text_view;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.profile_picture;
      ProfilePicture profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      // Thumbnails are checked in ascending order, so if thumbnail3 and thumbnail7 are both
      // absent, the exception names thumbnail3.
      id = R.id.thumbnail0;
      MediaMessageThumbnail thumbnail0 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail0 == null) {
        break missingId;
      }

      id = R.id.thumbnail1;
      MediaMessageThumbnail thumbnail1 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail1 == null) {
        break missingId;
      }

      id = R.id.thumbnail2;
      MediaMessageThumbnail thumbnail2 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail2 == null) {
        break missingId;
      }

      id = R.id.thumbnail3;
      MediaMessageThumbnail thumbnail3 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail3 == null) {
        break missingId;
      }

      id = R.id.thumbnail4;
      MediaMessageThumbnail thumbnail4 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail4 == null) {
        break missingId;
      }

      id = R.id.thumbnail5;
      MediaMessageThumbnail thumbnail5 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail5 == null) {
        break missingId;
      }

      id = R.id.thumbnail6;
      MediaMessageThumbnail thumbnail6 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail6 == null) {
        break missingId;
      }

      id = R.id.thumbnail7;
      MediaMessageThumbnail thumbnail7 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail7 == null) {
        break missingId;
      }

      id = R.id.thumbnail8;
      MediaMessageThumbnail thumbnail8 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail8 == null) {
        break missingId;
      }

      id = R.id.thumbnail9;
      MediaMessageThumbnail thumbnail9 = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail9 == null) {
        break missingId;
      }

      // This is the last required lookup; its failure is reported only after all eighteen earlier
      // views were found.
      id = R.id.vertical_linear_layout;
      LinearLayout verticalLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (verticalLinearLayout == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; any other root type fails
      // here with ClassCastException instead of the missing-ID exception.
      return new AdapterItemMultiMediaOtherBinding((ConstraintLayout) rootView,
          horizontalLinearLayout0, horizontalLinearLayout1, horizontalLinearLayout2,
          horizontalLinearLayout3, horizontalLinearLayout4, messageTextView, nameTextView,
          profilePicture, thumbnail0, thumbnail1, thumbnail2, thumbnail3, thumbnail4, thumbnail5,
          thumbnail6, thumbnail7, thumbnail8, thumbnail9, verticalLinearLayout);
    }
    // Resolves the numeric ID to its full package:type/entry resource name so the message names
    // the view; for example, a missing thumbnail5 yields a message ending in id/thumbnail5.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
