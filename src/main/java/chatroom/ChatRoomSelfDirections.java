package chatroom;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.drasaren.tomodoko.R;

import java.util.HashMap;

/**
 * Reopens the chat room screen on another room; the action pops the current room first.
 */
public class ChatRoomSelfDirections {
    private ChatRoomSelfDirections() {
    }

    @NonNull
    public static ActionChatRoomSelf actionChatRoomSelf(@Nullable String roomTitle, @Nullable String roomId) {
        return new ActionChatRoomSelf(roomTitle, roomId);
    }

    public static class ActionChatRoomSelf implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionChatRoomSelf(@Nullable String roomTitle, @Nullable String roomId) {
            this.arguments.put("roomTitle", roomTitle);
            this.arguments.put("roomId", roomId);
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            bundle.putString("roomTitle", (String) this.arguments.get("roomTitle"));
            bundle.putString("roomId", (String) this.arguments.get("roomId"));
            return bundle;
        }

        @Override
        public int getActionId() {
            return R.id.action_chatRoomSelf;
        }
    }
}
