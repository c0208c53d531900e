package com.drasaren.tomodoko.ui.subscription.familyplan.selector;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.drasaren.tomodoko.R;

import java.util.HashMap;

public class FamilyPlanSelectorFragmentDirections {
    private FamilyPlanSelectorFragmentDirections() {
    }

    @NonNull
    public static ActionNavigationFamilyPlanManageToNavigationFamilyPurchase actionNavigationFamilyPlanManageToNavigationFamilyPurchase(long familyId) {
        return new ActionNavigationFamilyPlanManageToNavigationFamilyPurchase(familyId);
    }

    /**
     * The id goes in with putLong, the way FamilyPlanBottomSheet reads "familyId".
     */
    public static class ActionNavigationFamilyPlanManageToNavigationFamilyPurchase implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionNavigationFamilyPlanManageToNavigationFamilyPurchase(long familyId) {
            this.arguments.put("familyId", familyId);
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            bundle.putLong("familyId", (long) this.arguments.get("familyId"));
            return bundle;
        }

        @Override
        public int getActionId() {
            return R.id.action_navigation_family_plan_manage_to_navigation_family_purchase;
        }
    }
}
