package bytebuffer

import java.nio.ByteBuffer

/**
 * Hands out heap [ByteBuffer]s of the requested size; released buffers are left to the
 * garbage collector.
 */
object BufferPool {
    /**
     * The returned buffer is zero-filled, with position 0 and limit equal to size.
     */
    fun allocate(size: Int): ByteBuffer {
        val buffer = ByteBuffer.allocate(size)
        ByteBufferUtils.EMPTY_LENGTH
        return buffer
    }

    fun recycle(instance: ByteBuffer) {
        // Nothing to release for heap buffers.
    }
}
