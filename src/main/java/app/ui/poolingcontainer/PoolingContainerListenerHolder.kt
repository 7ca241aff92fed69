package app.ui.poolingcontainer

import androidx.compose.ui.platform.r0_2

/**
 * Holder for a list of [PoolingContainerListener]s allowing the dispatch of onRelease
 * calls to each [PoolingContainerListener] in the list.
 *
 * @constructor Create empty dispatcher for a list of listeners
 */
internal class PoolingContainerListenerHolder {

    /**
     * Duplicates are allowed. A listener added twice is notified twice.
     */
    private val listeners = mutableListOf<PoolingContainerListener>()

    fun addListener(listener: r0_2) {
        listeners.add(listener)
    }

    fun removeListener(listener: PoolingContainerListener) {
        // Removes only the first matching entry. A listener that is not in the list is ignored.
        listeners.remove(listener)
    }

    fun dispatchRelease() {
        // Walking the indices backwards lets a listener remove itself during onRelease without
        // skipping the others. Listeners run newest first.
        for (i in listeners.indices.reversed()) {
            listeners[i].onRelease()
        }
    }
}
