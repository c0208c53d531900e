/*
 * Navigation argument holder for the shake invitation screen, carrying one nullable String under
 * the key addFriendEvent in a private HashMap. Instances come from a Bundle, a SavedStateHandle or
 * the nested Builder, and convert back to either form. equals, hashCode and toString all read that
 * same key.
 */
package com.drasaren.tomodoko.ui.invitation.shake;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ShakeInvitationFragmentArgs implements NavArgs {
  /**
   * Maps argument names to values; whether a key is present is tracked apart from its value, so a
   * key mapped to null still counts as set.
   */
  private final HashMap arguments;

  /**
   * The second parameter is ignored; this constructor only copies the map through the private one,
   * which is how Builder.build reaches it.
   */
  public ShakeInvitationFragmentArgs(HashMap hashMap, ShakeInvitationBase base) {
    this(hashMap);
  }

  private ShakeInvitationFragmentArgs() {
    this.arguments = new HashMap();
  }

  private ShakeInvitationFragmentArgs(HashMap hashMap) {
    // Copies the entries so later changes to the caller's map, such as a Builder's, do not affect
    // this instance.
    this.arguments = new HashMap();
    this.arguments.putAll(hashMap);
  }

  @NonNull
  public static ShakeInvitationFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ShakeInvitationFragmentArgs shakeInvitationFragmentArgs = new ShakeInvitationFragmentArgs();
    // Sets the class loader before reading so bundle values are unparcelled with this app's
    // classes.
    bundle.setClassLoader(ShakeInvitationFragmentArgs.class.getClassLoader());
    // The key must be present but its value may be null; a missing key throws
    // IllegalArgumentException rather than falling back to a default.
    if (bundle.containsKey("addFriendEvent")) {
      String string = bundle.getString("addFriendEvent");
      shakeInvitationFragmentArgs.arguments.put("addFriendEvent", string);
      return shakeInvitationFragmentArgs;
    }
    throw new IllegalArgumentException("Required argument \"addFriendEvent\" is missing and does not have an android:defaultValue");
  }

  @NonNull
  public static ShakeInvitationFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
    ShakeInvitationFragmentArgs shakeInvitationFragmentArgs = new ShakeInvitationFragmentArgs();
    // Same rule as fromBundle: presence is required, null is accepted.
    if (savedStateHandle.contains("addFriendEvent")) {
      String string = (String)savedStateHandle.get("addFriendEvent");
      shakeInvitationFragmentArgs.arguments.put("addFriendEvent", string);
      return shakeInvitationFragmentArgs;
    }
    throw new IllegalArgumentException("Required argument \"addFriendEvent\" is missing and does not have an android:defaultValue");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object != null && this.getClass() == object.getClass()) {
      ShakeInvitationFragmentArgs shakeInvitationFragmentArgs = (ShakeInvitationFragmentArgs)object;
      // An instance holding the key with null differs from one lacking the key, even though both
      // getters return null.
      if (this.arguments.containsKey("addFriendEvent") != shakeInvitationFragmentArgs.arguments.containsKey("addFriendEvent")) {
        return false;
      }
      if (this.getAddFriendEvent() != null ? !this.getAddFriendEvent().equals(shakeInvitationFragmentArgs.getAddFriendEvent()) : shakeInvitationFragmentArgs.getAddFriendEvent() != null) {
        return false;
      }
      return true;
    }
    return false;
  }

  @Nullable
  public String getAddFriendEvent() {
    return (String)this.arguments.get("addFriendEvent");
  }

  @Override
  public int hashCode() {
    // Example: a null event hashes to 31 + 0 = 31. Key presence is left out of the hash, which
    // still agrees with equals because equal instances have equal values.
    int result = this.getAddFriendEvent() != null ? this.getAddFriendEvent().hashCode() : 0;
    return 31 + result;
  }

  @NonNull
  public Bundle toBundle() {
    Bundle bundle = new Bundle();
    // A missing key yields an empty bundle, which fromBundle would reject.
    if (this.arguments.containsKey("addFriendEvent")) {
      String string = (String)this.arguments.get("addFriendEvent");
      bundle.putString("addFriendEvent", string);
    }
    return bundle;
  }

  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle savedStateHandle = new SavedStateHandle();
    if (this.arguments.containsKey("addFriendEvent")) {
      String string = (String)this.arguments.get("addFriendEvent");
      savedStateHandle.set("addFriendEvent", string);
    }
    return savedStateHandle;
  }

  @Override
  public String toString() {
    return "ShakeInvitationFragmentArgs{addFriendEvent=" + this.getAddFriendEvent() + "}";
  }

  public static final class Builder {
    private final HashMap arguments;

    /**
     * Copies the source's map, so edits through the builder leave the source args unchanged.
     */
    public Builder(@NonNull ShakeInvitationFragmentArgs shakeInvitationFragmentArgs) {
      this.arguments = new HashMap();
      this.arguments.putAll(shakeInvitationFragmentArgs.arguments);
    }

    public Builder(@Nullable String string) {
      this.arguments = new HashMap();
      this.arguments.put("addFriendEvent", string);
    }

    @NonNull
    public ShakeInvitationFragmentArgs build() {
      // Passes null for the ignored parameter; the built args copy the map, so later setter calls
      // on this builder do not change them.
      return new ShakeInvitationFragmentArgs(this.arguments, null);
    }

    @Nullable
    public String getAddFriendEvent() {
      return (String)this.arguments.get("addFriendEvent");
    }

    @NonNull
    public Builder setAddFriendEvent(@Nullable String string) {
      this.arguments.put("addFriendEvent", string);
      return this;
    }
  }
}
