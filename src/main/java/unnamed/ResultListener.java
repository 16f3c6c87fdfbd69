/*
 * Listener for read settings with their id, and for progress in bytes written out of a total.
 */
package unnamed;

public interface ResultListener {
    void onDataRead(AppSettings appSettings, int settingId);

    void onProgress(int bytesWritten, int totalSize);
}
