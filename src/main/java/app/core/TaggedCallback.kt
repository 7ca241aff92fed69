/*
 * Builds small strings and a Bundle, and defines a class, keyed by an integer tag, that serves as
 * a list action, a value filter and a feature-manager callback.
 */
package app.core

import android.os.Bundle

import com.facebook.internal.FeatureManager

import filter.ValueFilter
import provider.ValueProvider

fun getFromSecond(first: ValueProvider, firstKey: String, second: ValueProvider, secondKey: String
) = second.provide()

fun bundleOf(key1: String, value1: String) =
    Bundle().apply { putString(key1, value1) }

fun concatLong(v: Long, prefix: String)
        = StringBuilder(prefix).append(v).toString()

/**
 * Appends v, then the char, and returns the builder's whole content, so a builder holding "x" with
 * true and ':' gives "xtrue:".
 */
fun StringBuilder.appendAndGet(v: Boolean, prefix: Char)
        = append(v).append(prefix).toString()

/**
 * Returns the StringBuilder itself, not a String; (3, 4, "(", ",", ")") holds "(3,4)".
 */
fun buildFormatted(i: Int, j: Int, p1: String, sep: String, p2: String
) = StringBuilder(p1)
    .append(i)
    .append(sep)
    .append(j)
    .append(p2)

fun buildFormattedPair(
    first: Int, key1: String, key2: String
) = StringBuilder(key1)
    .append(first)
    .append(key2)

public class TaggedCallback(public val tag: Int): ListAppendHelper.Action, ValueFilter, FeatureManager.Callback {
    constructor(owner: J0.b_2.a_2, payload: Any?, tag: Int) : this(tag)

    // Negates the argument; a non-Boolean argument throws ClassCastException.
    override fun test(e: Any?) = !(e as Boolean)
    override fun onCompleted(enabled: Boolean) = if (enabled) {
        com.facebook.appevents.integrity.d_2.a()
    } else Unit
    override fun invoke(p: Any?) {
        // Throws ClassCastException before the tag is checked when p has another type.
        val u = p as J0.b_2
        when(tag) {
            1 -> { u.javaClass }
            2 -> { u.javaClass }
            else -> { u.javaClass
            }
        }
    }
}
