package com.drasaren.tomodoko;

/** The build's constants that the code reads. BASE_URL is a setting: the system property tomodoko.baseUrl points the app
 *  at a server (the stand-in server of stubs/server in runs and tests); it must end in '/'. So are the log servers' hosts:
 *  LOG_URL (tomodoko.logUrl, Kibana, ending in '/') and SLACK_URL (tomodoko.slackUrl, the Slack webhook). */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.drasaren.tomodoko";
    public static final String BASE_URL = System.getProperty("tomodoko.baseUrl", "http://127.0.0.1:8080/");
    public static final String LOG_URL = System.getProperty("tomodoko.logUrl", "http://127.0.0.1:8080/logs/");
    public static final String SLACK_URL = System.getProperty("tomodoko.slackUrl", "http://127.0.0.1:8080/logs/slack");

    private BuildConfig() {
    }
}
