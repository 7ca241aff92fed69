// Stand-in for androidx.constraintlayout:constraintlayout-compose, which the registry does not serve:
// ConstraintLayout, its scopes, references, anchors, Dimension and ChainStyle, with the members the
// app's composables call. It solves no constraints: the children are laid out one under another.
package androidx.constraintlayout.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun ConstraintLayout(modifier: Modifier = Modifier, content: @Composable ConstraintLayoutScope.() -> Unit) {
    val scope = ConstraintLayoutScope()
    Column(modifier) { scope.content() }
}

class ConstraintLayoutScope {
    fun createRef() = ConstrainedLayoutReference()

    fun createRefs() = ConstrainedLayoutReferences()

    /**
     * Runs the constraint block and hands back the same modifier, ignoring ref. Compose's
     * ConstraintLayout instead attaches the reference and its constraints to the child.
     */
    fun Modifier.constrainAs(ref: ConstrainedLayoutReference, constrainBlock: ConstrainScope.() -> Unit): Modifier {
        ConstrainScope().constrainBlock()
        return this
    }

    /**
     * This body is empty, so no chain is made; the library links the elements into a vertical
     * chain of the given style.
     */
    fun createVerticalChain(vararg elements: ConstrainedLayoutReference, chainStyle: ChainStyle = ChainStyle.Spread) {}
}

class ConstrainedLayoutReferences {
    operator fun component1() = ConstrainedLayoutReference()
    operator fun component2() = ConstrainedLayoutReference()
    operator fun component3() = ConstrainedLayoutReference()
    operator fun component4() = ConstrainedLayoutReference()
    operator fun component5() = ConstrainedLayoutReference()
    operator fun component6() = ConstrainedLayoutReference()
    operator fun component7() = ConstrainedLayoutReference()
    operator fun component8() = ConstrainedLayoutReference()
    operator fun component9() = ConstrainedLayoutReference()
    operator fun component10() = ConstrainedLayoutReference()
    operator fun component11() = ConstrainedLayoutReference()
    operator fun component12() = ConstrainedLayoutReference()
    operator fun component13() = ConstrainedLayoutReference()
    operator fun component14() = ConstrainedLayoutReference()
    operator fun component15() = ConstrainedLayoutReference()
    operator fun component16() = ConstrainedLayoutReference()
}

open class ConstrainedLayoutReference {
    val start = VerticalAnchor()
    val end = VerticalAnchor()
    val top = HorizontalAnchor()
    val bottom = HorizontalAnchor()
}

class VerticalAnchor {
    fun linkTo(anchor: VerticalAnchor, margin: Dp = 0.dp) {}
}

class HorizontalAnchor {
    fun linkTo(anchor: HorizontalAnchor, margin: Dp = 0.dp) {}
}

class ConstrainScope {
    val parent = ConstrainedLayoutReference()
    val start = VerticalAnchor()
    val end = VerticalAnchor()
    val top = HorizontalAnchor()
    val bottom = HorizontalAnchor()
    var width: Dimension = Dimension.wrapContent
    var height: Dimension = Dimension.wrapContent
}

class Dimension private constructor() {
    companion object {
        val wrapContent = Dimension()
        val fillToConstraints = Dimension()
        val preferredWrapContent = Dimension()
    }
}

enum class ChainStyle { Spread, Packed }
