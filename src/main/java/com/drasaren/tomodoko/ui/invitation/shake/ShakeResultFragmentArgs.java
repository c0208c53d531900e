/*
 * Navigation argument holder for the shake result screen, keeping one nullable ShakeArgs under the
 * key shakeArgs in a private HashMap. It reads the value from a Bundle or a SavedStateHandle and
 * rejects a missing key. It writes the value back in Parcelable or Serializable form, chosen by
 * the interfaces ShakeArgs declares. The nested Builder's map is copied on build, so built args
 * are independent of later builder changes.
 */
package com.drasaren.tomodoko.ui.invitation.shake;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class ShakeResultFragmentArgs implements NavArgs {
  private final HashMap arguments;

  /**
   * The ShakeArgsMarker parameter is ignored; entries are copied through the private constructor.
   */
  public ShakeResultFragmentArgs(HashMap hashMap, ShakeArgsMarker marker) {
    this(hashMap);
  }

  private ShakeResultFragmentArgs() {
    this.arguments = new HashMap();
  }

  private ShakeResultFragmentArgs(HashMap hashMap) {
    this.arguments = new HashMap();
    // Copies the entries so the caller's map can change afterwards without affecting this
    // instance.
    this.arguments.putAll(hashMap);
  }

  @NonNull
  public static ShakeResultFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ShakeResultFragmentArgs shakeResultFragmentArgs = new ShakeResultFragmentArgs();
    // Sets the class loader before reading so a parcelled ShakeArgs can be rebuilt with this app's
    // classes.
    bundle.setClassLoader(ShakeResultFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("shakeArgs")) {
      // Checks the type's interfaces before reading, so an unsupported type fails with
      // UnsupportedOperationException even when the bundle holds the key.
      if (!Parcelable.class.isAssignableFrom(ShakeArgs.class) && !Serializable.class.isAssignableFrom(ShakeArgs.class)) {
        throw new UnsupportedOperationException(ShakeArgs.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
      }
      // The cast throws ClassCastException if the stored value is not a ShakeArgs; a stored null
      // passes through as null.
      ShakeArgs shakeArgs2 = (ShakeArgs)bundle.get("shakeArgs");
      shakeResultFragmentArgs.arguments.put("shakeArgs", shakeArgs2);
      return shakeResultFragmentArgs;
    }
    // Reached only when the key is absent; a key mapped to null is accepted above.
    throw new IllegalArgumentException("Required argument \"shakeArgs\" is missing and does not have an android:defaultValue");
  }

  @NonNull
  public static ShakeResultFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    ShakeResultFragmentArgs shakeResultFragmentArgs = new ShakeResultFragmentArgs();
    // Unlike fromBundle, this path makes no interface check; the value is cast straight from the
    // handle.
    if (savedStateHandle.contains("shakeArgs")) {
      ShakeArgs shakeArgs = (ShakeArgs)savedStateHandle.get("shakeArgs");
      shakeResultFragmentArgs.arguments.put("shakeArgs", shakeArgs);
      return shakeResultFragmentArgs;
    }
    throw new IllegalArgumentException("Required argument \"shakeArgs\" is missing and does not have an android:defaultValue");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object != null && this.getClass() == object.getClass()) {
      ShakeResultFragmentArgs shakeResultFragmentArgs = (ShakeResultFragmentArgs)object;
      // An instance holding the key with null differs from one lacking the key.
      if (this.arguments.containsKey("shakeArgs") != shakeResultFragmentArgs.arguments.containsKey("shakeArgs")) {
        return false;
      }
      if (this.getShakeArgs() != null ? !this.getShakeArgs().equals(shakeResultFragmentArgs.getShakeArgs()) : shakeResultFragmentArgs.getShakeArgs() != null) {
        return false;
      }
      return true;
    }
    return false;
  }

  @Nullable
  public ShakeArgs getShakeArgs() {
    return (ShakeArgs)this.arguments.get("shakeArgs");
  }

  @Override
  public int hashCode() {
    int n2 = this.getShakeArgs() != null ? this.getShakeArgs().hashCode() : 0;
    // Example: null args hash to 31 + 0 = 31.
    return 31 + n2;
  }

  @NonNull
  public Bundle toBundle() {
    Bundle bundle = new Bundle();
    if (this.arguments.containsKey("shakeArgs")) {
      ShakeArgs shakeArgs = (ShakeArgs)this.arguments.get("shakeArgs");
      // A null value always takes the Parcelable branch and is stored as a null Parcelable under
      // the key.
      if (Parcelable.class.isAssignableFrom(ShakeArgs.class) || shakeArgs == null) {
        bundle.putParcelable("shakeArgs", (Parcelable)Parcelable.class.cast(shakeArgs));
      } else if (Serializable.class.isAssignableFrom(ShakeArgs.class)) {
        bundle.putSerializable("shakeArgs", (Serializable)Serializable.class.cast(shakeArgs));
      } else {
        throw new UnsupportedOperationException(ShakeArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return bundle;
  }

  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle savedStateHandle = new SavedStateHandle();
    if (this.arguments.containsKey("shakeArgs")) {
      ShakeArgs shakeArgs = (ShakeArgs)this.arguments.get("shakeArgs");
      if (Parcelable.class.isAssignableFrom(ShakeArgs.class) || shakeArgs == null) {
        // Makes the same Parcelable-or-Serializable choice as toBundle, so both outputs hold the
        // same form of the value.
        savedStateHandle.set("shakeArgs", (Parcelable)Parcelable.class.cast(shakeArgs));
      } else if (Serializable.class.isAssignableFrom(ShakeArgs.class)) {
        savedStateHandle.set("shakeArgs", (Serializable)Serializable.class.cast(shakeArgs));
      } else {
        throw new UnsupportedOperationException(ShakeArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return savedStateHandle;
  }

  @Override
  public String toString() {
    return "ShakeResultFragmentArgs{shakeArgs=" + this.getShakeArgs() + "}";
  }

  public static final class Builder {
    private final HashMap arguments;

    /**
     * Copies the existing args so edits through the builder leave them unchanged.
     */
    public Builder(@NonNull ShakeResultFragmentArgs shakeResultFragmentArgs) {
      this.arguments = new HashMap();
      this.arguments.putAll(shakeResultFragmentArgs.arguments);
    }

    public Builder(@Nullable ShakeArgs shakeArgs) {
      this.arguments = new HashMap();
      this.arguments.put("shakeArgs", shakeArgs);
    }

    @NonNull
    public ShakeResultFragmentArgs build() {
      // Uses the private copying constructor, so later setShakeArgs calls on this builder do not
      // reach built args.
      return new ShakeResultFragmentArgs(this.arguments);
    }

    @Nullable
    public ShakeArgs getShakeArgs() {
      return (ShakeArgs)this.arguments.get("shakeArgs");
    }

    @NonNull
    public Builder setShakeArgs(@Nullable ShakeArgs shakeArgs) {
      // Overwrites any previous value, including with null; the key stays present either way.
      this.arguments.put("shakeArgs", shakeArgs);
      return this;
    }
  }
}
