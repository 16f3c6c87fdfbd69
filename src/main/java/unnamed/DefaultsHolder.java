/*
 * Exposes one shared DefaultsHolderImpl instance as the constant DEFAULT.
 */
package unnamed;

public interface DefaultsHolder {

    DefaultsHolder DEFAULT = new DefaultsHolderImpl();
}
