/*
 * Records log events in batches. Each event is copied and handed, on a pool thread, to an
 * EventLogger built with interval 20000 and a maximum of 10 events. Its debounced callback sends
 * each batch through a new LogEventSender, logs one line per response, and gives back the events
 * whose responses failed. IDependencies supplies the sender, the logger and the endpoint
 * formatting, so each can be replaced.
 */
package jp.fluct.fluctsdk.shared.logevent;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.core.util.Pair;

import java.net.URL;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.fluct.fluctsdk.eventlogger.EventLogger;
import jp.fluct.fluctsdk.internal.obfuscated.AdResponse;
import jp.fluct.fluctsdk.internal.obfuscated.LogEventSender;
import jp.fluct.fluctsdk.shared.LogWriter;

class LogEventRecorder_InMemory extends LogEventRecorder {
    @VisibleForTesting
    final EventLogger.ICallback<ImmutableLogEvent> callback = new EventLogger.ICallback<ImmutableLogEvent>() {
        @Override
        @NonNull
        public List<ImmutableLogEvent> debounced(@NonNull List<ImmutableLogEvent> input) {
            // The returned list holds only events whose request was not successful; it is empty
            // when every batch succeeded.
            return tryRequest(input);
        }
    };
    @VisibleForTesting
    public interface IDependencies {
        @NonNull
        LogEventSender<ImmutableLogEvent> newLogEventSender(@NonNull Context applicationContext,
                                                            @NonNull LogWriter logcat);
        @NonNull
        EventLogger<ImmutableLogEvent> newLogger(long interval,
                                                 @NonNull EventLogger.ICallback<ImmutableLogEvent> callback,
                                                 int maxEventCount);
        /**
         * Used only to build the endpoint text for the success debug message.
         */
        @NonNull
        String retrieveEndpoint(@NonNull URL request);
    }

    private static final String TAG = "LogEventRecorder_InMemory";
    @NonNull
    private final Context applicationContext;
    @NonNull
    private final LogWriter logcat;
    @NonNull
    private final EventLogger<ImmutableLogEvent> logger;
    @NonNull
    private final IDependencies deps;
    /**
     * A cached pool lets addEvent return at once; threads are created as needed, so scheduling
     * order across calls is not guaranteed.
     */
    private final ExecutorService warmer = Executors.newCachedThreadPool();

    /**
     * Constructor
     * @param context which holds application context
     * @param logcat which printed log to Android logcat.
     */
    @AnyThread
    public LogEventRecorder_InMemory(@NonNull Context context, @NonNull LogWriter logcat) {
        // Default dependencies build the real sender and logger.
        this(context, logcat, new IDependencies() {
            @Override
            @NonNull
            public LogEventSender<ImmutableLogEvent> newLogEventSender(@NonNull Context applicationContext, @NonNull LogWriter logcat) {
                return new LogEventSender<>(applicationContext, logcat);
            }

            @Override
            @NonNull
            public EventLogger<ImmutableLogEvent> newLogger(long interval, @NonNull EventLogger.ICallback<ImmutableLogEvent> callback, int maxEventCount) {
                return new EventLogger<>(interval, callback, maxEventCount);
            }

            @Override
            @NonNull
            public String retrieveEndpoint(@NonNull URL request) {
                Uri uri = Uri.parse(request.toString());
                // Dropping the query keeps request parameters out of the log line, so a URL ending
                // in path?id=1 is logged ending in path.
                return uri.buildUpon().clearQuery().build().toString();
            }

        });
    }

    @AnyThread
    public LogEventRecorder_InMemory(@NonNull Context context, @NonNull LogWriter logcat, @NonNull IDependencies deps) {
        // Keeps the application context rather than the given one, so the recorder holds no
        // reference to a shorter-lived context.
        this.applicationContext = context.getApplicationContext();
        this.logcat = logcat;
        // The logger is created here, once per recorder, with interval 20000 and a maximum count
        // of 10.
        this.logger = deps.newLogger(20000L, callback, 10);
        this.deps = deps;
    }

    @NonNull
    private List<ImmutableLogEvent> tryRequest(@NonNull List<ImmutableLogEvent> input) {
        LinkedList<ImmutableLogEvent> failed = new LinkedList<>();

        // A fresh sender is made for every batch.
        LogEventSender<ImmutableLogEvent> sender = deps.newLogEventSender(applicationContext, logcat);
        // Each pair joins one response with the events sent in that request, so success is judged
        // per group, not per event.
        for (Pair<AdResponse, List<ImmutableLogEvent>> pair : sender.send(input)) {
            boolean success = LogEventSender.isSuccessful(pair.first);

            if (success) {
                String endpoint = deps.retrieveEndpoint(pair.first.getRequest().getUrl());
                String message = LogEventSender.formatSentMessage(pair.second.size(), endpoint);
                logcat.debug(TAG, message);
            } else {
                logcat.warn(TAG, "failed to send LogEvents");
                // Only events from unsuccessful responses are gathered; successful groups are just
                // logged.
                failed.addAll(pair.second);
            }
        }

        return failed;
    }

    /**
     * Add a new LogEvent.
     * @param event is copied and scheduled for sending.
     */
    @Override
    @AnyThread
    public void addEvent(final LogEvent event) {
        // The copy is made when addEvent is called, not when the task runs, so it reflects
        // the event at that moment.
        final ImmutableLogEvent immutable = event.copyAsImmutable();
        // Scheduling and the debug message both run on the pool thread, never on the caller's
        // thread.
        warmer.execute(new Runnable() {
            @Override
            public void run() {
                logger.schedule(immutable);

                String message = LogEventSender.formatEventMessage(immutable);
                logcat.debug(TAG, message);
            }
        });
    }
}
