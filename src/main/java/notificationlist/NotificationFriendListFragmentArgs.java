package notificationlist;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Arguments of the notification friend list: the int "type", 0 when absent (the graph's default).
 */
public class NotificationFriendListFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private NotificationFriendListFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static NotificationFriendListFragmentArgs fromBundle(@NonNull Bundle bundle) {
    NotificationFriendListFragmentArgs __result = new NotificationFriendListFragmentArgs();
    bundle.setClassLoader(NotificationFriendListFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("type")) {
      __result.arguments.put("type", bundle.getInt("type"));
    } else {
      __result.arguments.put("type", 0);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public int getType() {
    return (int) arguments.get("type");
  }
}
