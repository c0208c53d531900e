/*
 * Navigation directions out of the login screen. Two local actions, to onboarding and to home, are
 * built here as NavDirections classes that keep their arguments in a map. The global actions
 * delegate to MainGraphDirections. For each local action, getArguments copies the map into a
 * Bundle under the same key names, and getActionId returns the generated resource id. equals and
 * hashCode compare the arguments plus that id, so two actions with the same values count as equal.
 */
package com.drasaren.tomodoko.ui.login;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.drasaren.tomodoko.MainGraphDirections;
import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.MapInitArgs;

import java.util.HashMap;

public class LoginFragmentDirections {
  /**
   * Private so the class is never instantiated; only its static factories are used.
   */
  private LoginFragmentDirections() {
  }

  @NonNull
  public static ActionLoginFragmentToOnBoardingFragment actionLoginFragmentToOnBoardingFragment(
      boolean isTriggeredByMissingPermission) {
    // Passing null as the marker selects the public constructor; the marker value itself is
    // ignored.
    return new ActionLoginFragmentToOnBoardingFragment(isTriggeredByMissingPermission, null);
  }

  @NonNull
  public static ActionLoginFragmentToHomeFragment actionLoginFragmentToHomeFragment(
      int keyFocusAgentUid, int homePageArgEventType) {
    // Same pattern as the onboarding factory: null marker, both ints stored as arguments.
    return new ActionLoginFragmentToHomeFragment(keyFocusAgentUid, homePageArgEventType, null);
  }

  @NonNull
  public static NavDirections actionGlobalToStartUsingFragment() {
    return MainGraphDirections.actionGlobalToStartUsingFragment();
  }

  @NonNull
  public static MainGraphDirections.ActionGlobalToShakeInvitationFragment actionGlobalToShakeInvitationFragment(
      @Nullable String from) {
    return MainGraphDirections.actionGlobalToShakeInvitationFragment(from);
  }

  @NonNull
  public static MainGraphDirections.ActionGlobalToHomeFragment actionGlobalToHomeFragment(
      int keyFocusAgentUid, int homePageArgEventType) {
    return MainGraphDirections.actionGlobalToHomeFragment(keyFocusAgentUid, homePageArgEventType);
  }

  @NonNull
  public static MainGraphDirections.ActionGlobalToFootprintFragment actionGlobalToFootprintFragment(
      int keyFocusAgentUid, @Nullable MapInitArgs entryMapLocation) {
    return MainGraphDirections.actionGlobalToFootprintFragment(keyFocusAgentUid, entryMapLocation);
  }

  @NonNull
  public static NavDirections actionGlobalToFootprintImportFragment() {
    return MainGraphDirections.actionGlobalToFootprintImportFragment();
  }

  @NonNull
  public static NavDirections actionGlobalToPersonalPhotoPickerFragment() {
    return MainGraphDirections.actionGlobalToPersonalPhotoPickerFragment();
  }

  /**
   * Action to onboarding carrying one boolean argument; the setter can change it after
   * construction.
   */
  public static class ActionLoginFragmentToOnBoardingFragment implements NavDirections {
    /**
     * Raw map from argument name to boxed value. Its keys are the same names written to the
     * Bundle.
     */
    private final HashMap arguments = new HashMap();

    /**
     * The marker is never read; it only gives this public constructor a signature distinct from
     * the private one it forwards to.
     */
    public ActionLoginFragmentToOnBoardingFragment(boolean isTriggeredByMissingPermission, LoginBaseStub marker) {
      this(isTriggeredByMissingPermission);
    }

    private ActionLoginFragmentToOnBoardingFragment(boolean isTriggeredByMissingPermission) {
      // The flag is autoboxed into the map. The constructor always puts the key and nothing
      // removes it, so the key is always present later.
      this.arguments.put("isTriggeredByMissingPermission", isTriggeredByMissingPermission);
    }

    @NonNull
    public ActionLoginFragmentToOnBoardingFragment setIsTriggeredByMissingPermission(
        boolean isTriggeredByMissingPermission) {
      // Overwrites the stored flag and returns this, so calls can be chained after the factory.
      this.arguments.put("isTriggeredByMissingPermission", isTriggeredByMissingPermission);
      return this;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on every call, so setter calls made later do not change a bundle
      // already returned.
      Bundle __result = new Bundle();
      if (arguments.containsKey("isTriggeredByMissingPermission")) {
        // Unboxes the stored Boolean before putting it as a primitive boolean.
        boolean isTriggeredByMissingPermission = (boolean) arguments.get("isTriggeredByMissingPermission");
        __result.putBoolean("isTriggeredByMissingPermission", isTriggeredByMissingPermission);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Generated id of the graph action from the login screen to onboarding.
      return R.id.action_loginFragment_to_onBoardingFragment;
    }

    @SuppressWarnings("unchecked")
    public boolean getIsTriggeredByMissingPermission() {
      // Unboxes the map value; the key is always present because construction puts it.
      return (boolean) arguments.get("isTriggeredByMissingPermission");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionLoginFragmentToOnBoardingFragment that = (ActionLoginFragmentToOnBoardingFragment) object;
      // Both sides always hold the key, so this check never returns false for two instances of
      // this class.
      if (arguments.containsKey("isTriggeredByMissingPermission") != that.arguments.containsKey("isTriggeredByMissingPermission")) {
        return false;
      }
      if (getIsTriggeredByMissingPermission() != that.getIsTriggeredByMissingPermission()) {
        return false;
      }
      // The id is fixed for the class, so with equal classes only the flag decides equality.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // false adds 0 and true adds 1, so the full hash is 961 plus the action id for false, or 992
      // plus the id for true.
      result = 31 * result + (getIsTriggeredByMissingPermission() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The output looks like
      // ActionLoginFragmentToOnBoardingFragment(actionId=<id>){isTriggeredByMissingPermission=true},
      // with the id as a decimal number.
      return "ActionLoginFragmentToOnBoardingFragment(actionId=" + getActionId() + "){"
          + "isTriggeredByMissingPermission=" + getIsTriggeredByMissingPermission()
          + "}";
    }
  }

  /**
   * Action to home carrying the focused agent uid and an event type, both ints; each can be
   * changed through a chaining setter.
   */
  public static class ActionLoginFragmentToHomeFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * The marker is never read; it separates this public constructor from the private one it
     * forwards to.
     */
    public ActionLoginFragmentToHomeFragment(int keyFocusAgentUid, int homePageArgEventType, LoginBaseStub marker) {
      this(keyFocusAgentUid, homePageArgEventType);
    }

    private ActionLoginFragmentToHomeFragment(int keyFocusAgentUid, int homePageArgEventType) {
      // Both ints are autoboxed under fixed keys, so both keys are always present after
      // construction.
      this.arguments.put("keyFocusAgentUid", keyFocusAgentUid);
      this.arguments.put("homePageArgEventType", homePageArgEventType);
    }

    @NonNull
    public ActionLoginFragmentToHomeFragment setKeyFocusAgentUid(int keyFocusAgentUid) {
      // Overwrites the uid and returns this for chaining; the event type is left as it was.
      this.arguments.put("keyFocusAgentUid", keyFocusAgentUid);
      return this;
    }

    @NonNull
    public ActionLoginFragmentToHomeFragment setHomePageArgEventType(int homePageArgEventType) {
      // Overwrites the event type and returns this; the uid is kept.
      this.arguments.put("homePageArgEventType", homePageArgEventType);
      return this;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Each key is copied as an int under the same name, uid first and then event type.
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
      return R.id.action_loginFragment_to_homeFragment;
    }

    @SuppressWarnings("unchecked")
    public int getKeyFocusAgentUid() {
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
      ActionLoginFragmentToHomeFragment that = (ActionLoginFragmentToHomeFragment) object;
      // Presence is compared before values, but both keys are always present in instances of this
      // class.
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
      // For example, uid 5 and type 2 give 36, then 1118, and then 34658 plus the action id. Large
      // values wrap around silently in int arithmetic.
      result = 31 * result + getKeyFocusAgentUid();
      result = 31 * result + getHomePageArgEventType();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The output lists the action id, then both arguments in the order uid, event type.
      return "ActionLoginFragmentToHomeFragment(actionId=" + getActionId() + "){"
          + "keyFocusAgentUid=" + getKeyFocusAgentUid()
          + ", homePageArgEventType=" + getHomePageArgEventType()
          + "}";
    }
  }
}
