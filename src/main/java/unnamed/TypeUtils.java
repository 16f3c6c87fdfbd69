/*
 * Reports whether a reflective Type is a primitive Class such as int; every other Type gives
 * false.
 */
package unnamed;

import java.lang.reflect.Type;

public final class TypeUtils {
    public static boolean isPrimitiveClass(Type type) {
        return (type instanceof Class) && ((Class) type).isPrimitive();
    }
}
