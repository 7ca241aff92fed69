/*
 * Read side of a buffered byte stream, also usable as a ReadableByteChannel or through
 * inputStream. It declares reads of single numbers, byte arrays, byte strings, charset-decoded
 * text and lines capped by a limit, along with request, require and exhausted to test how much
 * input remains. indexOf searches a byte between fromIndex and toIndex. Only readUtf8,
 * readUtf8Line, readLong and readDecimalLong declare EOFException.
 */
package okio;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

import okio.ByteString;

public interface BufferedSource extends Source, ReadableByteChannel {
    boolean rangeEquals(long offset, ByteString bytes);

    String readString(Charset charset);

    InputStream inputStream();

    byte readByte();

    ByteString readByteString(long byteCount);

    String readUtf8() throws EOFException;

    int readIntLe();

    byte[] readByteArray();

    int readInt();

    short readShort();

    boolean exhausted();

    long readAll(BufferedSink sink);

    void require(long byteCount);

    void skip(long byteCount);

    int select(ChartBinding options);

    CurriculumPickerViewModel buffer();

    CurriculumPickerViewModel getBuffer();

    long indexOf(byte value, long fromIndex, long toIndex);

    String readUtf8Line(long limit) throws EOFException;

    boolean request(long byteCount);

    long readLong() throws EOFException;

    long readDecimalLong() throws EOFException;
}
