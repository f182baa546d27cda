package app.exceptions;

import collections.ArrayHelpers;

import reporting.DefaultReporter;
import reporting.Reporter;

import runtime.ParameterChecks;

import java.lang.reflect.Method;

/**
 * Attaches suppressed exceptions by reflection, so a missing addSuppressed method does not stop
 * class loading.
 */
public class ThrowableSuppressor {

    private static final class SuppressedMethods {

        /**
         * Null when Throwable has no addSuppressed(Throwable); callers must treat that as "do
         * nothing".
         */
        public static final Method addSuppressedMethod;

        public static final SuppressedMethods instance = new SuppressedMethods();

        public static final Method getSuppressedMethod;
        static {
            Method[] methods = Throwable.class.getMethods();
            ParameterChecks.checkNotNullExpressionValue(methods, "throwableMethods");
            boolean flg = false;
            Method method = null;
            // The loop stops at the first addSuppressed taking exactly one Throwable. Without a
            // match, method holds the last one inspected, so flg decides the result.
            for(int i=0,len=methods.length;i<len&&!flg;i++ ){
            method = methods[i];
            if(ParameterChecks.areEqual(method.getName(),"addSuppressed")){
                Class<?>[] parcls = method.getParameterTypes();
                ParameterChecks.checkNotNullExpressionValue(parcls, "it.parameterTypes");
                flg = ParameterChecks.areEqual( (Class<?>) ArrayHelpers.singleOrNull(parcls), Throwable.class);
            }
            }
            addSuppressedMethod = flg ? method : null;
            Method getSuppressed = null;
            // The first method named getSuppressed wins; it stays null if none is found.
            for(Method md:methods){
                if(ParameterChecks.areEqual(md.getName(),"getSuppressed")){
                    getSuppressed = md;
                    break;
                }
            }
            getSuppressedMethod = getSuppressed;
        }
    }
    
    /**
     * A no-op when the method is absent. Null arguments and reflective failures, such as
     * self-suppression wrapped in InvocationTargetException, leave unchecked and undeclared.
     */
    public void addSuppressedSafely(Throwable cause, Throwable exception) {
        try {
            ParameterChecks.checkNotNullParameter(cause, "cause");
            ParameterChecks.checkNotNullParameter(exception, "exception");
            Method addSuppressed = SuppressedMethods.addSuppressedMethod;
            if (addSuppressed != null) {
                addSuppressed.invoke(cause, exception);
            }
        } catch (Throwable thrown) {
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
