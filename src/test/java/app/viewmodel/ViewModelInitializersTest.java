/*
 * Checks that the factory built by ViewModelInitializers returns the instance from a registered
 * initializer and refuses an unregistered class.
 */
package app.viewmodel;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.JvmClassMappingKt;

import org.junit.Test;

public class ViewModelInitializersTest {
    public static class Counter extends ViewModel {
    }

    public static class Other extends ViewModel {
    }

    @Test
    public void theFactoryCreatesRegisteredClassesAndRefusesOthers() {
        Counter counter = new Counter();
        ViewModelInitializers initializers = new ViewModelInitializers();
        // getKotlinClass turns the Java class into the KClass key the initializer is registered
        // under; the lambda ignores its scope and returns counter.
        initializers.addInitializer(JvmClassMappingKt.getKotlinClass(Counter.class), scope -> counter);
        ViewModelProvider.Factory factory = initializers.build();
        assertSame(counter, factory.create(Counter.class));
        assertThrows(IllegalArgumentException.class, () -> factory.create(Other.class));
    }
}
