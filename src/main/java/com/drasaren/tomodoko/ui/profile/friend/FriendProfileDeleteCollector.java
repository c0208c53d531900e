/*
 * Flow collector that logs a success message for one of two friend-profile requests, picked by the
 * id of the instance in use: 0 for relation deletion, anything else for view-history recording.
 * The emitted value is cast to a Response but never read, and emit returns Unit on every path.
 */
package com.drasaren.tomodoko.ui.profile.friend;

import android.util.Log;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import retrofit2.Response;

public final class FriendProfileDeleteCollector implements FlowCollector {
    /**
     * Shared instances carrying ids 0 and 1; they hold no other state, so one instance can serve
     * every emission.
     */
    public static final FriendProfileDeleteCollector DELETE_RELATION = new FriendProfileDeleteCollector(0);
    public static final FriendProfileDeleteCollector RECORD_VIEW_HISTORY = new FriendProfileDeleteCollector(1);
    public final int id;

    public FriendProfileDeleteCollector(int id) {
        this.id = id;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        int id = this.id;
        // The outer switch and each inner switch test the same local id. Case 0 therefore reaches
        // the delete-relation message, and the default block reaches the view-history message.
        switch (id) {
            case 0:
                {
                    // The cast throws ClassCastException if a value other than a Response is
                    // emitted.
                    Response response = (Response) value;
                    Unit unit;
                    switch (id) {
                        case 0:
                            {
                                Log.d("FriendProfileListViewModel", "Delete relation successfully!");
                                unit = Unit.INSTANCE;
                                break;
                            }
                        default:
                            {
                                Log.d("FriendProfileListViewModel", "record view history successfully!");
                                unit = Unit.INSTANCE;
                                break;
                            }
                    }
                    return unit;
                }
            default:
                {
                    Response response = (Response) value;
                    Unit unit;
                    switch (id) {
                        case 0:
                            {
                                Log.d("FriendProfileListViewModel", "Delete relation successfully!");
                                unit = Unit.INSTANCE;
                                break;
                            }
                        default:
                            {
                                Log.d("FriendProfileListViewModel", "record view history successfully!");
                                unit = Unit.INSTANCE;
                                break;
                            }
                    }
                    return unit;
                }
        }
    }
}
