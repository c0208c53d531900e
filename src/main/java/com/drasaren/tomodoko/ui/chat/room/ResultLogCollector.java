/*
 * Logs a success line for one of two chat-room requests as a flow collector. Two shared instances
 * exist: markRead handles the RTSResponse of a read-cursor update and removeChatLimit handles a
 * Retrofit Response.
 */
package com.drasaren.tomodoko.ui.chat.room;

import android.util.Log;

import com.drasaren.tomodoko.data.RTSResponse;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import retrofit2.Response;

public final class ResultLogCollector implements FlowCollector {
    public static final ResultLogCollector markRead = new ResultLogCollector(0);
    public static final ResultLogCollector removeChatLimit = new ResultLogCollector(1);
    public final int type;

    public ResultLogCollector(int i) {
        this.type = i;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // Each branch only casts the value, which throws on a value of the wrong type. It logs at
        // debug level for type 0 and at info level otherwise, and never reads the response
        // content.
        switch (type) {
            case 0: {
                RTSResponse response = (RTSResponse) obj;
                Log.d("ChatRoomViewModel", "mark read message cursor successfully!");
                // Returning Unit.INSTANCE rather than a suspension marker tells the coroutine
                // machinery that emit finished without suspending.
                return Unit.INSTANCE;
            }
            default: {
                Response response = (Response) obj;
                Log.i("ChatRoomViewModel", "remove chat limit successfully!");
                return Unit.INSTANCE;
            }
        }
    }
}
