/*
 * Holds a single java.util.logging Logger named "okio.Okio", shared through getLogger, plus an int
 * constant ZERO.
 */
package okio;

import java.util.logging.Logger;

final class IoLogger {
    public static final int ZERO = 0;
    private static final Logger logger = Logger.getLogger("okio.Okio");

    public static final Logger getLogger() {
        return logger;
    }
}
