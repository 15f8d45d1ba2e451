package app.files;

import android.graphics.BitmapFactory;

import com.evbebex.screenpad.MainActivity;

/**
 * Decodes the latest frame off the UI thread and posts it for display. It also tracks the average
 * frame time to pick a performance level.
 */
public final class FrameDecodeTask implements Runnable {
        public final MainActivity activity;

        @Override
        public final void run() {
            MainActivity unsafeActivity = this.activity;
            byte[] frameData = MainActivity.frameData;
            // A failed decode returns before timing, so bad frames never count toward the average.
            if((unsafeActivity.frameBitmap = BitmapFactory.decodeByteArray(frameData, 0, frameData.length, unsafeActivity.bitmapOptions)) == null) {
                System.out.println("FR null");
                return;
            }

            unsafeActivity.runOnUiThread(new BitmapRefresher(unsafeActivity));
            // Keep measuring frame times for the first frames, or while performance is poor and the tip is not handled yet
            if(unsafeActivity.frameCount < 150 || unsafeActivity.performanceLevel > 1 && !unsafeActivity.performanceTipHandled) {
                // pendingId holds the previous frame's timestamp. At -1 no frame has been timed
                // yet, and that pass only records the time.
                long lastTime = unsafeActivity.pendingId;
                long currentTime = System.currentTimeMillis();
                if(lastTime != -1L) {
                    long elapsed = currentTime - unsafeActivity.pendingId;
                    unsafeActivity.pendingId = System.currentTimeMillis();
                    // Zero gaps are dropped, so frames within the same millisecond do not lower
                    // the average.
                    if(elapsed > 0L) {
                        unsafeActivity.totalFrameTime += elapsed;
                        ++unsafeActivity.frameCount;
                        // The level is set only after more than 100 timed frames. For example,
                        // 7,070 ms over 101 frames averages 70 ms, which is level 1.
                        if(unsafeActivity.frameCount > 100) {
                            int averageTime = (int)(unsafeActivity.totalFrameTime / ((long)unsafeActivity.frameCount));
                            int previousLevel = unsafeActivity.performanceLevel;
                            // Map the average frame time in milliseconds to a performance level from 0 (good) to 4 (very bad)
                            if(averageTime <= 25) {
                                unsafeActivity.performanceLevel = 0;
                            }
                            else if(averageTime <= 70) {
                                unsafeActivity.performanceLevel = 1;
                            }
                            else if(averageTime <= 150) {
                                unsafeActivity.performanceLevel = 2;
                            }
                            else if(averageTime <= 200) {
                                unsafeActivity.performanceLevel = 3;
                            }
                            else {
                                unsafeActivity.performanceLevel = 4;
                            }

                            int level = unsafeActivity.performanceLevel;
                            // UI tasks are posted only when the level changes. Once the tip is
                            // handled, poor levels trigger nothing more.
                            if(level <= 1 || !unsafeActivity.performanceTipHandled) {
                                if(previousLevel != level) {
                                    if(level > 1) {
                                        // Levels 2 to 4 show the apply button before their tip.
                                        unsafeActivity.runOnUiThread(new ShowApplyButtonTask(unsafeActivity));
                                    }

                                    level = unsafeActivity.performanceLevel;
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

                                            // Set before posting, so the level-4 tip is shown at
                                            // most once.
                                            if (!unsafeActivity.performanceTipHandled) {
                                                unsafeActivity.performanceTipHandled = true;
                                                unsafeActivity.runOnUiThread(new PerformanceTipTask(unsafeActivity));
                                            }
                                        }
                                        return;
                                    }

                                    // Levels 0 and 1 hide the tip.
                                    unsafeActivity.runOnUiThread(new HidePerformanceTipRunnable(unsafeActivity));
                                }
                            }
                        }
                    }
                    return;
                }
                unsafeActivity.pendingId = currentTime;
            }
        }

        public FrameDecodeTask(MainActivity arg1) {
            this.activity = arg1;
        }
    }
