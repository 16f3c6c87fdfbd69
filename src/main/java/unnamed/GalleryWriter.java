package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The editor's undo history: each step is a PNG in the cache directory, listed in order in
 * history, with currentIndex the step shown. Entry 0 is the original image.
 */
public class GalleryWriter {
    /** The editor's step badges count up to 9 steps either way, so at most 10 states are kept. */
    public static final int MAX_STATES = 10;
    public static final List<Entry> history = new ArrayList<>();
    public static int currentIndex;

    public static class Entry {
        public final String path;
        public final Bitmap.Config config;

        Entry(String path, Bitmap.Config config) {
            this.path = path;
            this.config = config;
        }
    }

    /**
     * Stores bitmap as the newest step and makes it the current one (label is not kept); a step
     * that can't be written is left out, and the history stays as it was.
     */
    public void addState(Context context, Bitmap bitmap, String label) {
        File dir = new File(context.getCacheDir(), "edit_history");
        dir.mkdirs();
        File file = null;
        try {
            file = File.createTempFile("step", ".png", dir);
            try (OutputStream out = new FileOutputStream(file)) {
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    throw new IOException("Could not write step image");
                }
            }
            history.add(new Entry(file.getPath(), bitmap.getConfig()));
            currentIndex = history.size() - 1;
        } catch (IOException e) {
            e.printStackTrace();
            if (file != null) {
                file.delete();
            }
        }
    }

    /**
     * Makes room for a new step: drops the steps after the current one (they can no longer be
     * redone) and, when the history is full, the oldest step after the original.
     */
    public void trimHistory(Context context) {
        while (history.size() > currentIndex + 1) {
            new File(history.remove(history.size() - 1).path).delete();
        }
        while (history.size() >= MAX_STATES) {
            new File(history.remove(1).path).delete();
            currentIndex--;
        }
    }

    /** One step back (undo) or forward (redo); false when there is none. */
    public boolean step(boolean undo) {
        if (undo ? currentIndex <= 0 : currentIndex >= history.size() - 1) {
            return false;
        }
        currentIndex += undo ? -1 : 1;
        return true;
    }

    /** Decodes step index back in the pixel format it was stored from. */
    public BitmapFactory.Options getDecodeOptions(int index) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap.Config config = history.get(index).config;
        options.inPreferredConfig = config != null ? config : Bitmap.Config.ARGB_8888;
        return options;
    }

    /** Deletes every step's file and empties the history; onCleared, if given, runs after. */
    public void clearHistory(Context context, Runnable onCleared) {
        for (Entry entry : history) {
            new File(entry.path).delete();
        }
        history.clear();
        currentIndex = 0;
        if (onCleared != null) {
            onCleared.run();
        }
    }
}
