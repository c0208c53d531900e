/*
 * Two shared collectors, told apart by kind, that each log a fixed message for every emitted
 * Response and do nothing else with it.
 */
package com.drasaren.tomodoko.ui.setting;

import android.util.Log;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import retrofit2.Response;

public final class SettingResponseCollector implements FlowCollector {
    /**
     * phoneCollector (kind 0) logs at debug level; overviewCollector (kind 1) logs at info level.
     */
    public static final SettingResponseCollector phoneCollector = new SettingResponseCollector(0);
    public static final SettingResponseCollector overviewCollector = new SettingResponseCollector(1);
    public final int kind;

    public SettingResponseCollector(int kind) {
        this.kind = kind;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        Unit unit;
        // Any kind other than 0 takes the info branch, so a new instance built with kind 2 would
        // act like overviewCollector.
        switch (this.kind) {
            case 0:
                Response response = (Response) obj;
                Log.d("SettingViewModel", "delete phone success");
                unit = Unit.INSTANCE;
                return unit;
            default:
                Response response2 = (Response) obj;
                Log.i("SettingViewModel", "get family overview successfully!");
                unit = Unit.INSTANCE;
                return unit;
        }
    }
}
