/*
 * Reports SDK use to a remote service over HTTPS. authenticate posts the API key, package name and
 * device details on a worker thread, stores the verdict in preferences and then calls one of two
 * callbacks. sendInitEvent builds an init event as JSON and hands it to postAnalytics.
 * postAnalytics posts on a worker thread when a network is connected, and otherwise appends the
 * JSON to a string set in the default preferences. HKServices.buildMode picks between QA and
 * production endpoints once, at class load.
 */
package com.pelrivo.humansdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.B_2;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

final class AnalyticsClient {
    /**
     * Debug builds talk to the QA hosts and every other build mode uses the production hosts; both
     * URLs are static finals, so the choice is fixed when the class initializes.
     */
    private static final String authUrl = (HKServices.buildMode == HKServices.BuildMode.Debug) ? "https://accounts-qa.anatomica.example/ws/developer/apps/access/key" : "https://accounts.anatomica.example/ws/developer/apps/access/key";

    private static final String analyticsUrl = (HKServices.buildMode == HKServices.BuildMode.Debug) ? "https://qa.anatomica.example/ws/developer/apps/access/key" : "https://human.anatomica.example/ws/developer/apps/access/key";

    /**
     * Returns at once; the result arrives later through onSuccess or onFailure, and both are
     * invoked on the new worker thread, not on the caller's thread.
     */
    static void authenticate(final Context context, final String apiKey, final com.google.android.gms.cast.framework.media.f_2 onSuccess, final com.google.android.gms.cast.framework.media.f_2 onFailure) {
        System.out.println("Authenticating SDK with Anatomica...");
        String android_id = Settings.Secure.getString(context.getContentResolver(), "android_id");
        final String packageName = context.getPackageName();
        final SharedPreferences sharedPreferences = context.getSharedPreferences("HumanPreferences", Context.MODE_PRIVATE);
        final SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        // run the auth request off the main thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays 0 when the request fails before a status is read, which the check further
                // down treats as neither success nor rejection.
                int responseCode = 0;
                // Ensure a value for auth status exists in device storage
                if (!sharedPreferences.contains("AUTH_STATUS")) {
                    prefsEditor.putInt("AUTH_STATUS", 0);
                    prefsEditor.commit();
                }
                // Last stored verdict: 0 before any decisive reply, otherwise 200 or a 4xx code.
                int authStatus = sharedPreferences.getInt("AUTH_STATUS", 0);
                try {
                    // The connection is wrapped by Firebase Performance instrumentation before the
                    // cast; reads time out after 10 s and connecting after 15 s.
                    HttpsURLConnection conn = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(new URL(AnalyticsClient.authUrl).openConnection());
                    conn.setReadTimeout(10000);
                    conn.setConnectTimeout(15000);
                    conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                    conn.setRequestProperty("Accept", "application/json");
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    // The body is assembled by hand: this prefix leaves app_activity_data open,
                    // and the device object appended below closes both it and the outer object.
                    String jsonString = "{\"platform\":\"widget\",\"analytic_platform\":\"mobilesdk\",\"app_activity\":\"validate\",\"source\":\"mobilesdk_android\",\"app_apikey\":\"" + apiKey + "\",\"app_domain\":\"" + packageName + "\",\"app_activity_data\":";
                    String device = "";
                    String android_id = Settings.Secure.getString(context.getContentResolver(), "android_id");
                    String manufacturer = Build.MANUFACTURER;
                    String model = Build.MODEL;
                    // Avoids repeating the maker: manufacturer "Acme" with model "Acme X1" gives
                    // "ACME X1", while model "Tab 5" gives "ACME TAB 5".
                    if (model.startsWith(manufacturer)) {
                        device = model;
                    } else {
                        device = manufacturer + " " + model;
                    }
                    device=device.toUpperCase();
                    String android = Integer.toString(Build.VERSION.SDK_INT);
                    jsonString += "{\"udid\":\"" + android_id + "\",\"device\":\"" + device + "\",\"android\":\"" + android + "\"}}";
                    conn.setRequestProperty("Content-Length", "" + jsonString.getBytes().length);
                    OutputStream os = conn.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                    writer.write(jsonString);
                    writer.flush();
                    writer.close();
                    os.close();
                    conn.connect();
                    responseCode = conn.getResponseCode();
                    // HttpURLConnection returns a non-null error stream only after an error
                    // status, so 4xx and 5xx bodies are read from it and success bodies from the
                    // input stream.
                    InputStream is = conn.getErrorStream();
                    if (is == null) {
                        is = conn.getInputStream();
                    }
                    BufferedReader rd = new BufferedReader(new InputStreamReader(is));
                    String line;
                    StringBuffer response = new StringBuffer();
                    while((line = rd.readLine()) != null) {
                        response.append(line);
                    }
                    Log.d("BDH", "AUTH success code: " + responseCode + " " + response.toString());
                    rd.close();
                    is.close();
                    conn.disconnect();
                } catch (Exception ex) {
                    Log.d("BDH", "AUTH error: " + ex + " status: " + responseCode);
                }
                // status code 200 is authenticated, a status code from the 400-499 range means unauthenticated;
                // any other status code keeps the last known code (present on storage)
                if (responseCode == 200 || (responseCode >= 400 && responseCode <= 499)) {
                    prefsEditor.putInt("AUTH_STATUS", responseCode);
                    prefsEditor.commit();
                    authStatus = responseCode;
                }
                // Example: the stored value is 200 and the server now answers 503 or cannot be
                // reached, so authStatus stays 200 and onSuccess runs; a 401 is stored and routes
                // to onFailure until a later 200.
                if (authStatus == 200) {
                    Log.i("BDH", "Success: SDK Authticate.");
                    onSuccess.j();
                } else {
                    Log.i("BDH", "Failed: SDK Authenticate.");
                    onFailure.j();
                }
            }
        }).start();
    }

    /**
     * Returns false when there is no active network or when it is not connected.
     */
    static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Never throws to the caller: offline, the JSON is queued synchronously on the calling thread;
     * online, the post runs on a new thread and IOExceptions are only printed.
     */
    static void postAnalytics(final Context context, final String json) {
        if (!isNetworkAvailable(context)) {
            // save the data to be sent later (device is offline at the moment)
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            // copy the stored set, the instance returned by the preferences must not be modified
            Set<String> offlineList = new HashSet<>(sharedPreferences.getStringSet("offlineAnalytics", new HashSet<>()));
            // Because the queue is a set, identical JSON strings collapse into one entry and the
            // order of events is not kept.
            offlineList.add(json);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putStringSet("offlineAnalytics", offlineList);
            // commit writes synchronously and blocks the calling thread until the preferences are
            // saved.
            editor.commit();
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OkHttpClient client = new OkHttpClient();

                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/json; utf-8");
                    headers.put("Accept", "application/json");

                    MediaType type = MediaType.Companion.b("application/json");
                    RequestBody requestBody = B_2.e(json, type);

                    Request.Builder requestBuilder = new Request.Builder();
                    requestBuilder.j(AnalyticsClient.analyticsUrl);
                    requestBuilder.headers(Headers.Companion.of(headers));
                    requestBuilder.method("POST", requestBody);

                    client.newCall(requestBuilder.b()).j().a().k();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * Builds the event on the caller's thread, then leaves sending or queuing to postAnalytics.
     */
    static void sendInitEvent(Context context, String apiKey) {
        String packageName = context.getPackageName();
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        df.setTimeZone(TimeZone.getTimeZone("UTC"));

        String udid = Settings.Secure.getString(context.getContentResolver(), "android_id");
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String device;
        if (model.startsWith(manufacturer)) { device = model; }
        else { device = manufacturer + " " + model; }
        device = device.toUpperCase();
        String android = Integer.toString(Build.VERSION.SDK_INT);

        try {
            // Formats UTC time and replaces the space with 'T', giving the shape
            // yyyy-MM-ddTHH:mm:ss with no zone suffix.
            String dateString = df.format(new Date()).replace(' ','T');
            JSONObject json = new JSONObject();
            json.put("platform", "widget");

            json.put("app_activity", "init");

            json.put("source", "mobilesdk_android");

            json.put("app_domain", packageName);

            json.put("event_timestamp", dateString);

            json.remove("analytic_platform");
            json.put("analytic_platform", "mobilesdk");

            json.put("app_apikey", apiKey);

            JSONObject activityData = new JSONObject();
            activityData.put("udid", udid);
            activityData.put("device", device);
            activityData.put("android", android);

            json.put("app_activity_data", activityData);

            // Flags the event when no network is connected; postAnalytics then checks connectivity
            // again on its own to decide between queuing and posting.
            if (!isNetworkAvailable(context)) {
                json.put("offline_event", 1);
            }

            postAnalytics(context, json.toString());
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
