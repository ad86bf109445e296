/*
 * Walks an int progression from start toward end by a fixed step. The constructor decides once
 * whether any element exists. nextInt returns the current value, then advances until next equals
 * end, where hasNext turns false.
 */
package app.tracking;

import java.util.NoSuchElementException;
import kotlin.collections.IntIterator;

public final class IntRangeIterator extends IntIterator {
  private final int end;
  private final int step;
  private boolean hasNext;
  private int next;

  @Override
  public boolean hasNext() {
    return this.hasNext;
  }

  @Override
  public int nextInt() {
    int value = this.next;
    // The end value is returned once, with hasNext cleared. Only a further call throws
    // NoSuchElementException. Example: 1 to 7 with step 3 yields 1, 4, 7.
    if (this.next == this.end) {
      if (this.hasNext) {
        this.hasNext = false;
      } else {
        throw new NoSuchElementException();
      }
    } else {
      this.next += this.step;
    }

    return value;
  }

  public IntRangeIterator(
      int start,
      int end,
      int step) {
    this.step = step;
    this.end = end;
    boolean hasElements;
    // A positive step needs start <= end, and otherwise start >= end is needed. An empty range
    // parks next at end.
    if (this.step > 0) {
      if (start <= end) {
        hasElements = true;
      } else {
        hasElements = false;
      }
    } else if (start >= end) {
      hasElements = true;
    } else {
      hasElements = false;
    }

    this.hasNext = hasElements;
    int first;
    if (!this.hasNext) {

      first = this.end;
    } else {
      first = start;
    }
    this.next = first;
  }
}
