package numbers

import kotlin.math.round

/**
 * Rounds to the nearest whole number, halves to the even neighbour: 62.5 gives 62, 63.5 gives 64.
 */
fun Float.roundHalfToEven(): Int = round(this).toInt()
