/*
 * Reads the header packets of an Opus stream carried in Ogg pages. An OpusHead packet supplies the
 * channel count and the initialization data for the first setupData.format. An OpusTags packet,
 * allowed only after that format exists, merges metadata from its comment header into the format.
 * tagsParsed makes the tags packet count once, until reset is called with headerChanged true.
 */
package app.media.opus

import androidx.media3.common.Format
import app.core.ChartBinding
import app.core.CommonUtils
import app.extractor.VorbisUtil
import com.google.common.collect.ImmutableList
import kotlin.jvm.internal.p_2

/**
 * Parses Opus Packets from the Ogg bitstream.
 */
internal class OpusReader : PayloadReader() {
    private var tagsParsed = false

    override fun readHeaders(data: ChartBinding): Long {
        return toTimeUs(p_2.j(data.data()))
    }

    override fun parseHeaders(
        data: ChartBinding,
        timeUs: Long,
        setupData: SetupData
    ): Boolean {
        // A repeated OpusHead leaves an existing format untouched; its bytes are copied but used
        // only while format is still null.
        if (isOpusHeader(data)) {
            val headerData = data.data().copyOf(data.limit())
            // Byte 9 is read with an 0xFF mask so that values from 128 to 255 stay positive; for
            // example, a stored -1 becomes 255.
            val numChannels = (headerData.get(9).toInt() and 0xFF)
            val initializationData = p_2.d(headerData)
            if (setupData.format != null) {
                return true
            }
            val builder = Format.Builder()
            builder.k0("audio/opus")
            builder.L(numChannels)
            builder.l0(48000)
            builder.Y(initializationData)
            setupData.format = builder.I()
        } else if (matchesMagic(data, OPUS_TAGS_MAGIC)) {
            CommonUtils.checkNotNull(setupData.format)
            if (tagsParsed) {
                return true
            }
            tagsParsed = true
            // The magic has to be skipped here because matchesMagic restored the position, so the
            // comment header read starts just after it.
            data.skipBytes(OPUS_TAGS_MAGIC.size)

            val metadata = VorbisUtil.toMetadata(
                ImmutableList.copyOf(
                    VorbisUtil.readCommentHeader(
                        data, false,
                        false
                    ).comments
                )
            )
            // Without metadata, the format stays as it was built from OpusHead.
            if (metadata == null) {
                return true
            }
            val builder = setupData.format!!.a()
            builder.d0(
                metadata.b(setupData.format!!.k)
            )
            setupData.format = builder.I()
        } else {
            CommonUtils.checkNotNull(setupData.format)
            // Any packet that is neither OpusHead nor OpusTags returns false, after format has
            // been checked.
            return false
        }
        return true
    }

    override fun reset(headerChanged: Boolean) {
        super.reset(headerChanged)
        // Tags are read again only after a header change; a plain reset keeps the flag, so a
        // repeated OpusTags packet is skipped.
        if (headerChanged) {
            tagsParsed = false
        }
    }

    companion object {
        private val OPUS_HEAD_MAGIC = byteArrayOf(
            'O'.toByte(),
            'p'.toByte(),
            'u'.toByte(),
            's'.toByte(),
            'H'.toByte(),
            'e'.toByte(),
            'a'.toByte(),
            'd'.toByte()
        )
        private val OPUS_TAGS_MAGIC = byteArrayOf(
            'O'.toByte(),
            'p'.toByte(),
            'u'.toByte(),
            's'.toByte(),
            'T'.toByte(),
            'a'.toByte(),
            'g'.toByte(),
            's'.toByte()
        )

        @JvmStatic
        fun isOpusHeader(data: ChartBinding): Boolean {
            return matchesMagic(data, OPUS_HEAD_MAGIC)
        }

        // Peeks at the next bytes and restores the read position afterwards.
        private fun matchesMagic(data: ChartBinding, magic: ByteArray): Boolean {
            // When too few bytes remain to hold the magic, the result is no match and nothing is
            // read; for example, with 5 bytes left, the 8-byte magic fails at once.
            if (data.bytesLeft() < magic.size) {
                return false
            }
            val position = data.position()
            val headerMagic = ByteArray(magic.size)
            data.readBytes(headerMagic, 0, magic.size)
            data.setPosition(position)
            return headerMagic.contentEquals(magic)
        }
    }
}
