// Stand-ins for internal types of Gson, ConstraintLayout motion, Tink, AutoValue, datatransport and androidx.collection that the library fragments in unnamed name; not the app's code.
package unnamed;

import java.io.IOException;
import java.io.Writer;
import java.security.InvalidKeyException;
import java.util.Arrays;

// Gson
class JsonArray extends JsonElement {}
class JsonNull extends JsonElement {}
class JsonObject extends JsonElement {}
class JsonPrimitive extends JsonElement {}
class SerializationContext {}

class JsonTextWriter {
    JsonTextWriter(Writer out) {}
    void setLenient(boolean lenient) {}
}

class JsonWriterAdapter {
    static void write(JsonElement element, JsonTextWriter writer) throws IOException {}
}

// ConstraintLayout motion (CurveFit and its helpers)
abstract class Interpolator {
    abstract double[] getXs();
    abstract double interpolate(double x, int index);
    abstract void interpolateInto(double x, double[] out);
    abstract void interpolateFloats(double x, float[] out);
    abstract double slope(double x, int index);
    abstract void slopeInto(double x, double[] out);
}

class CustomAttribute {}
class ValueSpline {}

// Tink
class KeyPrimitive {}
class ku4 {}

class ju4 extends ku4 {
    ju4(byte[] key, int counter) {}
}

abstract class mu4 {
    mu4(byte[] key) throws InvalidKeyException {}
    abstract ku4 b(byte[] key, int counter) throws InvalidKeyException;
}

// AutoValue (what its processor would generate for ConfigResult)
class AutoValue_ConfigResult {
    static final class Builder extends ConfigResult.Builder {
        /**
         * build gives null and the setters keep nothing, whereas an AutoValue-generated builder
         * returns a new ConfigResult and throws IllegalStateException when a required property is
         * unset.
         */
        public ConfigResult build() { return null; }
        public ConfigResult.Builder setId(String s) { return this; }
        public ConfigResult.Builder setMessage(String s) { return this; }
        public ConfigResult.Builder setName(String s) { return this; }
        public ConfigResult.Builder setSettings(ConfigSettings s) { return this; }
        public ConfigResult.Builder setStatus(ConfigResult.Status s) { return this; }
    }
}

class ConfigSettings {}

// datatransport (Event)
abstract class s50<T> {
    abstract Integer a();
    abstract T b();
    abstract t50 c();
}

class t50 {}

// androidx.collection (ContainerHelpers)
class ArrayHelpers {
    static final int[] EMPTY_INTS = new int[0];
    static final Object[] EMPTY_OBJECTS = new Object[0];

    /**
     * Returns need unchanged, unlike androidx ContainerHelpers, which pads it up to a larger size,
     * e.g. 2 becomes 5.
     */
    static int idealIntArraySize(int need) { return need; }
    static int binarySearch(int[] array, int size, int value) { return Arrays.binarySearch(array, 0, size, value); }
}
