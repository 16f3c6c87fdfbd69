/*
 * A Provider subtype that adds no methods; AdServiceFactory implements it.
 */
package unnamed;

public interface Provider3<T> extends Provider<T>{
}
