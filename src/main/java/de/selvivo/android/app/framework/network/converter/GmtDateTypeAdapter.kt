/*
 * Converts Gson date values between JSON strings and Date objects. On input, the string's length
 * picks the parser: the date-time form is read as UTC, and any other length is read as a date
 * only. On output, the full date-time form is always written in UTC. Both directions lock on the
 * same formatter, because SimpleDateFormat keeps mutable state and is not thread-safe.
 */
package de.selvivo.android.app.framework.network.converter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.JsonSyntaxException

import java.lang.reflect.Type
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * This is a gson DateTypeAdapter which parse date string to date and vice versa.
 * The deserialization method expects input in one of two timestamp formats:
 * 1. yyyy-MM-dd HH:mm:ss ,
 * 2. yyyy-MM-dd ,
 */
class GmtDateTypeAdapter : JsonSerializer<Date>, JsonDeserializer<Date> {

    /**
     * Also used as the length test in deserialize: the 19-character pattern matches a 19-character
     * date-time value.
     */
    private val dateTimePattern = "yyyy-MM-dd HH:mm:ss"

    private val dateTimeFormat = SimpleDateFormat(dateTimePattern, Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    /**
     * No time zone is set, so this formatter uses the JVM default zone rather than UTC.
     */
    private val dateOnlyFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    @Throws(JsonParseException::class)
    override fun deserialize(
        jsonElement: JsonElement,
        type: Type?,
        jsonDeserializationContext: JsonDeserializationContext?
    ): Date {
        try {
            // Holding this lock also guards dateOnlyFormat, because that formatter is only used
            // inside this block.
            synchronized(dateTimeFormat) {
                // A 19-character value goes to the UTC date-time parser. A 10-character date, or
                // any other length, goes to the date-only parser.
                return if (jsonElement.asString.length == dateTimePattern.length) {
                    dateTimeFormat.parse(jsonElement.asString)
                } else {
                    dateOnlyFormat.parse(jsonElement.asString)
                }
            }
        } catch (e: ParseException) {
            // Gson expects JsonParseException subtypes, so the ParseException is wrapped and the
            // raw string becomes the message.
            throw JsonSyntaxException(jsonElement.asString, e)
        }
    }

    override fun serialize(
        src: Date?,
        typeOfSrc: Type?,
        jsonSerializationContext: JsonSerializationContext?
    ): JsonElement {
        synchronized(dateTimeFormat) {
            val dateFormatAsString = dateTimeFormat.format(src)
            return JsonPrimitive(dateFormatAsString)
        }
    }
}
