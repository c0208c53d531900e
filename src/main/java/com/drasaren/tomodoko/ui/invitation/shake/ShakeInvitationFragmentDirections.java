/*
 * Navigation actions reachable from the shake invitation screen. Each actionGlobal method
 * delegates unchanged to MainGraphDirections. The one local action, to the shake result screen, is
 * a NavDirections that stores a nullable ShakeArgs in a HashMap and writes it into a Bundle under
 * shakeArgs when navigation asks for arguments. Its equals and hashCode include the action id as
 * well as the argument.
 */
package com.drasaren.tomodoko.ui.invitation.shake;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.drasaren.tomodoko.MainGraphDirections;
import com.drasaren.tomodoko.R;
import com.drasaren.tomodoko.ui.MapInitArgs;

import java.io.Serializable;
import java.util.HashMap;

public class ShakeInvitationFragmentDirections {
  /**
   * The private constructor blocks instantiation; the class is used only through its static
   * methods.
   */
  private ShakeInvitationFragmentDirections() {
  }

  @NonNull
  public static MainGraphDirections.ActionGlobalToFootprintFragment
  actionGlobalToFootprintFragment(int n, @Nullable MapInitArgs mapInitArgs) {
    // Passes both arguments through unchanged.
    return MainGraphDirections.actionGlobalToFootprintFragment(n, mapInitArgs);
  }

  @NonNull
  public static NavDirections actionGlobalToFootprintImportFragment() {
    return MainGraphDirections.actionGlobalToFootprintImportFragment();
  }

  @NonNull
  public static MainGraphDirections.ActionGlobalToHomeFragment
  actionGlobalToHomeFragment(int n, int n2) {
    return MainGraphDirections.actionGlobalToHomeFragment(n, n2);
  }

  @NonNull
  public static NavDirections actionGlobalToPersonalPhotoPickerFragment() {
    return MainGraphDirections.actionGlobalToPersonalPhotoPickerFragment();
  }

  @NonNull
  public static MainGraphDirections.ActionGlobalToShakeInvitationFragment
  actionGlobalToShakeInvitationFragment(@Nullable String string) {
    return MainGraphDirections.actionGlobalToShakeInvitationFragment(string);
  }

  @NonNull
  public static NavDirections actionGlobalToStartUsingFragment() {
    return MainGraphDirections.actionGlobalToStartUsingFragment();
  }

  @NonNull
  public static ActionShakeInvitationFragmentToShakeResultFragment
  actionShakeInvitationFragmentToShakeResultFragment(@Nullable ShakeArgs shakeArgs) {
    // Returns a new mutable action on each call; setShakeArgs can replace the argument before
    // navigating.
    return new ActionShakeInvitationFragmentToShakeResultFragment(shakeArgs);
  }

  public static class ActionShakeInvitationFragmentToShakeResultFragment
      implements NavDirections {
    private final HashMap arguments;

    private ActionShakeInvitationFragmentToShakeResultFragment(@Nullable ShakeArgs shakeArgs) {
      this.arguments = new HashMap();
      // The key is always put, even for null, so getArguments always writes a shakeArgs entry.
      this.arguments.put("shakeArgs", shakeArgs);
    }

    /**
     * The second parameter is ignored; the call reduces to the private constructor.
     */
    public ActionShakeInvitationFragmentToShakeResultFragment(ShakeArgs shakeArgs, ShakeInvitationContract shakeInvitationContract) {
      this(shakeArgs);
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object != null && this.getClass() == object.getClass()) {
        ActionShakeInvitationFragmentToShakeResultFragment shakeInvitationFragmentToShakeResultFragment = (ActionShakeInvitationFragmentToShakeResultFragment)object;
        // An action holding the key with null differs from one lacking the key.
        if (this.arguments.containsKey("shakeArgs") != shakeInvitationFragmentToShakeResultFragment.arguments.containsKey("shakeArgs")) {
          return false;
        }
        if (this.getShakeArgs() != null ? !this.getShakeArgs().equals(shakeInvitationFragmentToShakeResultFragment.getShakeArgs()) : shakeInvitationFragmentToShakeResultFragment.getShakeArgs() != null) {
          return false;
        }
        // The action id is compared too, though this class always returns the same resource id.
        if (this.getActionId() != shakeInvitationFragmentToShakeResultFragment.getActionId()) {
          return false;
        }
        return true;
      }
      return false;
    }

    @Override
    public int getActionId() {
      return R.id.action_shakeInvitationFragment_to_shakeResultFragment;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle bundle = new Bundle();
      if (this.arguments.containsKey("shakeArgs")) {
        ShakeArgs shakeArgs = (ShakeArgs)this.arguments.get("shakeArgs");
        // isAssignableFrom tests the declared ShakeArgs class, not the value; a null value always
        // takes this branch and is written as a null Parcelable.
        if (Parcelable.class.isAssignableFrom(ShakeArgs.class) || shakeArgs == null) {
          bundle.putParcelable("shakeArgs", (Parcelable)Parcelable.class.cast(shakeArgs));
        } else if (Serializable.class.isAssignableFrom(ShakeArgs.class)) {
          bundle.putSerializable("shakeArgs", (Serializable)Serializable.class.cast(shakeArgs));
        } else {
          // If ShakeArgs implements neither interface, this fails when navigation reads the
          // arguments, not when the action is created.
          throw new UnsupportedOperationException(ShakeArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return bundle;
    }

    @Nullable
    public ShakeArgs getShakeArgs() {
      return (ShakeArgs)this.arguments.get("shakeArgs");
    }

    @Override
    public int hashCode() {
      int n2 = this.getShakeArgs() != null ? this.getShakeArgs().hashCode() : 0;
      // Example: with null args the hash is 31 * (31 + 0) + actionId, that is 961 + actionId.
      return 31 * (31 + n2) + this.getActionId();
    }

    @NonNull
    public ActionShakeInvitationFragmentToShakeResultFragment
    setShakeArgs(@Nullable ShakeArgs shakeArgs) {
      // Changes this action in place and returns it for chaining, so its equals and hashCode
      // change with it.
      this.arguments.put("shakeArgs", shakeArgs);
      return this;
    }

    @Override
    public String toString() {
      return "ActionShakeInvitationFragmentToShakeResultFragment(actionId=" + this.getActionId() + "){shakeArgs=" + this.getShakeArgs() + "}";
    }
  }
}
