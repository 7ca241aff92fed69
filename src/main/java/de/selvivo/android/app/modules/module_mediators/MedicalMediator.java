/*
 * Refines MedicalWhiteLabelMediator by sending openHome to the login screen and exposing its own
 * reference to the home navigator. Every constructor argument except the login navigator is
 * forwarded unchanged to the parent, and the context, repositories and home navigator are also
 * kept here. The parent's blocked actions are final, so this class still throws IllegalAccessError
 * for confirmation, payments, onboarding and billing. Its home screen comes from the parent's
 * openHomeScreen, which asks getHomeNavigator for the navigator.
 */
package de.selvivo.android.app.modules.module_mediators;

import navigation.AccountNavigator;
import navigation.BillingNavigator;
import navigation.CalendarNavigator;
import navigation.ContentNavigator;
import navigation.CoursesNavigator;
import navigation.DownloadNavigator;
import navigation.ExamNavigator;
import navigation.HomeNavigator;
import navigation.LoginNavigator;
import navigation.NotesNavigator;
import navigation.NotificationNavigator;
import navigation.OnboardingNavigator;
import navigation.PaymentNavigator;
import navigation.ProfileNavigator;
import navigation.ProgressNavigator;
import navigation.QuizNavigator;
import navigation.SearchNavigator;
import navigation.SupportNavigator;

import android.content.Context;

import app.core2.AnalyticsTracker;
import app.core2.AppPreferences;
import de.selvivo.android.RealmQueries;
import de.selvivo.android.app.core.repository.billing.BillingRepository;
import de.selvivo.android.app.core.repository.courseInformation.CourseInformationRepository2;
import de.selvivo.android.app.core.repository.user.UserRepository;

public final class MedicalMediator extends MedicalWhiteLabelMediator {
    private final BillingRepository billingRepository;
    private final Context context;
    private final CourseInformationRepository2 courseInformationRepository;
    private final LoginNavigator loginNavigator;
    /**
     * Not final, unlike the other fields, and holds the same instance that the constructor also
     * hands to super.
     */
    private HomeNavigator homeNavigator;
    private final UserRepository userRepository;

    /**
     * The login navigator sits between courseInformationRepository2 and billingNavigator here but
     * is left out of the super call. Every argument after it therefore sits one position earlier
     * in the parent constructor.
     */
    public MedicalMediator(Context context, AppPreferences appSessionManager, AnalyticsTracker analyticsTracker, UserRepository userRepository, BillingRepository billingRepository, CourseInformationRepository2 courseInformationRepository2, LoginNavigator loginNavigator, BillingNavigator billingNavigator, ProgressNavigator progressNavigator, QuizNavigator quizNavigator, PaymentNavigator paymentNavigator, CalendarNavigator calendarNavigator, NotesNavigator aboutMeNavigator, NotificationNavigator notificationNavigator, ContentNavigator lectureNavigator, SearchNavigator searchNavigator, CoursesNavigator courseNavigator, DownloadNavigator downloadNavigator, ExamNavigator examNavigator, SupportNavigator supportNavigator, OnboardingNavigator onboardingNavigator, AccountNavigator accountNavigator, ProfileNavigator profileNavigator, HomeNavigator homeNavigator, RealmQueries realmQueries) {
        super(context, appSessionManager, analyticsTracker, userRepository, billingRepository, courseInformationRepository2, billingNavigator, progressNavigator, quizNavigator, paymentNavigator, calendarNavigator, aboutMeNavigator, notificationNavigator, lectureNavigator, searchNavigator, courseNavigator, downloadNavigator, examNavigator, supportNavigator, onboardingNavigator, accountNavigator, profileNavigator, homeNavigator, realmQueries);
        this.context = context;
        this.userRepository = userRepository;
        this.billingRepository = billingRepository;
        this.courseInformationRepository = courseInformationRepository2;
        this.loginNavigator = loginNavigator;
        this.homeNavigator = homeNavigator;
    }

    @Override
    public final HomeNavigator getHomeNavigator() {
        return this.homeNavigator;
    }

    @Override
    public final void openHome() {
        // Opens login rather than home; the inherited openHomeScreen, not this method, is what
        // reaches the home navigator.
        this.context.startActivity(this.loginNavigator.createIntent());
    }

}
