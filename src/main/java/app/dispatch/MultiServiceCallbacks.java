/*
 * Implements six callback interfaces from separate libraries in one class that has no fields. Each
 * method hands its arguments straight to one fixed static method or constructor and returns its
 * result, so one instance can be registered in several places at once.
 */
package app.dispatch;

import androidx.camera.video.internal.encoder.Encoder;
import androidx.camera.video.internal.encoder.EncoderConfig;
import androidx.camera.video.internal.encoder.EncoderFactory;
import androidx.camera.video.internal.encoder.EncoderImpl;
import androidx.camera.video.internal.encoder.InvalidConfigException;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.input.TransformedText;
import androidx.compose.ui.text.input.VisualTransformation;

import coil.EventListener;
import coil.request.ImageRequest;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnSuccessListener;
import com.inmobi.media.x0_2;
import com.revenuecat.purchases.PurchasesOrchestrator;
import com.superwall.sdk.store.ExternalNativePurchaseController;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Stateless implementation of several SDK callback interfaces, each of which
 * forwards to a fixed static handler.
 */
public final class MultiServiceCallbacks
        implements OnSuccessListener,
                EncoderFactory,
                VisualTransformation,
                EventListener.Factory,
                PurchasesUpdatedListener,
                AcknowledgePurchaseResponseListener {


    /**
     * The success result is cast to AppSetIdInfo, so registering this listener on a task of any
     * other result type throws ClassCastException here.
     */
    @Override public void onSuccess(Object result) { x0_2.a((AppSetIdInfo) result); }
    /**
     * Each call builds a new EncoderImpl from the given executor and config; an
     * InvalidConfigException thrown while building it propagates to the caller.
     */
    @Override public Encoder createEncoder(Executor executor, EncoderConfig config) throws InvalidConfigException { return new EncoderImpl(executor, config); }
    /**
     * The filtered text comes entirely from VisualTransformation.Companion.a, so this
     * transformation adds no mapping of its own.
     */
    @Override public TransformedText filter(AnnotatedString text) { return VisualTransformation.Companion.a(text); }
    /**
     * Every image request gets whatever listener the interface's default lambda produces for it.
     */
    @Override public EventListener create(ImageRequest request) { return EventListener.Factory.DefaultImpls._access$NONE$lambda_0(request); }
    @Override public void onPurchasesUpdated(BillingResult billingResult, List purchases) { ((PurchasesOrchestrator.Companion) null).a(billingResult, purchases); }
    /**
     * Only the acknowledgement's BillingResult is forwarded; no purchase data reaches this
     * callback.
     */
    @Override public void onAcknowledgePurchaseResponse(BillingResult billingResult) { ExternalNativePurchaseController.a(billingResult); }
}
