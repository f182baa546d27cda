/*
 * Checks that a TimeInterval built from milliseconds gives the same count back, and that two
 * intervals are equal exactly when their milliseconds match.
 */
package app.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class TimeIntervalTest {

    @Test
    public void roundTripsMillisAndComparesByValue() {
        assertEquals(1500L, TimeInterval.Companion.fromMillis(1500).toMillis());
        assertEquals(TimeInterval.Companion.fromMillis(250), TimeInterval.Companion.fromMillis(250));
        assertNotEquals(TimeInterval.Companion.fromMillis(250), TimeInterval.Companion.fromMillis(251));
        // A day, and a timestamp, come back to the millisecond.
        assertEquals(86_400_000L, TimeInterval.Companion.fromMillis(86_400_000L).toMillis());
        // 1,700,000,000,123 is far above the int maximum of 2,147,483,647, so the full long must
        // survive.
        assertEquals(1_700_000_000_123L, TimeInterval.Companion.fromMillis(1_700_000_000_123L).toMillis());
    }
}
