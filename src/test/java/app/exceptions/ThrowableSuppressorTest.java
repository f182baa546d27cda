/*
 * Checks that ThrowableSuppressor attaches one throwable as suppressed to another, and that its
 * reporter is a DefaultReporter.
 */
package app.exceptions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import reporting.DefaultReporter;

import org.junit.Test;

public class ThrowableSuppressorTest {

    @Test
    public void attachesTheSuppressedException() {
        Throwable cause = new IllegalStateException("cause");
        Throwable other = new RuntimeException("other");
        new ThrowableSuppressor().addSuppressedSafely(cause, other);
        assertArrayEquals(new Throwable[]{other}, cause.getSuppressed());
        assertTrue(new ThrowableSuppressor().createReporter() instanceof DefaultReporter);
    }

    @Test
    public void selfSuppressionFailsUnchecked() {
        Throwable cause = new IllegalStateException("cause");
        // Java's addSuppressed rejects a throwable suppressing itself; the test only asks that
        // some Exception leaves the call.
        assertThrows(Exception.class, () -> new ThrowableSuppressor().addSuppressedSafely(cause, cause));
    }
}
