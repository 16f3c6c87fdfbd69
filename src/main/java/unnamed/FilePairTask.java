package unnamed;

import java.io.File;

/**
 * A {@link BaseFilePairTask} working on two files.
 */
public class FilePairTask extends BaseFilePairTask {

  /**
   * Creates the task.
   *
   * @param first the first file
   * @param second the second file
   * @param listener the listener passed on to the base task
   */
  public FilePairTask(File first, File second, FilePairTaskListener listener) {
    // Both files and the listener go to the base task unchanged; this class adds no state.
    super(first, second, listener);
  }
}
