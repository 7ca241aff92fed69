/*
 * Builds a DiscussionViewModel. The user, lecture and Realm query dependencies get their type from
 * the matching named constructor parameter. The mediator is resolved with p("medicalwl") passed to
 * get.
 */
package de.selvivo.android.di

import Q8.p
import app.parameters.a_2
import de.selvivo.android.app.presentation.videolecture.discussion.DiscussionViewModel
import org.koin.core.scope.Scope

internal object DiscussionViewModelFactory : (Scope, a_2) -> DiscussionViewModel {

    override fun invoke(scope: Scope, parameters: a_2) =
        DiscussionViewModel(
            userRepository = scope.get(),
            lectureRepository = scope.get(),
            realmQueries = scope.get(),
            mediator = scope.get(p("medicalwl")),
        )


}
