package unnamed;

public interface ResultListener {
    void onDataRead(AppSettings appSettings, int i);

    void onProgress(int i, int i2);
}
