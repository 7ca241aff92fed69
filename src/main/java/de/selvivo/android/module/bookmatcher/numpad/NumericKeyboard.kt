/*
 * Implements a digit pad as a GridLayout that builds a non-negative whole number from key presses.
 * It reports every change to one optional listener. Digit keys append on the right, the delete key
 * drops the last digit, and the companion functions press selected keys on a given keyboard from
 * outside.
 */
package de.selvivo.android.module.bookmatcher.numpad

import app.ui.binding.NumericKeyboardBinding

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.GridLayout

class NumericKeyboard constructor(context: Context, attrs: AttributeSet?) : GridLayout(context, attrs) {
    /**
     * Starts at 0 and stays between 0 and 9999, because digits are only appended while the result
     * is below 10000 and delete only divides by 10.
     */
    private var enteredValue = 0
    private var listener: OnValueChangedListener? = null

    init {
        val binding = NumericKeyboardBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        addView(binding.root)

        binding.button0.setOnClickListener { appendDigit(0) }
        binding.button1.setOnClickListener { appendDigit(1) }
        binding.button2.setOnClickListener { appendDigit(2) }
        binding.button3.setOnClickListener { appendDigit(3) }
        binding.button4.setOnClickListener { appendDigit(4) }
        binding.button5.setOnClickListener { appendDigit(5) }
        binding.button6.setOnClickListener { appendDigit(6) }
        binding.button7.setOnClickListener { appendDigit(7) }
        binding.button8.setOnClickListener { appendDigit(8) }
        binding.button9.setOnClickListener { appendDigit(9) }
        binding.deleteContainer.setOnClickListener {
            // Integer division drops the last digit, so 123 becomes 12. At 0 the value stays 0,
            // but the listener is still notified.
            enteredValue = enteredValue / 10
            listener?.onValueChanged(enteredValue)
        }
    }

    private fun appendDigit(digit: Int) {
        val newValue: Int = enteredValue * 10 + digit
        // For example, 999 followed by 7 gives 9997, which is kept. 1234 followed by 5 would give
        // 12345, so the value stays 1234. The multiplication cannot overflow, since the old value
        // is below 10000.
        if (newValue < 10000) {
            enteredValue = newValue
        }

        // Notifies even when the digit was rejected, or when appending 0 to 0 leaves the value
        // unchanged.
        listener?.onValueChanged(enteredValue)
    }

    fun setListener(listener: OnValueChangedListener?) {
        this.listener = listener
    }

    interface OnValueChangedListener {
        fun onValueChanged(result: Int)
    }

    companion object {
        /**
         * These functions call appendDigit directly without touching the buttons, so the 9999
         * limit and the listener call apply exactly as for a tap.
         */
        @JvmStatic
        fun pressDigit4(keyboard: NumericKeyboard) {
            keyboard.appendDigit(4)
        }

        @JvmStatic
        fun pressDigit5(keyboard: NumericKeyboard) {
            keyboard.appendDigit(5)
        }

        @JvmStatic
        fun pressDigit6(keyboard: NumericKeyboard) {
            keyboard.appendDigit(6)
        }

        @JvmStatic
        fun pressDigit9(keyboard: NumericKeyboard) {
            keyboard.appendDigit(9)
        }

        /** The delete key's click. */
        @JvmStatic
        fun pressBackspace(keyboard: NumericKeyboard) {
            // Repeats the delete key's listener from init, so a change to one needs the same
            // change in the other.
            keyboard.enteredValue = keyboard.enteredValue / 10
            keyboard.listener?.onValueChanged(keyboard.enteredValue)
        }
    }
}
