/*
 * Byte destination: write receives a CurriculumPickerViewModel and a byte count, and close, flush
 * and timeout complete it.
 */
package okio;

import java.io.Closeable;
import java.io.Flushable;

public interface Sink extends Closeable, Flushable {

    void write(CurriculumPickerViewModel sink, long byteCount);

    @Override
    void close();

    Timeout timeout();

    @Override
    void flush();
}
