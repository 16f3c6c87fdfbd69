/*
 * Holds what is needed to rebuild a poster's collage and carries it through Java serialization.
 * Plain fields serialize as usual, while the five sparse arrays are transient: writeObject writes
 * them as text with toDbString and readObject rebuilds them through parseMatrices and
 * parseCoordinates. The same text form and parsers serve database columns, and parseIds and
 * parseOrientations read the comma-separated photo id and orientation lists.
 */
package com.valteno.universalmarketingmockup3d.print.model;

import android.util.SparseArray;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The state of a poster's collage: the photos (MediaStore ids and orientations), the layout,
 * the sliders, the background, and per cell the photo matrix and the border drags, keyed by cell
 * or handle index. The sparse arrays travel as their database text, since SparseArray is not
 * Serializable.
 */
public class CollageInfoModel implements Serializable {
    private int collageIndex;
    private long[] photoIds;
    private int[] orientations;
    private String[] imagePaths;
    private float roundValue;
    private float paddingValue;
    private int sizeValue;
    private int patternColor;
    private String patternPath;
    private String patternUrl;
    private int patternResId;
    /** Per cell, the photo matrix as nine comma-separated values (CollageShape.applyRotation). */
    public transient SparseArray<String> rotations = new SparseArray<>();
    /**
     * Per handle index, the start and end positions of a border drag, kept as floats.
     */
    public transient SparseArray<Float> firstMoveX = new SparseArray<>();
    public transient SparseArray<Float> firstMoveY = new SparseArray<>();
    public transient SparseArray<Float> lastMoveX = new SparseArray<>();
    public transient SparseArray<Float> lastMoveY = new SparseArray<>();

    public int getCollageIndex() { return collageIndex; }
    public void setCollageIndex(int collageIndex) { this.collageIndex = collageIndex; }
    public long[] getPhotoIds() { return photoIds; }
    public void setPhotoIds(long[] photoIds) { this.photoIds = photoIds; }
    public int[] getOrientations() { return orientations; }
    public void setOrientations(int[] orientations) { this.orientations = orientations; }
    public String[] getImagePaths() { return imagePaths; }
    public void setImagePaths(String[] imagePaths) { this.imagePaths = imagePaths; }
    public float getRoundValue() { return roundValue; }
    public void setRoundValue(float roundValue) { this.roundValue = roundValue; }
    public float getPaddingValue() { return paddingValue; }
    public void setPaddingValue(float paddingValue) { this.paddingValue = paddingValue; }
    public int getSizeValue() { return sizeValue; }
    public void setSizeValue(int sizeValue) { this.sizeValue = sizeValue; }
    public int getPatternColor() { return patternColor; }
    public void setPatternColor(int patternColor) { this.patternColor = patternColor; }
    public String getPatternPath() { return patternPath; }
    public void setPatternPath(String patternPath) { this.patternPath = patternPath; }
    public String getPatternUrl() { return patternUrl; }
    public void setPatternUrl(String patternUrl) { this.patternUrl = patternUrl; }
    public int getPatternResId() { return patternResId; }
    public void setPatternResId(int patternResId) { this.patternResId = patternResId; }

    /**
     * Each comma-separated part is trimmed and parsed, so "12, 34" gives [12, 34]; null or ""
     * gives null rather than an empty array, and a part that is not a number throws
     * NumberFormatException.
     */
    public long[] parseIds(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        String[] parts = text.split(",");
        long[] ids = new long[parts.length];
        for (int i = 0; i < parts.length; i++) {
            ids[i] = Long.parseLong(parts[i].trim());
        }
        return ids;
    }

    public int[] parseOrientations(String text) {
        // Reuses the id parser and narrows each value with a cast, so "0,90" gives [0, 90] and
        // null or empty input stays null.
        long[] values = parseIds(text);
        if (values == null) {
            return null;
        }
        int[] result = new int[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = (int) values[i];
        }
        return result;
    }

    /** A sparse array as "key:value" entries joined by ";" (values may hold commas). */
    public static String toDbString(SparseArray<?> array) {
        // Entries come out in the sparse array's ascending key order; keys 0 and 2 holding 1.5 and
        // 3.0 give "0:1.5;2:3.0". A null or empty array gives "".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; array != null && i < array.size(); i++) {
            sb.append(i == 0 ? "" : ";").append(array.keyAt(i)).append(':').append(array.valueAt(i));
        }
        return sb.toString();
    }

    public SparseArray<String> parseMatrices(String text) {
        SparseArray<String> result = new SparseArray<>();
        if (text != null && !text.isEmpty()) {
            for (String entry : text.split(";")) {
                int colon = entry.indexOf(':');
                // Only the first colon splits key from value, so a value may hold more colons or
                // commas; "3:1,0,0,0,1,0,0,0,1" puts that nine-value text under key 3. An entry
                // without a colon throws.
                result.put(Integer.parseInt(entry.substring(0, colon)), entry.substring(colon + 1));
            }
        }
        return result;
    }

    public SparseArray<Float> parseCoordinates(String text) {
        // Parses the same "key:value" form, then turns each value into a float, so "1:12.5" maps
        // key 1 to 12.5f.
        SparseArray<String> values = parseMatrices(text);
        SparseArray<Float> result = new SparseArray<>();
        for (int i = 0; i < values.size(); i++) {
            result.put(values.keyAt(i), Float.parseFloat(values.valueAt(i)));
        }
        return result;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // Writes the non-transient fields first, then the five arrays as text in a fixed order
        // that readObject reads back in the same order.
        out.defaultWriteObject();
        // writeUTF throws UTFDataFormatException for text whose encoded form exceeds 65535 bytes,
        // which bounds how many entries each array can carry.
        out.writeUTF(toDbString(rotations));
        out.writeUTF(toDbString(firstMoveX));
        out.writeUTF(toDbString(firstMoveY));
        out.writeUTF(toDbString(lastMoveX));
        out.writeUTF(toDbString(lastMoveY));
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Transient fields do not get their initializers on deserialization, so each array is
        // reassigned here or it would be null; an empty string reads back as an empty array.
        in.defaultReadObject();
        rotations = parseMatrices(in.readUTF());
        firstMoveX = parseCoordinates(in.readUTF());
        firstMoveY = parseCoordinates(in.readUTF());
        lastMoveX = parseCoordinates(in.readUTF());
        lastMoveY = parseCoordinates(in.readUTF());
    }
}
