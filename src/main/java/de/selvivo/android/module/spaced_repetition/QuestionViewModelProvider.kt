/*
 * Zero-argument function that produces a PeldaToQuestionViewModel through createViewModel, using
 * the fragment's scope, the given qualifier and parameters, and the view model store of the owner
 * returned by ownerProducer.
 */
package de.selvivo.android.module.spaced_repetition

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import common.scope
import di.DependencyQualifier
import kotlin.jvm.internal.Lambda
import viewmodel.createViewModel

class QuestionViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: DependencyQualifier?,
    private val ownerProducer: Function0<ViewModelStoreOwner>,
    private val extrasProducer: Function0<CreationExtras>?,
    private val parameters: Function0<*>?,
) : Lambda<ViewModel>(0), Function0<ViewModel> {
    /**
     * Always builds PeldaToQuestionViewModel, in the store of whichever owner
     * ownerProducer returns.
     */
    override fun invoke(): ViewModel {
        // ownerProducer is called on every invoke, so the store can differ between calls.
        val store = ownerProducer().viewModelStore
        // Without an extrasProducer, the fragment's default creation extras are used.
        val defaultExtras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = fragment.scope
        return createViewModel(PeldaToQuestionViewModel::class, store, null, defaultExtras, qualifier, scope, parameters)
    }
}
