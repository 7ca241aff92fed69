/*
 * Resumes UserRepositoryImpl.authenticateUser after a suspension, keeping the delivered result, a
 * label and three saved values between calls.
 */
package de.selvivo.android.app.core.repository.user

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class AuthenticateUserContinuation(
    private val repository: UserRepositoryImpl,
    continuation: Continuation<Any?>
) : ContinuationImpl(continuation) {

    var result: Any? = null
    var savedLocal0: Any? = null
    var savedLocal1: Any? = null
    var savedLocal2: Any? = null
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // OR-ing in Integer.MIN_VALUE sets only the top bit, so label 1 becomes 0x80000001 and its
        // low bits stay readable.
        label = label or Integer.MIN_VALUE
        return repository.authenticateUser(null, null, this)
    }
}
