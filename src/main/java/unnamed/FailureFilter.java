/*
 * Declares two boolean checks, one on an exception and one on a task result.
 */
package unnamed;

public interface FailureFilter {

    boolean handleException(Exception e);

    boolean handleResult(TaskResult result);

}
