/*
 * Contract that maps a value of type T, with its Type and a context, to a JsonElement.
 */
package unnamed;

import java.lang.reflect.Type;

public interface TypedDeserializer<T> {
    JsonElement deserialize(T value, Type type, SerializationContext context);
}
