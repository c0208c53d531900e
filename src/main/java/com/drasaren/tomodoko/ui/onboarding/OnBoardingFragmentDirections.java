/*
 * Creates the navigation actions available from the onboarding screen. The one local action, to
 * the home screen, carries two int arguments and its own action id. The other methods forward to
 * MainGraphDirections global actions, so callers can reach them from this class.
 */
package com.drasaren.tomodoko.ui.onboarding;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.drasaren.tomodoko.MainGraphDirections;
import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.MapInitArgs;

import java.util.HashMap;

public class OnBoardingFragmentDirections {
  /**
   * Private because the class only offers static factories.
   */
  private OnBoardingFragmentDirections() {
  }

  /**
   * Both home-screen arguments are required here; setters can change them later on the same
   * instance.
   */
  @NonNull
  public static ActionOnBoardingFragmentToHomeFragment actionOnBoardingFragmentToHomeFragment(
      int keyFocusAgentUid, int homePageArgEventType) {
    return new ActionOnBoardingFragmentToHomeFragment(keyFocusAgentUid, homePageArgEventType);
  }

  /**
   * The global-action methods below return exactly what MainGraphDirections returns, with the
   * arguments passed through unchanged.
   */
  @NonNull
  public static NavDirections actionGlobalToPersonalPhotoPickerFragment() {
    return MainGraphDirections.actionGlobalToPersonalPhotoPickerFragment();
  }

  @NonNull
  public static NavDirections actionGlobalToFootprintImportFragment(
      ) {
    return MainGraphDirections.actionGlobalToFootprintImportFragment();
  }

  @NonNull
  public static MainGraphDirections.ActionGlobalToHomeFragment actionGlobalToHomeFragment(int keyFocusAgentUid,
      int homePageArgEventType) {
    return MainGraphDirections.actionGlobalToHomeFragment(keyFocusAgentUid, homePageArgEventType);
  }

  @NonNull
  public static MainGraphDirections.ActionGlobalToFootprintFragment actionGlobalToFootprintFragment(
      int footprintId, @Nullable MapInitArgs mapInitArgs) {
    // mapInitArgs may be null and is passed on as is.
    return MainGraphDirections.actionGlobalToFootprintFragment(footprintId, mapInitArgs);
  }

  @NonNull
  public static MainGraphDirections.ActionGlobalToShakeInvitationFragment actionGlobalToShakeInvitationFragment(
      @Nullable String invitation) {
    return MainGraphDirections.actionGlobalToShakeInvitationFragment(invitation);
  }

  @NonNull
  public static NavDirections actionGlobalToStartUsingFragment() {
    return MainGraphDirections.actionGlobalToStartUsingFragment();
  }

  /**
   * Holds the two home-screen arguments as boxed Integers keyed by name.
   */
  public static class ActionOnBoardingFragmentToHomeFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionOnBoardingFragmentToHomeFragment(int keyFocusAgentUid, int homePageArgEventType) {
      this.arguments.put("keyFocusAgentUid", keyFocusAgentUid);
      this.arguments.put("homePageArgEventType", homePageArgEventType);
    }

    /**
     * Setters change this instance in place and return it for chaining.
     */
    @NonNull
    public ActionOnBoardingFragmentToHomeFragment setKeyFocusAgentUid(int keyFocusAgentUid) {
      this.arguments.put("keyFocusAgentUid", keyFocusAgentUid);
      return this;
    }

    @NonNull
    public ActionOnBoardingFragmentToHomeFragment setHomePageArgEventType(int homePageArgEventType) {
      this.arguments.put("homePageArgEventType", homePageArgEventType);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("keyFocusAgentUid")) {
        int keyFocusAgentUid = (int) arguments.get("keyFocusAgentUid");
        __result.putInt("keyFocusAgentUid", keyFocusAgentUid);
      }
      if (arguments.containsKey("homePageArgEventType")) {
        int homePageArgEventType = (int) arguments.get("homePageArgEventType");
        __result.putInt("homePageArgEventType", homePageArgEventType);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Generated resource id that the navigation controller uses to look up this action's
      // destination.
      return R.id.action_OnBoardingFragment_to_HomeFragment;
    }

    @SuppressWarnings("unchecked")
    public int getKeyFocusAgentUid() {
      // The constructor puts this key, so the unboxing cast never meets null.
      return (int) arguments.get("keyFocusAgentUid");
    }

    @SuppressWarnings("unchecked")
    public int getHomePageArgEventType() {
      return (int) arguments.get("homePageArgEventType");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionOnBoardingFragmentToHomeFragment that = (ActionOnBoardingFragmentToHomeFragment) object;
      if (arguments.containsKey("keyFocusAgentUid") != that.arguments.containsKey("keyFocusAgentUid")) {
        return false;
      }
      if (getKeyFocusAgentUid() != that.getKeyFocusAgentUid()) {
        return false;
      }
      if (arguments.containsKey("homePageArgEventType") != that.arguments.containsKey("homePageArgEventType")) {
        return false;
      }
      if (getHomePageArgEventType() != that.getHomePageArgEventType()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getKeyFocusAgentUid());
      result = 31 * result + (getHomePageArgEventType());
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionOnBoardingFragmentToHomeFragment(actionId=" + getActionId() + "){"
          + "keyFocusAgentUid=" + getKeyFocusAgentUid()
          + ", homePageArgEventType=" + getHomePageArgEventType()
          + "}";
    }
  }
}
