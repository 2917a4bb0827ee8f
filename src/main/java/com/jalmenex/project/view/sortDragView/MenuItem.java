/*
 * MenuItem describes one slide-menu button as a set of values that cannot change. It is made only
 * through Builder, whose setters each return the builder so calls can be chained. build() copies
 * the current builder fields into a new item, so one builder can produce several items. Fields
 * that are never set stay 0 or null, except direction, which starts as left.
 */
package com.jalmenex.project.view.sortDragView;

import android.graphics.drawable.Drawable;

/**
 * One button of a row's slide menu: its width, background, text (size and colour) or icon, and the
 * side it sits on (direction 1, the default, on the left; -1 on the right).
 */
public class MenuItem {
    /**
     * Menu.addItem puts an item on the right only for -1; any other value goes to the left.
     */
    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = -1;

    /**
     * SlideAndDragListView adds these widths together to get how far a row slides, and to find
     * which button a tap falls on.
     */
    public final int width;
    public final Drawable background;
    public final String text;
    public final int textColor;
    public final int textSize;
    public final Drawable icon;
    public final int direction;

    private MenuItem(Builder b) {
        width = b.width;
        background = b.background;
        text = b.text;
        textColor = b.textColor;
        textSize = b.textSize;
        icon = b.icon;
        direction = b.direction;
    }

    public static class Builder {
        private int width;
        private Drawable background;
        private String text;
        private int textColor;
        private int textSize;
        private Drawable icon;
        /**
         * Items are left-side buttons unless setDirection changes this.
         */
        private int direction = DIRECTION_LEFT;

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setBackground(Drawable background) {
            this.background = background;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setIcon(Drawable icon) {
            this.icon = icon;
            return this;
        }

        public Builder setDirection(int direction) {
            this.direction = direction;
            return this;
        }

        /**
         * Each call makes a new item from the builder's current values.
         */
        public MenuItem build() {
            return new MenuItem(this);
        }
    }
}
