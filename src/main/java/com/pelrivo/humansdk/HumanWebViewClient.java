/*
 * Keeps only pages from the local server inside the SDK's WebView: media files and remote links go
 * to other apps through ACTION_VIEW intents, and some local index.html forms are rewritten before
 * loading. After viewerFrame.html finishes, it points the page's embeddedHuman iframe at the local
 * server with the current human id, UI flags and language. A crashed render process is reported to
 * the host's listener.
 */
package com.pelrivo.humansdk;

import android.content.Intent;
import android.net.Uri;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class HumanWebViewClient extends WebViewClient {
    final HumanWebController host;

    HumanWebViewClient(HumanWebController host) {
        super();
        this.host = host;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String urlNewString) {
        // Order matters: the media checks run before the localhost test, so a local .mp3 or .mp4
        // still opens in an external player.
        boolean didOverride = false;
        if (urlNewString.endsWith(".mp3")) {
            // play audio
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(urlNewString),"audio/*");
            view.getContext().startActivity(intent);
            didOverride = true;
        } else if (urlNewString.endsWith(".mp4") || urlNewString.endsWith(".3gp")) {
            // play video
            System.out.println("play video "+urlNewString);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(urlNewString),"video/*");
            view.getContext().startActivity(intent);
            didOverride = true;
        } else if (!urlNewString.contains("localhost")) {
            // launch phone's web browser with this URL
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlNewString));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);
            didOverride = true;
        } else if (urlNewString.endsWith("index.html#/")) {
            // drop the trailing "#/" from the url
            view.loadUrl(urlNewString.substring(0, urlNewString.length() - 2));
            didOverride = true;
        } else if (urlNewString.contains("index.html#/")) {
            // the URL coming in is wrong... correct it and reload
            view.loadUrl("http://localhost:" + HKServices.serverPort + "/index.html");
            didOverride = true;
        } else {
            // load the local URL in the webview
            view.loadUrl(urlNewString);
            // Loads the URL in the view itself, then returns whatever the superclass answers.
            didOverride = super.shouldOverrideUrlLoading(view, urlNewString);
        }
        return didOverride;
    }

    @Override
    public void onLoadResource (WebView view, String urlNewString) {
        // Catches remote .html pages requested as resources, stops the view and opens them
        // externally; local resources are left alone.
        if (!urlNewString.contains("localhost") && urlNewString.endsWith(".html")) {
            view.stopLoading();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlNewString));
            view.getContext().startActivity(intent);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        HKServices.log("server error " + error.getDescription() + ", url: " + request.getUrl().toString());
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // Returning true tells WebView the app handled the crash, so the app keeps running; the
        // listener, when set, is told through onReset.
        if (this.host.listener != null) { this.host.listener.onReset(); }
        return true;
    }

    // inject the human id into the embedded frame after viewerFrame.html has loaded
    @Override
    public void onPageFinished(WebView view, String urlNewString) {
        if (urlNewString.contains("viewerFrame.html")) {
            String js = "var iframe = window.document.getElementById('embeddedHuman');  iframe.src = 'http://localhost:" + HKServices.serverPort + "/?id=" + HKServices.Holder.instance.humanId;
            UIOptionsHolder options = this.host.uiOptions;
            // assemble query parameters
            String query = options.options.containsKey(HumanUIOptions.nolink) && options.options.get(HumanUIOptions.nolink)
                ? "&ui-all=false&ui-context-actions=true&ui-fullscreen=false&ui-loader=none&ui-bd.link=false"
                : "&ui-all=false&ui-context-actions=true&ui-fullscreen=false&ui-loader=none&ui-bd.link=true";
            query += "&lang=";
            query += HKServices.Holder.instance.language.code();
            js += query;
            // Closes the quoted src value that the script prefix opened.
            js += "';";
            view.evaluateJavascript(js, null);
        }
    }
}
