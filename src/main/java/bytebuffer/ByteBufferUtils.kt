package bytebuffer

import annotations.UnstableApi
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Utility methods for [java.nio.ByteBuffer].
 */
@UnstableApi
object ByteBufferUtils {
    /**
     * Empty big-endian buffer.
     */
    val EMPTY_BUFFER: ByteBuffer = ByteBuffer.allocate(EMPTY_LENGTH).order(ByteOrder.BIG_ENDIAN)

    /**
     * Capacity of [EMPTY_BUFFER].
     */
    const val EMPTY_LENGTH: Int = 0

    /**
     * Copies a range from the given source buffer to the destination buffer.
     *
     * @param source The source buffer. The position and limit of the source buffer are unchanged.
     * @param destination The destination buffer. The position and limit of the destination buffer are
     * unchanged.
     * @param sourceOffset The start offset of data to copy from `source`.
     * @param length The length of the data to copy from `source`.
     * @param destinationOffset The output index where data will be copied in the `destination`.
     */
    fun copyBytes(
        source: ByteBuffer,
        destination: ByteBuffer,
        sourceOffset: Int,
        length: Int,
        destinationOffset: Int
    ) {
        // array() throws on read-only buffers, so those take the duplicate path. arrayOffset() is
        // added because the buffer may be a slice of a larger array.
        if (source.hasArray()
            && destination.hasArray()
            && !source.isReadOnly
            && !destination.isReadOnly
        ) {
            // Optimized copy without creating a duplicate ByteBuffer.
            System.arraycopy(
                source.array(),
                source.arrayOffset() + sourceOffset,
                destination.array(),
                destination.arrayOffset() + destinationOffset,
                length
            )
            return  // EARLY RETURN
        }
        // Offsets are absolute indices and ignore the buffers' current positions. Duplicates share
        // content but have their own position and limit, so the callers' buffers keep theirs.
        val sourceDuplicate = source.duplicate()
        // Position is set before limit, so sourceOffset must not exceed the source's current limit
        // or this throws.
        sourceDuplicate.position(sourceOffset)
        // Example: sourceOffset 4 and length 8 read indices 4 to 11.
        sourceDuplicate.limit(sourceOffset + length)
        val destinationDuplicate = destination.duplicate()
        destinationDuplicate.position(destinationOffset)
        // In this path the copy must end at or before the destination's limit, else put() throws
        // BufferOverflowException.
        destinationDuplicate.put(sourceDuplicate)
    }
}
