/*
 * Write side of a buffered byte stream, also usable as a WritableByteChannel or through
 * outputStream. It declares writes of fixed-width numbers, a decimal long, UTF-8 text, byte
 * strings and byte arrays, whole or by offset and count. Each write returns a BufferedSink, so
 * calls can be chained.
 */
package okio;

import java.io.OutputStream;
import java.nio.channels.WritableByteChannel;

import okio.ByteString;

public interface BufferedSink extends Sink, WritableByteChannel {
    OutputStream outputStream();

    long writeAll(Source source);

    BufferedSink writeLong(long value);

    BufferedSink writeByte(int value);

    BufferedSink writeShort(int value);

    BufferedSink writeInt(int value);

    BufferedSink write(byte[] source);

    @Override
    void flush();

    BufferedSink writeByteString(ByteString byteString);

    BufferedSink emit();

    CurriculumPickerViewModel buffer();

    BufferedSink writeRange(byte[] source, int offset, int byteCount);

    BufferedSink writeDecimalLong(long value);

    BufferedSink writeUtf8(String string);
}
