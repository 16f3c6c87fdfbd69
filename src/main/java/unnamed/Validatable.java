package unnamed;

/**
 * Lets an object report whether its current state is valid.
 */
public interface Validatable {

  /**
   * Checks if an object is valid.
   *
   * @return {@code true} if an object is valid, {@code false} otherwise
   */
  boolean isValid();

}
