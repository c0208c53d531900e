package com.drasaren.tomodoko;

/** The build's constants that the code reads. BASE_URL is a setting: the system property tomodoko.baseUrl points the app
 *  at a server (the stand-in server of stubs/server in runs and tests); it must end in '/'. */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.drasaren.tomodoko";
    public static final String BASE_URL = System.getProperty("tomodoko.baseUrl", "http://127.0.0.1:8080/");

    private BuildConfig() {
    }
}
