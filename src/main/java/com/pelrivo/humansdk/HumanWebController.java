/*
 * Embeds a WebView that loads a viewer page from a localhost server, registers a Java bridge under
 * the name "HumanKitAndroid", and drives the page by evaluating human.send(...) scripts through
 * the static JsBridge helper. Construction builds the state holders, then initWebView configures
 * the view and calls loadViewerFrame, which clears ready and the scene name. The page answers with
 * moduleLoaded, which sets ready; loadScene polls every 10 ms until then, and only afterwards
 * pushes offline status, UI options and the scene load. Engine callbacks arrive as JSON strings
 * that Gson parses into maps and feeds into sceneState, timeline and annotations, while
 * requestInfo asks the engine for the data those handlers receive.
 */
package com.pelrivo.humansdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public final class HumanWebController {

    /** Bridges engine notifications into the Android side. */
    final class JsBridge {
        /** Emitted whenever the engine was restored into a previously saved session. */
        @JavascriptInterface
        public void sceneRestoredHandler() {
        }

        /**
         * Emitted whenever an annotation becomes visible.
         */
        @JavascriptInterface
        public void annotationsShownHandler() {
        }

        /**
         * Emitted whenever an annotation is hidden.
         */
        @JavascriptInterface
        public void annotationsHiddenHandler() {
        }

        /** Called once the engine reports that the module has loaded. */
        @JavascriptInterface
        public void moduleLoaded() {
            HKServices.log("got model loaded message");
            // Ready is set only when no scene has been requested yet or when the requested name
            // matches the tracked scene ignoring case. After loadViewerFrame sceneName is "", so
            // the first moduleLoaded sets ready and releases the polling loadScene.
            if (sceneName.isEmpty() || sceneName.equalsIgnoreCase(HKServices.Holder.instance.trackedScene)) {
                ready = true;
                return;
            }

            // A finished load of any other scene is tracked under its name and reported to the
            // listener, if one is set; ready keeps its current value.
            HKServices.Holder.instance.trackEvent("interactionc", sceneName);
            if (listener != null) listener.onFinished();
        }

        /**
         * Gives the bundle identifier.
         *
         * @return bundle identifier
         */
        @JavascriptInterface
        public String getBundleID() {
            // The package name is wrapped in single quotes so the returned string can be inserted
            // into a script as a literal; a package a.b yields 'a.b'.
            return "'" + context.getPackageName() + "'";
        }

        /** Callback for when the HumanAPI has loaded the backend. */
        @JavascriptInterface
        public void humanHandler() {
        }

        /**
         * Event emitted whenever a new object is selected within the scene.
         *
         * @param objectId Unique ID of the just-selected object.
         */
        @JavascriptInterface
        public void onObjectSelected(final String objectId) {
            // Requests the full scene info instead of using the ID; the engine's callback returns
            // it as a JSON string to sceneInfoHandler, which reloads sceneState and then calls
            // requestInfo.
            com.pelrivo.humansdk.JsBridge.evaluateScript("human.send('scene.info', function(data) { window.HumanKitAndroid.sceneInfoHandler(JSON.stringify(data));});");
        }

        /**
         * Event emitted whenever an object is deselected from within the scene.
         *
         * @param objectId Unique ID of the just-deselected object.
         */
        @JavascriptInterface
        public void onObjectDeselected(final String objectId) {
        }

        /** Event emitted when an annotation is created within the scene. */
        @JavascriptInterface
        public void annotationsCreatedHandler(final String annotationData) {
            // Gson parses the payload into a string-keyed map in which numbers come back as Double
            // and nested objects as LinkedTreeMap; the registry receives the whole map.
            final Map<String, Object> annotationInfo = new Gson().fromJson(annotationData, new AnnotationsCreatedToken().getType());
            annotations.addAnnotation(annotationInfo);
        }

        /**
         * Event emitted when an annotation is destroyed within the scene.
         *
         * @param annotationData JSON with the ID of the annotation that was just destroyed.
         */
        @JavascriptInterface
        public void annotationsDestroyedHandler(final String annotationData) {
            final Map<String, Object> annotationInfo = new Gson().fromJson(annotationData, new AnnotationsDestroyedToken().getType());
            // The ID is read from the payload's annotationId field; a value that is not a JSON
            // string fails this cast with ClassCastException.
            final String annotationId = (String) annotationInfo.get("annotationId");
            annotations.annotationsById.remove(annotationId);
        }

        /**
         * Receives the answer to the 'annotations.info' request sent by requestInfo: a JSON object
         * keyed by annotation whose values Gson produces as LinkedTreeMap maps. Each value is
         * added to the registry; a null parse result, as for a JSON null payload, leaves the
         * registry untouched.
         */
        @JavascriptInterface
        public void annotationsInfoHandler(final String annotationsData) {
            final Map<String, LinkedTreeMap<String, Object>> annoInfo = new Gson().fromJson(annotationsData, new AnnotationsInfoToken().getType());
            if (annoInfo != null) {
                for (String key :annoInfo.keySet())
                    annotations.addAnnotation(annoInfo.get(key));
            }
        }

        /**
         * Event emitted when an annotation is moved within the scene.
         *
         * @param annotationData JSON that defines the new 3D position of the annotation.
         */
        @JavascriptInterface
        public void annotationsMovedHandler(final String annotationData) {
            final Map<String, Object> annotationInfo = new Gson().fromJson(annotationData, new AnnotationsMovedToken().getType());
            // updateAnnotationPosition returns the ID of the moved annotation or null, and the
            // lookup by ID only runs for a non-null ID.
            final String annotationId = annotations.updateAnnotationPosition(annotationInfo);
            if (annotationId != null) {
                final AnnotationPoint updatedAnnotation = annotations.annotationsById.get(annotationId);
            }
        }

        /**
         * Event emitted when an object within the scene is shown or hidden.
         *
         */
        @JavascriptInterface
        public void objectsShownHandler(String objectsData) {
            Map<String, Object> objects = new Gson().fromJson(objectsData, new ObjectsShownToken().getType());
            // The whole visibility map is handed to sceneState, which applies the per-object
            // flags.
            sceneState.updateVisibility(objects);
        }

        /**
         * Event emitted when an object within the scene is selected or deselected.
         *
         */
        @JavascriptInterface
        public void objectsSelectedHandler(String objectsData) {
            final Map<String, Boolean> objects = new Gson().fromJson(objectsData, new ObjectsSelectedToken().getType());
            // The map is passed through a raw cast because updateSelection takes a different value
            // type; the per-object Boolean values are only unboxed when a listener is set.
            sceneState.updateSelection((Map) objects);
            for (final String objId : objects.keySet()) {
                final Boolean selected = objects.get(objId);
                if (listener != null) {
                    final boolean isSelected = selected;
                }
            }
        }

        /**
         * Event emitted in response to a scene capture.
         * @param captureData Capture results as JSON.
         */
        @JavascriptInterface
        public void sceneCaptureHandler(String captureData) {
            // The capture result replaces sceneState.extras as a whole, so only the latest capture
            // is kept.
            sceneState.extras = new Gson().fromJson(captureData, new SceneCaptureToken().getType());
        }

        /**
         * Event emitted when an object or objects within a scene are picked given a 3D position.
         */
        @JavascriptInterface
        public void pickHandler(String pickData) {
            // The position is a nested object whose x, y and z come back from Gson as Double;
            // {"position":{"x":1,"y":2,"z":0}} yields 1.0, 2.0 and 0.0. A payload without position
            // skips the block.
            Map<String, Object> pickInfo = new Gson().fromJson(pickData, new PickToken().getType());
            final LinkedTreeMap<String, Double> pos = (LinkedTreeMap<String, Double>) pickInfo.get("position");
            if (pos != null) {

                final double px = pos.get("x");
                final double py = pos.get("y");
                final double pz = pos.get("z");
                final String goodHit = (String) pickInfo.get("objectId");
            }
        }

        @JavascriptInterface
        public void loadError() {
            System.out.println("$$$$$ caught load error!!!");
            // A load error reloads the viewer frame, which clears ready and sceneName again, so a
            // pending loadScene keeps polling until the next moduleLoaded.
            loadViewerFrame();
        }

        @JavascriptInterface
        public void chapterTransition(final String chapterId) {
        }

        /**
         * Event emitted whenever the timeline's time progresses or is set.
         * @param curTime Current time of the timeline as JSON.
         */
        @JavascriptInterface
        public void timelineHandler(String curTime) {
            try {
                // The payload is parsed as a bare JSON number; any parse or unboxing failure, such
                // as a null result unboxed to double, is swallowed.
                final double localTime = new Gson().<Double>fromJson(curTime, new TimelineTimeToken().getType());
            } catch (final Exception ignored) {
            }
        }

        /**
         * Event emitted when the timeline finishes running fully to the end.
         */
        @JavascriptInterface
        public void timelineCompleteHandler() {
        }

        /** Event emitted whenever the timeline enters a new chapter. */
        @JavascriptInterface
        public void chapterHandler(String chapterData) {
            // Chapter values arrive as JSON numbers (Double) and are floored, so 2.0 becomes index
            // 2.
            Map<String, Object> chapterInfo = new Gson().fromJson(chapterData, new ChapterToken().getType());
            final double prev = Math.floor((Double) chapterInfo.get("previousChapter"));
            final int cIndex = (int) Math.floor((Double) chapterInfo.get("currentChapter"));
            final Double time = (Double) chapterInfo.get("time");

            // requestInfo only sends requests; its answers, including timelineInfoHandler
            // replacing chapterIds, arrive later, so the lookup below uses the current list.
            requestInfo();
            // The index is used only when it lies inside chapterIds; with three IDs, index 3 is
            // skipped.
            if (timeline.chapterIds.size() > cIndex) {
                final String cId = timeline.chapterIds.get(cIndex);
                final StringListHolder chapter = timeline.chaptersById.get(cId);
            }
        }

        /**
         * Event emitted when the user has toggled x-ray mode on.
         */
        @JavascriptInterface
        public void xrayEnabledHandler() {
        }

        /**
         * Event emitted when the user has toggled x-ray mode off.
         */
        @JavascriptInterface
        public void xrayDisabledHandler() {
        }

        /**
         * Event emitted when the color of an object changes.
         *
         * @param colorData JSON with the object ID and its color values.
         */
        @JavascriptInterface
        public void colorHandler(final String colorData) {
            final Map<String, Object> colorInfo = new Gson().fromJson(colorData, new ColorToken().getType());
            final String id = (String) colorInfo.get("objectId");

            // a saturation that is not a number skips the remaining values
            colorValues:
            {
                try {
                    final double saturation = (Double) colorInfo.get("saturation");
                } catch (ClassCastException e) {
                    break colorValues;
                }
                // Opacity is accepted either as a plain number or as an object whose "power" field
                // holds it; {"opacity":{"power":0.5}} gives 0.5.
                double opacity;
                try {
                    opacity = (Double) colorInfo.get("opacity");
                } catch (ClassCastException e) {
                    opacity = (Double) ((Map<String, Object>) colorInfo.get("opacity")).get("power");
                }
                final double brightness = (Double) colorInfo.get("brightness");
                final double contrast = (Double) colorInfo.get("contrast");
                double red;
                double green;
                double blue;
                // the tint comes either as an indexed map or as a list
                try {
                    // Gson produces a JSON object as a Map, so {"0":1,"1":0.5,"2":0} passes this
                    // cast, while a list [1,0.5,0] fails it and is read by index in the catch;
                    // both give red 1.0, green 0.5, blue 0.0.
                    final Map<String, Object> tint = (Map<String, Object>) colorInfo.get("tintColor");
                    red = (Double) tint.get("0");
                    green = (Double) tint.get("1");
                    blue = (Double) tint.get("2");
                } catch (ClassCastException e) {
                    final ArrayList<Object> tint = (ArrayList<Object>) colorInfo.get("tintColor");
                    red = (Double) tint.get(0);
                    green = (Double) tint.get(1);
                    blue = (Double) tint.get(2);
                }
            }
        }

        @JavascriptInterface
        public void nativeShareHandler(final String shareType, final String shareData) {
            // Identical share data arriving again while lastShareText still holds it is ignored;
            // the posted runnable clears lastShareText after 1000 ms, so the same data can be
            // shared again later.
            if (shareData.equals(lastShareText)) return;
            lastShareText = shareData;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    lastShareText = "";
                }
            }, 1000);

            HKServices.log("lets share " + shareType + ": " + shareData);
            System.out.println("lets share " + shareType + ": " + shareData);
            if (shareType.equals("image")) {
                HKServices.log("it's an image");
                // Image shares are decoded by returnImage; every other type is shared as text
                // built below.
                returnImage(shareData);
            } else {
                String toSend = HKServices.shareBaseUrl;

                // Everything from the first "/view" onward is appended to shareBaseUrl, so
                // "x/view/abc" becomes shareBaseUrl + "/view/abc"; data without "/view" shares the
                // base URL alone.
                int slashShare = shareData.indexOf("/view");
                if (slashShare >= 0) {
                    toSend = toSend + shareData.substring(slashShare);
                }
                final Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                intent.putExtra(Intent.EXTRA_TEXT, toSend);
                final Intent chooser = Intent.createChooser(intent, "Share");
                this.context.startActivity(chooser);
            }
        }

        @JavascriptInterface
        public void shareHandler(final String shareData) {
            // The data URL header up to the first comma is stripped before base64 decoding; with
            // no comma indexOf returns -1, so the whole string is decoded.
            byte[] imageBytes = Base64.decode(shareData.substring(shareData.indexOf(",") + 1), Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);

            // Create a file in the cache directory
            File cachePath = new File(context.getCacheDir(), "shareImage.png");
            // The PNG goes to a fixed name in the cache directory, so each share overwrites the
            // previous image file.
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(cachePath);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            } finally {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Get the URI of the file using FileProvider
            Uri imageUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", cachePath);

            // Create a share intent
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/png");
            // The read grant lets the receiving app open the content URI that FileProvider built
            // with the authority package name plus ".provider".
            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // NEW_TASK is required when starting an activity from a Context that is not an
            // Activity.
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            Intent chooser = Intent.createChooser(shareIntent, "Share");

            // Start the share intent
            context.startActivity(chooser);
        }

        /** Decodes a base64 data URL image sent by the engine. */
        @JavascriptInterface
        public void returnImage(final String imageData) {
            // Strips the data URL header the same way as shareHandler before decoding the base64
            // bytes into a bitmap.
            final byte[] imageBytes = Base64.decode(imageData.substring(imageData.indexOf(",") + 1), Base64.DEFAULT);
            BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        }

        /**
         * Last shared payload, compared by nativeShareHandler to drop repeats and reset to "" by a
         * runnable posted 1000 ms later.
         */
        String lastShareText = "";

        @JavascriptInterface
        public void uiGetBackgroundHandler(final String backgroundData) {
            // The payload carries a "colors" list whose first two entries are themselves lists,
            // plus gradientType and colorStops; fewer than two colors throws
            // IndexOutOfBoundsException at the second get.
            final Map<String, Object> bgData = new Gson().fromJson(backgroundData, new UiBackgroundToken().getType());
            final ArrayList<Object> colors = (ArrayList<Object>) bgData.get("colors");
            final ArrayList<Object> firstColor = (ArrayList<Object>) colors.get(0);
            final ArrayList<Object> secondColor = (ArrayList<Object>) colors.get(1);
            final String gradientType = (String) bgData.get("gradientType");
            final ArrayList<Object> colorStops = (ArrayList<Object>) bgData.get("colorStops");
        }

        @JavascriptInterface
        public void uiGetDisplayHandler(final String uiData) {
            // Both flags are unboxed from JSON booleans, so each must be present; the script built
            // in requestInfo calls this handler twice per answer.
            final Map<String, Object> uiInfo = new Gson().fromJson(uiData, new UiDisplayToken().getType());
            final boolean playPause = (Boolean) uiInfo.get("playPause");
            final boolean scrubber = (Boolean) uiInfo.get("scrubber");
        }

        /**
         * Receives the scene meta data as JSON.
         */
        @JavascriptInterface
        public void sceneMetaHandler(String sceneMetaData) {
            // The title is stored in sceneState here and copied to HKServices at the end of the
            // method.
            HashMap<String, Object> metaParsed = new Gson().fromJson(sceneMetaData, new SceneMetaToken().getType());
            sceneState.title = (String) metaParsed.get("title");
            final String description = (String) metaParsed.get("description");
            final ArrayList<LinkedTreeMap<String, Object>> chapters = (ArrayList<LinkedTreeMap<String, Object>>) metaParsed.get("chapters");
            final HashMap<String, StringListHolder> chaptersById = timeline.chaptersById;
            // The chapter map and ID list are cleared first so they hold only this scene's
            // chapters, in payload order.
            chaptersById.clear();
            timeline.chapterIds.clear();
            for (LinkedTreeMap<String, Object> chapterInfo : chapters) {
                final String id = (String) chapterInfo.get("id");
                final String title = (String) chapterInfo.get("title");
                final String chapterDescription = (String) chapterInfo.get("description");
                final Boolean isAnimated = (Boolean) chapterInfo.get("isAnimated");
                final Boolean loops = (Boolean) chapterInfo.get("loops");
                // Duration is optional; a missing or malformed duration is swallowed instead of
                // aborting the chapter.
                try {
                    final LinkedTreeMap<String, Object> duration = (LinkedTreeMap<String, Object>) chapterInfo.get("duration");
                    final double firstTime = (Double) duration.get("firstTime");
                    final double lastTime = (Double) duration.get("lastTime");
                } catch (Exception ignored) {
                }
                final String thumbnail = (String) chapterInfo.get("thumbnail");
                // URLs containing "default" are preloaded in three variants, the URL itself and
                // copies with "default" replaced by "small" and "large", so ".../default.jpg" also
                // loads ".../small.jpg" and ".../large.jpg".
                if (thumbnail != null && thumbnail.contains("default")) {
                    TimelineState.preloadImage(thumbnail);
                    TimelineState.preloadImage(thumbnail.replace("default", "small"));
                    TimelineState.preloadImage(thumbnail.replace("default", "large"));
                }
                final ArrayList<String> images = (ArrayList<String>) chapterInfo.get("images");
                for (String image : images) {
                    if (image.contains("default")) {
                        TimelineState.preloadImage(image);
                        TimelineState.preloadImage(image.replace("default", "small"));
                        TimelineState.preloadImage(image.replace("default", "large"));
                    }
                }
                final StringListHolder chapter = new StringListHolder(0);
                // Both flags are unboxed, so each chapter object must carry isAnimated and loops
                // as booleans or a NullPointerException ends the loop.
                final boolean animated = isAnimated;
                final boolean looping = loops;
                final boolean hasThumbnail = thumbnail != null && !thumbnail.isEmpty();
                // The holder's values are the chapter's image URLs mapped through
                // UrlPrefixFunction in payload order; the raw List cast matches the holder's field
                // type.
                chapter.values = (List) images.stream().map(new UrlPrefixFunction()).collect(Collectors.toList());
                chaptersById.put(id, chapter);
                // Appending the ID keeps chapterIds in payload order, and chapterHandler later
                // reads chapterIds by numeric index.
                timeline.chapterIds.add(id);
            }
            // Holder of the first chapter, or null when the scene has no chapters.
            StringListHolder firstSet = timeline.chapterIds.isEmpty() ? null : chaptersById.get(timeline.chapterIds.get(0));
            HKServices.Holder.instance.sceneTitle = sceneState.title;
        }

        @JavascriptInterface
        public void cameraUpdatedHandler(final String cameraData) {
            // Camera updates and camera info answers both go through the same static validator.
            final Map<String, Object> cameraInfo = new Gson().fromJson(cameraData, new CameraUpdatedToken().getType());
            CameraUpdateValidator.validateCameraUpdate(cameraInfo);
        }

        @JavascriptInterface
        public void timelineInfoHandler(final String timelineData) {
            final Map<String, Object> timelineInfo = new Gson().fromJson(timelineData, new TimelineInfoToken().getType());
            // playing and time are unboxed and must be present; endTime is optional and a missing
            // one is ignored.
            final boolean playing = (Boolean) timelineInfo.get("playing");
            try {
                final double endTime = (Double) timelineInfo.get("endTime");
            } catch (final Exception ignored) {
            }
            // The engine's chapter list replaces chapterIds, overriding the order built by
            // sceneMetaHandler; the raw list is cast without checking its elements.
            timeline.chapterIds = (ArrayList<String>) timelineInfo.get("chapters");
            final Boolean loop = (Boolean) timelineInfo.get("loop");
            final double time = (Double) timelineInfo.get("time");
        }

        @JavascriptInterface
        public void cameraInfoHandler(final String cameraData) {
            final Map<String, Object> cameraInfo = new Gson().fromJson(cameraData, new CameraInfoToken().getType());
            CameraUpdateValidator.validateCameraUpdate(cameraInfo);
        }

        @JavascriptInterface
        public void humanInfoHandler(final String infoData) {
            final Map<String, Object> infoDict = new Gson().fromJson(infoData, new HumanInfoToken().getType());
            final String version = (String) infoDict.get("version");
            // webGlInfo is stored on the outer controller as a public field; the cast does not
            // check the value types.
            webGlInfo = (Map<String, Boolean>) infoDict.get("webGlInfo");
            final List<String> apiFunctions = (ArrayList<String>) infoDict.get("apiFunctions");
            final List<String> apiEvents = (ArrayList<String>) infoDict.get("apiEvents");
        }

        @JavascriptInterface
        public void postMessage(final String message) { // receipt of a message from viewerFrame
            // Messages posted by the viewer frame are only logged.
            HKServices.log("RECEIVED ENGINE MESSAGE: " + message);
        }

        @JavascriptInterface
        public void sceneInfoHandler(final String sceneData) {

            // the backend is giving us some information about the current scene
            final Map<String, Object> sceneInfo = new Gson().fromJson(sceneData, new SceneInfoToken().getType());
            // The new scene info replaces the object state before requestInfo asks the engine for
            // display, background, camera, timeline and annotation data.
            sceneState.loadScene((HashMap<String, Object>) sceneInfo);
            requestInfo();
        }

        /**
         * The context supplies the package name and cache directory and starts the share choosers.
         */
        JsBridge(Context context) {
            this.context = context;
        }

        Context context;
    }

    /**
     * The state holders are created before initWebView because it writes uiOptions.options and
     * starts the page load whose callbacks use the other holders.
     */
    public HumanWebController(RelativeLayout containerLayout, HashMap<HumanUIOptions, Boolean> options) {
        ready = false;
        sceneState = new SceneObjectState();
        final TimelineState timelineState = new TimelineState();
        timelineState.chaptersById = new HashMap<>();
        timelineState.chapterIds = new ArrayList<>();
        this.timeline = timelineState;
        this.annotations = new AnnotationRegistry();
        final UIOptionsHolder optionsHolder = new UIOptionsHolder();
        optionsHolder.options = new HashMap<>();
        this.uiOptions = optionsHolder;
        this.camera = new CameraUpdateValidator();
        initWebView(containerLayout, options);
    }

    /**
     * Adds a WebView that fills the container and enables JavaScript, DOM storage and file access;
     * the cache is disabled and cleared so each load fetches the viewer frame fresh.
     */
    final void initWebView(RelativeLayout containerLayout, final HashMap<HumanUIOptions, Boolean> options) {
        context = containerLayout.getContext();
        webView = new WebView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        containerLayout.addView(webView);
        containerLayout.invalidate();
        uiOptions.options = options;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setAllowFileAccess(true);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setVisibility(View.VISIBLE);
        JsBridge bridge = new JsBridge(context);
        // The bridge is registered before the first load so page scripts can call
        // window.HumanKitAndroid from the start.
        webView.addJavascriptInterface(bridge, "HumanKitAndroid");
        webView.clearCache(true);
        webView.setWebViewClient(new HumanWebViewClient(this));
        WebView.setWebContentsDebuggingEnabled(true);
        webView.setWebChromeClient(new JsDialogChromeClient(this));
        // The static JsBridge.webView is set so evaluateScript targets this view; creating another
        // controller replaces it.
        com.pelrivo.humansdk.JsBridge.webView = webView;
        loadViewerFrame();
    }

    /**
     * The listener is called from moduleLoaded when a load of a scene other than the
     * ready-triggering case finishes.
     */
    public void setListener(ActionCallback l) {
        listener = l;
    }

    void loadViewerFrame() {
        HKServices.log("inside load viewerframe.html");
        ready = false;
        HKServices.Holder.instance.sceneId = "";
        sceneName = "";
        String addr = HKServices.serverPort + "/viewerFrame.html";
        final String url = "http://localhost:" + addr;
        HKServices.log("loading: " + url);
        HKServices.Holder.instance.viewerUrl = url;
        webView.setVisibility(View.VISIBLE);

        // Loading is posted to the view's thread because this method also runs from the bridge's
        // loadError callback.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(url);
            }
        });
    }

    /**
     * Until ready is true it reschedules itself every 10 ms with no limit; the Handler posts to
     * the Looper of the calling thread.
     */
    public void loadScene(final String scene) {
        if (!ready) {
            HKServices.log("not preloaded???");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadScene(scene);
                }
            }, 10);
            return;
        }

        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // The engine is told whether the SDK is offline, based on whether the active network
        // reports being connected; no active network counts as offline.
        String offlineScript = (activeNetworkInfo != null && activeNetworkInfo.isConnected() ? "human.send('native.setSdkOffline', false);" : "human.send('native.setSdkOffline', true);");
        com.pelrivo.humansdk.JsBridge.evaluateScript(offlineScript);

        HKServices.Holder.instance.sceneId = scene;
        HKServices.log("we can load!");
        // Builds a single-quoted script object literal starting with the circle loader and
        // appending key:value for each option present, in the fixed order of the ifs. Several keys
        // are renamed for the engine, such as tools to toolbar, objects to objectTree, animation
        // to playPause, draw to whiteboard and layers to visibilityLayers; {tools:false,
        // help:true} gives {'loader':'circle','toolbar':false,'help':true}.
        String uiOptionsString = "{'loader':'circle'";
        if (uiOptions.options.containsKey(HumanUIOptions.all)) {
            uiOptionsString += ",'all':" + uiOptions.options.get(HumanUIOptions.all).toString();
        }
        if (uiOptions.options.containsKey(HumanUIOptions.info)) {
            uiOptionsString += ",'info':" + uiOptions.options.get(HumanUIOptions.info).toString();
        }
        if (uiOptions.options.containsKey(HumanUIOptions.tools)) {
            uiOptionsString += ",'toolbar':" + uiOptions.options.get(HumanUIOptions.tools).toString();
        }
        if (uiOptions.options.containsKey(HumanUIOptions.reset)) {
            uiOptionsString += ",'reset':" + uiOptions.options.get(HumanUIOptions.reset).toString();
        }
        if (uiOptions.options.containsKey(HumanUIOptions.objects)) {
            uiOptionsString += ",'objectTree':" + uiOptions.options.get(HumanUIOptions.objects).toString();
        }
        if (uiOptions.options.containsKey(HumanUIOptions.animation)) {
            uiOptionsString += ",'playPause':" + uiOptions.options.get(HumanUIOptions.animation).toString();
        }
        if (uiOptions.options.containsKey(HumanUIOptions.help)) {
            uiOptionsString += ",'help':" + uiOptions.options.get(HumanUIOptions.help).toString();
        }
        if (uiOptions.options.containsKey(HumanUIOptions.tour)) {
            uiOptionsString += ",'tour':" + uiOptions.options.get(HumanUIOptions.tour).toString();
        }
        if (uiOptions.options.containsKey(HumanUIOptions.nav)) {
            uiOptionsString += ",'nav':" + uiOptions.options.get(HumanUIOptions.nav).toString();
        }
        if (uiOptions.options.containsKey(HumanUIOptions.anatomyLabels)) {
            uiOptionsString += ",'anatomyLabels':" + uiOptions.options.get(HumanUIOptions.anatomyLabels).toString();
        }
        if (uiOptions.options.containsKey(HumanUIOptions.logo)) {
            uiOptionsString += ",'logo':" + uiOptions.options.get(HumanUIOptions.logo).toString();
        }
        if (uiOptions.options.containsKey(HumanUIOptions.draw)) {
            uiOptionsString += ",'whiteboard':" + uiOptions.options.get(HumanUIOptions.draw).toString();
        }
        if (uiOptions.options.containsKey(HumanUIOptions.quizEnabled)) {
            uiOptionsString += ",'quizEnabled':" + uiOptions.options.get(HumanUIOptions.quizEnabled).toString();
        }
        if (uiOptions.options.containsKey(HumanUIOptions.labelList)) {
            uiOptionsString += ",'labelList':" + uiOptions.options.get(HumanUIOptions.labelList).toString();
        }
        if (uiOptions.options.containsKey(HumanUIOptions.layers)) {
            uiOptionsString += ",'visibilityLayers':" + uiOptions.options.get(HumanUIOptions.layers).toString();
        }
        if (uiOptions.options.containsKey(HumanUIOptions.audio)) {
            uiOptionsString += ",'audio':" + uiOptions.options.get(HumanUIOptions.audio).toString();
        }
        uiOptionsString += "}";
        com.pelrivo.humansdk.JsBridge.evaluateScript("human.send('ui.setDisplay'," + uiOptionsString + ");");
        if (uiOptions.options.containsKey(HumanUIOptions.onDemand)) {
            com.pelrivo.humansdk.JsBridge.evaluateScript("human.send('ui.setOndemand',{'enabled':" + uiOptions.options.get(HumanUIOptions.onDemand).toString() + "});");
        }
        if (uiOptions.options.containsKey(HumanUIOptions.quizLock)) {
            com.pelrivo.humansdk.JsBridge.evaluateScript("human.send('ui.setQuizLock'," + uiOptions.options.get(HumanUIOptions.quizLock).toString() + ");");
        }
        // The tutorial flag is always sent, and is false unless the option is present and true.
        com.pelrivo.humansdk.JsBridge.evaluateScript("human.send('ui.setTutorial', {'enabled':" + (uiOptions.options.containsKey(HumanUIOptions.tutorial) && uiOptions.options.get(HumanUIOptions.tutorial) ? "true" : "false") + "});");

        String f = scene;
        // Everything from the first ".json" is dropped, so "heart.json" becomes "heart".
        if (f.contains(".json")) {
            f = f.substring(0, f.indexOf(".json"));
        }
        final String file = f;
        // With status 0 the UI options are still sent, but sceneName is not updated and no scene
        // load is issued.
        if (HKServices.Holder.instance.status == 0) return;
        System.out.println("load " + file);
        sceneName = file;
        HKServices.log("finish Load " + sceneName);
        if (!sceneName.isEmpty()) {
            webView.setVisibility(View.VISIBLE);
            // Gson serializes the name as a quoted, escaped JSON string, so quotes in the name
            // cannot break the script.
            final String loadString = "human.send('scene.load'," + new Gson().toJson(sceneName) + ");";
            HKServices.log(loadString);
            com.pelrivo.humansdk.JsBridge.evaluateScript(loadString);
            HKServices.Holder.instance.trackEvent("view", sceneName);
        }
    }

    public Map<String, Boolean> webGlInfo;

    /**
     * Sends five independent requests; their answers arrive later on the bridge handlers in
     * whatever order the engine replies, so state is not updated when this method returns.
     */
    final void requestInfo() {
        com.pelrivo.humansdk.JsBridge.evaluateScript("human.send('ui.getDisplay', " + "function (display) { " +
                "window.HumanKitAndroid.uiGetDisplayHandler(JSON.stringify(display));" +
                "  window.HumanKitAndroid.uiGetDisplayHandler(JSON.stringify(display));" +
                "});");
        com.pelrivo.humansdk.JsBridge.evaluateScript("human.send(" + "'ui.getBackground', " + "function (backgroundData) { " + "window.HumanKitAndroid.uiGetBackgroundHandler(JSON.stringify(backgroundData));" + "});");
        com.pelrivo.humansdk.JsBridge.evaluateScript("human.send(" + "'camera.info', function(camera) { window.HumanKitAndroid.cameraInfoHandler(JSON.stringify(camera)); });");
        com.pelrivo.humansdk.JsBridge.evaluateScript("human.send(" + "'timeline.info', function(data) { window.HumanKitAndroid.timelineInfoHandler(JSON.stringify(data)); });");
        com.pelrivo.humansdk.JsBridge.evaluateScript("human.send( 'annotations.info' , function(annos) { window.HumanKitAndroid.annotationsInfoHandler(JSON.stringify(annos)); });");
    }

    Context context;
    WebView webView;
    /**
     * Set false by loadViewerFrame and true by moduleLoaded; loadScene polls it.
     */
    Boolean ready;
    /**
     * Empty means no scene requested since the last viewer frame load; loadScene stores the name
     * without ".json".
     */
    private String sceneName;
    public SceneObjectState sceneState;
    public TimelineState timeline;
    public AnnotationRegistry annotations;
    public UIOptionsHolder uiOptions;
    public CameraUpdateValidator camera;
    ActionCallback listener = null;
}
