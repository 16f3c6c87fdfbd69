/*
 * Wraps a sun.misc.Unsafe instance. Offset queries and int, long and object field access are
 * forwarded to it directly. Boolean, byte, float and double access are left abstract for
 * subclasses. The get and put methods expect offsets from objectFieldOffset, or arrayBaseOffset
 * plus an index times arrayIndexScale.
 */
package unnamed;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

public abstract class UnsafeOps {

    public final Unsafe unsafe;

    public UnsafeOps(Unsafe unsafe) {
        this.unsafe = unsafe;
    }

    public final long objectFieldOffset(Field field) {
        return unsafe.objectFieldOffset(field);
    }

    public final int arrayBaseOffset(Class<?> clazz) {
        // Example: with a base of 16 and a scale of 4 for an int array, element 3 sits at offset
        // 16 + 3 * 4 = 28; the actual values depend on the runtime.
        return unsafe.arrayBaseOffset(clazz);
    }

    public final int arrayIndexScale(Class<?> clazz) {
        return unsafe.arrayIndexScale(clazz);
    }

    public abstract boolean getBoolean(Object target, long offset);

    public abstract void putBoolean(Object target, long offset, boolean value);

    public abstract void putByte(Object target, long offset, byte value);

    public abstract float getFloat(Object target, long offset);

    public abstract void putFloat(Object target, long offset, float value);

    public abstract double getDouble(Object target, long offset);

    public abstract void putDouble(Object target, long offset, double value);



    /**
     * Does no bounds or type checks, so the offset must belong to the class or array type of the
     * target.
     */
    public final int getInt(Object target, long offset) {
        return unsafe.getInt(target, offset);
    }
    public final void putInt(Object target, long offset, int value) {
        unsafe.putInt(target, offset, value);
    }
    public final long getLong(Object target, long offset) {
        return unsafe.getLong(target, offset);
    }
    public final void putLong(Object target, long offset, long value) {
        unsafe.putLong(target, offset, value);
    }
    public final Object getObject(Object target, long offset) {
        return unsafe.getObject(target, offset);
    }
    public final void putObject(Object target, long offset, Object value) {
        unsafe.putObject(target, offset, value);
    }
}
