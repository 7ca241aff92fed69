/*
 * Declares the navigation and screen-state actions a mediator offers. These are opening screens,
 * most with a Bundle of extras, plus closing the session, dismissing, handling back, resetting
 * state and toggling a loading flag.
 */
package de.selvivo.android.app.modules.module_mediators;

import android.content.Context;
import android.os.Bundle;

public interface MediatorActions {
    void closeSession();

    void dismiss();

    void onBackPressed();

    void openBilling(Bundle extras);

    void openConfirmation(Bundle extras);

    void openCourse(Bundle extras);

    /**
     * The only action that takes its own Context, here with a URL rather than a Bundle of extras.
     */
    void openExternalLink(Context context, String url);

    void openHome();

    void openHomeScreen(Bundle extras);

    void openLecture(Bundle extras);

    void openOnboarding(Bundle extras);

    void openPayments(Bundle extras);

    void openProfile(Bundle extras);

    void openQuiz(Bundle extras);

    void openSettings(Bundle extras);

    void resetState();

    void setLoading(boolean isLoading);
}
