/*
 * Adapts MedAppMediator for a variant without confirmation, payments, onboarding or billing
 * screens. Those four actions throw IllegalAccessError, and because they are final no subclass can
 * bring them back. Opening the home screen starts the intent from getHomeNavigator using the
 * stored context. The constructor forwards every argument to MedAppMediator in the same order and
 * also keeps the context, repositories and home navigator for itself.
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
import android.os.Bundle;

import app.core2.AnalyticsTracker;
import app.core2.AppPreferences;
import de.selvivo.android.RealmQueries;
import de.selvivo.android.app.core.repository.billing.BillingRepository;
import de.selvivo.android.app.core.repository.courseInformation.CourseInformationRepository2;
import de.selvivo.android.app.core.repository.user.UserRepository;

public class MedicalWhiteLabelMediator extends MedAppMediator {
    private final BillingRepository billingRepository;
    private final Context context;
    private final CourseInformationRepository2 courseInformationRepository;
    /**
     * A mutable field kept beside the copy given to super; getHomeNavigator returns this one.
     */
    private HomeNavigator homeNavigator;
    private final UserRepository userRepository;

    public MedicalWhiteLabelMediator(Context context, AppPreferences appSessionManager, AnalyticsTracker analyticsTracker, UserRepository userRepository, BillingRepository billingRepository, CourseInformationRepository2 courseInformationRepository2, BillingNavigator billingNavigator, ProgressNavigator progressNavigator, QuizNavigator quizNavigator, PaymentNavigator paymentNavigator, CalendarNavigator calendarNavigator, NotesNavigator aboutMeNavigator, NotificationNavigator notificationNavigator, ContentNavigator lectureNavigator, SearchNavigator searchNavigator, CoursesNavigator courseNavigator, DownloadNavigator downloadNavigator, ExamNavigator examNavigator, SupportNavigator supportNavigator, OnboardingNavigator onboardingNavigator, AccountNavigator accountNavigator, ProfileNavigator profileNavigator, HomeNavigator homeNavigator, RealmQueries realmQueries) {
        super(context, appSessionManager, analyticsTracker, userRepository, billingRepository, courseInformationRepository2, billingNavigator, progressNavigator, quizNavigator, paymentNavigator, calendarNavigator, aboutMeNavigator, notificationNavigator, lectureNavigator, searchNavigator, courseNavigator, downloadNavigator, examNavigator, supportNavigator, onboardingNavigator, accountNavigator, profileNavigator, homeNavigator, realmQueries);
        this.context = context;
        this.userRepository = userRepository;
        this.billingRepository = billingRepository;
        this.courseInformationRepository = courseInformationRepository2;
        this.homeNavigator = homeNavigator;
    }

    /**
     * Left open to overriding, and openHomeScreen calls through it. A subclass that overrides this
     * getter therefore changes which navigator openHomeScreen launches.
     */
    public HomeNavigator getHomeNavigator() {
        return this.homeNavigator;
    }

    @Override
    public final void openConfirmation(Bundle bundle) {
        // IllegalAccessError is an Error, not an Exception, so a caller's catch of Exception does
        // not stop it. Callers have to avoid this action on this mediator.
        throw new IllegalAccessError("Medical White Label has no Confirmation Screen.");
    }

    @Override
    public final void openPayments(Bundle bundle) {
        throw new IllegalAccessError("Medical White Label has no Payments.");
    }

    @Override
    public final void openOnboarding(Bundle bundle) {
        throw new IllegalAccessError("Medical White Label has no Onboarding.");
    }

    /**
     * Billing is blocked with the same message as payments, so both failures read alike.
     */
    @Override
    public final void openBilling(Bundle bundle) {
        throw new IllegalAccessError("Medical White Label has no Payments.");
    }

    @Override
    public final void openHomeScreen(Bundle bundle) {
        // The bundle argument is ignored, so the caller's extras are never passed on to the home
        // screen.
        this.context.startActivity(getHomeNavigator().createIntent());
    }
}
