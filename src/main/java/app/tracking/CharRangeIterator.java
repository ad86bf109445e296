/*
 * Walks a char progression from a first value toward an end value by a fixed int step, and hands
 * out each value as a char. The constructor decides once whether the progression has any element.
 * nextChar then advances by step until next equals end, and at that point hasNext turns false.
 */
package app.tracking;

import java.util.NoSuchElementException;
import kotlin.collections.CharIterator;

public final class CharRangeIterator extends CharIterator {
  private int next;
  private boolean hasNext;
  private final int end;
  private final int step;

  @Override
  public boolean hasNext() {
    return hasNext;
  }

  @Override
  public char nextChar() {
    int value = next;
    // The end value is still returned once, with hasNext cleared. Only a later call, made after
    // hasNext is already false, throws. Example: 'a' to 'c' with step 1 yields a, b, c.
    if (next == end) {
      if (hasNext) {
        hasNext = false;
      } else {
        throw new NoSuchElementException();
      }
    } else {
      next += step;
    }
    return (char)value;
  }

  public CharRangeIterator(
      char first,
      char end,
      int step) {
    this.step = step;
    this.end = end;
    boolean hasElements;
    // A positive step needs first <= end, and a zero or negative step needs first >= end.
    // Otherwise the range is empty and next is parked at end.
    if (this.step > 0) {
      if (first <= end) {
        hasElements = true;
      } else {
        hasElements = false;
      }
    } else if (first >= end) {
      hasElements = true;
    } else {
      hasElements = false;
    }

    this.hasNext = hasElements;
    int start;
    if (!this.hasNext) {
      start = this.end;
    } else {
      start = (int)first;
    }

    this.next = start;
  }
}
