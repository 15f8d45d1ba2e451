/*
 * Shared, stateless runnable that sets the static ScreenState.isMoving flag to false.
 */
package app.files;

/**
 * Clears the moving state.
 */
public final class ResetFlagTask implements Runnable {
    public static final ResetFlagTask INSTANCE = new ResetFlagTask();

    @Override
    public final void run() {
        ScreenState.isMoving = false;
    }
}
