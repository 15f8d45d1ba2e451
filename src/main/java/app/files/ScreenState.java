package app.files;

    /**
     * Static fields shared across the app; lastX, lastY and downX start at -1.
     */
    public class ScreenState {
        public static boolean isRunning;
        public static boolean isMoving;
        public static boolean isConnected;
        public static boolean isLocked;
        public static float lastX = -1;
        public static float lastY = -1;
        public static float downX = -1;

        public static int pressedKey;
    }
