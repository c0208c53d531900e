package com.drasaren.tomodoko.ui.setting.specialplace;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.drasaren.tomodoko.R;

import java.util.HashMap;

public class SpecialPlaceInfoFragmentDirections {
    private SpecialPlaceInfoFragmentDirections() {
    }

    @NonNull
    public static ActionNext actionNext(@NonNull NavigationType navigationType) {
        return new ActionNext(navigationType);
    }

    public static class ActionNext implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionNext(@NonNull NavigationType navigationType) {
            if (navigationType == null) {
                throw new IllegalArgumentException("Argument \"navigationType\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("navigationType", navigationType);
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            // An enum is Serializable, so it goes in with putSerializable.
            bundle.putSerializable("navigationType", (NavigationType) this.arguments.get("navigationType"));
            return bundle;
        }

        @Override
        public int getActionId() {
            return R.id.action_next;
        }
    }
}
