package unnamed;

/**
 * Maps int keys to objects. Keys stay sorted in mKeys up to mSize so lookups can binary-search.
 * Removal only marks a slot, and gc() compacts the array later.
 */
public class SparseObjectArray<E> implements Cloneable {
  /**
   * Marker stored in mValues for removed entries, compared by identity. Getters treat it as
   * absent.
   */
  public static final Object DELETED = new Object();
  /**
   * When true, some slots below mSize may hold DELETED. The index-based accessors call gc() first
   * so that indices are dense.
   */
  public boolean mGarbage = false;

  /**
   * Creates a new SparseArray containing no mappings.
   */
  public SparseObjectArray() {
    this(10);
  }

  /**
   * Creates a new SparseArray containing no mappings that will not
   * require any additional memory allocation to store the specified
   * number of mappings.  If you supply an initial capacity of 0, the
   * sparse array will be initialized with shared empty arrays
   * not requiring any additional array allocations.
   */
  public SparseObjectArray(int initialCapacity) {
    if (initialCapacity == 0) {
      mKeys = ArrayHelpers.EMPTY_INTS;
      mValues = ArrayHelpers.EMPTY_OBJECTS;
    } else {
      // The capacity may be rounded up here, so mKeys.length can exceed the requested count.
      initialCapacity = ArrayHelpers.idealIntArraySize(initialCapacity);
      mKeys = new int[initialCapacity];
      mValues = new Object[initialCapacity];
    }
    mSize = 0;
  }

  /**
   * Gets the Object mapped from the specified key, or <code>null</code>
   * if no such mapping has been made.
   */
  public E getValue(int key) {
    return getValueOrDefault(key, null);
  }

  /**
   * Gets the Object mapped from the specified key, or the specified Object
   * if no such mapping has been made.
   */
  public E getValueOrDefault(int key, E valueIfKeyNotFound) {
    int i = ArrayHelpers.binarySearch(mKeys, mSize, key);

    // A negative result means the key is absent. A slot marked DELETED also counts as absent.
    if (i < 0 || mValues[i] == DELETED) {
      return valueIfKeyNotFound;
    } else {
      return (E) mValues[i];
    }
  }

  /**
   * Removes the mapping from the specified key, if there was any.
   */
  public void remove(int key) {
    int i = ArrayHelpers.binarySearch(mKeys, mSize, key);

    if (i >= 0 && mValues[i] != DELETED) {
      // The key stays in place, so the order is kept and a later put() of the same key can reuse
      // this slot.
      mValues[i] = DELETED;
      mGarbage = true;
    }
  }

  /**
   * Moves live entries to the front in their order and nulls the vacated value slots. For example,
   * keys [1,3,5] with values [a,DELETED,c] become keys [1,5,..] with values [a,c,null], and mSize
   * becomes 2. Keys at mSize and beyond are stale.
   */
  public final void gc() {
    int n = mSize;
    int o = 0;
    int[] keys = mKeys;
    Object[] values = mValues;

    for (int i = 0; i < n; i++) {
      Object val = values[i];

      if (val != DELETED) {
        if (i != o) {
          keys[o] = keys[i];
          values[o] = val;
          values[i] = null;
        }

        o++;
      }
    }

    mGarbage = false;
    mSize = o;
  }

  /**
   * Adds a mapping from the specified key to the specified value,
   * replacing the previous mapping from the specified key if there
   * was one.
   */
  public void put(int key, E value) {
    int i = ArrayHelpers.binarySearch(mKeys, mSize, key);

    if (i >= 0) {
      mValues[i] = value;
    } else {
      // The bitwise NOT turns a negative search result into the insertion point, for example -3
      // into 2.
      i = ~i;

      // The new key falls between its neighbours, so a DELETED slot at the insertion point can be
      // reused without shifting.
      if (i < mSize && mValues[i] == DELETED) {
        mKeys[i] = key;
        mValues[i] = value;
        return;
      }

      // Compacting only when the array is full reclaims deleted slots before the arrays grow.
      if (mGarbage && mSize >= mKeys.length) {
        gc();

        // Search again because indices may have changed.
        i = ~ArrayHelpers.binarySearch(mKeys, mSize, key);
      }

      if (mSize >= mKeys.length) {
        int n = ArrayHelpers.idealIntArraySize(mSize + 1);

        int[] nkeys = new int[n];
        Object[] nvalues = new Object[n];

        System.arraycopy(mKeys, 0, nkeys, 0, mKeys.length);
        System.arraycopy(mValues, 0, nvalues, 0, mValues.length);

        mKeys = nkeys;
        mValues = nvalues;
      }

      // Shifts the tail right by one to open slot i. Nothing moves when inserting at the end.
      if (mSize - i != 0) {
        System.arraycopy(mKeys, i, mKeys, i + 1, mSize - i);
        System.arraycopy(mValues, i, mValues, i + 1, mSize - i);
      }

      mKeys[i] = key;
      mValues[i] = value;
      mSize++;
    }
  }

  /**
   * Returns the number of key-value mappings that this SparseArray
   * currently stores.
   */
  public int size() {
    if (mGarbage) {
      gc();
    }

    return mSize;
  }

  /**
   * Given an index in the range <code>0...size()-1</code>, returns
   * the key from the <code>index</code>th key-value mapping that this
   * SparseArray stores.
   */
  public int keyAt(int index) {
    if (mGarbage) {
      gc();
    }

    return mKeys[index];
  }

  /**
   * Given an index in the range <code>0...size()-1</code>, returns
   * the value from the <code>index</code>th key-value mapping that this
   * SparseArray stores.
   */
  public E valueAt(int index) {
    if (mGarbage) {
      gc();
    }

    return (E) mValues[index];
  }

  /**
   * Puts a key/value pair into the array, appending it at the end when the key is
   * greater than all keys present and falling back to {@link #put(int, Object)} otherwise.
   */
  public void append(int key, E value) {
    // The fast path applies only when the key exceeds the last stored key. Otherwise put() keeps
    // the keys sorted and handles duplicates.
    if (mSize != 0 && key <= mKeys[mSize - 1]) {
      put(key, value);
      return;
    }

    if (mGarbage && mSize >= mKeys.length) {
      gc();
    }

    int pos = mSize;
    if (pos >= mKeys.length) {
      int n = ArrayHelpers.idealIntArraySize(pos + 1);

      int[] nkeys = new int[n];
      Object[] nvalues = new Object[n];

      System.arraycopy(mKeys, 0, nkeys, 0, mKeys.length);
      System.arraycopy(mValues, 0, nvalues, 0, mValues.length);

      mKeys = nkeys;
      mValues = nvalues;
    }

    mKeys[pos] = key;
    mValues[pos] = value;
    mSize = pos + 1;
  }

  /**
   * Returns the index of the first entry holding the given value (compared by
   * identity), or -1 if there is none.
   */
  public int indexOfValue(E value) {
    if (mGarbage) {
      gc();
    }

    for (int i = 0; i < mSize; i++) {
      if (mValues[i] == value) {
        return i;
      }
    }

    return -1;
  }

  /**
   * Removes all key-value mappings from this SparseArray.
   */
  public void clear() {
    // Only the value references are dropped. The key array and the capacity are kept.
    int n = mSize;
    Object[] values = mValues;

    for (int i = 0; i < n; i++) {
      values[i] = null;
    }

    mSize = 0;
    mGarbage = false;
  }

  @Override
  public SparseObjectArray<E> clone() {
    SparseObjectArray<E> clone = null;

    try {
      clone = (SparseObjectArray<E>) super.clone();
      // The arrays are copied so the structure of the clone is independent, but the value objects
      // are shared.
      clone.mKeys = mKeys.clone();
      clone.mValues = mValues.clone();
    } catch (CloneNotSupportedException cnse) {
      throw new AssertionError(cnse);
    }

    return clone;
  }

  /**
   * {@inheritDoc}
   *
   * <p>This implementation composes a string by iterating over its mappings.
   */
  @Override
  public String toString() {
    // size() compacts first, so the loop below visits only live entries.
    if (size() <= 0) {
      return "{}";
    }

    StringBuilder buffer = new StringBuilder(mSize * 28);
    buffer.append('{');

    for (int i = 0; i < mSize; i++) {
      if (i > 0) {
        buffer.append(", ");
      }

      int key = keyAt(i);
      buffer.append(key);
      buffer.append('=');

      E value = valueAt(i);

      // A map that contains itself prints a placeholder, which avoids endless recursion in
      // toString().
      if (value != this) {
        buffer.append(value);
      } else {
        buffer.append("(this Map)");
      }
    }

    buffer.append('}');
    return buffer.toString();
  }

  // Sorted keys; entries beyond 'mSize' are unused.
  public int[] mKeys;

  // Contains both valid data entries; and deleted entries marked with the DELETED Object.
  public Object[] mValues;

  // Number of entries, including those marked DELETED until gc() runs.
  public int mSize;
}
