/*
 * Clears ScreenState.isMoving; MainTouchListener posts this shared instance 120 ms after each
 * touch down.
 */
package app.files;

public final class ClearTouchFlagRunnable implements Runnable {
    public static final ClearTouchFlagRunnable INSTANCE = new ClearTouchFlagRunnable();

    @Override
    public final void run() {
        ScreenState.isMoving = false;
    }
}
