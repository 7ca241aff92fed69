package numbers

import kotlin.math.roundToInt

object NumberUtils {

    /** Rounds half up to the nearest whole number, as Math.round does (7.5 gives 8). */
    fun roundToInt(value: Float): Int = value.roundToInt()
}
