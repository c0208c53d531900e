/*
 * Flow collector for login-related requests. For kinds 0 to 2 each emitted Response only triggers
 * LoginViewModel.start(). For any other kind the emission must be a SampleVerifyResp: its access
 * token is stored on the view model, and loginV2() is called next. The response content is not
 * examined on the restart path.
 */
package com.drasaren.tomodoko.ui.login;

import android.util.Log;

import com.synelix.mbid.loginsdk.data.model.SampleVerifyResp;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import retrofit2.Response;

public final class AccessTokenCollector implements FlowCollector {
    // 0 to 2 restart the view model; anything else stores the access token and logs in.
    public final int kind;
    public final LoginViewModel viewModel;

    public AccessTokenCollector(LoginViewModel loginViewModel, int i) {
        this.kind = i;
        this.viewModel = loginViewModel;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                return startLoginViewModel((Response) obj, continuation);
            case 1:
                return startLoginViewModel((Response) obj, continuation);
            case 2:
                return startLoginViewModel((Response) obj, continuation);
            default:
                // On this path the emission must be a SampleVerifyResp; a Response here would make
                // the cast fail.
                SampleVerifyResp sampleVerifyResp = (SampleVerifyResp) obj;
                LoginViewModel loginViewModel = this.viewModel;
                // The token is assigned before loginV2() runs, so the field already holds it
                // during that call.
                loginViewModel.accessToken = sampleVerifyResp.getAccessToken();
                // Only the fact of receipt is logged, not the token value.
                Log.d("LoginViewModel", "accessToken received");
                loginViewModel.loginV2();
                return Unit.INSTANCE;
        }
    }

    /**
     * All three branches call start(); neither the response nor the continuation is read, and Unit
     * is returned at once.
     */
    public final Object startLoginViewModel(Response response, Continuation continuation) {
        switch (this.kind) {
            case 0:
                this.viewModel.start();
                return Unit.INSTANCE;
            case 1:
                this.viewModel.start();
                return Unit.INSTANCE;
            default:
                this.viewModel.start();
                return Unit.INSTANCE;
        }
    }
}
