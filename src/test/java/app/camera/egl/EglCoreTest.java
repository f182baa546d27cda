/*
 * Checks CameraDevice.EglCore's surface lifecycle, its model-name normalisation and device checks,
 * and EglError's lookup and descriptions.
 */
package app.camera.egl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.SurfaceTexture;
import android.opengl.EGLSurface;

import egl.EglError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

/**
 * Robolectric supplies the Android classes used here and lets ShadowBuild set the model.
 */
@RunWith(RobolectricTestRunner.class)
public class EglCoreTest {

    @Test
    public void createsMakesCurrentSwapsAndReleases() {
        CameraDevice.EglCore core = new CameraDevice.EglCore();
        // The context is made current with no surface before a window surface is created; the test
        // depends on this order.
        core.makeCurrentWithoutSurface();
        EGLSurface surface = core.createWindowSurface(new SurfaceTexture(0));
        assertTrue(core.makeCurrent(surface));
        core.swapBuffers(surface);
        core.destroySurface(surface);
        // Destroying a null surface is expected to pass without throwing.
        core.destroySurface(null);
        core.release();
    }

    @Test
    public void modelNamesAreNormalizedBeforeTheDeviceChecks() {
        // The model has upper case, a vendor prefix and a trailing space, and the assertion below
        // expects all three removed.
        ShadowBuild.setModel("SAMSUNG-SM-G973F ");
        String model = CameraDevice.EglCore.Companion.getDeviceModel();
        assertEquals("sm-g973f", model);
        assertTrue(CameraDevice.EglCore.Companion.isDeviceSmG973F(model));
        assertFalse(CameraDevice.EglCore.Companion.isDeviceSmG390F(model));
        assertTrue(CameraDevice.EglCore.Companion.isLgDevice(CameraDevice.EglCore.Companion.normalizeModelName("LG-US997")));
        // isLgDevice takes an already normalised name; the next assertion shows that a longer
        // string with the same start does not match.
        assertTrue(CameraDevice.EglCore.Companion.isLgDevice("vs995"));
        assertFalse(CameraDevice.EglCore.Companion.isLgDevice("vs9950"));
    }

    @Test
    public void eglErrorsAreDescribedByName() {
        assertEquals("EGL_BAD_DISPLAY (0x3008)", EglError.fromCode(0x3008).description());
        assertEquals(EglError.UNKNOWN, EglError.fromCode(0x1234));
    }
}
