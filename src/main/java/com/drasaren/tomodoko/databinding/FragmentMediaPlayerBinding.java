/*
 * Binds the fragment_media_player layout to its ConstraintLayout root and eleven named views: four
 * ImageView buttons, three ConstraintLayout panels, two time TextViews, a SeekBar and a
 * CustomVideoView. inflate builds the view tree and hands it to bind. bind resolves the ids in a
 * fixed order and either returns a fully populated instance or throws, naming the first id it
 * could not find. The references are final and set once in the private constructor.
 */
package com.drasaren.tomodoko.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.chat.component.CustomVideoView;

public final class FragmentMediaPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final ImageView btnSeekBackward;

  @NonNull
  public final ImageView btnSeekForward;

  @NonNull
  public final ConstraintLayout controlPanel;

  @NonNull
  public final TextView currentTimeTextView;

  /**
   * Looked up by the id loading_panel, the same id name used in the login binding, but each
   * binding searches only its own root, so the two never meet.
   */
  @NonNull
  public final ConstraintLayout loadingPanel;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final ConstraintLayout topPanel;

  @NonNull
  public final TextView totalTimeTextView;

  /**
   * Typed as the project's CustomVideoView, so the layout must declare that class for this id, or
   * the lookup result cannot be assigned to this type.
   */
  @NonNull
  public final CustomVideoView videoView;

  private FragmentMediaPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull ImageView btnPlay, @NonNull ImageView btnSeekBackward,
      @NonNull ImageView btnSeekForward, @NonNull ConstraintLayout controlPanel,
      @NonNull TextView currentTimeTextView, @NonNull ConstraintLayout loadingPanel,
      @NonNull SeekBar seekBar, @NonNull ConstraintLayout topPanel,
      @NonNull TextView totalTimeTextView, @NonNull CustomVideoView videoView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnPlay = btnPlay;
    this.btnSeekBackward = btnSeekBackward;
    this.btnSeekForward = btnSeekForward;
    this.controlPanel = controlPanel;
    this.currentTimeTextView = currentTimeTextView;
    this.loadingPanel = loadingPanel;
    this.seekBar = seekBar;
    this.topPanel = topPanel;
    this.totalTimeTextView = totalTimeTextView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument overload never attaches, so the caller is responsible for placing the
    // returned root in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always refused here, so the inflater returns the layout root itself. When
    // attachToParent is true, the root is then added to parent manually, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_media_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaPlayerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported below.
    int id;
    // id is overwritten before each lookup. When a break leaves the block, id holds the failing
    // one. For example, if btnBack and btnPlay are found but btn_seek_backward is not, the message
    // names btn_seek_backward.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      ImageView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btn_seek_backward;
      ImageView btnSeekBackward = ViewBindings.findChildViewById(rootView, id);
      if (btnSeekBackward == null) {
        break missingId;
      }

      id = R.id.btn_seek_forward;
      ImageView btnSeekForward = ViewBindings.findChildViewById(rootView, id);
      if (btnSeekForward == null) {
        break missingId;
      }

      id = R.id.control_panel;
      ConstraintLayout controlPanel = ViewBindings.findChildViewById(rootView, id);
      if (controlPanel == null) {
        break missingId;
      }

      id = R.id.current_time_text_view;
      TextView currentTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentTimeTextView == null) {
        break missingId;
      }

      id = R.id.loading_panel;
      ConstraintLayout loadingPanel = ViewBindings.findChildViewById(rootView, id);
      if (loadingPanel == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.top_panel;
      ConstraintLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.total_time_text_view;
      TextView totalTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalTimeTextView == null) {
        break missingId;
      }

      id = R.id.videoView;
      CustomVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // All eleven lookups have succeeded by this point, so only the cast of the root to
      // ConstraintLayout can still fail, and it does so with a ClassCastException.
      return new FragmentMediaPlayerBinding((ConstraintLayout) rootView, btnBack, btnPlay,
          btnSeekBackward, btnSeekForward, controlPanel, currentTimeTextView, loadingPanel,
          seekBar, topPanel, totalTimeTextView, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break. The message joins a fixed prefix with the resource name of the
    // first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
