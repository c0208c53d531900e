/*
 * Groups log events by endpoint and posts each group as one JSON array. sendEvents buckets the
 * events; sendBatch then builds the body from each event's JSON string. It makes a POST with a
 * JSON content type and User-Agent, sends it with a client from the factory, and pairs the
 * response with that batch's events. A null response means an IOException occurred. isAcceptable
 * lets callers decide whether a batch counts as delivered.
 */
package jp.fluct.fluctsdk.internal.obfuscated;

import android.content.Context;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;
import androidx.core.util.Pair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import jp.fluct.fluctsdk.shared.LogWriter;
import jp.fluct.fluctsdk.shared.logevent.ILogEvent;

/**
 * ログイベントをエンドポイントごとにまとめて送信する
 */
public class LogEventSender<T extends ILogEvent> {

    public interface HttpClientFactory {
        @NonNull
        HttpClient createClient();
    }

    @NonNull
    private final Context appContext;
    @NonNull
    private final LogWriter logWriter;
    @NonNull
    private final HttpClientFactory httpClientFactory;

    @AnyThread
    public LogEventSender(@NonNull Context context, @NonNull LogWriter logWriter) {
        this(context, logWriter,
                new HttpClientFactory(){
                    @NonNull
                    @Override
                    public HttpClient createClient() {
                        // The default factory creates a new client for each batch with a 10-second
                        // timeout.
                        return LogEventSender.buildHttpClient();
                    }
                });
    }

    @VisibleForTesting
    @AnyThread
    public LogEventSender(
            @NonNull Context context,
            @NonNull LogWriter logWriter,
            @NonNull HttpClientFactory httpClientFactory
    ) {
        this.appContext = context.getApplicationContext();
        this.logWriter = logWriter;
        this.httpClientFactory = httpClientFactory;
    }

    @WorkerThread
    @NonNull
    public List<Pair<AdResponse, List<T>>> sendEvents(@NonNull List<T> logEvents) {
        // Within each endpoint, events keep their input order. The order in which endpoints are
        // sent follows HashMap iteration and is unspecified.
        HashMap<String, List<T>> stringListHashMap = new HashMap<>();
        for (T ev : logEvents) {
            final String endpoint = ev.getEndpoint();
            if (!stringListHashMap.containsKey(endpoint)) {
                stringListHashMap.put(endpoint, new LinkedList<T>());
            }
            List<T> stringListEntry = stringListHashMap.get(endpoint);
            stringListEntry.add(ev);
        }

        LinkedList<Pair<AdResponse, List<T>>> respList = new LinkedList<>();
        for (String endpID : new ArrayList<>(stringListHashMap.keySet())) {
            // Batches are sent one after another on the calling thread; a failed batch does not
            // stop the rest.
            Pair<AdResponse, List<T>> resp = sendBatch(endpID, stringListHashMap.get(endpID));
            respList.add(resp);
        }

        return respList;
    }

    @NonNull
    public static String formatSuccessMessage(int eventCount, @NonNull String endpoint) {
        return String.format(Locale.ROOT, "Succeeded to send %d LogEvents to %s", eventCount, endpoint);
    }

    @NonNull
    public static String formatInserted(@NonNull ILogEvent logEvent) {
        return String.format(Locale.ROOT, "inserted %s, %s", logEvent, logEvent.getJsonString());
    }

    @WorkerThread
    @NonNull
    private Pair<AdResponse, List<T>> sendBatch(
            @NonNull String endpoint, @NonNull List<T> logEvents
    ) {
        LinkedList<String> strList = new LinkedList<>();
        // Events whose endpoint does not match are logged and left out of the body, but they are
        // still returned in the pair with the response.
        for (ILogEvent ev : logEvents) {
            String eventEndpoint = ev.getEndpoint();
            if (endpoint.equals(eventEndpoint)) {
                strList.add(ev.getJsonString());
            } else {
                logWriter.warn(
                        "LogEventSender",
                        String.format(Locale.ROOT,
                                "Internal error: Endpoint \"%s\" not \"%s\". Skipped.",
                                eventEndpoint, endpoint));
            }
        }

        final String request = buildBody(strList);

        // The JSON body is carried as the request tag. This overload initializes the User-Agent
        // before building the request.
        HttpRequest req = createRequest(this.appContext, endpoint, request);
        HttpClient client = httpClientFactory.createClient();
        AdResponse resp = sendRequest(req, client);
        return new Pair<>(resp, logEvents);
    }

    @NonNull
    private static HttpClient buildHttpClient() {
        HttpClient client = new HttpClient();
        client.setTimeoutMillis(10 * 1000);
        return client;
    }

    @WorkerThread
    @Nullable
    private static AdResponse sendRequest(
            @NonNull HttpRequest request, @NonNull HttpClient httpClient
    ) {
        try {
            return httpClient.send(request);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @AnyThread
    public static boolean isAcceptable(@Nullable AdResponse response) {
        // A null response, 503 and 504 are not acceptable. Any other status counts as acceptable,
        // so 500 returns true and 200 returns true.
        return response != null &&
                response.getStatusCode() != 503 &&
                response.getStatusCode() != 504;
    }

    @WorkerThread
    @NonNull
    public static HttpRequest createRequest(
            @Nullable Context context,
            @NonNull String endpoint,
            @NonNull String body
    ) {
        // User-Agentの初期化が済んでいなければ初期化
        if (context != null) {
            ConnectionInfo.initUserAgent(context);
        }

        // With a null context the User-Agent is not initialized here, so it may still be the fixed
        // fallback string.
        return createRequest(ConnectionInfo.getUserAgent(), endpoint, body);
    }

    @AnyThread
    @NonNull
    public static HttpRequest createRequest(
            @NonNull String userAgent,
            @NonNull String endpoint,
            @NonNull String body
    ) {
        return new HttpRequest.Builder(endpoint)
                .setMethod(HttpMethod.POST)
                .addHeader("Content-Type", "application/json")
                .addHeader("User-Agent", userAgent)
                .setTag(body)
                .build();
    }

    @AnyThread
    @NonNull
    private static String buildBody(@NonNull List<String> entries) {
        // Entries are inserted verbatim between commas. For example, {"a":1} and {"b":2} give
        // [{"a":1},{"b":2}], and an empty list gives [].
        StringBuilder bodyBuilder = new StringBuilder("[");

        boolean isFirst = true;
        for (String e : entries) {
            if (isFirst) {
                isFirst = false;
            } else {
                bodyBuilder.append(",");
            }
            bodyBuilder.append(e);
        }

        bodyBuilder.append("]");
        return bodyBuilder.toString();
    }
}
