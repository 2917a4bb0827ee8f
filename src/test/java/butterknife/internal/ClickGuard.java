package butterknife.internal;

/**
 * ButterKnife's click listeners share one static "enabled" flag, set back by a message posted to
 * the main looper after each click. Robolectric drops pending messages between tests, so a click
 * made at the end of one test would leave every later ButterKnife click in the run ignored.
 */
public final class ClickGuard {
    private ClickGuard() {
    }

    /** Let the next ButterKnife click through, as after the posted message has run. */
    public static void reset() {
        DebouncingOnClickListener.enabled = true;
    }
}
