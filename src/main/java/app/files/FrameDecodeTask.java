/*
 * Decodes the shared frame bytes into the activity's arrowBitmap, posts a BitmapRefresher to draw
 * the frame, and times the gaps between decoded frames to rate performance. Each frame records its
 * time in pendingId, adds the gap since the previous frame to touchStartTime and counts it in
 * touchCount. Once more than 100 gaps are counted, the average sets a level from 0 to 4 in
 * lastResolutionIndex, and a change of level posts UI tasks that show or hide the performance tip.
 * When resolutionPending is set, levels 2 to 4 post nothing.
 */
package app.files;

import android.graphics.BitmapFactory;

import com.evbebex.screenpad.MainActivity;

public final class FrameDecodeTask implements Runnable {
        public final MainActivity activity;

        @Override
        public final void run() {
            MainActivity unsafeActivity = this.activity;
            byte[] frameData = MainActivity.frameData;
            // The activity's decodeOptions are reused on every decode; a null result prints a
            // message and skips both the redraw and the timing.
            if((unsafeActivity.arrowBitmap = BitmapFactory.decodeByteArray(frameData, 0, frameData.length, unsafeActivity.decodeOptions)) == null) {
                System.out.println("FR null");
                return;
            }

            unsafeActivity.runOnUiThread(new BitmapRefresher(unsafeActivity));
            // Keep measuring frame times for the first frames, or while performance is poor and the tip is not handled yet
            if(unsafeActivity.touchCount < 150 || unsafeActivity.lastResolutionIndex > 1 && !unsafeActivity.resolutionPending) {
                // pendingId holds the time of the previous decoded frame, and -1 means no frame
                // has been timed yet.
                long lastTime = unsafeActivity.pendingId;
                long currentTime = System.currentTimeMillis();
                if(lastTime != -1L) {
                    long elapsed = currentTime - unsafeActivity.pendingId;
                    unsafeActivity.pendingId = System.currentTimeMillis();
                    // A zero gap, two frames in the same millisecond, is not counted, so it cannot
                    // pull the average down.
                    if(elapsed > 0L) {
                        unsafeActivity.touchStartTime += elapsed;
                        ++unsafeActivity.touchCount;
                        if(unsafeActivity.touchCount > 100) {
                            // Example: touchStartTime 4040 over touchCount 101 gives 40 ms, which
                            // maps to level 1.
                            int averageTime = (int)(unsafeActivity.touchStartTime / ((long)unsafeActivity.touchCount));
                            int previousLevel = unsafeActivity.lastResolutionIndex;
                            // Map the average frame time in milliseconds to a performance level from 0 (good) to 4 (very bad)
                            if(averageTime <= 25) {
                                unsafeActivity.lastResolutionIndex = 0;
                            }
                            else if(averageTime <= 70) {
                                unsafeActivity.lastResolutionIndex = 1;
                            }
                            else if(averageTime <= 150) {
                                unsafeActivity.lastResolutionIndex = 2;
                            }
                            else if(averageTime <= 200) {
                                unsafeActivity.lastResolutionIndex = 3;
                            }
                            else {
                                unsafeActivity.lastResolutionIndex = 4;
                            }

                            int level = unsafeActivity.lastResolutionIndex;
                            // Levels 0 and 1 always pass this check, while levels 2 to 4 pass only
                            // while resolutionPending is false; the UI is updated only when the
                            // level differs from the one before this frame.
                            if(level <= 1 || !unsafeActivity.resolutionPending) {
                                if(previousLevel != level) {
                                    // Every change into level 2, 3 or 4 also posts
                                    // ShowApplyButtonTask.
                                    if(level > 1) {
                                        unsafeActivity.runOnUiThread(new ShowApplyButtonTask(unsafeActivity));
                                    }

                                    level = unsafeActivity.lastResolutionIndex;
                                    if (level != 0 && level != 1) {
                                        if(level == 2) {
                                            unsafeActivity.runOnUiThread(new PerformanceTipShower(unsafeActivity));
                                        }
                                        else if(level == 3) {
                                            unsafeActivity.runOnUiThread(new ShowPerformanceTipTask(unsafeActivity));
                                        }
                                        else {
                                            if(level != 4) {
                                                return;
                                            }

                                            // The flag is set before the tip is posted, so no
                                            // further level 2 to 4 tips follow, and once
                                            // touchCount reaches 150 later frames stop being
                                            // timed.
                                            if (!unsafeActivity.resolutionPending) {
                                                unsafeActivity.resolutionPending = true;
                                                unsafeActivity.runOnUiThread(new PerformanceTipTask(unsafeActivity));
                                            }
                                        }
                                        return;
                                    }

                                    // Reached only when the level moved to 0 or 1, and it hides
                                    // the tip.
                                    unsafeActivity.runOnUiThread(new HidePerformanceTipRunnable(unsafeActivity));
                                }
                            }
                        }
                    }
                    return;
                }
                // Only the first timed frame gets here, because every later one returns earlier.
                unsafeActivity.pendingId = currentTime;
            }
        }

        public FrameDecodeTask(MainActivity activity) {
            this.activity = activity;
        }
    }
