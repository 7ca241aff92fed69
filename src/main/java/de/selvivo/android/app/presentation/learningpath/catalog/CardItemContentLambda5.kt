/*
 * Builds the content for one index: it reads items[index] and passes it to LPCardCatalogComposable
 * with tabletCardModifier, an OpenCategoryAction made from navController, and a
 * ShowDueDateDialogAction made from the two states. First it adds the results of composer.I(scope)
 * and composer.i(index) to the changed flags. If the masked flags equal 146 and composer.s() is
 * true, it calls composer.v() instead.
 */
package de.selvivo.android.app.presentation.learningpath.catalog

import androidx.compose.foundation.lazy.grid.p_2
import androidx.compose.runtime.S
import androidx.compose.ui.e_2
import androidx.navigation.NavController
import de.selvivo.android.app.presentation.learningpath.card.LPCardCatalogComposable
import de.selvivo.android.model.Category

class CardItemContentLambda5(
    private val items: List<Category>,
    private val tabletCardModifier: e_2,
    private val navController: NavController,
    private val selectedCategory: S<Category>,
    private val setDueDateDialogShown: S<Boolean>
) : (p_2, Int, androidx.compose.runtime.e_2, Int) -> Unit {
    override fun invoke(
        scope: p_2,
        index: Int,
        composer: androidx.compose.runtime.e_2,
        changed: Int
    ) {
        // Record which of scope and index changed, then skip if nothing did
        var changed1 = changed
        // Bits 14 hold the scope result, 4 if composer.I(scope) is true and 2 if not. Bits the
        // caller has already set are kept, and the check is then not run.
        if ((changed1 and 14) == 0) {
            changed1 =
                changed1 or if (composer.I(scope)) 4 else 2
        }
        if ((changed1 and 112) == 0) {
            changed1 =
                changed1 or if (composer.i(index)) 32 else 16
        }
        // Example: changed 128 with both checks false gives 128+2+16 = 146, which can skip.
        // Changed 0 treated the same way gives 18, which is not 146, so the card is always
        // composed.
        if ((changed1 and 731) != 146 || !composer.s()) {
            val item = items[index]
            // This call and composer.G() wrap the card call, and both run only on the composing
            // path.
            composer.f(1698419724)
            LPCardCatalogComposable(
                tabletCardModifier,
                item,
                OpenCategoryAction(navController, item),
                ShowDueDateDialogAction(selectedCategory, item, setDueDateDialogShown),
                composer,
                64,
                0
            )
            composer.G()
        } else {
            composer.v()
        }
    }
}
