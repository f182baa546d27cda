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
    }
}
