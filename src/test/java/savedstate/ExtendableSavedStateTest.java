/*
 * One Robolectric test that writes an ExtendableSavedState holding two named Bundles to a Parcel
 * and reads it back through CREATOR, checking that both entries and their values survive.
 */
package savedstate;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;

import androidx.customview.view.AbsSavedState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExtendableSavedStateTest {

    @Test
    public void survivesAParcelRoundTrip() {
        // EMPTY_STATE stands for a parent with no state of its own, so only the named bundles are
        // carried.
        ExtendableSavedState state = new ExtendableSavedState(AbsSavedState.EMPTY_STATE);
        Bundle first = new Bundle();
        first.putString("title", "one");
        Bundle second = new Bundle();
        second.putInt("count", 2);
        state.states.put("first", first);
        state.states.put("second", second);

        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // The read position must be rewound to the start after writing, or CREATOR would read from
        // the end and find no data.
        parcel.setDataPosition(0);
        ExtendableSavedState copy = ExtendableSavedState.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(2, copy.states.size());
        assertEquals("one", copy.states.get("first").getString("title"));
        assertEquals(2, copy.states.get("second").getInt("count"));
    }
}
