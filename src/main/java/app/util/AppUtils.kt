package app.util

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.VectorConvertersKt
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase
import typesystem.DynamicTypes
import typesystem.FlexibleType
import typesystem.SimpleType
import typesystem.TypeFactory
import typesystem.UnwrappedType
import io.ktor.utils.io.ExceptionUtilsJvmKt
import java.text.DateFormat
import java.text.ParseException
import java.util.AbstractCollection
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.reflect.jvm.internal.impl.types.checker.TypeIntersector
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind
import schema.TableInfo

// Bit 2 of the mask selects the default initial velocity of zero.
fun createAnimationState(
    initialVelocity: Float,
    defaultsMask: Int
): AnimationState<Float, AnimationVector1D> {
    // The mask only affects the velocity, so mask 2 gives velocity 0 whatever initialVelocity is
    // and mask 0 keeps it. The value itself starts at 0, both time stamps start at Long.MIN_VALUE
    // and the state is not running.
    val startValue = if ((defaultsMask and 2) != 0) 0.0f else initialVelocity
    return AnimationState(
        typeConverter = VectorConvertersKt.b(),
        initialValue = 0.0f,
        initialVelocityVector = AnimationVector1D(startValue),
        lastFrameTimeNanos = Long.MIN_VALUE,
        finishedTimeNanos = Long.MIN_VALUE,
        isRunning = false
    )
}

fun <K, V> newHashMapWithCapacity(expectedSize: Int): HashMap<K, V> {
    // Sizes the table so expectedSize entries stay under HashMap's default 0.75 load factor
    // without a resize: 12 gives 12/3 + 12 + 1 = 17, and 17 × 0.75 = 12.75. Any size below 3,
    // negative included, falls back to 3.
    val initialCapacity = if (expectedSize < 3) 3 else (expectedSize / 3) + expectedSize + 1
    return HashMap(initialCapacity)
}

fun <E> newHashSetWithCapacity(expectedSize: Int): HashSet<E> {
    // Uses the same sizing as newHashMapWithCapacity, so a set for 12 elements starts at capacity
    // 17.
    val initialCapacity = if (expectedSize < 3) 3 else (expectedSize / 3) + expectedSize + 1
    return HashSet(initialCapacity)
}

/**
 * Throws with the given message only when condition is false; the message string is built by the
 * caller even when the check passes.
 */
fun checkArgument(message: String, condition: Boolean) {
    if (!condition) throw IllegalArgumentException(message)
}

/**
 * Rejects only negative counts and throws with no message, so zero passes.
 */
fun checkNonNegative(count: Int) {
    if (count < 0) throw IllegalArgumentException()
}

/**
 * Signals a null reference with NullPointerException carrying the message, not
 * IllegalArgumentException.
 */
fun checkNotNull(message: String, reference: Any?) {
    if (reference == null) throw NullPointerException(message)
}

// Copies the state with its value reset to zero, keeping velocity, timing and running flag.
internal fun AnimationState<Float, AnimationVector1D>.copyAnimationState(): AnimationState<Float, AnimationVector1D> {
    // The velocity is read once into a new AnimationVector1D, so the copy does not share the
    // original vector object.
    val startVelocity = this.velocityVector.value
    return AnimationState(
        typeConverter = this.typeConverter,
        initialValue = 0.0f,
        initialVelocityVector = AnimationVector1D(startVelocity),
        lastFrameTimeNanos = this.lastFrameTimeNanos,
        finishedTimeNanos = this.finishedTimeNanos,
        isRunning = this.isRunning
    )
}

// Until 7:45 the previous day's date is returned.
fun getCurrentDateString(): String {
    // Both formats below read the same Calendar instant, so the cutoff check and the printed date
    // refer to one moment.
    val calendar = Calendar.getInstance()
    val dateFormat = java.text.SimpleDateFormat("yyyy-MM-dd", Locale.US)
    // Pattern Hmm prints the time with no leading hour zero, so 7:45 becomes 745 and 0:05 becomes
    // 5, and a plain integer compare works.
    val timeFormat = java.text.SimpleDateFormat("Hmm", Locale.US)
    val currentTime = timeFormat.format(calendar.getTime())
    // The bound is inclusive, so 7:45 itself still yields the previous day while 7:46 yields
    // today. Calendar.add also rolls the month and year back when the day crosses them.
    if (currentTime.toInt() <= 745) {
        calendar.add(Calendar.DAY_OF_MONTH, -1)
    }

    return dateFormat.format(calendar.getTime())
}

fun android.content.Context.formatDueDate(date: String?): String {
   // A null date returns an empty string before any parsing.
   date ?: return ""
    // Expects a timestamp with a literal T separator and a zone offset (ZZZZZ), parsed with the
    // device's default locale.
    val dueDate = java.text.SimpleDateFormat(
        "yyyy-MM-dd'T'HH:mm:ssZZZZZ",
        Locale.getDefault()
    )
    var d: String? = null

    // A ParseException is printed and swallowed, which leaves d null, so the function returns an
    // empty string instead of throwing.
    try {
        val parsedDate = dueDate.parse(date)
        // Output uses the medium date style and short time style of the default locale, so the
        // wording varies by device.
        val formatTo = java.text.DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, Locale.getDefault())
        d = formatTo.format(parsedDate)
    }
    catch(e: ParseException) {
        e.printStackTrace()
    }
    // The formatted date is inserted into the label_due string resource through String.format.
    return if  (d != null) String.format(this.getString(de.selvivo.android.hew.R.string.label_due), d) else ""
}

/**
 * A null element is skipped. Whether a duplicate non-null element is kept depends on the
 * collection passed in.
 */
internal fun <T> addIfNotNull(collection: AbstractCollection<T>, element: T?) {
    if (element != null) {
        collection.add(element)
    }
}

// Rounds away from zero and negates the result.
internal fun rounded(half: Float): Int {
    // For example, 1.2 takes ceil to 2 and returns -2, -1.2 takes floor to -2 and returns 2, and 0
    // returns 0.
    return (if (half >= 0) {
        ceil(half.toDouble()).toInt()
    } else {
        floor(half.toDouble()).toInt()
    }) * -1
}

// Adds one half and truncates; when that lands exactly on an integer, the truncated value itself is returned.
fun roundHalfDown(value: Float): Int {
    val shifted = 0.5f + value
    val truncated = shifted.toInt()
    // Worked cases: 1.2 shifts to 1.7 and gives 1, and 1.7 shifts to 2.2 and gives 2. 2.5 shifts
    // to exactly 3.0, so the fraction test hits and value.toInt() returns 2, sending halves
    // downward.
    return if ((shifted - truncated) % 2 == 0.0f) value.toInt() else truncated
}

/**
 * Maps each of the eight primitive Class objects and void to its wrapper class. Any other class,
 * whether already boxed or not, is returned unchanged.
 */
internal fun toBoxedType(type: Class<*>): Class<*> {
    if (type == Int::class.javaPrimitiveType) return java.lang.Integer::class.java
    if (type == Float::class.javaPrimitiveType) return java.lang.Float::class.java
    if (type == Byte::class.javaPrimitiveType) return java.lang.Byte::class.java
    if (type == Double::class.javaPrimitiveType) return java.lang.Double::class.java
    if (type == Long::class.javaPrimitiveType) return java.lang.Long::class.java
    if (type == Char::class.javaPrimitiveType) return java.lang.Character::class.java
    if (type == Boolean::class.javaPrimitiveType) return java.lang.Boolean::class.java
    if (type == Short::class.javaPrimitiveType) return java.lang.Short::class.java
    return if (type == Void.TYPE) Void::class.java else type
}

internal fun loadClassOrNull(classLoader: ClassLoader, className: String): Class<*>? {
    return try {
        // Passing false for initialize loads the class without running its static initializers.
        // Only ClassNotFoundException turns into null; other loading errors still propagate.
        Class.forName(className, false, classLoader)
    }
    catch(e: ClassNotFoundException) {
        null
    }
}

fun throwRecovered(exception: Throwable) {
    // Never returns normally. It throws what ExceptionUtilsJvmKt.b returns, or the original
    // exception when that call throws or returns null.
    val recovered = try {
        ExceptionUtilsJvmKt.b(exception, exception)
    } catch (e: Throwable) {
        null
    }
    throw recovered ?: exception
}

/**
 * An empty list throws and a single type is returned as it is. Two or more go through the bound
 * handling below.
 */
internal fun intersectTypes(types: ArrayList<UnwrappedType>): UnwrappedType {
    return when (types.size) {
        0 -> throw IllegalStateException("Expected some types".toString())
        1 -> types.single()
        else -> {
            var hasError = false
            var hasFlexible = false
            // Because map is inline, the return inside it exits intersectTypes itself, so the
            // first dynamic flexible type becomes the whole result and later types are not
            // checked. Simple types pass through, flexible types contribute their lower bound, and
            // any other subtype throws.
            val lowerBounds = types.map { kotlinType ->
                hasError = hasError || com.google.firebase.b_2.i(kotlinType)
                when (kotlinType) {
                    is SimpleType -> kotlinType
                    is FlexibleType -> {
                        if (DynamicTypes.isDynamic(kotlinType)) {
                            return kotlinType
                        }
                        hasFlexible = true
                        kotlinType.lowerBound
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            when {
                // If the check above flagged any input, the result is an error type of kind
                // INTERSECTION_OF_ERROR_TYPES that names the full input list.
                hasError -> kotlin.reflect.jvm.internal.impl.types.error.i_2.c(ErrorTypeKind.INTERSECTION_OF_ERROR_TYPES, types.toString())
                // With no flexible input, the simple types alone are passed to
                // TypeIntersector.a.b.
                !hasFlexible -> TypeIntersector.a.b(lowerBounds)
                else -> {
                    // With any flexible input, upperIfFlexible is applied to every type, simple
                    // ones included. The lower and upper lists each go to TypeIntersector.a.b, and
                    // the two results are paired into one flexible type.
                    val upperBounds = types.map { typeutil.TypeBounds.upperIfFlexible(it) }
                    TypeFactory.flexibleType(
                        TypeIntersector.a.b(lowerBounds),
                        TypeIntersector.a.b(upperBounds)
                    )
                }
            }
        }
    }
}

/**
 * An empty list gives a fresh empty list and one element gives a new one-element list. Two or more
 * elements return the caller's own list after trimming its capacity, so later changes to that list
 * show in the result.
 */
internal fun getJoined(list: ArrayList<Any?>): List<Any?> {
    return when (list.size) {
        0 -> emptyList()
        1 -> listOf(list.first())
        else -> {
            list.trimToSize()
            list
        }
    }
}

internal fun readTableInfo(database: FrameworkSQLiteDatabase, tableName: String): TableInfo {
    fun columns(database: FrameworkSQLiteDatabase): Map<String, TableInfo.Column> {
        // A result with no columns yields an empty map. Every column built here gets createdFrom
        // set to 2.
        val columnMap: Map<String, TableInfo.Column> = database.query("PRAGMA table_info(`$tableName`)").use { cursor ->
            if (cursor.columnCount <= 0) emptyMap()
            else {
                val nameIndex = cursor.getColumnIndex("name")
                val typeIndex = cursor.getColumnIndex("type")
                val notNullIndex = cursor.getColumnIndex("notnull")
                val primaryKeyIndex = cursor.getColumnIndex("pk")
                val defaultValueIndex = cursor.getColumnIndex("dflt_value")

                buildMap {
                    while (cursor.moveToNext()) {
                        val name = cursor.getString(nameIndex)
                        val type = cursor.getString(typeIndex)
                        // In SQLite, notnull is 0 or 1, and pk is the column's 1-based position in
                        // the primary key or 0 when the column is not part of it.
                        val isNotNull = cursor.getInt(notNullIndex) != 0
                        val primaryKeyPosition = cursor.getInt(primaryKeyIndex)
                        val defaultValue = cursor.getString(defaultValueIndex)
                        put(
                            name,
                            TableInfo.Column(
                                name = name,
                                type = type,
                                isNotNull = isNotNull,
                                primaryKeyPosition = primaryKeyPosition,
                                defaultValue = defaultValue,
                                createdFrom = 2
                            )
                        )
                    }
                }
            }
        }
        return columnMap
    }

    fun foreignKeys(database: FrameworkSQLiteDatabase): Set<TableInfo.ForeignKey> {
        val foreignKeyMap: Set<TableInfo.ForeignKey> = database.query("PRAGMA foreign_key_list(`$tableName`)").use { cursor ->
            val idIndex = cursor.getColumnIndex("id")
            val seqIndex = cursor.getColumnIndex("seq")
            val tableNameIndex = cursor.getColumnIndex("table")
            val onDeleteIndex = cursor.getColumnIndex("on_delete")
            val onUpdateIndex = cursor.getColumnIndex("on_update")
            val fromIndex = cursor.getColumnIndex("from")
            val toIndex = cursor.getColumnIndex("to")

            // The first pass collects and sorts every row of every foreign key, so the columns of
            // a multi-column key come out in a fixed order.
            val matches = buildList {
                while (cursor.moveToNext()) {
                    add(
                        TableInfo.ForeignKeyWithSequence(
                            id = cursor.getInt(idIndex),
                            sequence = cursor.getInt(seqIndex),
                            fromColumnName = cursor.getString(fromIndex),
                            toColumnName = cursor.getString(toIndex)
                        )
                    )
                }
            }.sorted()
            // Rewinds to before the first row so that the second pass reads the same rows again.
            cursor.moveToPosition(-1)
            buildSet {
                while (cursor.moveToNext()) {
                    // Only the seq 0 row starts a key, so a key spanning several columns is added
                    // once, with its columns gathered from all matches sharing its id. For
                    // example, rows id 0 seq 0 from a to x and id 0 seq 1 from b to y give one key
                    // with columns a and b and targets x and y. unzip keeps each source column
                    // aligned with its target.
                    if (cursor.getInt(seqIndex) != 0) continue
                    val id = cursor.getInt(idIndex)
                    val (sourceColumns, targetColumns) = matches
                        .filter { it.id == id }
                        .map { Pair(it.fromColumnName, it.toColumnName) }
                        .unzip()
                    add(
                        TableInfo.ForeignKey(
                            referenceTable = cursor.getString(tableNameIndex),
                            onDelete = cursor.getString(onDeleteIndex),
                            onUpdate = cursor.getString(onUpdateIndex),
                            columnNames = sourceColumns,
                            referenceColumnNames = targetColumns
                        )
                    )
                }
            }
        }
        return foreignKeyMap
    }

    fun indices(database: FrameworkSQLiteDatabase): Set<TableInfo.Index>? {
        // Returns null instead of an Index when index_xinfo lacks any of the four expected
        // columns.
        fun indexDetails(database: FrameworkSQLiteDatabase, index: String, unique: Boolean) = database
            .query("PRAGMA index_xinfo(`$index`)")
            .use { cursor ->
                val seqNoIndex = cursor.getColumnIndex("seqno")
                val cidIndex = cursor.getColumnIndex("cid")
                val nameIndex = cursor.getColumnIndex("name")
                val descIndex = cursor.getColumnIndex("desc")
                if (
                    seqNoIndex != -1 &&
                    cidIndex != -1 &&
                    nameIndex != -1 &&
                    descIndex != -1
                ) {
                    // Keying by seqno means the columns and their ASC or DESC orders come back in
                    // index key order, whatever order the rows arrive in.
                    val columnEntries = sortedMapOf<Int, String>()
                    val orderEntries = sortedMapOf<Int, String>()
                    while (cursor.moveToNext()) {
                        // In SQLite a negative cid marks the rowid or an expression rather than a
                        // table column, so such rows are skipped.
                        if (cursor.getInt(cidIndex) >= 0) {
                            val seqno = cursor.getInt(seqNoIndex)
                            val columnName = cursor.getString(nameIndex)
                            val order = if (cursor.getInt(descIndex) > 0) "DESC" else "ASC"
                            columnEntries[seqno] = columnName
                            orderEntries[seqno] = order
                        }
                    }

                    TableInfo.Index(
                        name = index,
                        unique = unique,
                        columns = columnEntries.values.toList(),
                        orders = orderEntries.values.toList()
                    )
                } else {
                    null
                }
            }

        val indexList: Set<TableInfo.Index>? = database.query("PRAGMA index_list(`$tableName`)").use { cursor ->
            val nameIndex = cursor.getColumnIndex("name")
            val originIndex = cursor.getColumnIndex("origin")
            val uniqueIndex = cursor.getColumnIndex("unique")
            // If index_list lacks any of the three needed columns, the indices are reported as
            // null rather than as an empty set.
            if (nameIndex == -1 || originIndex == -1 || uniqueIndex == -1) null
            else
                buildSet {
                    while (cursor.moveToNext()) {
                        // In SQLite, origin c marks an index made by CREATE INDEX, so indexes
                        // created for UNIQUE or PRIMARY KEY constraints are left out.
                        if (cursor.getString(originIndex) != "c") continue
                        val indexName = cursor.getString(nameIndex)
                        val unique = cursor.getInt(uniqueIndex) == 1
                        val detailResult = indexDetails(database, index = indexName, unique = unique)
                        if (detailResult == null) {
                            // A single index whose details cannot be read makes the whole index
                            // set null, not just that one entry.
                            return@use null
                        } else {
                            add(detailResult)
                        }
                    }
                }
        }
        return indexList
    }

    // The queries run in this order, and each closes its cursor through use before the next one
    // starts.
    val columns = columns(database)
    val foreignKeys = foreignKeys(database)
    val indices = indices(database)
    return TableInfo(tableName, columns, foreignKeys, indices)
}
