/*
 * Holds an array of ArrayElement, with equality based on array contents and a hash code computed
 * once and then cached.
 */
package unnamed;

import java.util.Arrays;

public final class ElementArray {
  public final ArrayElement[] elements;

  public int cachedHash;

  public ElementArray (ArrayElement[] elements, byte... lengthsAndValues) {
    this.elements = elements;
  }

  public final ArrayElement getElement(int i) {
    return this.elements[i];
  }

  public final ArrayElement[] getElements() {
    // Returns a shallow copy, so callers cannot replace entries in the stored array but share the
    // element objects.
    return this.elements.clone();
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    } else if (obj == null || getClass() != obj.getClass()) {
      return false;
    } else {
      ElementArray that = (ElementArray) obj;
      return Arrays.equals(this.elements, that.elements);
    }
  }

  @Override
  public final int hashCode() {
    int h = this.cachedHash;
    // Zero stands for not yet computed, so a hash that works out to 0 is recomputed on each call;
    // the result stays the same.
    if (h == 0) {
      h = Arrays.hashCode(this.elements);
      h += 527;
      this.cachedHash = h;
    }
    return h;
  }
}
