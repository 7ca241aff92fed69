package de.selvivo.android.module.home;

/**
 * Web pages the home screen links to. A "/question" deep link opens QOTD's page in QOTDWebviewActivity
 * (RequestedOrientationActivity.handleDeepLink); the page is the question bank's question of the day, on the
 * question bank's web address that HomeCardsAdapter opens question links on.
 */
public enum HomeLinks {
    QOTD("https://qbank.app.example/question-of-the-day");

    private final String url;

    HomeLinks(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
