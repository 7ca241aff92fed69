package app.ui.poolingcontainer

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.r0_2
import androidx.core.view.allViews
import androidx.core.view.children
import de.selvivo.android.hew.R

/**
 * Adds the given listener to the pooling container.
 *
 * The listener is notified when its pooling container is released.
 */
fun View.addPoolingContainerListener(listener: r0_2): Unit =
    listenerHolder().addListener(listener)

/**
 * The holder is created on first use, so calling this on a view with no listeners still attaches
 * an empty holder to its tag.
 */
private fun View.listenerHolder(): PoolingContainerListenerHolder {
    var holder = getTag(R.id.pooling_container_listener_holder_tag)
        as PoolingContainerListenerHolder?
    if (holder == null) {
        holder = PoolingContainerListenerHolder()
        // The tag keeps the holder with the view, so later add, remove and release calls on the
        // same view share one listener list.
        setTag(R.id.pooling_container_listener_holder_tag, holder)
    }
    return holder
}

/**
 * Removes the given `PoolingContainerListener` from the pooling container.
 */
fun View.removePoolingContainerListener(listener: PoolingContainerListener): Unit =
    listenerHolder().removeListener(listener)

/**
 * Dispatches onRelease calls to any children that have [PoolingContainerListener]s.
 */
fun ViewGroup.releaseChildren(): Unit =
    children.forEach { it.listenerHolder().dispatchRelease() }

/**
 * Dispatches onRelease calls to this view and any descendants that have [PoolingContainerListener]s.
 */
fun View.releaseDescendants(): Unit =
    allViews.forEach { it.listenerHolder().dispatchRelease() }
