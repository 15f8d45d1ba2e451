/*
 * Turns drags on the touch strip into step actions and quick taps into a single message. A down
 * stores the start Y and marks a possible tap for 120 ms; each move clears that mark and sends one
 * step when its Y change passes 5 px; an up handles the tap or, after a drag, may start an idle
 * check. lastY of -1 means no start point is recorded.
 */
package app.files;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.evbebex.screenpad.MainActivity;
import com.evbebex.screenpad.R;

public final class MainTouchListener implements View.OnTouchListener {
    @NonNull
    public final MainActivity activity;

    @Override
    public boolean onTouch(View v, @NonNull MotionEvent event) {
        @NonNull MainActivity mainActivity = this.activity;
        // 2 is ACTION_MOVE; the 0 and 1 below are ACTION_DOWN and ACTION_UP.
        if (event.getAction() == 2) {
            ScreenState.isMoving = false;
            float lastY = mainActivity.lastY;
            if (lastY == -1.0F) {
                mainActivity.lastY = event.getRawY();
            } else {
                int dY;
                if (!MainActivity.isLandscape && mainActivity.isKeyboardShown) {
                    mainActivity.arrowKeys.setVisibility(View.INVISIBLE);
                    mainActivity.findViewById(R.id.hide_keyboard).setVisibility(View.INVISIBLE);
                }

                // dY is the change since the previous event, not since the down, because lastY is
                // updated after every move.
                dY = (int) (event.getRawY() - mainActivity.lastY);
                mainActivity.pointerY = dY;
                int direction;
                // Changes of 5 px or less send nothing; moving the finger down 12 px gives dY 12
                // and direction -1, moving it up gives 1.
                if (dY > 5) {
                    direction = -1;
                } else if (dY < -5) {
                    direction = 1;
                } else {
                    direction = 0;
                }

                if (direction != 0) {
                    mainActivity.sendKeyAction(2, direction);
                }

                mainActivity.lastY = event.getRawY();
                // While screening with the keyboard open, a drag folds away the shortcut and key
                // panels by clicking their toggles and skips the zoom-out.
                if (MainActivity.isScreening) {
                    if (mainActivity.isKeyboardShown) {
                        if (mainActivity.shortcutsShown) {
                            mainActivity.mainView.findViewById(R.id.show_hide).callOnClick();
                        }

                        if (mainActivity.keysShown) {
                            mainActivity.mainView.findViewById(R.id.show_hide2).callOnClick();
                        }

                        return true;
                    }

                    // scrollZoomedOut limits this to once, since nothing in this listener clears
                    // it; with touchWidth 1080 and clampWidth 720 it saves 720, sends 360 and sets
                    // clampWidth to 1080.
                    if (mainActivity.autoZoomOut && !mainActivity.scrollZoomedOut) {
                        short lastX = mainActivity.clampWidth;
                        if (lastX < MainActivity.screenWidth) {
                            mainActivity.scrollZoomedOut = true;
                            mainActivity.savedClampWidth = lastX;
                            mainActivity.sendInput(16, mainActivity.touchWidth - lastX);
                            mainActivity.clampWidth = mainActivity.touchWidth;
                            mainActivity.recalcScale();
                            mainActivity.dragDelta = 0;
                        }
                    }
                }
            }
        } else if (event.getAction() == 0) {
            // The tap mark is cleared after 120 ms or by the first move, so only a short, still
            // touch counts as a tap.
            mainActivity.lastY = event.getRawY();
            ScreenState.isMoving = true;
            mainActivity.handler.postDelayed(ClearTouchFlagRunnable.INSTANCE, 120L);
        } else if (event.getAction() == 1) {
            mainActivity.lastY = -1.0F;
            // A tap sends message 70, calls vibrate(80) unless power saving is on or screening,
            // flashes the second row grey and posts SecondBackgroundSetter for 250 ms later.
            if (ScreenState.isMoving) {
                mainActivity.sendMessage(70);
                if (!mainActivity.isPowerSaveMode()) {
                    boolean screening;
                    if (MainActivity.isScreening) {
                        screening = true;
                    } else {
                        screening = false;
                    }

                    if (!screening) {
                        mainActivity.vibrate(80);
                    }
                }

                mainActivity.secondRow.setBackgroundColor(Color.parseColor("#d3d3d3"));
                mainActivity.handler.postDelayed(new SecondBackgroundSetter(mainActivity), 250L);
            } else if (MainActivity.isScreening && mainActivity.scrollZoomedOut && !mainActivity.isKeyboardShown) {
                (new Thread(new ScreenIdleCheckTask(mainActivity))).start();
            }

            if (mainActivity.isKeyboardShown) {
                mainActivity.arrowKeys.setVisibility(View.VISIBLE);
            }

            mainActivity.findViewById(R.id.hide_keyboard).setVisibility(View.VISIBLE);
        }

        // Returning true for every event, the down included, keeps the rest of the gesture coming
        // to this listener.
        return true;
    }

    public MainTouchListener(@NonNull MainActivity activity) {
        this.activity = activity;
    }
}
