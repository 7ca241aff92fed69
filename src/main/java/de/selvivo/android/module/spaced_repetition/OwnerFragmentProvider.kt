/*
 * Zero-argument function that returns the same fragment it was constructed with on every call.
 */
package de.selvivo.android.module.spaced_repetition

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class OwnerFragmentProvider(private val fragment: Fragment) : Lambda<Fragment>(0), Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
