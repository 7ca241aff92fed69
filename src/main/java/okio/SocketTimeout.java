/*
 * AsyncTimeout subclass bound to one Socket. When the timeout fires, the socket is closed, which
 * makes any thread blocked in I/O on it fail with an exception. Timeouts are reported as
 * SocketTimeoutException.
 */
package okio;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

final class SocketTimeout extends AsyncTimeout {

    private final Socket socket;

    public SocketTimeout(Socket socket) {
        this.socket = socket;
    }

    @Override
    protected final IOException newTimeoutException(IOException cause) {
        SocketTimeoutException ioe = new SocketTimeoutException("timeout");
        // The original failure stays reachable through getCause, but only when one was given.
        if (cause != null) {
            ioe.initCause(cause);
        }
        return ioe;
    }

    @Override
    protected final void timedOut() {
        try {
            this.socket.close();
        } catch (Exception e) {
            IoLogger.getLogger().log(Level.WARNING, "Failed to close timed out socket " + this.socket, e);
        } catch (AssertionError e2) {
            if (!Lecture.isIgnorable(e2)) throw e2;
            IoLogger.getLogger().log(Level.WARNING, "Failed to close timed out socket " + this.socket, e2);
        }
    }
}
