/*
 * Shared function that wraps a String in a StringValue and returns null for null input; a
 * non-String argument fails the cast.
 */
package unnamed;

public final class StringWrapFunction implements ValueFunction {
    public static final ValueFunction INSTANCE = new StringWrapFunction();

    @Override
    public final Object apply(Object obj) {
        String str = (String) obj;
        if (str == null) {
            return null;
        }
        return new StringValue(str);
    }
}
