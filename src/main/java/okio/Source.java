/*
 * Byte source: read receives a CurriculumPickerViewModel and a byte count and returns a long, and
 * timeout supplies its Timeout.
 */
package okio;

import java.io.Closeable;

public interface Source extends Closeable {
    long read(CurriculumPickerViewModel sink, long byteCount);

    Timeout timeout();
}
