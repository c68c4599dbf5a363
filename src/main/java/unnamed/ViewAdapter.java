/*
 * Static helpers that attach listeners to a view and forward events to a BindingCommand.
 * onClickCommand optionally drops clicks that come within CLICK_INTERVAL_MS of the last accepted
 * one. onFocusChangeCommand passes the focus state through as the command's argument. A null
 * command leaves the view untouched.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;

/**
 * Binding adapters that run a BindingCommand on a view's click or focus change.
 */
public class ViewAdapter {
    /**
     * Milliseconds of elapsedRealtime; a click is accepted again once at least this long has
     * passed since the last accepted click.
     */
    static final long CLICK_INTERVAL_MS = 1000;

    /**
     * Runs the command on click. Unless isThrottleFirst is set, clicks within a second of the last
     * accepted one are ignored.
     */
    public static void onClickCommand(View view, final BindingCommand clickCommand, final boolean isThrottleFirst) {
        // Returning early keeps whatever click listener the view already had; it is not cleared.
        if (clickCommand == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            // -1 means no click accepted yet. Each listener instance keeps its own value, so
            // throttling is per view per call.
            private long lastClick = -1;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                // Dropped clicks return before lastClick is updated. Example with throttling:
                // clicks at 0, 400 and 1200 ms. The first runs, the second is dropped because 400
                // < 1000, and the third runs because 1200 - 0 >= 1000.
                if (!isThrottleFirst && lastClick >= 0 && now - lastClick < CLICK_INTERVAL_MS) {
                    return;
                }
                lastClick = now;
                clickCommand.execute();
            }
        });
    }

    /**
     * Runs the command with the new focus state whenever the view gains or loses focus.
     */
    public static void onFocusChangeCommand(View view, final BindingCommand<Boolean> onFocusChangeCommand) {
        if (onFocusChangeCommand == null) {
            return;
        }
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                onFocusChangeCommand.execute(hasFocus);
            }
        });
    }
}
