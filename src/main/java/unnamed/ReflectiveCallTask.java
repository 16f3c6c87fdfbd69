/*
 * A SignatureTask whose run invokes the method held by the superclass, with no target object and
 * the host's argument, and stores the Long it returns in the config.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

public final class ReflectiveCallTask extends SignatureTask {
    public ReflectiveCallTask(TimerHost host, String label, String signature, TimerConfig config, int index, int code) {

        super(host, "60YchRDHtYgn+jrXsAiXQ78ahHfcFJ28zV7ePSwE3DCfsWrThvx6YdamlK6zJai4",
                "o/z33E/qFqmtNZJeOJPsSeZru5kxGPNbHHRyvgfyKxQ=", config, index, 11);
    }

    @Override
    public final void runTask() throws IllegalAccessException, InvocationTargetException {
        // A null target means the method must be static. The cast throws ClassCastException if the
        // result is not a Long.
        config.setValue((Long) method.invoke(null, host.getArgument()));
    }
}
