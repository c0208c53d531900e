package navargs;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Arguments of the landmark icon picker: "data", a required JSON string.
 */
public class SelectSpecialLandmarkIconFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private SelectSpecialLandmarkIconFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SelectSpecialLandmarkIconFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SelectSpecialLandmarkIconFragmentArgs __result = new SelectSpecialLandmarkIconFragmentArgs();
    bundle.setClassLoader(SelectSpecialLandmarkIconFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("data")) {
      String data = bundle.getString("data");
      if (data == null) {
        throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("data", data);
    } else {
      throw new IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getData() {
    return (String) arguments.get("data");
  }
}
