package com.pelrivo.humansdk;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

/**
 * The SDK's entry point, written from its callers (the Application and this package); the SDK's
 * own class is not in the tree. setup takes the application context and the app's listener; the
 * listener's own interface was merged away with the app's code, so it is kept as an Object.
 * Nothing is authenticated here (the SDK's key check is not passed), so status stays 0 and
 * HumanWebController loads no scene.
 */
public final class HKServices {
    public enum BuildMode { Debug }

    /** The viewer language; the app sets no other. */
    public enum Language {
        English("en");

        private final String code;

        Language(String code) {
            this.code = code;
        }

        public String code() {
            return code;
        }
    }

    /** Null outside debug builds. */
    public static BuildMode buildMode;
    public static String baseUrl = "";
    public static String shareBaseUrl = "";
    /** Port of the SDK's local web server on localhost. */
    public static int serverPort;

    public static final class Holder {
        public static final HKServices instance = new HKServices();
    }

    public String humanId = "";
    public Language language = Language.English;
    public String sceneId = "";
    public String sceneTitle = "";
    public String trackedScene = "";
    public String viewerUrl = "";
    /** 0 until the SDK is authenticated. */
    public int status;

    private Context context;
    private Object listener;

    private HKServices() {
    }

    public static HKServices getInstance() {
        return Holder.instance;
    }

    /**
     * The viewer's pages (viewerFrame.html and the viewer it frames) come from the SDK's local web server, which here
     * is the API stand-in: serverPort is the port of the app's API address (the api_base_url setting).
     */
    public void setup(Context context, Object listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
        serverPort = Uri.parse(context.getString(context.getResources().getIdentifier("api_base_url", "string", context.getPackageName()))).getPort();
    }

    /** Records the scene as the tracked one; no analytics are sent from here. */
    public void trackEvent(String action, String scene) {
        trackedScene = scene;
        log("track " + action + ": " + scene);
    }

    public static void log(String message) {
        Log.d("HKServices", message);
    }
}
