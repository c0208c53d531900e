/*
 * Holds the onboarding screen's single navigation argument, isTriggeredByMissingPermission, and
 * converts it between a Bundle, a SavedStateHandle and a typed getter. Values live in a HashMap
 * keyed by the argument name. Both factories require the key and throw IllegalArgumentException
 * without it, while both writers copy the key only when it is present. Builder starts either from
 * a raw value or from a copy of existing args.
 */
package com.drasaren.tomodoko.ui.onboarding;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class OnBoardingFragmentArgs implements NavArgs {
  /**
   * Maps the argument name to its boxed Boolean value.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Private, so instances come only from the two factories or from Builder.
   */
  private OnBoardingFragmentArgs() {
  }

  /**
   * Copies the entries, so later changes to a Builder do not alter args it has already built.
   */
  private OnBoardingFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static OnBoardingFragmentArgs fromBundle(@NonNull Bundle bundle) {
    OnBoardingFragmentArgs __result = new OnBoardingFragmentArgs();
    // Set before any read so that parcelled values unmarshal with the app's class loader.
    bundle.setClassLoader(OnBoardingFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("isTriggeredByMissingPermission")) {
      boolean isTriggeredByMissingPermission = bundle.getBoolean("isTriggeredByMissingPermission");
      __result.arguments.put("isTriggeredByMissingPermission", isTriggeredByMissingPermission);
    } else {
      // The argument has no default value, so a missing key fails here instead of at the first
      // read.
      throw new IllegalArgumentException("Required argument \"isTriggeredByMissingPermission\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static OnBoardingFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    OnBoardingFragmentArgs __result = new OnBoardingFragmentArgs();
    if (savedStateHandle.contains("isTriggeredByMissingPermission")) {
      // If the key is present but its stored value is null, unboxing to boolean throws
      // NullPointerException.
      boolean isTriggeredByMissingPermission = savedStateHandle.get("isTriggeredByMissingPermission");
      __result.arguments.put("isTriggeredByMissingPermission", isTriggeredByMissingPermission);
    } else {
      throw new IllegalArgumentException("Required argument \"isTriggeredByMissingPermission\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean getIsTriggeredByMissingPermission() {
    // Every factory and Builder path puts this key, so the cast never unboxes null.
    return (boolean) arguments.get("isTriggeredByMissingPermission");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("isTriggeredByMissingPermission")) {
      boolean isTriggeredByMissingPermission = (boolean) arguments.get("isTriggeredByMissingPermission");
      __result.putBoolean("isTriggeredByMissingPermission", isTriggeredByMissingPermission);
    }
    return __result;
  }

  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("isTriggeredByMissingPermission")) {
      boolean isTriggeredByMissingPermission = (boolean) arguments.get("isTriggeredByMissingPermission");
      __result.set("isTriggeredByMissingPermission", isTriggeredByMissingPermission);
    }
    return __result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    OnBoardingFragmentArgs that = (OnBoardingFragmentArgs) object;
    if (arguments.containsKey("isTriggeredByMissingPermission") != that.arguments.containsKey("isTriggeredByMissingPermission")) {
      return false;
    }
    if (getIsTriggeredByMissingPermission() != that.getIsTriggeredByMissingPermission()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Only the value counts: true gives 31*1+1 = 32 and false gives 31.
    result = 31 * result + (getIsTriggeredByMissingPermission() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "OnBoardingFragmentArgs{"
        + "isTriggeredByMissingPermission=" + getIsTriggeredByMissingPermission()
        + "}";
  }

  /**
   * Mutable builder whose build() output is independent of later setter calls.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies the original's map, so edits here leave the original unchanged.
     */
    public Builder(@NonNull OnBoardingFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder(boolean isTriggeredByMissingPermission) {
      this.arguments.put("isTriggeredByMissingPermission", isTriggeredByMissingPermission);
    }

    @NonNull
    public OnBoardingFragmentArgs build() {
      OnBoardingFragmentArgs result = new OnBoardingFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setIsTriggeredByMissingPermission(boolean isTriggeredByMissingPermission) {
      this.arguments.put("isTriggeredByMissingPermission", isTriggeredByMissingPermission);
      return this;
    }

    @SuppressWarnings("unchecked")
    public boolean getIsTriggeredByMissingPermission() {
      return (boolean) arguments.get("isTriggeredByMissingPermission");
    }
  }
}
