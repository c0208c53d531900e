/*
 * Binds a ConstraintLayout row offering share choices: two title texts, an "or" text, a nested
 * layout and four BounceImageButton views are held in public final fields. inflate creates the
 * tree and passes it to bind. bind resolves the eight ids in a fixed order and builds the binding
 * only when each is found. Otherwise it throws a NullPointerException naming the first missing id,
 * so a returned binding never exposes a null view.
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

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceImageButton;

public final class AdapterItemShareOptionsBinding implements ViewBinding {
  /**
   * Exposed through getRoot; the child fields below are all looked up under this root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView askForComebackTitleTextView;

  @NonNull
  public final TextView askForInvitationTitleTextView;

  @NonNull
  public final BounceImageButton btnShareByFacebook;

  @NonNull
  public final BounceImageButton btnShareByInstagram;

  @NonNull
  public final BounceImageButton btnShareByIntent;

  @NonNull
  public final BounceImageButton btnShareByTwitter;

  @NonNull
  public final TextView orTextView;

  @NonNull
  public final ConstraintLayout shareToSocialMediaLayout;

  @NonNull
  public static AdapterItemShareOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemShareOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so a parent given only for layout parameters is not
    // altered unless attachToParent is true. In that case the parent must be non-null for the
    // addView below.
    View root = inflater.inflate(R.layout.adapter_item_share_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent is true the root joins the parent before bind runs, so it stays attached
    // even if bind throws.
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private AdapterItemShareOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView askForComebackTitleTextView,
      @NonNull TextView askForInvitationTitleTextView,
      @NonNull BounceImageButton btnShareByFacebook,
      @NonNull BounceImageButton btnShareByInstagram, @NonNull BounceImageButton btnShareByIntent,
      @NonNull BounceImageButton btnShareByTwitter, @NonNull TextView orTextView,
      @NonNull ConstraintLayout shareToSocialMediaLayout) {
    this.rootView = rootView;
    this.askForComebackTitleTextView = askForComebackTitleTextView;
    this.askForInvitationTitleTextView = askForInvitationTitleTextView;
    this.btnShareByFacebook = btnShareByFacebook;
    this.btnShareByInstagram = btnShareByInstagram;
    this.btnShareByIntent = btnShareByIntent;
    this.btnShareByTwitter = btnShareByTwitter;
    this.orTextView = orTextView;
    this.shareToSocialMediaLayout = shareToSocialMediaLayout;
  }

  @NonNull
  public static AdapterItemShareOptionsBinding bind(@NonNull View rootView) {
    // id tracks the last view looked up, for the error message
    int id = R.id.ask_for_comeback_title_text_view;
    // The lookups run in declaration order: the two titles, the four buttons, the "or" text, then
    // the nested layout. A missing view halts the chain before any later id is searched.
    TextView askForComebackTitleTextView = (TextView) ViewBindings.findChildViewById(rootView,
        R.id.ask_for_comeback_title_text_view);
    if (askForComebackTitleTextView != null) {
      id = R.id.ask_for_invitation_title_text_view;
      TextView askForInvitationTitleTextView = (TextView) ViewBindings.findChildViewById(rootView,
          R.id.ask_for_invitation_title_text_view);
      if (askForInvitationTitleTextView != null) {
        id = R.id.btn_share_by_facebook;
        BounceImageButton btnShareByFacebook =
            (BounceImageButton) ViewBindings.findChildViewById(rootView, R.id.btn_share_by_facebook);
        if (btnShareByFacebook != null) {
          id = R.id.btn_share_by_instagram;
          BounceImageButton btnShareByInstagram =
              (BounceImageButton) ViewBindings.findChildViewById(rootView, R.id.btn_share_by_instagram);
          if (btnShareByInstagram != null) {
            id = R.id.btn_share_by_intent;
            BounceImageButton btnShareByIntent =
                (BounceImageButton) ViewBindings.findChildViewById(rootView, R.id.btn_share_by_intent);
            if (btnShareByIntent != null) {
              id = R.id.btn_share_by_twitter;
              // Example: if only btn_share_by_twitter is missing, five lookups succeed, id becomes
              // btn_share_by_twitter, the lookup returns null, and the throw reports that id while
              // or_text_view and the layout are never checked.
              BounceImageButton btnShareByTwitter =
                  (BounceImageButton) ViewBindings.findChildViewById(rootView, R.id.btn_share_by_twitter);
              if (btnShareByTwitter != null) {
                id = R.id.or_text_view;
                TextView orTextView = (TextView) ViewBindings.findChildViewById(rootView,
                    R.id.or_text_view);
                if (orTextView != null) {
                  id = R.id.share_to_social_media_layout;
                  ConstraintLayout shareToSocialMediaLayout =
                      (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.share_to_social_media_layout);
                  if (shareToSocialMediaLayout != null) {
                    // The cast needs the layout's top element to be a ConstraintLayout; a
                    // different root type throws ClassCastException here.
                    return new AdapterItemShareOptionsBinding((ConstraintLayout) rootView,
                        askForComebackTitleTextView, askForInvitationTitleTextView,
                        btnShareByFacebook, btnShareByInstagram, btnShareByIntent,
                        btnShareByTwitter, orTextView, shareToSocialMediaLayout);
                  }
                }
              }
            }
          }
        }
      }
    }
    // The message names only the first missing id; any views after it in the chain are unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
