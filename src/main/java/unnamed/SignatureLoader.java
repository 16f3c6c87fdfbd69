/*
 * SignatureTask subclass that puts into the inherited builder a string from invoking the inherited
 * method statically, caching that string in a static field shared by all instances.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

public final class SignatureLoader extends SignatureTask {

    public SignatureLoader(TimerHost host, String str, String str2, TimerConfig config, int i, int i2) {
        super(host, "ZhDCYxrCMcgSZPuGcM9wAQ/lryfELH/hwoSWjI7UgCmBL/U4jm1j8231unJQcN7G",
                "Tx6BN+D/YHy1QRF0a4sTUKKvc/7PTkfUYoCdGLIghAs=", config, i, 1);
    }

    public static volatile String cachedValue;
    public static final Object lock = new Object();

    @Override
    public final void loadSignature() throws IllegalAccessException, InvocationTargetException {
        // The builder holds "E" until the cached value is written below.
        builder.setValue("E");
        // Double-checked locking on the volatile field: only the first caller that finds it null
        // invokes the method. A null result leaves it null, so the next call invokes again.
        if (cachedValue == null) {
            synchronized (lock) {
                if (cachedValue == null) {
                    cachedValue = (String) method.invoke(null);
                }
            }
        }
        synchronized (builder) {
            builder.setValue(cachedValue);
        }
    }
}
