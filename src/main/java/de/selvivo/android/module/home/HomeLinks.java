package de.selvivo.android.module.home;

import de.selvivo.android.app.api.ApiPaths;

/**
 * Web pages the home screen links to. A "/question" deep link opens QOTD's page in QOTDWebviewActivity
 * (RequestedOrientationActivity.handleDeepLink); the page is the question bank's question of the day, on the
 * app's web address (the base address setting, ApiPaths).
 */
public enum HomeLinks {
    QOTD("question-of-the-day");

    private final String path;

    HomeLinks(String path) {
        this.path = path;
    }

    public String getUrl() {
        return ApiPaths.INSTANCE.buildUrl(path);
    }
}
