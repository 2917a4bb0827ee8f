package com.jalmenex.project.view.sortDragView;

import java.util.ArrayList;
import java.util.List;

/**
 * The slide menu of a SlideAndDragListView's rows: the buttons on each side, and whether a row can
 * be slid open (slideOver) and whether its buttons may wrap (wannaOver).
 */
public class Menu {
    private final boolean wannaOver;
    private final boolean slideOver;
    private final List<MenuItem> left = new ArrayList<>();
    private final List<MenuItem> right = new ArrayList<>();

    public Menu(boolean wannaOver, boolean slideOver) {
        this.wannaOver = wannaOver;
        this.slideOver = slideOver;
    }

    public void addItem(MenuItem item) {
        if (item.direction == MenuItem.DIRECTION_RIGHT) {
            right.add(item);
        } else {
            left.add(item);
        }
    }

    /** The buttons on one side (direction 1 left, -1 right), in the order added. */
    public List<MenuItem> getItems(int direction) {
        return direction == MenuItem.DIRECTION_RIGHT ? right : left;
    }

    public boolean isWannaOver() {
        return wannaOver;
    }

    public boolean isSlideOver() {
        return slideOver;
    }
}
