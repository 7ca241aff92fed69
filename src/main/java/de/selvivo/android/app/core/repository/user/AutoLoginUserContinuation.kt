/*
 * Resumes UserRepositoryImpl.autoLoginUser after a suspension, holding the delivered result, an
 * int slot I$0, three object slots and a label between calls.
 */
package de.selvivo.android.app.core.repository.user

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class AutoLoginUserContinuation(
    private val repository: UserRepositoryImpl,
    continuation: Continuation<Any?>
) : ContinuationImpl(continuation) {

    var result: Any? = null
    var `I$0` = 0
    var `L$0`: Any? = null
    var `L$1`: Any? = null
    var `L$2`: Any? = null
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Only the top bit is added, so the lower label bits survive.
        label = label or Integer.MIN_VALUE
        return repository.autoLoginUser(this)
    }
}
