/*
 * Runs one ad-server request off the main thread and reports the outcome back on the main thread.
 * doInBackground copies the prepared request and adds a User-Agent header. When the Context is
 * still alive and advertising info is available, it also adds the ifa and lmt parameters, then
 * sends the request. Any exception is caught and carried in the outcome instead of propagating.
 * onPostExecute passes the outcome to the listener set through setListener: onSuccess only for a
 * non-null response with status 200, onError otherwise. The fetched advertising info, or null,
 * travels on both paths inside AdLoadResult.
 */
package jp.fluct.fluctsdk.internal.obfuscated;

import android.content.Context;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.lang.ref.WeakReference;

import jp.fluct.fluctsdk.FluctInternalLog;
import jp.fluct.fluctsdk.shared.AdvertisingInfo;
import jp.fluct.fluctsdk.shared.logevent.FluctAsyncTask;

public class AdLoader extends FluctAsyncTask<Void, Void, AdLoader.AdLoadOutcome> {

    private static final String TAG = "c";

    /**
     * Held weakly so a pending request does not keep the caller's Context alive. A cleared
     * reference only skips the advertising-info step and does not fail the request.
     */
    private final WeakReference<Context> contextRef;
    @VisibleForTesting
    final HttpRequest request;

    @Nullable
    private AdLoadCallback listener;

    public AdLoader(@NonNull Context context, HttpRequest request) {
        super(Feature.AD_SERVER_REQUEST);
        this.contextRef = new WeakReference<>(context);
        this.request = request;
    }

    public void setListener(@Nullable AdLoader.AdLoadCallback listener) {
        this.listener = listener;
    }

    @MainThread
    @Override
    public void onPreExecute() {
    }

    @Override
    public AdLoadOutcome doInBackground(Void... voids) {
        // Declared outside the try so the catch branch can still report advertising info fetched
        // before a later step failed.
        AdvertisingInfo adInfo = null;
        try {
            Context context = this.contextRef.get();
            // ユーザーエージェントの初期化が済んでいなければ初期化
            ConnectionInfo.initUserAgent(context);

            // The builder copies the stored request, so the field keeps its original form; the
            // local request built below shadows it.
            HttpRequest.Builder requestBuilder = new HttpRequest.Builder(this.request)
                    .addHeader("User-Agent", ConnectionInfo.getUserAgent());

            if (context != null) {
                final AdvertisingInfoFetcher fetcher = new AdvertisingInfoFetcher();
                adInfo = fetcher.fetchAdvertisingInfo(context);
                if (adInfo != null) {
                    // lmt is sent as "1" when limit-ad-tracking is on and "0" otherwise.
                    requestBuilder.addParam("ifa", adInfo.getAdvertisingId())
                            .addParam("lmt", adInfo.isLmt() ? "1" : "0");
                }
            }

            HttpClient httpClient = new HttpClient();
            HttpRequest request = requestBuilder.build();

            FluctInternalLog.d(TAG, "url: " + request.getUrl());

            AdResponse adResponse = httpClient.send(request);
            FluctInternalLog.dLarge(TAG, adResponse.getBody());

            // The status code is not checked here. A 404 response, for example, still produces an
            // outcome with a null exception, and onPostExecute routes it to onError.
            return new AdLoadOutcome(adResponse, null, new AdLoadResult(adInfo));

        } catch (Exception e) {
            // 例外が発生した場合、エラーのレスポンスを返却して正常終了します。
            return new AdLoadOutcome(null, e, new AdLoadResult(adInfo));
        }
    }

    @MainThread
    @Override
    public void onPostExecute(AdLoadOutcome adLoadOutcome) {
        if (this.listener == null) {
            return;
        }
        // Traced cases: a network failure gives a null response plus an exception and leads to
        // onError(null, e, result); a 500 response gives onError(response, null, result); a 200
        // response gives onSuccess.
        if (adLoadOutcome.getResponse() != null && adLoadOutcome.getResponse().getStatusCode() == 200) {
            this.listener.onSuccess(adLoadOutcome.getResponse(), adLoadOutcome.getResult());
        } else {
            this.listener.onError(adLoadOutcome.getResponse(), adLoadOutcome.getException(), adLoadOutcome.getResult());
        }
    }

    @MainThread
    @Override
    public void onCancelled() {
    }

    /**
     * 広告リクエストの結果を格納するクラス.
     */
    public static class AdLoadResult {
        @Nullable
        private final AdvertisingInfo advertisingInfo;

        public AdLoadResult(@Nullable AdvertisingInfo advertisingInfo) {
            this.advertisingInfo = advertisingInfo;
        }

        @Nullable
        public AdvertisingInfo getAdvertisingInfo() {
            return advertisingInfo;
        }
    }

    /**
     * @see AdLoadCallback#onError(AdResponse, Exception, AdLoadResult)
     */
    public static class AdLoadOutcome {
        @Nullable
        private final AdResponse response;
        @Nullable
        private final Exception exception;
        @NonNull
        private final AdLoadResult result;

        public AdLoadOutcome(@Nullable AdResponse response, @Nullable Exception exception, @NonNull AdLoadResult result) {
            this.response = response;
            this.exception = exception;
            this.result = result;
        }

        @Nullable
        public AdResponse getResponse() {
            return response;
        }

        @Nullable
        public Exception getException() {
            return exception;
        }

        @Nullable
        public AdLoadResult getResult() {
            return result;
        }
    }

    public interface AdLoadCallback {
        /**
         * Called when the {@link AdResponse} load was a success.
         *
         * @param response A valid one
         * @param result   The result
         */
        void onSuccess(@NonNull AdResponse response, @NonNull AdLoadResult result);

        /**
         * Called when the {@link AdResponse} load fails somehow.
         *
         * @param response  A broken response, could be null
         * @param exception The cause of this error, could be null
         * @param result    The result
         */
        void onError(@Nullable AdResponse response, @Nullable Exception exception, @NonNull AdLoadResult result);
    }
}
