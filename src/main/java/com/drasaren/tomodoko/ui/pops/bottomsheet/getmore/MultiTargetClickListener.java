/*
 * Provides one click-listener class shared by many unrelated views. Each instance stores a target
 * object and an id, and the id both picks the static handler to call and fixes the type the target
 * is cast to. The handler receives the target and the clicked view, so the same class serves
 * adapters, view holders, fragments, view bindings and a Context.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.getmore;

import android.content.Context;
import android.view.View;

import com.drasaren.tomodoko.databinding.FragmentCropImageBinding;
import com.drasaren.tomodoko.databinding.FragmentProfileCardPagerBinding;
import com.drasaren.tomodoko.ui.pops.bottomsheet.ranking.adapter.viewholder.ViewHolderPopsRankingUnrankedThisWeek;
import com.drasaren.tomodoko.ui.profile.card.ProfileCardPagerFragmentV2;
import com.drasaren.tomodoko.ui.profile.edit.CropImageFragment;
import com.drasaren.tomodoko.ui.profile.status.StatusIconSpecialLandmarkFragment;
import com.drasaren.tomodoko.ui.profile.viewhistory.ViewHistoryFragment;
import com.drasaren.tomodoko.ui.profile.viewhistory.ViewHistoryOptInFragment;
import com.drasaren.tomodoko.utility.DialogUtils;
import com.ogury.ed.internal.r1_2;
import com.superwall.sdk.paywall.vc.SuperwallPaywallActivity;

public final class MultiTargetClickListener implements View.OnClickListener {
   // Object the click is dispatched to; its type depends on id
   public final Object target;
   // Selects which click handler runs
   public final int id;

   /**
    * The order of arguments is target then id. The listener keeps a strong reference to the target
    * for as long as a view holds the listener.
    */
   public MultiTargetClickListener(Object target, int id) {
      this.id = id;
      this.target = target;
   }

   /**
    * The target must match the id: for example, id 2 needs a FragmentProfileCardPagerBinding and
    * id 7 any Context. A wrong pairing throws ClassCastException on click, not when the listener
    * is built. Every id outside 0 to 8, including negatives, takes the default branch.
    */
   @Override
   public final void onClick(View view) {
      int id = this.id;
      Object target = this.target;
      switch (id) {
         case 0:
            // The handler lives on the nested ViewHolder class, but the cast is to
            // ShareOptionsAdapter, so this case takes the adapter itself as target.
            ShareOptionsAdapter.ViewHolder.handleShareClick((ShareOptionsAdapter)target, view);
            return;
         case 1:
            ViewHolderPopsRankingUnrankedThisWeek.onBtnToPopsLeaderboardClick((ViewHolderPopsRankingUnrankedThisWeek)target, view);
            return;
         case 2:
            ProfileCardPagerFragmentV2.handlePrevClick((FragmentProfileCardPagerBinding)target, view);
            return;
         case 3:
            CropImageFragment.onRotateClick((FragmentCropImageBinding)target, view);
            return;
         case 4:
            StatusIconSpecialLandmarkFragment.onLaterClick((StatusIconSpecialLandmarkFragment)target, view);
            return;
         case 5:
            ViewHistoryFragment.dismissOnClick((ViewHistoryFragment)target, view);
            return;
         case 6:
            ViewHistoryOptInFragment.onCloseClicked((ViewHistoryOptInFragment)target, view);
            return;
         case 7:
            DialogUtils.onCustomerServiceClick((Context)target, view);
            return;
         case 8:
            r1_2.a((r1_2)target, view);
            return;
         default:
            SuperwallPaywallActivity.k((SuperwallPaywallActivity)target, view);
      }
   }
}
