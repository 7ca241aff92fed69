/*
 * Wraps an Android KeyEvent in a value type that can only be built through of(). Its equality,
 * hash code and text all come from the wrapped event.
 */
package app.interop

import android.view.KeyEvent
import annotations.InlineClass

@InlineClass
class KeyEventWrapper private constructor(
    private val nativeKeyEvent: KeyEvent
) {
    companion object {
        @JvmStatic
        fun of(nativeKeyEvent: KeyEvent): KeyEventWrapper {
            return KeyEventWrapper(nativeKeyEvent)
        }
    }

    fun getNativeKeyEvent(): KeyEvent {
        return nativeKeyEvent
    }

    override fun equals(other: Any?): Boolean {
        // Two wrappers are equal exactly when their events are equal by KeyEvent's own equals.
        return other is KeyEventWrapper && nativeKeyEvent == other.nativeKeyEvent
    }

    override fun hashCode(): Int {
        return nativeKeyEvent.hashCode()
    }

    override fun toString(): String {
        return "KeyEvent(nativeKeyEvent=$nativeKeyEvent)"
    }
}
