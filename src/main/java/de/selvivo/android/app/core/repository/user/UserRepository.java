/*
 * Declares the user account and session contract. Synchronous calls give the cached and current
 * session, login state and eligibility, and Kotlin suspend calls handle password, account,
 * profile, logout, authorization and subscription. Most suspend calls wrap their answer in a
 * Result. requestAuthorization and getSubscriptionStatus answer with a ResponseStatusCode instead,
 * while syncUser and withSessionRefresh complete with Unit.
 */
package de.selvivo.android.app.core.repository.user;

import de.selvivo.android.app.presentation.billing.benefits.UserEligibilityType;
import de.selvivo.android.model.User;
import de.selvivo.android.service.response.ResponseStatusCode;
import profile.UserProfile;

import java.util.Map;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function0;

public interface UserRepository {
    Object changePassword(String password, Continuation<? super Result<Unit>> continuation);

    void clearCache();

    void cacheSession(User user);

    Object deleteAccount(String password, Continuation<? super Result<Unit>> continuation);

    Object fetchProfile(Continuation<? super Result<UserProfile>> continuation);

    UserEligibilityType getEligibilityType();

    User getCachedSession();

    User getSession();

    boolean isLoggedIn();

    /**
     * Validity comes inside a Result, so a failed check stays distinct from a plain false answer.
     */
    Object isSessionValid(Continuation<? super Result<Boolean>> continuation);

    Object logout(Continuation<? super Result<Unit>> continuation);

    /**
     * Answers a ResponseStatusCode (the compiled form returned Enum: the code, or COROUTINE_SUSPENDED).
     */
    Object requestAuthorization(Map parameters, String type, Continuation<? super ResponseStatusCode> continuation);

    Object sendPasswordReset(String email, Continuation<? super Result<Unit>> continuation);

    Object refreshProfile(Continuation<? super Result<Unit>> continuation);

    Object syncUser(Continuation<? super Unit> continuation);

    /**
     * The action is a Kotlin Function0 returning Unit, and the call itself completes with Unit
     * rather than a Result.
     */
    Object withSessionRefresh(Function0<Unit> action, Continuation<? super Unit> continuation);

    Object getSubscriptionStatus(Continuation<? super ResponseStatusCode> continuation);
}
