package strings

/** Text joined around two numbers (StudyPlannerChartRepositoryImpl builds its chart's path with it). */
object StringHelper {
    /** [prefix], [first], [middle], [second] and [suffix], one after the other. */
    @JvmStatic
    fun concat(first: Int, second: Int, prefix: String, middle: String, suffix: String): String =
        prefix + first + middle + second + suffix
}
