@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core

import android.content.ComponentCallbacks
import android.text.Layout

import androidx.compose.ui.node.B_2
import androidx.compose.ui.node.LayoutNode

import container.DependencyContainer
import global.GlobalContainer
import owner.ContainerOwner
import qualifiers.DependencyQualifier

import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.reflect.jvm.internal.KTypeImpl
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind

/* Adds an Accept header with the given content type. */
fun io.ktor.http.r.acceptContentType(contentType: io.ktor.http.a_2) {
    // Each call adds another Accept value through e(); earlier values are not cleared here.
    a().e("Accept", contentType.toString())
}

/* Wraps this string in an io.ktor.util.f_2. */
fun String.wrapString(): io.ktor.util.f_2 = io.ktor.util.f_2(this)

/* Throws IllegalArgumentException with the given message when the condition is false. */
inline fun checkArgumentWithMessage(value: String?, condition: Boolean) {
    // A null message becomes the text "null" in the exception.
    if (!condition) throw IllegalArgumentException(value.toString())
}

fun checkArgument(condition: Boolean) {
    if (!condition) throw IllegalArgumentException()
}

fun checkIndex(index: Int, size: Int) {
    // Accepts 0 until size, so size 3 allows 0, 1 and 2, and size 0 or less always throws.
    if (index !in 0..< size) throw IndexOutOfBoundsException()
}

fun checkState(condition: Boolean) {
    if (!condition) throw IllegalStateException()
}

fun checkNotNull(value: Any?) {
    if (value == null) throw IllegalStateException()
}

/*
 * Resolves an instance of the given class from the global container.
 * @param clazz class to resolve
 * @param qualifier optional qualifier
 * @return the resolved instance
 */
inline fun <T : Any> resolveInstance(clazz: Class<T>, qualifier: DependencyQualifier? = null): Any? {
    // resolve takes a KClass, so the Java class is converted first.
    val kClass = clazz.kotlin
    return GlobalContainer.get().resolve(qualifier, kClass, null)
}

/*
 * Returns the JVM erasure of this classifier: the class itself, or for a type parameter the
 * erasure of its first bound that is a class other than an interface or annotation class,
 * else of its first bound, else Any::class.
 */
fun KClassifier.erasureOf(): KClass<*> {
    when (this) {
        is KClass<*> -> return this
        is KTypeParameter -> {
            val upperBounds = upperBounds
            // A class bound wins over interfaces regardless of order, so for T : Comparable<T>,
            // Number the erasure is Number.
            val upperBound = upperBounds.firstOrNull {
                (it as KTypeImpl).p().K0().n()
                    .let { classifier ->
                        classifier is kotlin.reflect.jvm.internal.impl.descriptors.d_2 && classifier.h() != ClassKind.INTERFACE && classifier.h() != ClassKind.ANNOTATION_CLASS
                    }
            } ?: upperBounds.firstOrNull()
            // A parameter with no bounds erases to Any.
            return upperBound?.erasureOfType() ?: Any::class
        }
        else -> throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $this")
    }
}

fun KType.erasureOfType(): KClass<*> {
    val classifier = this.classifier
    if (classifier != null) {
        return classifier.erasureOf()
    }
    throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $this")
}

// Uses the callbacks' own container when they provide one, else the global container.
fun ComponentCallbacks.getScope(): DependencyContainer {
    return when (this) {
        is ContainerOwner -> this.getContainer()
        else -> GlobalContainer.get()
    }
}

/**
 * Selects the appropriate line index for the given offset with optional upstream preference. */
public fun Layout.findLineIndex(
    offset: Int, preferUpstream: Boolean
): Int {
    // Offsets outside the text are clamped to the first or last line, so the boundary logic below
    // never sees them.
    if (offset <= 0) return 0
    if (offset >= text.length) return lineCount - 1

    val line = getLineForOffset(offset)
    val lineStart = getLineStart(line)
    val lineEnd = getLineEnd(line)
    // An offset strictly inside a line has only one candidate line, so the preference is ignored.
    if (lineStart != offset && lineEnd != offset) return line

    // offset is at line boundary
    return when {
        // at the start of a line, upstream is the previous line
        lineStart == offset &&
                preferUpstream -> line - 1

        // at the end of a line, downstream is the next line
        lineStart != offset &&
                !preferUpstream -> line + 1

        else -> line
    }
}

/**
 * Climbs from this node's D1() while the parent's V() is set, then returns
 * the Y1() of the d0() of the node reached.
 */
fun B_2.findRootWrapper(): B_2 {
    var root = D1()
    while (root.f0()?.V() != null) {
        root = root.f0()?.V()!!
    }
    return root.d0().Y1()!!
}

/*
 * Sets a header if the value is not null
 * @param headerName name
 * @param value header value
 */
fun io.ktor.http.r.setHeaderIfNotNull(headerName: String, value: Any?) {
    // A null value adds nothing; any other value is sent as its toString().
    value?.let { a().e(headerName, value.toString()) }
}

fun isRootNode(node: LayoutNode): Boolean {
    return node.V() != null &&
            (node.f0()?.V() == null ||
            node.N().v())
}

fun invertMatrix(im: FloatArray, om: FloatArray): Boolean {
    // all entries are read first, so im and om may be the same array
    val m0 = im[0]
    val m1 = im[1]
    val m2 = im[2]
    val m3 = im[3]
    val m4 = im[4]
    val m5 = im[5]
    val m6 = im[6]
    val m7 = im[7]
    val m8 = im[8]
    val m9 = im[9]
    val m10 = im[10]
    val m11 = im[11]
    val m12 = im[12]
    val m13 = im[13]
    val m14 = im[14]
    val m15 = im[15]
    // The six 2x2 minors of the top two rows and the six of the bottom two rows give the
    // determinant by Laplace expansion.
    val v0 = m0 * m5 - m1 * m4
    val v1 = m0 * m6 - m2 * m4
    val v2 = m0 * m7 - m3 * m4
    val v3 = m1 * m6 - m2 * m5
    val v4 = m1 * m7 - m3 * m5
    val v5 = m2 * m7 - m3 * m6
    val v6 = m8 * m13 - m9 * m12
    val v7 = m8 * m14 - m10 * m12
    val v8 = m8 * m15 - m11 * m12
    val v9 = m9 * m14 - m10 * m13
    val v10 = m9 * m15 - m11 * m13
    val v11 = m10 * m15 - m11 * m14
    val det = v0 * v11 - v1 * v10 + v2 * v9 + v3 * v8 - v4 * v7 + v5 * v6

    // Only an exact zero is rejected; om is left untouched in that case.
    if (det == 0f) return false

    // For diag(2,2,2,2): v0 = v11 = 4, det = 16, and om[0] = 2 * 4 / 16 = 0.5.
    val invDet = 1f / det
    om[0] = (+m5 * v11 - m6 * v10 + m7 * v9) * invDet
    om[1] = (-m1 * v11 + m2 * v10 - m3 * v9) * invDet
    om[2] = (+m13 * v5 - m14 * v4 + m15 * v3) * invDet
    om[3] = (-m9 * v5 + m10 * v4 - m11 * v3) * invDet
    om[4] = (-m4 * v11 + m6 * v8 - m7 * v7) * invDet
    om[5] = (+m0 * v11 - m2 * v8 + m3 * v7) * invDet
    om[6] = (-m12 * v5 + m14 * v2 - m15 * v1) * invDet
    om[7] = (+m8 * v5 - m10 * v2 + m11 * v1) * invDet
    om[8] = (+m4 * v10 - m5 * v8 + m7 * v6) * invDet
    om[9] = (-m0 * v10 + m1 * v8 - m3 * v6) * invDet
    om[10] = (+m12 * v4 - m13 * v2 + m15 * v0) * invDet
    om[11] = (-m8 * v4 + m9 * v2 - m11 * v0) * invDet
    om[12] = (-m4 * v9 + m5 * v7 - m6 * v6) * invDet
    om[13] = (+m0 * v9 - m1 * v7 + m2 * v6) * invDet
    om[14] = (-m12 * v3 + m13 * v1 - m14 * v0) * invDet
    om[15] = (+m8 * v3 - m9 * v1 + m10 * v0) * invDet

    return true
}

fun String.toLowerCase(): String {
    // The receiver is returned as-is when no character changes, so no new string is built.
    for (i in indices) {
        val char = this[i]
        val lowerChar = if (char in 'A'..'Z') {
            // ASCII letters are shifted directly; other ASCII characters are kept, and only
            // non-ASCII goes through lowercaseChar.
            char + ('a' - 'A')
        } else if (char.code in 0..127) {
            char
        } else {
            char.lowercaseChar()
        }
        if (char != lowerChar) {
            return buildString(length) {
                this@toLowerCase.withIndex().forEach { (index, ch) ->
                    if (index < i) append(ch) else {
                        append(
                            if (ch in 'A'..'Z') ch + ('a' - 'A')
                            else if (ch.code < 0 || ch.code >= 128) ch.lowercaseChar()
                            else ch
                        )
                    }
                }
            }
        }
    }
    return this
}
