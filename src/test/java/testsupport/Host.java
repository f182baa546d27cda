package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.meltetra.mobile.registry.wsgc.HomeActivity;

import java.security.Security;
import java.util.function.BooleanSupplier;

import keystore.AndroidKeyStoreProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the host (the device) does for the app: its key store provider, and running the main
 * looper while work from other threads arrives.
 */
public final class Host {
    private Host() {
    }

    /** Installs this sandbox's AndroidKeyStore stand-in in place of any earlier one. */
    public static void installKeyStore() {
        Security.removeProvider(AndroidKeyStoreProvider.NAME);
        Security.addProvider(new AndroidKeyStoreProvider());
    }

    /** Installs the key store and starts Home on the brand-one registry, as the launcher's later runs do. */
    public static HomeActivity startHome() {
        installKeyStore();
        return Robolectric.buildActivity(HomeActivity.class, HomeActivity.createIntent(RuntimeEnvironment.getApplication(),
                "", "https://www.brand-one.example/m/registry")).setup().get();
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void runUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }
}
