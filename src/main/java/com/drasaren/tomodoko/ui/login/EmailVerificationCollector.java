/*
 * Handles the reply to an email verification request. It stores the reply on the login view model,
 * moves the login phase to VERIFY_EMAIL, and starts two timers, one for resend cooldown and one
 * for code expiry. requestStartTime is set when the collector is created, so the expiry countdown
 * can subtract the time spent waiting for the reply.
 */
package com.drasaren.tomodoko.ui.login;

import com.synelix.mbid.loginsdk.data.model.SampleRequestVerifyResp;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class EmailVerificationCollector implements FlowCollector {
    public final long requestStartTime;
    public final LoginViewModel viewModel;

    public EmailVerificationCollector(long requestStartTime, LoginViewModel viewModel) {
        this.requestStartTime = requestStartTime;
        this.viewModel = viewModel;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        SampleRequestVerifyResp sampleRequestVerifyResp = (SampleRequestVerifyResp) obj;
        // Time spent between creating the collector and receiving the reply; it shortens the
        // expiry countdown.
        long elapsedMillis = System.currentTimeMillis() - this.requestStartTime;
        LoginViewModel loginViewModel = this.viewModel;
        loginViewModel.requestEmailVerificationResponse = sampleRequestVerifyResp;
        loginViewModel._loginPhase.postValue(LoginViewModel.LoginPhase.VERIFY_EMAIL);
        SampleRequestVerifyResp sampleRequestVerifyResp2 = loginViewModel.requestEmailVerificationResponse;
        // The cooldown is the reply's cooldown divided by its limit. For example, a cooldown of
        // 90000 with a limit of 3 gives 30000. If no reply is stored, 60000 is used.
        loginViewModel.coolDownTimer = loginViewModel.getCoolDownTimer(sampleRequestVerifyResp2 != null ? sampleRequestVerifyResp2.getCoolDown() / (sampleRequestVerifyResp2 != null ? sampleRequestVerifyResp2.getLimit() : 3) : 60000L);
        SampleRequestVerifyResp sampleRequestVerifyResp3 = loginViewModel.requestEmailVerificationResponse;
        // expiresIn is scaled by 1000 and reduced by the elapsed time. For example, 600 with 2000
        // elapsed gives 598000. The fallback with no reply is 600000.
        loginViewModel.expiresInDownTimer = loginViewModel.getExpiresInDownTimer(sampleRequestVerifyResp3 != null ? (sampleRequestVerifyResp3.getExpiresIn() * 1000) - elapsedMillis : 600000L);
        return Unit.INSTANCE;
    }
}
