/*
 * Turns touch events into remote commands; pointer count and motion decide between a cursor move,
 * tap, drag, pinch, two-finger scroll and three-finger swipe. Gesture state lives in static
 * ScreenState fields shared across events and with ScreenTouchListener: lastX/lastY hold the
 * previous position, downX the previous two-finger distance, pressedKey the finger count, and
 * isMoving stays true until real motion occurs. -1 marks "no sample yet" and ACTION_UP restores
 * it. While screening, pinches resize the activity's clamp rectangle and its scale factors;
 * otherwise they send zoom codes. Cursor moves and zoom bytes go out on new threads.
 */
package app.files;

import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import com.evbebex.screenpad.MainActivity;

public final class MultiTouchListener implements View.OnTouchListener {
    public final MainActivity activity;

    public MultiTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        MainActivity activity = this.activity;
        float dist;
        int direction;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // pressedKey starts from the pointer count, normally 1 on ACTION_DOWN.
                ScreenState.pressedKey = event.getPointerCount();

                if (ScreenState.pressedKey == 1) {
                    // isRunning is set by a preceding single tap. A quick second touch therefore
                    // starts a drag: it sends 65, sets isLocked, and runs ResolutionRefreshTask after 200
                    // ms. UP later sends 66.
                    if (ScreenState.isRunning) {
                        activity.sendMessage(65);
                        // Clearing isMoving keeps the following UP from being taken as a tap.
                        ScreenState.isMoving = false;
                        ScreenState.isLocked = true;
                        activity.handler.postDelayed(new ResolutionRefreshTask(activity), 200);
                    } else
                        ScreenState.isMoving = true;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only while screening is the starting two-finger distance stored here; otherwise
                // the first two-finger MOVE records it in the downX == -1 case below.
                if (MainActivity.isScreening && event.getPointerCount() == 2) {
                    // getRawX(int) and getRawY(int) need API 29; older versions use view-relative
                    // coordinates, which give the same distance for an untransformed view.
                    if (Build.VERSION.SDK_INT >= 29) {
                        dist = (float) Math.sqrt(Math.pow(event.getRawX(0) - event.getRawX(1), 2) + Math.pow(event.getRawY(0) - event.getRawY(1), 2));
                    } else
                        dist = (float) Math.sqrt(Math.pow(event.getX(0) - event.getX(1), 2) + Math.pow(event.getY(0) - event.getY(1), 2));

                    ScreenState.downX = dist;
                }

                // Each extra finger raises the count by one.
                ScreenState.pressedKey++;

                // A fifth finger wraps the count back to 3 (4, then 5, then 3), so the count stays
                // within 1..4.
                if (ScreenState.pressedKey == 5)
                    ScreenState.pressedKey = 3;

                // Returns before the shared tail, so a second finger does not overwrite
                // lastX/lastY.
                return true;
            case MotionEvent.ACTION_MOVE:

                // Without a previous sample the event falls through to the tail, which only
                // records the position.
                if (ScreenState.lastX != -1) {
                    // Deltas are doubled: a 6 px finger move gives pointerX 12, and the
                    // non-screening one-finger path halves it back to 6.
                    activity.pointerY = (int) (2 * (event.getRawY() - ScreenState.lastY));
                    activity.pointerX = (int) (2 * (event.getRawX() - ScreenState.lastX));
                    ScreenState.lastX = event.getRawX();
                    ScreenState.lastY = event.getRawY();

                    // One finger moves the cursor; the screening branch starts a thread for every
                    // move with the doubled deltas and does not claim isSending.
                    if (ScreenState.pressedKey == 1)
                        if (!MainActivity.isScreening) {
                            // While another send holds isSending, this move is dropped rather than
                            // queued. Each accepted move takes the flag and starts its own thread.
                            if (MainActivity.claimSending())
                                new Thread(new MoveCursorTask(activity, activity.pointerX / 2, activity.pointerY / 2)).start();
                        } else
                            new Thread(new MoveCursorScaledTask(activity, activity.pointerX, activity.pointerY)).start();
                    else {
                        // Two fingers pinch-zoom the remote view while screening; otherwise they
                        // scroll or send zoom codes.
                        if (event.getPointerCount() == 2) {
                            if (MainActivity.isScreening) { // 如果我们在显示屏上，就缩放
                                if (Build.VERSION.SDK_INT >= 29) {
                                    dist = (float) Math.sqrt(Math.pow(event.getRawX(0) - event.getRawX(1), 2) + Math.pow(event.getRawY(0) - event.getRawY(1), 2));
                                } else
                                    dist = (float) Math.sqrt(Math.pow(event.getX(0) - event.getX(1), 2) + Math.pow(event.getY(0) - event.getY(1), 2));

                                // Positive dx means the fingers moved together, which widens
                                // clampWidth. The value is clamped to the signed byte range
                                // -128..127.
                                int dx = (int) (ScreenState.downX - dist);

                                if (dx > 127)
                                    dx = 127;
                                else if (dx < -128)
                                    dx = -128;

                                // No distance change: the distance is re-based and the event
                                // reported as not handled.
                                if (dx == 0) {
                                    ScreenState.downX = dist;
                                    return false;
                                }

                                // Two rejections, both re-basing downX: narrowing below 300, e.g.
                                // clampWidth 310 with dx -20, or any non-negative step once the
                                // clamp already spans the full touch width or height.
                                if (activity.clampWidth + dx < 300 || dx >= 0 && (activity.touchWidth == activity.clampWidth || activity.touchHeight == activity.clampHeight)) {
                                    ScreenState.downX = dist; // 全尺寸，禁止缩小
                                    return false;
                                }

                                // Widening past touchWidth is cut to the room left: touchWidth
                                // 1000, clampWidth 980 and dx 50 give dx 20 and clampWidth 1000.
                                if (activity.touchWidth < (activity.clampWidth + dx)) {
                                    dx = activity.touchWidth - activity.clampWidth; // 我们想去更宽的地方，但它并没有我们想的那么宽
                                    activity.clampWidth = activity.touchWidth;
                                } else
                                    activity.clampWidth = (short) (activity.clampWidth + dx);

                                // dx is now the step actually applied; only a non-zero step sends
                                // the byte and recomputes the derived sizes.
                                if (dx != 0) {
                                    new Thread(new SendByteRunnable(activity, dx)).start(); // 尝试发送缩放用信号，可能会错过
                                    // 做一些实际工作：
                                    activity.clampHeight = (short) (activity.clampWidth / MainActivity.scaleFactor);

                                    // Height follows width through scaleFactor; an overflow caps
                                    // height and recomputes width to keep the ratio, e.g.
                                    // scaleFactor 2, touchHeight 400, clampWidth 1000 gives height
                                    // 500, capped to 400, width 800.
                                    if (activity.clampHeight > activity.touchHeight) {
                                        activity.clampHeight = activity.touchHeight;
                                        activity.clampWidth = (short) (MainActivity.scaleFactor * activity.touchHeight);
                                    }

                                    activity.halfClampWidth = (short) (activity.clampWidth / 2);
                                    activity.halfClampHeight = (short) (activity.clampHeight / 2);
                                    // Ratios of the local screen size, with keyboardOffset taken
                                    // off the height, to the new clamp size.
                                    activity.xFactor = (MainActivity.screenWidth + 0.f) / activity.clampWidth;
                                    activity.yFactor = (MainActivity.screenHeight - activity.keyboardOffset + 0.f) / activity.clampHeight;
                                    // A zero move goes out once the new sizes are in place.
                                    activity.moveCursor((short) 0, (short) 0);
                                }

                                ScreenState.downX = dist;
                                // A pinch never counts as a tap.
                                ScreenState.isMoving = false;
                            } else {
                                // prevDist keeps the old baseline before downX is updated below.
                                float prevDist = ScreenState.downX;

                                if (Build.VERSION.SDK_INT >= 29) {
                                    dist = (float) Math.sqrt(Math.pow(event.getRawX(0) - event.getRawX(1), 2) + Math.pow(event.getRawY(0) - event.getRawY(1), 2));
                                } else
                                    dist = (float) Math.sqrt(Math.pow(event.getX(0) - event.getX(1), 2) + Math.pow(event.getY(0) - event.getY(1), 2));

                                if (ScreenState.downX == -1) { // 首次记录两指之间的距离
                                    ScreenState.downX = dist;
                                    return true;
                                }

                                // A distance change of 15 or more is a pinch, sent as code 14 when
                                // the fingers spread and 13 when they close; smaller changes are
                                // scrolls.
                                if (Math.abs(dist - prevDist) < 15) { // 不是挤压动作
                                    // Nearly vertical motion (|pointerX| < 20) sends action 2:
                                    // pointerY 12 gives -1, -12 gives 1, and |pointerY| <= 9 sends
                                    // nothing.
                                    if (activity.pointerX < 20 && activity.pointerX > -20) {
                                        direction = (activity.pointerY > 9 ? -1 : (activity.pointerY < -9 ? 1 : 0));

                                        if (direction != 0)
                                            activity.sendKeyAction(2, direction);
                                    } else if (activity.pointerY < 10 && activity.pointerY > -10) {
                                        // Nearly horizontal motion (|pointerY| < 10) sends action
                                        // 3 with a threshold of 3 and always sets isConnected, so
                                        // the UP posts a follow-up task.
                                        direction = (activity.pointerX > 3 ? -1 : (activity.pointerX < -3 ? 1 : 0));

                                        if (direction != 0)
                                            activity.sendKeyAction(3, direction);

                                        ScreenState.isConnected = true;
                                    }
                                } else
                                    activity.sendMessage(dist > ScreenState.downX ? 14 : 13);

                                ScreenState.downX = dist;
                            }
                        } else if (event.getPointerCount() == 3) {
                            // Three fingers: a vertical delta beyond 20 sends code 40, at most
                            // once every 500 ms; frameTime -1 means it was never sent.
                            if (activity.pointerY < -20 || activity.pointerY > 20)
                                if (activity.frameTime == -1 || activity.frameTime + 500 < System.currentTimeMillis()) {
                                    activity.frameTime = System.currentTimeMillis();
                                    activity.sendMessage(40);
                                }
                        }
                    }

                    // A delta beyond 2, about 1 px of real movement since deltas are doubled,
                    // clears isMoving so the UP is not taken as a tap.
                    if (activity.pointerX > 2 || activity.pointerY > 2 || activity.pointerX < -2 || activity.pointerY < -2)
                        ScreenState.isMoving = false;

                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Resetting every sentinel to -1 keeps the next gesture free of stale samples.
                ScreenState.lastX = -1;
                ScreenState.lastY = -1;
                ScreenState.downX = -1;

                // Taps by finger count: one finger sets isRunning and posts ShowHideRunnable after
                // 200 ms, two send 70, three send 74, and four send nothing.
                if (ScreenState.isMoving) {
                    switch (ScreenState.pressedKey) {
                        case 1:  // 单指点按
                            ScreenState.isRunning = true;
                            activity.handler.postDelayed(new ShowHideRunnable(activity), 200);
                            break;
                        case 2:
                            activity.sendMessage(70);
                            break;
                        case 3:
                            activity.sendMessage(74);
                            break;
                    }
                } else {
                    if (ScreenState.isLocked) {
                        activity.sendMessage(66);
                        ScreenState.isLocked = false;
                    }
                    // After a horizontal two-finger scroll a follow-up runs 1 s later:
                    // QuestionKeySender, posted with the token "shift" on API 28+ where
                    // postDelayed takes a token, otherwise ScreenRefreshTask.
                    if (ScreenState.isConnected) {
                        if (Build.VERSION.SDK_INT >= 28)
                            activity.handler.postDelayed(new QuestionKeySender(activity), "shift", 1000);
                        else
                            activity.handler.postDelayed(new ScreenRefreshTask(activity), 1000);

                        ScreenState.isConnected = false;
                    }

                }
                // pressedKey returns to 0 so the next DOWN starts a fresh count.
                ScreenState.pressedKey = 0;
                return true;
            // Other actions such as POINTER_UP and CANCEL are consumed without changing state, so
            // lifting one finger does not lower pressedKey.
            default:
                return true;
        }

        // Reached only from DOWN, and from a MOVE without a previous sample; stores the point the
        // next MOVE measures from.
        ScreenState.lastX = event.getRawX();
        ScreenState.lastY = event.getRawY();
        return true;
    }
}
