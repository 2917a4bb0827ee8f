package com.jalmenex.project.pullrefresh;

/**
 * Contract for pull-to-refresh loading views; State decides what they show.
 */
public interface ILoadingLayout {
    /**
     * State which the Layout is currently in
     */
    public static enum State {

        /**
         * NONE has no handler in FooterLoadingLayout; RESET is the state it starts in.
         */
        NONE,

        /**
         * When the Layout is in it's normal un-used state
         */
        RESET,

        /**
         * When the UP Layout is being pulled, but not yet far enough to refresh on release
         */
        PULL_TO_REFRESH,

        /**
         * When the UP Layout is being pulled and on release will refresh
         */
        RELEASE_TO_REFRESH,

        /**
         * When the UP Layout is currently Refreshing
         */
        REFRESHING,

        /**
         * FooterLoadingLayout overrides no callback for LOADING.
         */
        @Deprecated
        LOADING,

        /**
         * No more data is available
         */
        NO_MORE_DATA
    }

    /**
     * Get the Height of the Layout when particular state is set. This can be
     * from a value set, or measured.
     *
     * @return Height of Layout when particular state is set
     */
    public int getContentSize();

    /**
     * Get the state of the Layout that is being used.
     *
     * @return State of the Layout
     */
    public State getState();

    /**
     * Set the state of the View.
     *
     * @param state - New State of View
     */
    public void setState(final State state);

    /**
     * This is the main bulk of the event handling for the change of state in
     * the View. This will mostly only work on the <var>delta</var> supplied,
     * and adjust the view to fit the new state.
     *
     * @param delta - Number in Pixels that the View has been pulled. Will
     *              always be a positive integer.
     */
    public void onPull(float delta);

}
