package share;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.drasaren.tomodoko.data.user.AgentProfile;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Arguments of the share card screen: "profile", a required AgentProfile.
 */
public class ShareCardFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private ShareCardFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ShareCardFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ShareCardFragmentArgs __result = new ShareCardFragmentArgs();
    bundle.setClassLoader(ShareCardFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("profile")) {
      AgentProfile profile;
      if (Parcelable.class.isAssignableFrom(AgentProfile.class) || Serializable.class.isAssignableFrom(AgentProfile.class)) {
        profile = (AgentProfile) bundle.get("profile");
      } else {
        throw new UnsupportedOperationException(AgentProfile.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      if (profile == null) {
        throw new IllegalArgumentException("Argument \"profile\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("profile", profile);
    } else {
      throw new IllegalArgumentException("Required argument \"profile\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public AgentProfile getProfile() {
    return (AgentProfile) arguments.get("profile");
  }
}
