/*
 * Flow collector whose three shared instances each log a fixed success line under the IssueTracker
 * tag when a Retrofit response is emitted, then return Unit without suspending. emit casts the
 * value and hands it to logSuccess, which chooses the message from type alone.
 */
package com.drasaren.tomodoko.utility;

import android.util.Log;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import retrofit2.Response;

public final class IssueLogCollector implements FlowCollector {
    public static final IssueLogCollector uploadInaccurateLocation = new IssueLogCollector(0);
    public static final IssueLogCollector updateRtsDiagnosis = new IssueLogCollector(1);
    public static final IssueLogCollector sendSlackMessage = new IssueLogCollector(2);
    /**
     * 0 and 1 have their own messages; any other value logs the Slack message line.
     */
    public final int type;

    public final Object logSuccess(Response response, Continuation continuation) {
        switch (type) {
            case 0:
                Log.i("IssueTracker", "upload inaccurate location successfully!");
                return Unit.INSTANCE;
            case 1:
                Log.i("IssueTracker", "update RTS diagnosis successfully");
                return Unit.INSTANCE;
            default:
                Log.i("IssueTracker", "send slack message successfully!");
                return Unit.INSTANCE;
        }
    }

    public IssueLogCollector(int type) {
        this.type = type;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        // Example: updateRtsDiagnosis has type 1, so each emission logs "update RTS diagnosis
        // successfully". Every branch below reaches logSuccess, which does the selecting.
        Response response = (Response) obj;
        switch (type) {
            case 0:
                return logSuccess(response, continuation);
            case 1:
                return logSuccess(response, continuation);
            default:
                return logSuccess(response, continuation);
       }
    }
}
