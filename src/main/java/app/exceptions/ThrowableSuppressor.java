/*
 * Attaches one throwable to another as suppressed through reflection, so the call works even where
 * Throwable.addSuppressed is absent. The method lookup runs once, in the nested holder's static
 * initializer on first access. If no match is found, addSuppressedSafely does nothing. Any failure
 * inside the try, including the null checks, is rethrown unchecked as the same object.
 */
package app.exceptions;

import kotlin.collections.ArraysKt;

import reporting.DefaultReporter;
import reporting.Reporter;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Method;

public class ThrowableSuppressor {

    private static final class SuppressedMethods {

        public static final Method addSuppressedMethod;

        /**
         * Accessing any static field here triggers the initializer once; the lookups are then
         * reused for every call.
         */
        public static final SuppressedMethods instance = new SuppressedMethods();

        public static final Method getSuppressedMethod;
        static {
            Method[] methods = Throwable.class.getMethods();
            Intrinsics.checkNotNullExpressionValue(methods, "throwableMethods");
            boolean found = false;
            Method method = null;
            // The loop stops at the first addSuppressed taking exactly one Throwable. Without a
            // match, method holds the last one inspected, so found decides the result.
            for(int i=0,len=methods.length;i<len&&!found;i++ ){
            method = methods[i];
            if(Intrinsics.areEqual(method.getName(),"addSuppressed")){
                Class<?>[] parameterTypes = method.getParameterTypes();
                Intrinsics.checkNotNullExpressionValue(parameterTypes, "it.parameterTypes");
                found = Intrinsics.areEqual(ArraysKt.singleOrNull(parameterTypes), Throwable.class);
            }
            }
            addSuppressedMethod = found ? method : null;
            Method getSuppressed = null;
            // Takes the first method named getSuppressed without checking its parameters; null if
            // none exists.
            for(Method candidate:methods){
                if(Intrinsics.areEqual(candidate.getName(),"getSuppressed")){
                    getSuppressed = candidate;
                    break;
                }
            }
            getSuppressedMethod = getSuppressed;
        }
    }
    
    public void addSuppressedSafely(Throwable cause, Throwable exception) {
        try {
            Intrinsics.checkNotNullParameter(cause, "cause");
            Intrinsics.checkNotNullParameter(exception, "exception");
            Method addSuppressed = SuppressedMethods.addSuppressedMethod;
            if (addSuppressed != null) {
                // A failure thrown by addSuppressed itself arrives wrapped in
                // InvocationTargetException and is rethrown in that wrapper, not unwrapped.
                addSuppressed.invoke(cause, exception);
            }
        } catch (Throwable thrown) {
            // rethrow never returns normally; the throw keyword only satisfies the compiler's flow
            // check.
            throw rethrow(thrown);
        }
    }

    public Reporter createReporter() {
        return new DefaultReporter();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
