/*
 * Supplies the step count, each step's item by position, and the binding of an item onto a
 * SequenceStep.
 */
package com.brivera.fashion.util.views.OrderProgressTracking;

public abstract class SequenceAdapter<T> {
    public abstract int getCount();

    public abstract T getItem(int position);

    public abstract void bindStep(SequenceStep step, T item);

}
