package b.util;

import java.util.logging.Logger;

/**
 * Reports errors that are tolerated: they are logged as warnings and never thrown.
 */
public final class ErrorReporter {

    private static final Logger LOG = Logger.getLogger(ErrorReporter.class.getName());

    private ErrorReporter() {
    }

    public static void warn(String message) {
        LOG.warning(message);
    }
}
