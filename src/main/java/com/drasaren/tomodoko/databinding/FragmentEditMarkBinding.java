/*
 * Binds the views of the fragment_edit_mark layout to typed, non-null fields so callers can skip
 * repeated id lookups. Both inflate overloads end in bind. bind looks up forty-four child views by
 * id in a fixed order, stops at the first one it cannot find, and throws with that id's resource
 * name. Only when every lookup succeeds does bind call the private constructor, which copies each
 * view into a final field. getRoot then hands back the root ConstraintLayout, and nothing in the
 * class reassigns a field after construction.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;
import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.component.BounceTextButton;
import com.drasaren.tomodoko.ui.home.DragToZoomConstraintLayout;

public final class FragmentEditMarkBinding implements ViewBinding {
  /**
   * The inflated layout's root itself, not a child. bind casts the view it receives to
   * ConstraintLayout, so this is the same object the caller passed in, and getRoot exposes it
   * through the ViewBinding interface.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below holds the child view whose layout id matches its name and is fixed
   * once in the constructor. The NonNull marks hold because bind refuses to build an instance when
   * any of these lookups returns null.
   */
  @NonNull
  public final ConstraintLayout agentBody;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final TextView beginTimeView;

  @NonNull
  public final ConstraintLayout bottomPanel;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final TextView btnSend;

  @NonNull
  public final ImageView btnShare;

  /**
   * Typed as the app's own BounceTextButton. The lookup result is converted to this type on
   * assignment in bind, so a view of another class under btn_tag_friend makes bind fail with a
   * ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final BounceTextButton btnTagFriend;

  @NonNull
  public final ImageView checkImageView;

  @NonNull
  public final ConstraintLayout checkLayout;

  @NonNull
  public final ImageView contentBackground;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ShapeableImageView contentPicture;

  /**
   * The left and right zoom containers are separate views with separate ids. bind checks each of
   * them, and either one being absent stops construction.
   */
  @NonNull
  public final DragToZoomConstraintLayout dragToZoomLayoutLeft;

  @NonNull
  public final DragToZoomConstraintLayout dragToZoomLayoutRight;

  @NonNull
  public final TextView durationTitleView;

  @NonNull
  public final TextView iniCharTextView;

  @NonNull
  public final ConstraintLayout loadingPanel;

  @NonNull
  public final TextView locationName;

  @NonNull
  public final ConstraintLayout locationNameLayout;

  @NonNull
  public final CardView mapContentView;

  @NonNull
  public final ImageView mapOverlayView;

  @NonNull
  public final ImageView markerBackground;

  @NonNull
  public final ConstraintLayout mockMessageInputField;

  @NonNull
  public final View nextView;

  @NonNull
  public final TextView noViewerView;

  @NonNull
  public final View previousView;

  @NonNull
  public final LinearLayout selectPagePanel;

  @NonNull
  public final TextView sendMessageTextView;

  @NonNull
  public final ConstraintLayout stayMarkLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final RecyclerView tagFriendRecyclerview;

  @NonNull
  public final ImageView tagIcon;

  @NonNull
  public final CardView tagIconLayout;

  /**
   * Refers only to the FragmentContainerView; whatever fragment sits inside it is not reached
   * through this binding.
   */
  @NonNull
  public final FragmentContainerView tagMap;

  @NonNull
  public final NestedScrollView tagScrollView;

  @NonNull
  public final LinearLayout tagView;

  @NonNull
  public final CardView taggedLocationCardView;

  @NonNull
  public final TextView taggedLocationTextView;

  @NonNull
  public final ConstraintLayout topLayerLayout;

  @NonNull
  public final ConstraintLayout viewerCountLayout;

  @NonNull
  public final TextView viewerCountTextView;

  @NonNull
  public final RecyclerView viewerRecyclerview;

  /**
   * Private, so instances come only from bind after every argument has been checked for null. The
   * parameter order must match the argument order in bind's return statement: many parameters
   * share a type, such as the TextViews and ConstraintLayouts, so a swap would still compile.
   */
  private FragmentEditMarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout agentBody, @NonNull View backgroundView,
      @NonNull TextView beginTimeView, @NonNull ConstraintLayout bottomPanel,
      @NonNull ImageView btnClose, @NonNull ImageView btnMore, @NonNull TextView btnSend,
      @NonNull ImageView btnShare, @NonNull BounceTextButton btnTagFriend,
      @NonNull ImageView checkImageView, @NonNull ConstraintLayout checkLayout,
      @NonNull ImageView contentBackground, @NonNull ConstraintLayout contentLayout,
      @NonNull ShapeableImageView contentPicture,
      @NonNull DragToZoomConstraintLayout dragToZoomLayoutLeft,
      @NonNull DragToZoomConstraintLayout dragToZoomLayoutRight,
      @NonNull TextView durationTitleView, @NonNull TextView iniCharTextView,
      @NonNull ConstraintLayout loadingPanel, @NonNull TextView locationName,
      @NonNull ConstraintLayout locationNameLayout, @NonNull CardView mapContentView,
      @NonNull ImageView mapOverlayView, @NonNull ImageView markerBackground,
      @NonNull ConstraintLayout mockMessageInputField, @NonNull View nextView,
      @NonNull TextView noViewerView, @NonNull View previousView,
      @NonNull LinearLayout selectPagePanel, @NonNull TextView sendMessageTextView,
      @NonNull ConstraintLayout stayMarkLayout, @NonNull TabLayout tabLayout,
      @NonNull RecyclerView tagFriendRecyclerview, @NonNull ImageView tagIcon,
      @NonNull CardView tagIconLayout, @NonNull FragmentContainerView tagMap,
      @NonNull NestedScrollView tagScrollView, @NonNull LinearLayout tagView,
      @NonNull CardView taggedLocationCardView, @NonNull TextView taggedLocationTextView,
      @NonNull ConstraintLayout topLayerLayout, @NonNull ConstraintLayout viewerCountLayout,
      @NonNull TextView viewerCountTextView, @NonNull RecyclerView viewerRecyclerview) {
    // Plain field copies with no checks of their own; the non-null guarantee rests entirely on
    // bind.
    this.rootView = rootView;
    this.agentBody = agentBody;
    this.backgroundView = backgroundView;
    this.beginTimeView = beginTimeView;
    this.bottomPanel = bottomPanel;
    this.btnClose = btnClose;
    this.btnMore = btnMore;
    this.btnSend = btnSend;
    this.btnShare = btnShare;
    this.btnTagFriend = btnTagFriend;
    this.checkImageView = checkImageView;
    this.checkLayout = checkLayout;
    this.contentBackground = contentBackground;
    this.contentLayout = contentLayout;
    this.contentPicture = contentPicture;
    this.dragToZoomLayoutLeft = dragToZoomLayoutLeft;
    this.dragToZoomLayoutRight = dragToZoomLayoutRight;
    this.durationTitleView = durationTitleView;
    this.iniCharTextView = iniCharTextView;
    this.loadingPanel = loadingPanel;
    this.locationName = locationName;
    this.locationNameLayout = locationNameLayout;
    this.mapContentView = mapContentView;
    this.mapOverlayView = mapOverlayView;
    this.markerBackground = markerBackground;
    this.mockMessageInputField = mockMessageInputField;
    this.nextView = nextView;
    this.noViewerView = noViewerView;
    this.previousView = previousView;
    this.selectPagePanel = selectPagePanel;
    this.sendMessageTextView = sendMessageTextView;
    this.stayMarkLayout = stayMarkLayout;
    this.tabLayout = tabLayout;
    this.tagFriendRecyclerview = tagFriendRecyclerview;
    this.tagIcon = tagIcon;
    this.tagIconLayout = tagIconLayout;
    this.tagMap = tagMap;
    this.tagScrollView = tagScrollView;
    this.tagView = tagView;
    this.taggedLocationCardView = taggedLocationCardView;
    this.taggedLocationTextView = taggedLocationTextView;
    this.topLayerLayout = topLayerLayout;
    this.viewerCountLayout = viewerCountLayout;
    this.viewerCountTextView = viewerCountTextView;
    this.viewerRecyclerview = viewerRecyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. With a null parent, LayoutInflater does not
   * turn the root element's layout attributes into LayoutParams.
   */
  @NonNull
  public static FragmentEditMarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here. Attaching is done separately
    // below, so inflate never adds the view twice.
    View root = inflater.inflate(R.layout.fragment_edit_mark, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly; with false, a null parent is allowed.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach. If a required view is missing, the exception from bind is
    // thrown while the root is already inside the parent.
    return bind(root);
  }

  /**
   * Accepts any inflated fragment_edit_mark root, whether it comes from inflate or is a view the
   * caller already holds. Besides the missing-view exception, the root must be a ConstraintLayout,
   * or the cast before construction throws ClassCastException.
   */
  @NonNull
  public static FragmentEditMarkBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed, which the code after the block turns into a name.
    int id;
    // Every break leaves this block at the first null lookup and skips the remaining checks and
    // the return. For example, if both btn_close and btn_more are absent, the btn_close check runs
    // first, so the error names only btn_close.
    missingId: {
      id = R.id.agent_body;
      // findChildViewById searches the root's children and their subtrees, not the root view
      // itself, and returns null when nothing matches. A root that is not a ViewGroup yields null
      // here, so this first check fails.
      ConstraintLayout agentBody = ViewBindings.findChildViewById(rootView, id);
      if (agentBody == null) {
        break missingId;
      }

      id = R.id.backgroundView;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.beginTimeView;
      TextView beginTimeView = ViewBindings.findChildViewById(rootView, id);
      if (beginTimeView == null) {
        break missingId;
      }

      id = R.id.bottom_panel;
      ConstraintLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_more;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btn_send;
      TextView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btnShare;
      ImageView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btn_tag_friend;
      BounceTextButton btnTagFriend = ViewBindings.findChildViewById(rootView, id);
      if (btnTagFriend == null) {
        break missingId;
      }

      id = R.id.checkImageView;
      ImageView checkImageView = ViewBindings.findChildViewById(rootView, id);
      if (checkImageView == null) {
        break missingId;
      }

      id = R.id.checkLayout;
      ConstraintLayout checkLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkLayout == null) {
        break missingId;
      }

      id = R.id.contentBackground;
      ImageView contentBackground = ViewBindings.findChildViewById(rootView, id);
      if (contentBackground == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.contentPicture;
      ShapeableImageView contentPicture = ViewBindings.findChildViewById(rootView, id);
      if (contentPicture == null) {
        break missingId;
      }

      id = R.id.drag_to_zoom_layout_left;
      DragToZoomConstraintLayout dragToZoomLayoutLeft = ViewBindings.findChildViewById(rootView, id);
      if (dragToZoomLayoutLeft == null) {
        break missingId;
      }

      id = R.id.drag_to_zoom_layout_right;
      DragToZoomConstraintLayout dragToZoomLayoutRight = ViewBindings.findChildViewById(rootView, id);
      if (dragToZoomLayoutRight == null) {
        break missingId;
      }

      id = R.id.durationTitleView;
      TextView durationTitleView = ViewBindings.findChildViewById(rootView, id);
      if (durationTitleView == null) {
        break missingId;
      }

      id = R.id.iniCharTextView;
      TextView iniCharTextView = ViewBindings.findChildViewById(rootView, id);
      if (iniCharTextView == null) {
        break missingId;
      }

      id = R.id.loading_panel;
      ConstraintLayout loadingPanel = ViewBindings.findChildViewById(rootView, id);
      if (loadingPanel == null) {
        break missingId;
      }

      id = R.id.locationName;
      TextView locationName = ViewBindings.findChildViewById(rootView, id);
      if (locationName == null) {
        break missingId;
      }

      id = R.id.locationNameLayout;
      ConstraintLayout locationNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationNameLayout == null) {
        break missingId;
      }

      id = R.id.map_content_view;
      CardView mapContentView = ViewBindings.findChildViewById(rootView, id);
      if (mapContentView == null) {
        break missingId;
      }

      id = R.id.map_overlay_view;
      ImageView mapOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (mapOverlayView == null) {
        break missingId;
      }

      id = R.id.markerBackground;
      ImageView markerBackground = ViewBindings.findChildViewById(rootView, id);
      if (markerBackground == null) {
        break missingId;
      }

      id = R.id.mockMessageInputField;
      ConstraintLayout mockMessageInputField = ViewBindings.findChildViewById(rootView, id);
      if (mockMessageInputField == null) {
        break missingId;
      }

      id = R.id.nextView;
      View nextView = ViewBindings.findChildViewById(rootView, id);
      if (nextView == null) {
        break missingId;
      }

      id = R.id.noViewerView;
      TextView noViewerView = ViewBindings.findChildViewById(rootView, id);
      if (noViewerView == null) {
        break missingId;
      }

      id = R.id.previousView;
      View previousView = ViewBindings.findChildViewById(rootView, id);
      if (previousView == null) {
        break missingId;
      }

      id = R.id.select_page_panel;
      LinearLayout selectPagePanel = ViewBindings.findChildViewById(rootView, id);
      if (selectPagePanel == null) {
        break missingId;
      }

      id = R.id.sendMessageTextView;
      TextView sendMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageTextView == null) {
        break missingId;
      }

      id = R.id.stayMarkLayout;
      ConstraintLayout stayMarkLayout = ViewBindings.findChildViewById(rootView, id);
      if (stayMarkLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tag_friend_recyclerview;
      RecyclerView tagFriendRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (tagFriendRecyclerview == null) {
        break missingId;
      }

      id = R.id.tagIcon;
      ImageView tagIcon = ViewBindings.findChildViewById(rootView, id);
      if (tagIcon == null) {
        break missingId;
      }

      id = R.id.tagIconLayout;
      CardView tagIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagIconLayout == null) {
        break missingId;
      }

      // Only the container view has to exist for this check to pass; the fragment inside it plays
      // no part.
      id = R.id.tagMap;
      FragmentContainerView tagMap = ViewBindings.findChildViewById(rootView, id);
      if (tagMap == null) {
        break missingId;
      }

      id = R.id.tag_scroll_view;
      NestedScrollView tagScrollView = ViewBindings.findChildViewById(rootView, id);
      if (tagScrollView == null) {
        break missingId;
      }

      id = R.id.tag_view;
      LinearLayout tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      id = R.id.taggedLocationCardView;
      CardView taggedLocationCardView = ViewBindings.findChildViewById(rootView, id);
      if (taggedLocationCardView == null) {
        break missingId;
      }

      id = R.id.taggedLocationTextView;
      TextView taggedLocationTextView = ViewBindings.findChildViewById(rootView, id);
      if (taggedLocationTextView == null) {
        break missingId;
      }

      id = R.id.topLayerLayout;
      ConstraintLayout topLayerLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayerLayout == null) {
        break missingId;
      }

      id = R.id.viewerCountLayout;
      ConstraintLayout viewerCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewerCountLayout == null) {
        break missingId;
      }

      id = R.id.viewerCountTextView;
      TextView viewerCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (viewerCountTextView == null) {
        break missingId;
      }

      // Last of the forty-four checks. Reaching the return below means no lookup returned null.
      id = R.id.viewer_recyclerview;
      RecyclerView viewerRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (viewerRecyclerview == null) {
        break missingId;
      }

      // Passes the views in the constructor's parameter order. The root is cast here rather than
      // earlier, so a root that is not a ConstraintLayout is only detected once all children have
      // been found.
      return new FragmentEditMarkBinding((ConstraintLayout) rootView, agentBody, backgroundView,
          beginTimeView, bottomPanel, btnClose, btnMore, btnSend, btnShare, btnTagFriend,
          checkImageView, checkLayout, contentBackground, contentLayout, contentPicture,
          dragToZoomLayoutLeft, dragToZoomLayoutRight, durationTitleView, iniCharTextView,
          loadingPanel, locationName, locationNameLayout, mapContentView, mapOverlayView,
          markerBackground, mockMessageInputField, nextView, noViewerView, previousView,
          selectPagePanel, sendMessageTextView, stayMarkLayout, tabLayout, tagFriendRecyclerview,
          tagIcon, tagIconLayout, tagMap, tagScrollView, tagView, taggedLocationCardView,
          taggedLocationTextView, topLayerLayout, viewerCountLayout, viewerCountTextView,
          viewerRecyclerview);
    }
    // The resource name has the form "package:type/entry". For example, a missing btn_close reads
    // as "com.drasaren.tomodoko:id/btn_close".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException whose message is the fixed prefix
    // followed by the resource name built just above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
