package jp.fluct.fluctsdk.shared;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.safedk.android.utils.Logger;

/**
 * Utility that handles an Intent for starting Activity from Uri.
 */
public class ActivityStarter {
    /**
     * Context and Uri are kept as given and read again on every prepare call.
     */
    @NonNull
    private final Context context;
    @NonNull
    private final Uri uri;

    public ActivityStarter(@NonNull Context context, @NonNull Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    private PackageManager getPackageManager() {
        return context.getPackageManager();
    }

    /**
     * Create Intent instance with given flags and prepare for starting Activity.
     * The returned instance will have a implementation for starting Activity
     * if intent can be resolved else return empty instance.
     *
     * @param flags Added to the intent with {@link Intent#addFlags(int)}.
     */
    public Result prepare(@Nullable Integer flags) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (flags != null) {
            intent.addFlags(flags);
        }
        // resolveActivity returns null when no installed activity handles ACTION_VIEW for this
        // Uri, so Failed is returned instead of an intent that startActivity would reject.
        if (intent.resolveActivity(getPackageManager()) != null) {
            return new Succeeded(context, intent);
        } else {
            return new Failed();
        }
    }

    /**
     * The private constructor means only Succeeded and Failed can extend Result, so callers only
     * have to tell those two apart.
     */
    public abstract class Result {
        private Result() {
        }
    }

    public class Succeeded extends Result {
        @NonNull
        private final Context launchFrom;

        @NonNull
        private final Intent intent;

        private Succeeded(@NonNull Context launchFrom, Intent intent) {
            this.launchFrom = launchFrom;
            this.intent = intent;
        }

        public void launch() {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
            if (intent == null) {
                return;
            }
            // If launchFrom is not an Activity, Android requires FLAG_ACTIVITY_NEW_TASK, which
            // callers pass through the flags of prepare.
            launchFrom.startActivity(intent);
        }
    }

    public class Failed extends Result {
        private Failed() {
        }
    }
}
