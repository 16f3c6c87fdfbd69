/*
 * Base of a JSON tree. The isJson tests are instanceof checks against the four element subclasses,
 * each getAs method casts after the matching test and throws IllegalStateException otherwise, and
 * toString serializes the element back to JSON text.
 */
package unnamed;

import java.io.IOException;
import java.io.StringWriter;

public abstract class JsonElement {

    public JsonArray getAsJsonArray() {
        /* if the element is actually not an array */
        if (!isJsonArray()) {
            // The message embeds String.valueOf(this), which runs toString and so serializes the
            // whole element; for a large array the exception text is equally large, and the same
            // holds in the other getAs methods.
            String localString = "Not a JSON Array: ";
            /* Throw failure exception since it can't be cast */
            throw new IllegalStateException(localString + String.valueOf(this));
        }

        return (JsonArray) this;
    }

    public JsonObject getAsJsonObject() {
        String localString;
        if (isJsonObject()) {
            return (JsonObject) this;
        }
        localString = "Not a JSON Object: ";
        throw new IllegalStateException(localString + String.valueOf(this));
    }

    public JsonPrimitive getAsJsonPrimitive() {
        /* if the element is actually not a primitive */
        if (!isJsonPrimitive()) {

            String localString = "Not a JSON Primitive: ";
            /* Throw failure exception since it can't be cast */
            throw new IllegalStateException(localString + String.valueOf(this));

        }

        return (JsonPrimitive) this;
    }

    public boolean isJsonArray() {
        return this instanceof JsonArray;
    }

    public boolean isJsonNull() {
        return this instanceof JsonNull;
    }

    public boolean isJsonObject() {
        return this instanceof JsonObject;
    }

    public boolean isJsonPrimitive() {
        return this instanceof JsonPrimitive;
    }

    /**
     * Writes through a lenient writer into an in-memory StringWriter, so the IOException the write
     * signature allows is treated as impossible and rethrown as AssertionError.
     */
    @Override
    public String toString() {
        try {
            StringWriter stringWriter = new StringWriter();
            JsonTextWriter jsonWriter = new JsonTextWriter(stringWriter);
            jsonWriter.setLenient(true);
            JsonWriterAdapter.write(this, jsonWriter);
            return stringWriter.toString();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
