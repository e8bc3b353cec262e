package pt.bratevex.utils.inspection;

import java.lang.reflect.Method;

/**
 * Reflection helpers
 */
public class ReflectionUtils {

    /**
     * Finds a public method by name alone, inherited ones included. With overloads, the first one
     * that Class.getMethods lists is returned.
     *
     * @param clazz the class to search
     * @param methodName the method name
     * @return the method, or null if the class has no public method of that name
     */
    public static Method getMethod(Class<?> clazz, String methodName) {

        for (Method method : clazz.getMethods()) {
            if (method.getName().equals( methodName )) {
                return method;
            }
        }

        return null;
    }
}
