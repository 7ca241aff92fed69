/*
 * Specializes MedAppMediator for product purchase by overriding two actions. Payments open through
 * the payment navigator, with the caller's extras when a bundle is given. Onboarding opens through
 * the onboarding navigator with a fixed extras bundle that replaces whatever the caller passed.
 * All constructor arguments go to the parent unchanged, and the context, repositories and the
 * payment and onboarding navigators are also kept here for these overrides.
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
import android.content.Intent;
import android.os.Bundle;

import app.core2.AnalyticsTracker;
import app.core2.AppPreferences;
import de.selvivo.android.RealmQueries;
import de.selvivo.android.app.core.repository.billing.BillingRepository;
import de.selvivo.android.app.core.repository.courseInformation.CourseInformationRepository2;
import de.selvivo.android.app.core.repository.user.UserRepository;

public final class ProductPurchaseMediator extends MedAppMediator {
    private final BillingRepository billingRepository;
    private final Context context;
    private final CourseInformationRepository2 courseInformationRepository;
    private final OnboardingNavigator onboardingNavigator;
    private final PaymentNavigator paymentNavigator;
    private final UserRepository userRepository;

    public ProductPurchaseMediator(Context context, AppPreferences appSessionManager, AnalyticsTracker analyticsTracker, UserRepository userRepository, BillingRepository billingRepository, CourseInformationRepository2 courseInformationRepository2, BillingNavigator billingNavigator, ProgressNavigator progressNavigator, QuizNavigator quizNavigator, PaymentNavigator paymentNavigator, CalendarNavigator calendarNavigator, NotesNavigator aboutMeNavigator, NotificationNavigator notificationNavigator, ContentNavigator lectureNavigator, SearchNavigator searchNavigator, CoursesNavigator courseNavigator, DownloadNavigator downloadNavigator, ExamNavigator examNavigator, SupportNavigator supportNavigator, OnboardingNavigator onboardingNavigator, AccountNavigator accountNavigator, ProfileNavigator profileNavigator, HomeNavigator homeNavigator, RealmQueries realmQueries) {
        super(context, appSessionManager, analyticsTracker, userRepository, billingRepository, courseInformationRepository2, billingNavigator, progressNavigator, quizNavigator, paymentNavigator, calendarNavigator, aboutMeNavigator, notificationNavigator, lectureNavigator, searchNavigator, courseNavigator, downloadNavigator, examNavigator, supportNavigator, onboardingNavigator, accountNavigator, profileNavigator, homeNavigator, realmQueries);
        this.context = context;
        this.userRepository = userRepository;
        this.billingRepository = billingRepository;
        this.courseInformationRepository = courseInformationRepository2;
        this.paymentNavigator = paymentNavigator;
        this.onboardingNavigator = onboardingNavigator;
    }

    @Override
    public final void openPayments(Bundle bundle) {
        Context context = this.context;
        // Built first as the fallback intent, used when no bundle arrives.
        Intent defaultIntent = paymentNavigator.createIntent();
        Intent intent = defaultIntent;
        // Only null is checked. Example: openPayments(null) starts createIntent(), while
        // openPayments(b) with any non-null bundle, even an empty one, starts
        // createIntentWithExtras(b).
        if (bundle != null) {
            intent = paymentNavigator.createIntentWithExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    public final void openOnboarding(Bundle bundle) {
        // A fresh Bundle is built and the bundle argument is ignored, so extras from callers never
        // reach onboarding.
        Bundle extras = new Bundle();
        // Both values are fixed constants, so every onboarding launch from this mediator carries
        // the same pair: product_id 194 and user_type_id 3.
        extras.putInt("product_id", 194);
        extras.putInt("user_type_id", 3);
        // The onboarding navigator's createIntent takes the extras bundle, unlike the no-argument
        // createIntent the payment navigator uses above.
        this.context.startActivity(this.onboardingNavigator.createIntent(extras));
    }
}
