/*
 * Specializes CorporateMediator so that opening home sends the user to the login screen. openHome
 * starts the activity from the login navigator's intent, using the stored context. The context,
 * preferences, user repository and every other navigator are forwarded to the parent constructor.
 * The login navigator alone is not passed to super and is kept only here.
 */
package de.selvivo.android.app.modules.module_mediators;

import navigation.AccountNavigator;
import navigation.BillingNavigator;
import navigation.CalendarNavigator;
import navigation.CoursesNavigator;
import navigation.DownloadNavigator;
import navigation.ExamNavigator;
import navigation.HomeNavigator;
import navigation.LoginNavigator;
import navigation.NotesNavigator;
import navigation.ProfileNavigator;
import navigation.QuizNavigator;
import navigation.SettingsNavigator;

import android.content.Context;

import app.core2.AppPreferences;
import de.selvivo.android.app.core.repository.user.UserRepository;

public final class CorporateAppMediator extends CorporateMediator {
    private final Context context;
    /**
     * Held only by this class, so openHome is the path by which this mediator reaches login.
     */
    private final LoginNavigator loginNavigator;
    private final UserRepository userRepository;

    public CorporateAppMediator(Context context, LoginNavigator loginNavigator, AppPreferences appPreferences, UserRepository userRepository, BillingNavigator billingNavigator, QuizNavigator quizNavigator, CalendarNavigator calendarNavigator, NotesNavigator notesNavigator, CoursesNavigator coursesNavigator, DownloadNavigator downloadNavigator, ExamNavigator examNavigator, AccountNavigator accountNavigator, ProfileNavigator profileNavigator, SettingsNavigator settingsNavigator, HomeNavigator homeNavigator) {
        super(context, appPreferences, userRepository, billingNavigator, quizNavigator, calendarNavigator, notesNavigator, coursesNavigator, downloadNavigator, examNavigator, accountNavigator, profileNavigator, settingsNavigator, homeNavigator);
        this.context = context;
        this.loginNavigator = loginNavigator;
        this.userRepository = userRepository;
    }

    @Override
    public final void openHome() {
        // Uses the login navigator instead of any home navigator, so openHome lands on the login
        // screen. If the stored Context is not an Activity, Android requires the intent to carry
        // FLAG_ACTIVITY_NEW_TASK for this start to succeed.
        this.context.startActivity(this.loginNavigator.createIntent());
    }
}
