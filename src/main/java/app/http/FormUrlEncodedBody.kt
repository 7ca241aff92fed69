/*
 * Turns form parameters into a UTF-8, URL-encoded request body for Ktor. The encoding happens
 * once, at construction, so the reported length always matches the bytes that are sent.
 */
package app.http

import io.ktor.http.ContentType
import io.ktor.http.Parameters
import io.ktor.http.content.OutgoingContent
import io.ktor.http.formUrlEncode
import io.ktor.http.withCharset

class FormUrlEncodedBody(private val formData: Parameters) : OutgoingContent.ByteArrayContent() {

    private val bytes: ByteArray = run {
        formData.formUrlEncode().toByteArray(Charsets.UTF_8)
    }

    /**
     * The length is taken from the encoded bytes rather than the text, so multi-byte characters
     * are counted correctly.
     */
    override val contentLength: Long = bytes.size.toLong()

    override val contentType: ContentType =
        ContentType.Application.FormUrlEncoded.withCharset(Charsets.UTF_8)

    override fun bytes(): ByteArray = bytes
}
