/*
 * Each time it is invoked, shows the owning fragment's no-internet-connection message as a toast
 * through its baseHelper, ignoring the Unit argument.
 */
package de.selvivo.android.module.spaced_repetition

import de.selvivo.android.hew.R
import kotlin.jvm.internal.Lambda

internal class ErrorRemoveObserver(private val owner: PeldaToQuestionFragment) :
    Lambda<Unit>(1), Function1<Unit, Unit> {
    override fun invoke(unit: Unit) {
        owner.baseHelper.showToast(owner.requireContext(), owner.getString(R.string.no_internet_connection))
    }
}
