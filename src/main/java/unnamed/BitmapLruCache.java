/*
 * Stores bitmaps in an access-ordered LinkedHashMap and keeps a running byte total of their sizes.
 * Whenever a put pushes the total over maxSize, the least recently used entries are evicted.
 * Reads, removals and size bookkeeping happen under the instance lock. Trimming takes the lock
 * again for each eviction and checks the total each time.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

public class BitmapLruCache implements BitmapCache {
    public final LinkedHashMap<String, Bitmap> map;
    public final int maxSize;

    /**
     * Running sum of sizeOf over all entries, in bytes. Every insert, replacement and removal must
     * update it, or the consistency check in trimToSize throws.
     */
    public int size;

    public BitmapLruCache(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        this.maxSize = maxSize;
        // Passing true orders iteration by access, so each get moves its entry to the tail and the
        // head is the least recently used entry.
        this.map = new LinkedHashMap<>(0, 0.75f, true);
    }

    @Override
    public final Bitmap get(String key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }

        synchronized (this) {
            // In an access-ordered map even a read changes the order, which is why get needs the
            // lock.
            return map.get(key);
        }
    }

    @Override
    public Collection<String> keySet(){
        synchronized (this) {
            // Returns a copy of the keys, so callers can iterate it without holding the lock.
            return new HashSet<>(map.keySet());
        }
    }

    @Override
    public final Bitmap remove(String key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }
        synchronized (this) {
            Bitmap previous = map.remove(key);
            if (previous != null) {
                size -= sizeOf(key, previous);
            }
            return previous;
        }
    }

    @Override
    public final boolean put(String key, Bitmap value) {
        if (key == null || value == null) {
            throw new NullPointerException("key == null || value == null");
        }

        synchronized (this) {
            // Adds the new bitmap's size before the replacement and subtracts the old one's after
            // it, so replacing a key changes the total only by the difference.
            size += sizeOf(key, value);
            Bitmap previous = map.put(key, value);
            if (previous != null) {
                size -= sizeOf(key, previous);
            }
        }

        // Runs outside the lock. A single bitmap larger than maxSize is evicted right away along
        // with all older entries, and put still returns true.
        trimToSize(maxSize);
        return true;
    }

    public final int sizeOf(String key, Bitmap value) {
        // Example: a 100x50 ARGB_8888 bitmap has 400 row bytes, so it counts as 400 * 50 = 20000.
        return value.getRowBytes() * value.getHeight();
    }


    // Evicts least recently used entries until the total size fits the limit
    public final void trimToSize(int maxSize) {
        while (true) {
            String key;
            Bitmap value;
            synchronized (this) {
                // A negative total, or a nonzero total with no entries, means sizeOf gave
                // different results on insert and on removal.
                if (size < 0 || (map.isEmpty() && size != 0)) {
                    throw new IllegalStateException(getClass().getName()
                            + ".sizeOf() is reporting inconsistent results!");
                }

                if (size <= maxSize || map.isEmpty()) {
                    break;
                }

                // The head of the access-ordered map is the entry touched least recently.
                Map.Entry<String, Bitmap> toEvict = map.entrySet().iterator().next();
                if (toEvict == null) {
                    break;
                }
                key = toEvict.getKey();
                value = toEvict.getValue();
                map.remove(key);
                size -= sizeOf(key, value);
            }
        }
    }

    @Override
    public synchronized final String toString() {
        return String.format("LruCache[maxSize=%d]", maxSize);
    }

}
