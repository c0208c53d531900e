package com.drasaren.tomodoko.ui.profile.timeline.tag;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.setting.specialplace.edit.SpecialPlaceEditArgs;

import java.util.HashMap;

public class TimelineLocationTagFragmentDirections {
    private TimelineLocationTagFragmentDirections() {
    }

    @NonNull
    public static ActionTimelineLocationTagFragmentToSpecialPlaceEditFragment actionTimelineLocationTagFragmentToSpecialPlaceEditFragment(@Nullable SpecialPlaceEditArgs specialPlaceEditArgs) {
        return new ActionTimelineLocationTagFragmentToSpecialPlaceEditFragment(specialPlaceEditArgs);
    }

    /**
     * The key is the one the special place editor reads: "specialPlaceEditArgs".
     */
    public static class ActionTimelineLocationTagFragmentToSpecialPlaceEditFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionTimelineLocationTagFragmentToSpecialPlaceEditFragment(@Nullable SpecialPlaceEditArgs specialPlaceEditArgs) {
            this.arguments.put("specialPlaceEditArgs", specialPlaceEditArgs);
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            bundle.putParcelable("specialPlaceEditArgs", (SpecialPlaceEditArgs) this.arguments.get("specialPlaceEditArgs"));
            return bundle;
        }

        @Override
        public int getActionId() {
            return R.id.action_timelineLocationTagFragment_to_specialPlaceEditFragment;
        }
    }
}
