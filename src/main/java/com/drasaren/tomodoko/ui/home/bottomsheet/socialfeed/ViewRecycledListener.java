/*
 * Passes each RecyclerView recycle callback to one of three static clear methods, chosen by an int
 * fixed at construction. 0 goes to the social feed sheet, 1 to the profile sheet, and any other
 * value to the single-timeline fragment.
 */
package com.drasaren.tomodoko.ui.home.bottomsheet.socialfeed;

import androidx.recyclerview.widget.RecyclerView;

import com.drasaren.tomodoko.ui.profile.ProfileBottomSheet;
import com.drasaren.tomodoko.ui.profile.timeline.notification.SingleTimelineFragment;

/**
 * Forwards recycled view holders to the screen selected by {@code type}.
 */
public final class ViewRecycledListener implements RecyclerView.RecyclerListener {
  public final int type;

  public ViewRecycledListener(int type) {
    this.type = type;
  }

  @Override
  public final void onViewRecycled(final RecyclerView.ViewHolder holder) {
    switch (this.type) {
      case 0:
        SocialFeedBottomSheet.clearLocationViewHolder(holder);
        return;
      case 1:
        ProfileBottomSheet.clearLocationViewHolder(holder);
        return;
      // The default covers every value other than 0 and 1, so 2 or -1 both reach the timeline
      // handler.
      default:
        SingleTimelineFragment.clearLocationHolder(holder);
    }
  }
}
