/*
 * Declares two boolean checks, one on a class type and one on a message event.
 */
package unnamed;

public interface TypeFilter {

    boolean acceptType(final Class<?> type);

    boolean acceptMessage(final MessageEvent msg);

}
