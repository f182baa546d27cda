/*
 * Sets up an OpenGL ES 2 rendering context through EGL 1.4 for camera frames, nested in a
 * camera-device contract. EglCore's constructor gets and initializes the default display, picks an
 * RGBA8888 config with an 8-bit stencil and no depth buffer, then creates the context and a 32x32
 * pbuffer. Callers then create a window surface per SurfaceTexture, bind it with makeCurrent, post
 * frames with swapBuffers, free it with destroySurface, and finally call release. The companion
 * matches normalized device model names against fixed prefixes.
 */
package app.camera.egl

import egl.EglError
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import android.os.Build
import settings.CameraSettings
import java.util.Locale

interface CameraDevice {
    fun getCapabilities(): DeviceConfig

    fun getCameraId(): String

    fun isZoomSupported(): Boolean

    fun isFlashModeSupported(flashMode: String): Boolean

    fun supportsFeature(feature: CameraSettings): Boolean

    fun setFocusArea(parameters: Camera.Parameters, x: Float, y: Float)

    /**
     * Holds one display, config, context and pbuffer for its whole life, and every method uses
     * them, so none should be called after release has terminated the display.
     */
    class EglCore {
        private val eglDisplay: EGLDisplay
        private val eglContext: EGLContext
        private val eglConfig: EGLConfig
        private val offscreenSurface: EGLSurface

        init {
            eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
            if (eglDisplay === EGL14.EGL_NO_DISPLAY) {
                throw IllegalStateException("unable to get EGL14 display")
            }
            val version = IntArray(2) { 0 }
            //Заполняется версия. Первый элемент массива - мажорная версия, второй - минорная.
            if (!EGL14.eglInitialize(eglDisplay, version, 0, version, 1)) {
                throw IllegalStateException("unable to initialize EGL14")
            }

            val configAttribList = intArrayOf(
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_DEPTH_SIZE, 0, // включен ли буффер глубины для 3d
                EGL14.EGL_STENCIL_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_NONE
            )
            // There is room for one config, so only the first match is kept. The match count lands
            // in a throwaway array, so a failed call and zero matches both leave configs[0] null
            // and reach the exception below.
            val configs = arrayOfNulls<EGLConfig>(1)
            val configSize = 1
            //Заполняется массив configs доступными интересующимися нас конфигурациями в количестве configSize
            //количество выбранных configurations с количеством таких совпадений записывается в
            //последний массив - numConfigs
            val config = if (EGL14.eglChooseConfig(
                    eglDisplay,
                    configAttribList,
                    0,
                    configs,
                    0,
                    configSize,
                    IntArray(
                        1
                    ),
                    0
                )
            ) configs[0] else null

            if (config == null) {
                throw IllegalStateException("Unable to find a suitable EGLConfig")
            }
            eglConfig = config
            // Client version 2 agrees with EGL_OPENGL_ES2_BIT in the config. EGL_NO_CONTEXT means
            // this context shares objects with no other context.
            eglContext = EGL14.eglCreateContext(
                eglDisplay,
                eglConfig,
                EGL14.EGL_NO_CONTEXT,
                intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE),
                0
            )
            // Failure is detected through eglGetError, which reports the last EGL call made on
            // this thread.
            checkEglError("eglCreateContext")
            // The small pbuffer gives makeCurrentWithoutSurface something to bind before any
            // window surface exists.
            offscreenSurface = EGL14.eglCreatePbufferSurface(
                eglDisplay,
                eglConfig,
                intArrayOf(
                    EGL14.EGL_WIDTH, 32,
                    EGL14.EGL_HEIGHT, 32,
                    EGL14.EGL_NONE
                ),
                0
            )
            checkEglError("createOffscreenSurface")
        }

        fun createWindowSurface(surface: SurfaceTexture): EGLSurface {
            val surfaceAttribs = intArrayOf(EGL14.EGL_NONE)
            // An attribute list holding only EGL_NONE keeps EGL's defaults. The surface uses the
            // context's config, so the two can be bound together.
            val eglSurface = EGL14.eglCreateWindowSurface(
                eglDisplay,
                eglConfig,
                surface,
                surfaceAttribs,
                0
            )
            checkEglError("createWindowSurface")
            if (eglSurface == null) {
                throw IllegalStateException("returned EGL surface is null")
            }
            return eglSurface
        }

        // Success is judged by eglGetError rather than eglMakeCurrent's own result, and reading it
        // resets the error to EGL_SUCCESS. Unlike makeCurrentWithoutSurface, this returns false
        // instead of throwing.
        fun makeCurrent(readAndWriteSurface: EGLSurface): Boolean {
            //Делает определенный контекст рендеринга текущим для текущего потока(треда, не рендер)
            EGL14.eglMakeCurrent(eglDisplay, readAndWriteSurface, readAndWriteSurface, eglContext)
            val error = EGL14.eglGetError()
            return error == EGL14.EGL_SUCCESS
        }

        fun release() {
            // Unbinding first means the surface and context are no longer current when destroyed,
            // so EGL can free them at once. Window surfaces are not tracked here and go through
            // destroySurface.
            EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
            EGL14.eglDestroySurface(eglDisplay, offscreenSurface)
            EGL14.eglDestroyContext(eglDisplay, eglContext)
            EGL14.eglTerminate(eglDisplay)
        }

        // A null surface is ignored. Otherwise any EGL error throws through checkEglError.
        fun destroySurface(surface: EGLSurface?) {
            if (surface == null) {
                return
            }
            EGL14.eglDestroySurface(eglDisplay, surface)
            checkEglError("destroySurface")
        }

        fun makeCurrentWithoutSurface() {
            EGL14.eglMakeCurrent(eglDisplay, offscreenSurface, offscreenSurface, eglContext)
            checkEglError("makeCurrentWithoutSurface")
        }

        // Posts the back buffer of a surface that makeCurrent has bound on this thread.
        fun swapBuffers(surface: EGLSurface) {
            EGL14.eglSwapBuffers(eglDisplay, surface)
        }

        companion object {

            /**
             * Each check expects a lowercased name such as normalizeModelName gives and tests a
             * fixed prefix, so "sm-g531fz" also passes.
             */
            fun isDeviceSmG531F(model: String): Boolean {
                return model.startsWith("sm-g531f")
            }

            fun isDeviceSmG390F(model: String): Boolean {
                return model.startsWith("sm-g390f")
            }

            fun isDeviceSmG715Fn(model: String): Boolean {
                return model.startsWith("sm-g715fn") || model.startsWith("sm-g715u1")
            }

            fun isDeviceSmA520(model: String): Boolean {
                return model.startsWith("sm-a520")
            }

            fun isDeviceSmA510(model: String): Boolean {
                return model.startsWith("sm-a510")
            }

            fun isDeviceSmA205(model: String): Boolean {
                return model.startsWith("sm-a205")
            }

            @Suppress("SpellCheckingInspection")
            fun isDeviceSmA705Fn(model: String): Boolean {
                return model.startsWith("sm-a705fn")
            }

            @Suppress("SpellCheckingInspection")
            fun isDeviceSmN920(model: String): Boolean {
                return model.startsWith("sm-n920")
            }

            @Suppress("SpellCheckingInspection")
            fun isDeviceSmJ32Family(model: String): Boolean {
                return model.startsWith("sm-j3109") ||
                    model.startsWith("sm-j320") ||
                    model.startsWith("samsung-sm-j32")
            }

            fun isDeviceSmJ530(model: String): Boolean {
                return model.startsWith("sm-j530")
            }

            fun isDeviceSmJ337(model: String): Boolean {
                return model.startsWith("sm-j337")
            }

            fun isDeviceSmJ737(model: String): Boolean {
                return model.startsWith("sm-j737")
            }

            fun isDeviceSmG973F(model: String): Boolean {
                return model.startsWith("sm-g973f")
            }

            fun isDeviceSmG398Fn(model: String): Boolean {
                return model.startsWith("sm-g398fn")
            }

            fun isDeviceSmT395(model: String): Boolean {
                return model.startsWith("sm-t395")
            }

            fun isDeviceSmT54(model: String): Boolean {
                return model.startsWith("sm-t54")
            }

            fun isHuaweiGra(model: String): Boolean {
                return model.startsWith("huawei gra-") || model.startsWith("ale-")
            }

            fun isHuaweiVnsL(model: String): Boolean {
                return model.startsWith("huawei vns-l")
            }

            fun isXiaomiMi8(model: String): Boolean {
                return model.startsWith("mi 8")
            }

            /**
             * Mixes prefix tests with two exact comparisons: "lgv34" and "vs995" match only as
             * whole names, while "lg-h91x" matches by prefix.
             */
            fun isLgDevice(model: String): Boolean {
                return model.startsWith("lg-f800") ||
                    model.startsWith("lg-h91") ||
                    model.startsWith("lg-h99") ||
                    model.startsWith("lg-ls99") ||
                    model.startsWith("lg-us99") ||
                    model == "lgv34" ||
                    model == "vs995"
            }

            /**
             * Broader than isDeviceSmG390F: every name passing that check also passes this one,
             * and so does "sm-g390w".
             */
            fun isDeviceSmG390(model: String): Boolean {
                return model.startsWith("sm-g390")
            }

            /**
             * Throws IllegalStateException naming the failed step, with the description EglError
             * gives for the error code.
             */
            private fun checkEglError(msg: String) {
                val error = EGL14.eglGetError()
                if (error != EGL14.EGL_SUCCESS) {
                    throw IllegalStateException(
                        msg + ": " + EglError.fromCode(error).description()
                    )
                }
            }

            fun getDeviceModel(): String {
                return normalizeModelName(Build.MODEL)
            }

            /**
             * Lowercases with Locale.ENGLISH so the device locale cannot change the letters,
             * removes every "samsung-", then trims. For example, "SAMSUNG-SM-G390F " becomes
             * "samsung-sm-g390f ", then "sm-g390f ", then "sm-g390f".
             */
            fun normalizeModelName(modelName: String): String {
                return modelName.lowercase(Locale.ENGLISH).replace("samsung-", "").trim()
            }
        }
    }
}
