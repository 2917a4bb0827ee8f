package com.jalmenex.project.wheel;

import android.content.Context;

/**
 * The items of a wheel, from an array; reafReash swaps in new items and redraws the wheels
 * showing them.
 */
public class ArrayWheelAdapter<T> {

    private final Context context;
    private T[] items;
    private final java.util.List<WheelView> wheels = new java.util.ArrayList<>();

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    public void reafReash(T[] items) {
        this.items = items;
        for (WheelView wheel : wheels) {
            wheel.onItemsChanged();
        }
    }

    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    /** The text of an item, or null outside the items. */
    public CharSequence getItemText(int index) {
        if (items == null || index < 0 || index >= items.length || items[index] == null) {
            return null;
        }
        return items[index].toString();
    }

    public Context getContext() {
        return context;
    }

    void attach(WheelView wheel) {
        if (!wheels.contains(wheel)) {
            wheels.add(wheel);
        }
    }

    void detach(WheelView wheel) {
        wheels.remove(wheel);
    }
}
