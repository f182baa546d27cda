/*
 * Checks ToolbarLayout's orientation, the margins of its row layout params, and that binding a
 * frame source stores it. It also checks which context a new ToolbarButton uses.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.res.Resources;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import frames.CameraFrameSource;
import settings.CameraSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ToolbarLayoutTest {

    @Test
    public void isAHorizontalRowThatKeepsItsBoundFrameSource() throws Exception {
        ToolbarLayout toolbar = new ToolbarLayout(RuntimeEnvironment.getApplication());
        assertEquals(LinearLayout.HORIZONTAL, toolbar.getOrientation());
        // This is 15 dp in pixels at the system density, rounded; at density 2.0 it is 30.
        int margin = Math.round(15 * Resources.getSystem().getDisplayMetrics().density);
        RelativeLayout.LayoutParams row = ToolbarLayout.getRowLayoutParams();
        assertEquals(margin, row.topMargin);
        assertEquals(margin, row.leftMargin);

        CameraFrameSource camera = CameraFrameSource.getDefaultCamera(new CameraSettings());
        toolbar.bindFrameSource(camera);
        // frameSource is private, so reflection reads it to confirm that bindFrameSource kept the
        // same camera object.
        Field field = ToolbarLayout.class.getDeclaredField("frameSource");
        field.setAccessible(true);
        assertSame(camera, field.get(toolbar));
    }

    @Test
    public void aToolbarButtonIsBuiltInCodeOnTheApplication() {
        // The button is made with no context argument, yet its context is the Robolectric
        // application.
        assertSame(RuntimeEnvironment.getApplication(), new ToolbarButton().getContext());
    }
}
