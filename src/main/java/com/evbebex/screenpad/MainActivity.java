/*
 * Runs the device side of a remote touch pad. It connects over TCP to a computer, answers a size
 * handshake, and then loops on one-byte message ids that bring screen frames, file batches,
 * clipboard text, pointer positions and resolution results, while touch, key and menu actions go
 * back out through helper tasks started on their own threads. The pointer is kept in the remote's
 * coordinate space in cursorPoint and mapped to the display through a clampWidth by clampHeight
 * window that has the display's aspect ratio, scaled by xFactor and yFactor. The static
 * sessionCounter acts as a generation number: connectToServer keeps reconnecting while its copy
 * matches, and disconnect, several lifecycle callbacks and the server's close message end that
 * loop by incrementing it. An invisible ConnectionDialog popup measures the soft keyboard so the
 * controls and the cast image can be moved and resized above it.
 */
package com.evbebex.screenpad;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.MobileAds;

import app.files.ActivityHolder;
import app.files.ActivityTrigger;
import app.files.AdInitListener2;
import app.files.AutoTurnOffListener;
import app.files.ButtonEntry;
import app.files.ButtonGridAdapter;
import app.files.CancelDialogListener;
import app.files.ClearInputOnSubmitListener;
import app.files.ClearKeepScreenOnTask;
import app.files.ColorSchemeChangeListener;
import app.files.ContextMenuOpener;
import app.files.CopyTextTask;
import app.files.CountDownTask;
import app.files.CountdownUpdater;
import app.files.CounterDecrementClick;
import app.files.DelayedUiTask;
import app.files.DialogCancelClick;
import app.files.DialogDismissClick;
import app.files.DimScreenTask;
import app.files.DirectionTouchListener;
import app.files.DismissDialogListener;
import app.files.DismissDialogRunnable;
import app.files.DismissDialogTask;
import app.files.DismissProgressRunnable;
import app.files.EdgeHideChecker;
import app.files.FileSendWorker;
import app.files.FrameDecodeTask;
import app.files.HideMainViewTask;
import app.files.InitUiRunnable;
import app.files.InputTypeToggleListener;
import app.files.IntPair;
import app.files.IpSelectionLogTask;
import app.files.KeepScreenOnListener;
import app.files.KeyAdapterUpdateTask;
import app.files.KeyInfo;
import app.files.KeyInputFilter;
import app.files.KeyTapHandler;
import app.files.KeyboardAdapter;
import app.files.MainTouchListener;
import app.files.MultiTouchListener;
import app.files.OrientationLockListener;
import app.files.PerformanceTipClickListener;
import app.files.PerformanceTipHider;
import app.files.PopupOpener;
import app.files.PopupShower;
import app.files.PostDelayedUpdateRunnable;
import app.files.PowerSavingMessageTask;
import app.files.ProgressTextTask;
import app.files.QualityChangeListener;
import app.files.RefreshScreenTask;
import app.files.RefreshTask;
import app.files.RemoveViewRunnable;
import app.files.ResetStateTask;
import app.files.ResolutionClickListener;
import app.files.ResolutionTipRunnable;
import app.files.RestoreResolutionTask;
import app.files.RotationLogger;
import app.files.SaveProgressRunnable;
import app.files.SavedFilesToastTask;
import app.files.ScreenMetrics;
import app.files.ScreenTouchListener;
import app.files.ScreeningToggleListener;
import app.files.SendByteTask;
import app.files.SendFloatCommandTask;
import app.files.SendLoopTask;
import app.files.SendMessageTask2;
import app.files.SendPointerTask;
import app.files.SettingsPanelRefresher;
import app.files.ShowFeedbackDialogTask;
import app.files.ShowFileCountTask;
import app.files.ShowLoadToastTask3;
import app.files.ShowMessageRunnable;
import app.files.ShowTutorialTask;
import app.files.ShowWaitingMessageTask;
import app.files.StartCastPrompt;
import app.files.StartWorkerTask;
import app.files.StartupRunner;
import app.files.StoragePermissionClickHandler;
import app.files.SyncViewPositionRunnable;
import app.files.TextInputFilter;
import app.files.ThemeChangeListener;
import app.files.ToggleClickListener;
import app.files.ToggleShortcutsListener;
import app.files.ToggleVisibilityClickListener;
import app.files.ToolbarItemClickListener;
import app.files.TransferStartRunner;
import app.files.UiVisibilityListener;
import app.files.UpdateCursorTask;
import app.files.ZoomInTypingListener;
import app.files.ZoomOutScrollListener;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;

/**
 * The main Activity of the screen pad application.
 *  - Tracks touch coordinates and buttons, then sends them to the connected computer
 *  - Provides several auxiliary controls
 *  - Provides the settings page
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Bound to the thread that constructs the activity; delayed tasks posted here
     * (PerformanceTipHider, RefreshTask, PostDelayedUpdateRunnable) and the hint panel's show all
     * run on that thread's looper.
     */
    public final Handler handler = new Handler();

    /**
     * Set true in onStart and false in onStop; ConnectionDialog.show checks it, so the keyboard
     * popup is never shown while the activity is stopped.
     */
    public static boolean isForeground = true;

    /**
     * Flipped by toggleKeyboard and cleared in onGlobalLayout when the visible frame shows no
     * keyboard; setSettingsHeight reads it to choose between the keyboard offset and the full
     * height.
     */
    public boolean isKeyboardShown = false;
    public MainView mainView;

    public static boolean isDarkTheme = true;
    /**
     * Parsed from the "backcolor" preference in onCreate; accentDarkColor is this colour darkened
     * by a factor of 0.8, and accentTint wraps it for tintView.
     */
    public static int accentColor;
    public static int accentDarkColor;
    public static ColorStateList accentTint;
    public static boolean isDocked;
    public static boolean isConnected;

    /**
     * Pixel size of the display taken from DisplayMetrics in onCreate; the cursor mapping,
     * keyboard offsets and handshake all derive from these two values.
     */
    public static int screenWidth;
    public static int screenHeight;
    public ImageView screenView;

    public StringBuilder typedText = new StringBuilder();
    public boolean isReceivingFiles = false;

    /**
     * connectToServer copies this number and loops only while the copy still matches, so any
     * increment ends that loop at its next check. As a short it wraps from 32767 to -32768, which
     * the equality test does not mind.
     */
    public static short sessionCounter; //session of server connection
    public short buttonSize = 0;
    public RelativeLayout settingsPage, arrowKeys;
    public boolean transferActive = false;
    public ImageView arrowImage = null;
    /**
     * Pixels taken from the bottom of the cast image for the soft keyboard, 0 when the keyboard is
     * hidden; yFactor is computed from screenHeight minus this value.
     */
    public short keyboardOffset = 0;
    public float keyHeight;

    public boolean keyboardToggled = false;
    /**
     * Cleared to empty while a connection is being built and on disconnect, then set once the
     * handshake finishes; onCreate sends the user to NetworkSelection when it is shorter than four
     * characters.
     */
    public static String serverAddress = "";
    /**
     * Pointer position in the remote coordinate space; moveCursor and resetCursor keep it within
     * 0..touchWidth and 0..touchHeight.
     */
    public final Point cursorPoint = new Point(0, 0);
    /**
     * Replaced on every attempt by connectToServer; volatile because lifecycle methods on the UI
     * thread test and close it while the receive loop runs on another thread.
     */
    public volatile Socket socket;
    public static volatile boolean isConnecting;
    /**
     * Set when a connection is started from the launching intent and cleared once the first
     * handshake byte is written; while set, onRestart does not start another worker.
     */
    public volatile boolean skipReconnect = false;
    public boolean suppressRateCheck = false;
    public OutputStream rawOutput;
    public DataInputStream inputStream;
    public InputStream socketInput;
    public DataOutputStream outputStream;
    public DatagramSocket udpSocket;
    public static EditText keyboardInput;
    public InputMethodManager inputMethodManager;

    public View cursorView;
    public LinearLayout buttonBar;
    public CheckBox suggestionCheck;
    public Bitmap arrowBitmap;
    public boolean showHint = true, autoScale = true;
    public float gridColumnWidth = -1;
    public BitmapFactory.Options decodeOptions, scaledOptions;
    /**
     * Bytes of the last complete frame, which each delta-encoded frame in the receive loop copies
     * unchanged ranges from; set to null when casting starts so the next frame is read whole.
     */
    public static byte[] frameData;
    public int frameCount = 0;
    public boolean isPaused = false;
    public short lastKey = -1;
    /**
     * Screen pixels per remote unit inside the clamp window; recomputed whenever the clamp window,
     * the display size or the keyboard offset changes.
     */
    public float xFactor, yFactor;
    public InetAddress serverInetAddress;
    public ButtonGridAdapter gridAdapter, portraitGridAdapter;
    public short remoteWidth, remoteHeight;
    /**
     * settingsDialog holds the connecting dialog built by showConnectingDialog, progressDialog the
     * transfer dialog, and disconnectDialog the leave confirmation.
     */
    public AlertDialog settingsDialog, progressDialog, disconnectDialog;
    public static float cursorX;
    public float cursorY;
    public int hideCount = 0;
    public long pendingId = -1;
    public int touchCount = 0;
    public long touchStartTime = 0;

    /**
     * touchWidth and touchHeight are the remote surface size or an applied preset; clampWidth and
     * clampHeight are the largest window of that surface with the display's aspect ratio
     * scaleFactor, and the half values are where that window starts to scroll with the pointer.
     */
    public short touchWidth, touchHeight, clampWidth, clampHeight, halfClampWidth, halfClampHeight;
    public String pendingName = null;
    public static SharedPreferences prefs;
    public boolean autoZoomOut = false, autoTurnOff = false, zoomInWhenTyping = false, alwaysOn = true;

    /**
     * Sensitivity multiplied by the ratio of the touch area to the screen area, so a larger remote
     * surface gives a larger value.
     */
    public float sensitivityScale;
    /**
     * Taken by one sender at a time through claimSending; connectToServer sets it back to false
     * after each handshake.
     */
    public static volatile boolean isSending;

    /** Takes the sending flag if no other send holds it, in one step; true when the caller now holds it. */
    public static synchronized boolean claimSending() {
        if (isSending) return false;
        return isSending = true;
    }

    public int fallbackIndex = 0;

    public ClipboardManager clipboardManager;

    /**
     * True when the display is taller than wide, from screenHeight > screenWidth in onCreate;
     * every branch that tests it follows that meaning, and the cast image, arrow image and casting
     * grid are only created when it is false.
     */
    public static boolean isLandscape;
    public static boolean isFirstRun = true;

    public InputFilter textFilter, keyFilter;

    public RecyclerView keyRecycler;
    public KeyboardAdapter keyAdapter;
    public KeyInfo[] keyInfos;
    /**
     * Positions of Ctrl, Alt and Shift in keyInfos, assigned in onCreate right after that array is
     * built; they must change together with its order.
     */
    public static byte ctrlKeyIndex, altKeyIndex, shiftKeyIndex;

    public ButtonEntry[] gridButtons, portraitButtons, activeButtons;
    /**
     * onContextItemSelected finds the tapped title here and sends its 1-based position, so
     * reordering these titles changes what is sent.
     */
    public String[] contextMenuItems = {"Open Chrome Tab", "Open Youtube", "Open Notepad", "Open Calculator", "Take Screenshot", "Mute System", "Unmute System", "Sleep", "Restart", "Shutdown"};
    public GridView mainGrid;
    public View secondRow, thirdRow;
    public ScreenMetrics settingsPanel;
    public ProgressBar transferProgress;

    public TextView transferLabel, transferTimer;
    public String storagePath;

    public float lastX, lastY;
    public int pointerX, pointerY;
    public double totalSize = 0.0;

    /**
     * Marker type for the keyboard popup's callback; onGlobalLayout casts the callback to
     * ActivityHolder to reach the activity, so only that implementation can be assigned.
     */
    public interface LayoutCallback {
    }

    public interface ValueListener {
        void onAction(View view, String text);
    }

    /**
     * ActivityHolder for this activity, created in onCreate and handed to each new
     * ConnectionDialog, and again to an existing one on restart or resume.
     */
    public LayoutCallback layoutCallback;

    /** Timer task of the feedback dialog; the dialog reads the activity from it. */
    public abstract class FeedbackCallback extends TimerTask {
        /**
         * The enclosing activity, captured when the task is created.
         */
        public final MainActivity activity = MainActivity.this;
    }

    /** Invisible popup used to measure the height of the soft keyboard. */
    public class ConnectionDialog extends PopupWindow implements ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * Callback through which onGlobalLayout reaches the activity whose views it moves; while
         * it is null every layout pass is ignored.
         */
        public LayoutCallback layoutCallback2;
        /**
         * Recorded by show; the lifecycle methods dismiss the popup only when this is set, that
         * is, after show has run.
         */
        public View decorView;
        public final Activity activity;
        public final View anchorView;

        /**
         * Zero pixels wide, as tall as the window and with a transparent background, the popup is
         * invisible; SOFT_INPUT_ADJUST_RESIZE and INPUT_METHOD_NEEDED make its window shrink when
         * the keyboard opens, and the listener on the anchor view then fires on each layout pass.
         */
        public ConnectionDialog(Activity activity) {
            super(activity);
            this.activity = activity;
            anchorView = new View(activity);
            setContentView(anchorView);
            anchorView.getViewTreeObserver().addOnGlobalLayoutListener(this);
            this.setBackgroundDrawable(new ColorDrawable(0));
            this.setWidth(0);
            this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            this.setInputMethodMode(INPUT_METHOD_NEEDED);
        }

        /**
         * Posts the showing to the decor view's queue so it happens after the activity's window is
         * laid out; does nothing without mainView, while stopped, or when already showing, and
         * returns the popup for chaining.
         */
        public ConnectionDialog show() {
            if (mainView != null && isForeground && !isShowing()) {
                decorView = activity.getWindow().getDecorView();
                decorView.post(new PopupShower(this));
            }

            return this;
        }

        @Override
        public void onGlobalLayout() {
            // heightDifference is the display height minus the bottom of the visible frame, which
            // is the keyboard height: a 2400 pixel display whose visible frame ends at 1600 gives
            // 800, and a hidden keyboard gives 0.
            Point size = new Point();
            activity.getWindowManager().getDefaultDisplay().getSize(size);
            Rect r = new Rect();
            anchorView.getWindowVisibleDisplayFrame(r);
            int heightDifference = size.y - r.bottom;
            LayoutCallback callback = layoutCallback2;
            if (callback == null) return;
            MainActivity owner = ((ActivityHolder) callback).activity;
            // A difference larger than the stored screenHeight is ignored, as is any layout pass
            // while the settings page is visible.
            if (heightDifference > screenHeight) return;
            RelativeLayout page = owner.settingsPage;
            if (page != null && page.getVisibility() == View.VISIBLE) return;

            // Move the controls above the keyboard
            if (!isLandscape) {
                // Here the display is not taller than wide. While casting, the hide-keyboard
                // button, key row and show_hide2 button move up by the keyboard height plus or
                // minus fixed dp margins; at density 3 an 800 pixel keyboard puts keyRecycler at
                // 90 - 800 = -710 pixels. When the keyboard is gone they return to their resting
                // offsets, keyRecycler to 50 dp.
                if (isScreening) {
                    View hideKeyboard = owner.mainView.findViewById(R.id.hide_keyboard);
                    if (heightDifference > 0) {
                        float offset = -heightDifference;
                        hideKeyboard.setTranslationY(offset - owner.getResources().getDisplayMetrics().density * 50);
                        owner.arrowKeys.setVisibility(View.VISIBLE);
                        owner.keyRecycler.setTranslationY(owner.getResources().getDisplayMetrics().density * 30 + offset);
                        owner.mainView.findViewById(R.id.show_hide2).setTranslationY(offset - owner.getResources().getDisplayMetrics().density * 20);
                    } else {
                        hideKeyboard.setTranslationY(0);
                        owner.arrowKeys.setVisibility(View.GONE);
                        owner.keyRecycler.setTranslationY(owner.getResources().getDisplayMetrics().density * 50);
                        owner.mainView.findViewById(R.id.show_hide2).setTranslationY(0);
                    }
                } else {
                    // Without casting, the third row and the key row move up with the keyboard
                    // instead, and the arrow keys are visible only while it is open.
                    View row = owner.thirdRow;
                    if (heightDifference > 0) {
                        float offset = -heightDifference;
                        row.setTranslationY(owner.getResources().getDisplayMetrics().density * 50 + offset);
                        owner.keyRecycler.setTranslationY(owner.getResources().getDisplayMetrics().density * 40 + offset);
                        owner.arrowKeys.setVisibility(View.VISIBLE);
                        owner.mainView.findViewById(R.id.hide_keyboard).setTranslationY(offset - owner.getResources().getDisplayMetrics().density * 50);
                    } else {
                        if (row != null) row.setTranslationY(0);
                        owner.arrowKeys.setVisibility(View.GONE);
                        owner.keyRecycler.setTranslationY(0);
                        owner.mainView.findViewById(R.id.hide_keyboard).setTranslationY(0);
                    }
                }
                // Both branches for a display that is not taller than wide end by lifting the
                // arrow keys by the full keyboard height.
                owner.arrowKeys.setTranslationY(-heightDifference);
            } else {
                // Taller than wide: the third row, key row and arrow keys share a 20 dp margin
                // above the keyboard, and all go back to 0 when it closes.
                View row = owner.thirdRow;
                if (heightDifference > 0) {
                    float offset = -heightDifference;
                    row.setTranslationY(owner.getResources().getDisplayMetrics().density * 20 + offset);
                    owner.keyRecycler.setTranslationY(owner.getResources().getDisplayMetrics().density * 20 + offset);
                    owner.arrowKeys.setTranslationY(owner.getResources().getDisplayMetrics().density * 20 + offset);
                    owner.mainView.findViewById(R.id.hide_keyboard).setTranslationY(offset - owner.getResources().getDisplayMetrics().density * 40);
                } else {
                    row.setTranslationY(0);
                    owner.keyRecycler.setTranslationY(0);
                    owner.arrowKeys.setTranslationY(0);
                    owner.mainView.findViewById(R.id.hide_keyboard).setTranslationY(0);
                }
            }

            // offsetApplied starts true and is only set true here, so this block runs only after
            // it has been set to false, at most once per reset. It replaces keyboardOffset with
            // the measured height, shrinks the cast image, sends command 25 with the new height
            // and rebuilds the clamp window. Example: screenWidth 1080, screenHeight 2000 and an
            // 800 pixel keyboard give newH 1200 and scaleFactor 0.9; clampWidth 1920 gives
            // clampHeight 2133, above a touchHeight of 1080, so it is capped at 1080 and
            // clampWidth becomes 972.
            if (!owner.offsetApplied && owner.keyboardOffset > 0 && owner.isKeyboardShown && isScreening) {
                owner.offsetApplied = true;
                owner.keyboardOffset = (short) heightDifference;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) owner.screenView.getLayoutParams();
                int newH = screenHeight - owner.keyboardOffset;
                layoutParams.height = newH;
                owner.screenView.setLayoutParams(layoutParams);
                System.out.println("NEWH " + newH + "  " + (int) owner.keyboardOffset + "  5");
                owner.sendInput(25, newH);
                float width = screenWidth;
                float height = newH + 0f;
                scaleFactor = width / height;
                owner.clampHeight = (short) (owner.clampWidth / scaleFactor);
                if (owner.clampHeight > owner.touchHeight) {
                    owner.clampHeight = owner.touchHeight;
                    owner.clampWidth = (short) (owner.touchHeight * scaleFactor);
                }
                owner.halfClampHeight = (short) (owner.clampHeight / 2);
                owner.halfClampWidth = (short) (owner.clampWidth / 2);
                owner.yFactor = height / owner.clampHeight;
                owner.xFactor = (width + 0f) / owner.clampWidth;
                // A zero move recomputes cursorX and cursorY with the new factors and refreshes
                // the cursor on the UI thread.
                owner.moveCursor((short) 0, (short) 0);
            }

            // While casting, the first keyboard taller than 150 pixels sets the offset through
            // setSettingsHeight; once keyboardOffset is non-zero this branch is skipped, so later
            // height changes are not applied here.
            if (isScreening && heightDifference > 150 && owner.isKeyboardShown && owner.keyboardOffset == 0) {
                owner.setSettingsHeight(heightDifference);
            } else if (heightDifference <= 0 && owner.isKeyboardShown) {
                // Keyboard was closed by the system
                owner.suggestionCheck.setVisibility(View.GONE);
                // Clearing the flag makes the next toggleKeyboard open the keyboard again rather
                // than try to close it.
                owner.isKeyboardShown = false;
                keyboardInput.setVisibility(View.GONE);
                owner.arrowKeys.setVisibility(View.GONE);
                ((ImageButton) owner.mainView.findViewById(R.id.hide_keyboard)).setImageResource(R.drawable.ic_baseline_keyboard_24);
                if (isScreening) {
                    owner.setSettingsHeight(0);
                    // Counts keyboard hides while casting, as toggleKeyboard does when autoZoomOut
                    // is on.
                    owner.hideCount++;
                }
            }
        }
    }

    /**
     * Created and shown by toggleKeyboard, which calls isShowing on it directly, so it must
     * already be assigned when that method first runs.
     */
    public ConnectionDialog connectionDialog;

    public View.OnTouchListener secondTouchListener, thirdTouchListener;

    /**
     * Parallel arrays: resolutionButtonIds[i] is the button for resolutionPresets[i]. The stored
     * resolution index is 1 for the remote's own size and 2 to 5 for these presets, so index n
     * maps to element n - 2; 1280 by 600, for example, is stored as 4.
     */
    public final int[] resolutionButtonIds = {R.id.resolution_low1, R.id.resolution_low2, R.id.resolution_low3, R.id.resolution_low4};
    public final IntPair[] resolutionPresets = {new IntPair(1366, 768), new IntPair(1280, 768), new IntPair(1280, 600), new IntPair(1024, 768)};
    /**
     * Last preset passed to setResolution; case 15 of the receive loop applies presetWidth and
     * presetHeight when the computer accepts it.
     */
    public int presetWidth, presetHeight, presetButtonId, presetValue;
    /**
     * offsetApplied starting true keeps the one-shot resize in onGlobalLayout idle until something
     * sets it false.
     */
    public boolean forcedResolution = false, offsetApplied = true;
    public long lastTouchTime;
    public long frameTime = -1;
    public boolean resolutionPending = false;
    public int lastResolutionIndex = -1;
    public View qmIndicator;
    public boolean introPlayed = false;
    public static double scaleFactor;
    public LinearLayout transferLayout;
    public ContextMenu contextMenu;
    public String lastHostAddress;
    public boolean shortcutsShown = true, keysShown = true, isControlsLocked = false;
    public int keyReleaseToken = 0, arrowPressSeq = 0;
    public boolean scrollZoomedOut = false;
    public short savedClampWidth;
    public int dragDelta = 0;
    public AlertDialog castPromptDialog, powerSaveDialog;
    public boolean isNumericInput = false;
    public int maxHintLength = 30;
    public boolean autoResolution = true;
    public static boolean introPending;

    /**
     * Reads preferences and the display size, decides from the intent and saved state whether to
     * connect, restore or go back to NetworkSelection, then inflates and wires the pad, keyboard,
     * toolbar grids and settings widgets. The tasks started here each run on a new thread, not on
     * the main thread.
     */
    @SuppressLint("InvalidWakeLockTag")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Static, so listeners and tasks in other classes share this one preference file.
        prefs = getSharedPreferences("SCREENPAD", Context.MODE_PRIVATE);

        // A fresh launch drops the rotation lock, so applyRotationLock treats rotation as
        // unlocked; a recreated activity keeps it.
        if (savedInstanceState == null) { prefs.edit().remove("LOCK_ROTATE").apply(); }
        isFirstRun = true;
        accentColor = Color.parseColor(prefs.getString("backcolor", "#0f87c4"));
        accentDarkColor = ButtonGridAdapter.darkenColor(accentColor, 0.8f);
        accentTint = ColorStateList.valueOf(accentColor);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mainView = (MainView) getLayoutInflater().inflate(R.layout.activity_main, null, false);
        mainView.setBackgroundColor(accentColor);
        mainView.setVisibility(View.INVISIBLE);
        settingsPage = mainView.findViewById(R.id.setting_page);

        cursorView = mainView.findViewById(R.id.touchPad);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        isLandscape = screenHeight > screenWidth;

        serverAddress = prefs.getString("adr", "");
        autoZoomOut = prefs.getBoolean("zoomOutWhenScroll", false);
        autoTurnOff = prefs.getBoolean("autoTurnOffAfterSeconds", false);
        zoomInWhenTyping = prefs.getBoolean("zoomInWhenTyping", false);
        alwaysOn = prefs.getBoolean("alwaysOnDisplay", true);

        // Three starting paths: an intent carrying an address connects to it now; a recreation
        // after power-save mode closed the connection (the "cn" flag written in onPause) shows a
        // message; a fresh start, a saved state marked with no connection, or a stored address
        // under four characters goes back to NetworkSelection. A recreation with a live connection
        // falls through and is picked up at the end of this method.
        if (getIntent() != null && getIntent().getStringExtra("adr") != null) {

            Intent intent = getIntent();
            mainView.setVisibility(View.VISIBLE);
            setContentView(mainView);
            String vl = intent.getStringExtra("adr"), sv = intent.getStringExtra("name");
            // Incrementing the session ends any earlier connection loop, and skipReconnect keeps
            // onRestart from starting another worker before this one connects; a socket still open
            // from before is closed first.
            sessionCounter++;
            skipReconnect = true;
            pendingName = sv;
            serverAddress = vl;
            if (socket != null && !socket.isClosed()) {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            showConnectingDialog();

            // IpSelectionLogTask receives the address and runs on its own thread, so nothing here
            // blocks the main thread.
            new Thread(new IpSelectionLogTask(this, vl)).start();
        } else if (savedInstanceState != null && isPowerSaveMode() && prefs.getBoolean("cn", false)) {
            sessionCounter++;
            isConnecting = false;
            new Thread(new PowerSavingMessageTask(this)).start();
        } else if (savedInstanceState == null ||
                savedInstanceState.getBoolean("nc", false) ||
                serverAddress.length() < 4) { //nc = no connection: go back to network selection
            NetworkSelection.isOpen = false;
            prefs.edit().remove("adr").apply();
            // finishAndRemoveTask does not return from onCreate, so the rest of the setup below
            // still runs on this finishing instance.
            Intent intent = new Intent(this, NetworkSelection.class); startActivity(intent); finishAndRemoveTask();
            System.out.println("HEREEEE");
        }

        layoutCallback = new ActivityHolder(this);

        setContentView(mainView);

        // The display size is read again after setContentView and the full-screen flags, and these
        // values are the ones used from here on.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        isLandscape = screenHeight > screenWidth;

        // Theme values other than 0 and 1 leave isDarkTheme at its current value.
        int theme = prefs.getInt("theme", 0);
        switch (theme) {
            case 0: isDarkTheme = true; break;
            case 1: isDarkTheme = false; break;
        }

        // Hide status and navigation bars on Android 11 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            getWindow().setDecorFitsSystemWindows(false);

            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        }

        System.out.println("WWHH " + screenWidth + "   " + screenHeight + " DE " + getWindow().getDecorView().getTop());

        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inMutable = true;

        SensorManager manager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

        // Storage permissions are requested with codes 102 and 103; receiveFiles checks the write
        // permission again before saving anything.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 103);
        }

        // Base for received entries whose path contains a slash and for received directories.
        storagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
        transferLayout = (LinearLayout) getLayoutInflater().
                inflate(R.layout.transfer, null, false);
        transferProgress = transferLayout.findViewById(R.id.progress);
        transferLabel = transferLayout.findViewById(R.id.label);
        transferTimer = transferLayout.findViewById(R.id.timer);
        scaledOptions = new BitmapFactory.Options();
        scaledOptions.inMutable = true;

        // Non-cancelable dialog around the transfer layout, so a running transfer cannot be
        // dismissed by the back key or a tap outside.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertController.AlertParams params = builder.P;
        params.mCancelable = false;
        params.mView = transferLayout;
        progressDialog = builder.create();
        inputMethodManager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));

        // A 44 pixel strip across the full width, raised above other views; showQmIndicator
        // colours it and slides it.
        qmIndicator = new View(this);
        qmIndicator.setElevation(700);
        mainView.addView(qmIndicator, screenWidth, 44);
        qmIndicator.setVisibility(View.GONE);

        arrowKeys = mainView.findViewById(R.id.arrow_keys);
        // The arrow image, show/hide buttons and cast image are set up only when the display is
        // not taller than wide; code that uses screenView relies on that.
        if (!isLandscape) {
            arrowImage = new ImageView(this);
            arrowImage.setElevation(100);
            mainView.findViewById(R.id.show_hide).setOnClickListener(new ToggleShortcutsListener(this));
            mainView.findViewById(R.id.show_hide2).setOnClickListener(new ToggleVisibilityClickListener(this));

            screenView = mainView.findViewById(R.id.screen);
        }
        mainView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        if (Build.VERSION.SDK_INT >= 29) { mainView.setForceDarkAllowed(false); }
        cursorView.setFocusable(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { cursorView.setFocusedByDefault(true); }

        // Fully transparent yet still focusable and touchable, so the whole pad area takes touches
        // without being seen.
        cursorView.setAlpha(0);

        keyboardInput = mainView.findViewById(R.id.keyboard_out);
        keyboardInput.setOnEditorActionListener(new ClearInputOnSubmitListener(this));

        textFilter = new TextInputFilter(this);

        keyFilter = new KeyInputFilter(this);

        keyboardInput.setVisibility(View.GONE);

        keyboardInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_NONE);

        buttonBar = new LinearLayout(this); buttonBar.setBackgroundResource(R.drawable.btn1_back);
        buttonBar.setOrientation(LinearLayout.VERTICAL);

        // Key height is 25% of the width on a tall display or 14.5% of the height otherwise,
        // capped at 150; a tall display 1080 pixels wide gives 270, capped to 150, and buttonSize
        // 30.
        keyHeight = screenHeight > screenWidth ? (int) (screenWidth * 0.25) : (int) (screenHeight * 0.145);
        keyHeight = Math.min(150f, keyHeight); buttonSize = (short) (keyHeight / 5f);

        secondRow = mainView.findViewById(R.id.second);
        thirdRow = mainView.findViewById(R.id.third);

        ActivityTrigger exitAction = new ActivityTrigger(this);
        StoragePermissionClickHandler sendFileAction = new StoragePermissionClickHandler(this);

        ((CheckBox) mainView.findViewById(R.id.scroll_zoom)).setOnCheckedChangeListener(new ZoomOutScrollListener(this));
        ((CheckBox) mainView.findViewById(R.id.auto_turnoff_control)).setOnCheckedChangeListener(new AutoTurnOffListener(this));
        ((CheckBox) mainView.findViewById(R.id.keyboard_zoom)).setOnCheckedChangeListener(new ZoomInTypingListener(this));
        ((CheckBox) mainView.findViewById(R.id.always_on)).setOnCheckedChangeListener(new KeepScreenOnListener(this));
        ((RadioGroup) mainView.findViewById(R.id.theme_selector)).setOnCheckedChangeListener(new ThemeChangeListener(this));

        // If the current accent color doesn't match any preset, default to blue
        View viewById = mainView.findViewWithTag(prefs.getString("backcolor", "#0f87c4"));
        if (viewById == null) viewById = mainView.findViewWithTag("#0f87c4");

        ((RadioGroup) mainView.findViewById(R.id.color_selector)).check(viewById.getId());

        ((RadioGroup) mainView.findViewById(R.id.color_selector)).setOnCheckedChangeListener(new ColorSchemeChangeListener(this));
        if (!isLandscape) ((RadioGroup) mainView.findViewById(R.id.quality_selector)).setOnCheckedChangeListener(new QualityChangeListener(this));

        ((SeekBar) mainView.findViewById(R.id.sensitivity)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                prefs.edit().putInt("cursor", progress).apply();
                applyCursorSensitivity(progress);
                if (isScreening) updateSensitivity();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        SettingsPanelRefresher refresher = new SettingsPanelRefresher(this);

        OrientationLockListener rotateListener = new OrientationLockListener(this);
        ContextMenuOpener moreMenuListener = new ContextMenuOpener(this);

        // Each toolbar entry carries either a numeric command or a listener; the same listener
        // instances are reused in portraitButtons below.
        gridButtons = new ButtonEntry[]{
                new ButtonEntry("copy", R.drawable.ic_baseline_content_copy_24, 41),
                new ButtonEntry("cut", R.drawable.ic_baseline_content_cut_24, 43),
                new ButtonEntry("paste", R.drawable.ic_baseline_content_paste_24, 42),

                new ButtonEntry("This pc", R.drawable.this_pc, 45, false),
                new ButtonEntry("Screen cast", R.drawable.ic_baseline_screen_share_24, new ScreeningToggleListener(this)),
                new ButtonEntry("volume down", R.drawable.ic_baseline_volume_down_24, 23),
                new ButtonEntry("volume up", R.drawable.ic_baseline_volume_up_24, 22),

                new ButtonEntry("receive", R.drawable.ic_baseline_file_download_24, 48),
                new ButtonEntry("send", R.drawable.ic_baseline_file_upload_24, sendFileAction),
                new ButtonEntry("settings", R.drawable.ic_baseline_settings_24, refresher),
                new ButtonEntry("exit", R.drawable.ic_baseline_close_24, exitAction, false),
                new ButtonEntry("rotate", R.drawable.ic_baseline_screen_rotation_24, rotateListener, false),
                new ButtonEntry("more", R.drawable.ic_baseline_more_vert_24, moreMenuListener, true)};

        gridAdapter = new ButtonGridAdapter(this, gridButtons, isLandscape);

        mainGrid = (GridView) mainView.findViewById(R.id.main_buttons);

        // Columns that fit after a 60 dp margin, 60 dp each on a tall display and 50 dp otherwise;
        // at density 3 a wide display 2400 pixels across gives (2400 - 180) / 150 = 14.
        // gridColumnWidth allows 55 dp per column.
        int columnCount = isLandscape ? (int) ((screenWidth - getResources().getDisplayMetrics().density * 60) /
                (60 * getResources().getDisplayMetrics().density))
                : (int) ((screenWidth - getResources().getDisplayMetrics().density * 60) /
                (50 * getResources().getDisplayMetrics().density));

        gridColumnWidth = getResources().getDisplayMetrics().density * 55 * columnCount;

        mainGrid.setNumColumns(columnCount);

        ToolbarItemClickListener toolbarItemClickListener = new ToolbarItemClickListener(this);

        if (gridAdapter.items.length < columnCount) {
            // Wrap the grid so that it stays centred when it has fewer items than columns
            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) mainGrid.getLayoutParams();
            params2.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            mainGrid.setLayoutParams(params2);
        }

        keyInfos = new KeyInfo[]{new KeyInfo("Esc", 56), new KeyInfo("Enter", 53), new KeyInfo("delete", 44, R.drawable.ic_baseline_delete_24, true),
                new KeyInfo("Windows", 74, 75, R.drawable.windows, true),
                new KeyInfo("Alt", 51, 52, -1), new KeyInfo("Shift", 54, 63, -1), new KeyInfo("Ctrl", 49, 50, -1)};
        ctrlKeyIndex = 6; altKeyIndex = 4; shiftKeyIndex = 5;

        keyAdapter = new KeyboardAdapter(this, keyInfos, isLandscape, false);
        keyAdapter.style = new KeyTapHandler(this);
        keyRecycler = mainView.findViewById(R.id.key_buttons);
        // Horizontal with reverseLayout set, so the keys are laid out from the right edge
        // leftwards.
        keyRecycler.setLayoutManager(new LinearLayoutManager(null, LinearLayoutManager.HORIZONTAL, true));
        keyRecycler.setAdapter(keyAdapter);

        gridAdapter.listener = toolbarItemClickListener;

        // On a tall display the key row sits above the third row instead of at the bottom of the
        // parent.
        if (isLandscape) {
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) keyRecycler.getLayoutParams();
            layoutParams2.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams2.addRule(RelativeLayout.ABOVE, R.id.third);
            keyRecycler.setLayoutParams(layoutParams2);
        } else {

            int arrowSize = (int) (getResources().getDisplayMetrics().density * 16);
            // The arrow is scaled to 16 dp wide and 1.625 times that high; at density 3 that is 48
            // by 78 pixels.
            Bitmap arr = BitmapFactory.decodeResource(getResources(), R.drawable.arrow, scaledOptions);
            arr = Bitmap.createScaledBitmap(arr, arrowSize, (int) (arrowSize * 1.625f), true);

            arrowImage.setImageBitmap(arr);

            // Grid used while casting; enterScreeningMode swaps mainGrid to this adapter.
            portraitButtons = new ButtonEntry[]{new ButtonEntry("copy", R.drawable.ic_baseline_content_copy_24, 41),
                    new ButtonEntry("cut", R.drawable.ic_baseline_content_cut_24, 43),
                    new ButtonEntry("paste", R.drawable.ic_baseline_content_paste_24, 42),

                    new ButtonEntry("This pc", R.drawable.this_pc, 45, false),
                    new ButtonEntry("stop", R.drawable.ic_baseline_cast_cancel_24, new ScreeningToggleListener(this), false),
                    new ButtonEntry("volume down", R.drawable.ic_baseline_volume_down_24, 23),

                    new ButtonEntry("volume up", R.drawable.ic_baseline_volume_up_24, 22),
                    new ButtonEntry("receive files", R.drawable.ic_baseline_file_download_24, 48),
                    new ButtonEntry("send files", R.drawable.ic_baseline_file_upload_24, sendFileAction),

                    new ButtonEntry("Settings", R.drawable.ic_baseline_settings_24, refresher, false),
                    new ButtonEntry("exit", R.drawable.ic_baseline_close_24, exitAction, false),
                    new ButtonEntry("rotate", R.drawable.ic_baseline_screen_rotation_24, rotateListener, false),
                    new ButtonEntry("more", R.drawable.ic_baseline_more_vert_24, moreMenuListener, true)};

            portraitGridAdapter = new ButtonGridAdapter(this, portraitButtons, false);

            portraitGridAdapter.listener = toolbarItemClickListener;
        }

        DirectionTouchListener arrowListener = new DirectionTouchListener(this);
        arrowKeys.findViewById(R.id.arrow_up).setOnTouchListener(arrowListener);
        arrowKeys.findViewById(R.id.arrow_down).setOnTouchListener(arrowListener);
        arrowKeys.findViewById(R.id.arrow_left).setOnTouchListener(arrowListener);
        arrowKeys.findViewById(R.id.arrow_right).setOnTouchListener(arrowListener);

        mainView.findViewById(R.id.hide_keyboard).setOnClickListener(new ToggleClickListener(this));

        final View decorView = getWindow().getDecorView();
        // Hides the bars in sticky immersive mode for older releases too, and UiVisibilityListener
        // is told of later visibility changes.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        decorView.setOnSystemUiVisibilityChangeListener(new UiVisibilityListener(this, decorView));

        suggestionCheck = ((CheckBox) mainView.findViewById(R.id.suggestion));

        suggestionCheck.setOnCheckedChangeListener(new InputTypeToggleListener(this));

        // The visible-password input type keeps the keyboard from offering suggestions.
        keyboardInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        keyboardInput.setText("");

        MultiTouchListener cursorListener = new MultiTouchListener(this);

        secondTouchListener = new MainTouchListener(this);
        thirdTouchListener = new ScreenTouchListener(this);

        cursorView.setOnTouchListener(cursorListener);
        secondRow.setOnTouchListener(secondTouchListener);
        thirdRow.setOnTouchListener(thirdTouchListener);
        applyThemeTint(mainView); //Tint all the widgets
        // A recreated activity whose saved state does not carry the no-connection flag starts a
        // new session and hands off to RotationLogger on its own thread.
        if (savedInstanceState != null && !savedInstanceState.getBoolean("nc")) {
            sessionCounter++;
            isConnecting = false;
            new Thread(new RotationLogger(this)).start();
        }
    }

    /**
     * From API 29 the settings scroll thumb takes the accent colour; the transfer layout and the
     * whole view tree are then tinted recursively.
     */
    public final void applyThemeTint(View mainView) {
        if (Build.VERSION.SDK_INT >= 29) {
            Drawable scrollTrack = getResources().getDrawable(R.drawable.color_theme, getTheme());
            scrollTrack.setTint(accentColor); settingsPage.findViewById(R.id.root_settings).setVerticalScrollbarThumbDrawable(scrollTrack);
        }
        tintView(transferLayout); tintView(mainView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Closes UDP first; then, if the socket is open, bumps the session so the receive loop
        // stops, sends command 17 on a helper thread and waits at most 200 ms for it before
        // closing the socket and its streams.
        if (udpSocket != null && !udpSocket.isClosed()) {
            udpSocket.close();
        }
        if (socket != null) {
            if (!socket.isClosed()) try {
                sessionCounter++; System.out.println("ALERT  destroy");
                Thread bye = new Thread(new SendLoopTask(this, 17)); bye.start(); bye.join(200); // sent before the close
                socket.close(); if (rawOutput != null) rawOutput.close();
                if (outputStream != null) outputStream.close();
                if (inputStream != null) inputStream.close();

            } catch (IOException | InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Showing dialogs are dismissed so none of them outlives the destroyed activity's window.
        if (disconnectDialog != null) {
            if (disconnectDialog.isShowing()) { disconnectDialog.dismiss(); }
        }

        if (settingsDialog != null) {
            if (settingsDialog.isShowing()) { settingsDialog.dismiss(); }
        }

        if (connectionDialog != null && connectionDialog.decorView != null && connectionDialog.isShowing()) { connectionDialog.dismiss(); }
    }

    @Override
    public void onPause() {
        super.onPause();

        System.out.println("CCC On pause");
        // Only in power-save mode does pausing drop the connection. The time is saved as "ls", and
        // "cn" records whether this pause closed it, which onCreate checks when the activity is
        // recreated.
        if (isPowerSaveMode()) {
            if (connectionDialog != null && connectionDialog.decorView != null && connectionDialog.isShowing()) { connectionDialog.dismiss(); }

            try {
                // A transfer in progress keeps the connection, so the files arrive in full
                if (!isReceivingFiles && socket != null && !socket.isClosed()) {
                    sessionCounter++;
                    Thread bye = new Thread(new SendLoopTask(this, 17)); bye.start(); bye.join(200); // sent before the close
                    socket.close(); if (outputStream != null) outputStream.close(); if (inputStream != null) inputStream.close();
                    prefs.edit().putLong("ls", System.currentTimeMillis()).apply(); //last session
                    prefs.edit().putBoolean("cn", true).apply(); //connection was closed by power save mode
                } else { prefs.edit().putBoolean("cn", false).apply(); }

            } catch (IOException | InterruptedException e) {
                e.printStackTrace();
            }
        }
        // The keyboard popup is dismissed on every pause.
        if (connectionDialog != null && connectionDialog.decorView != null && connectionDialog.isShowing()) { connectionDialog.dismiss(); }
    }

    @Override
    public void onRestart() {
        super.onRestart();

        NetworkSelection.finishPending = false;

        // Reattaches this activity's callback to a popup that is not currently showing.
        if (connectionDialog != null && !connectionDialog.isShowing()) { //Update layout listener to mainview
            connectionDialog.layoutCallback2 = layoutCallback;
        }

        // Restarts the worker only when the socket once connected but is now closed, no transfer
        // or launch-intent connection is pending, and NetworkSelection is not open;
        // StartWorkerTask runs on the UI thread.
        if (!transferActive && !skipReconnect && socket != null && socket.isConnected() && socket.isClosed() && !NetworkSelection.isOpen) {
            System.out.println("OKKK");
            if (mainView != null)
                runOnUiThread(new StartWorkerTask(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        NetworkSelection.finishPending = false;
        // Same reattachment as onRestart, but only while NetworkSelection is open.
        if (NetworkSelection.isOpen && connectionDialog != null && !connectionDialog.isShowing()) { //Update listener to mainview
            connectionDialog.layoutCallback2 = layoutCallback;
        }

        System.out.println("CCC onresume " + isConnected + "  " + skipReconnect + "  " + (socket == null) + "  " + (socket != null) + "");
        if (socket != null) {
            System.out.println("CCC onresume " + socket.isClosed() + "  " + socket.isConnected());
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        System.out.println("CCC On stop");

        if (connectionDialog != null && connectionDialog.decorView != null && connectionDialog.isShowing()) { connectionDialog.dismiss(); }

        if (disconnectDialog != null) {
            if (disconnectDialog.isShowing()) { disconnectDialog.dismiss(); }
        }
        isForeground = false;
    }

    public static boolean isScreening;

    /**
     * The first call only prepares: it creates and shows a fresh measuring popup, attaches the
     * callback and starts DelayedUiTask, leaving the keyboard as it is. Later calls flip
     * isKeyboardShown and show or hide the soft keyboard, the input box, the arrow keys and the
     * suggestion box.
     */
    public final void toggleKeyboard() {
        if (!connectionDialog.isShowing()) { // The keyboard listener popup must be showing before the keyboard can be toggled
            connectionDialog = new ConnectionDialog(this);
            connectionDialog.show();
            connectionDialog.layoutCallback2 = layoutCallback;
            new Thread(new DelayedUiTask(this)).start();
            return;
        }
        keyboardToggled = true;
        // The XOR assignment flips the flag and tests its new value, so true means the keyboard is
        // being opened.
        if (isKeyboardShown ^= true) {

            keyboardInput.setVisibility(View.VISIBLE);
            keyboardInput.requestFocus(); keyboardInput.setHint(""); keyboardInput.setText("");
            // Typing goes through keyFilter; the hint and text are cleared so earlier input does
            // not show.
            keyboardInput.setFilters(new InputFilter[]{keyFilter});

            arrowKeys.setVisibility(View.VISIBLE);
            ((ImageButton) mainView.findViewById(R.id.hide_keyboard)).setImageResource(R.drawable.ic_baseline_keyboard_hide_24);
            if (!isScreening)
                suggestionCheck.setVisibility(View.VISIBLE);

            inputMethodManager.showSoftInput(keyboardInput, InputMethodManager.SHOW_IMPLICIT);
        } else {

            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(keyboardInput.getWindowToken(), 0);
            }
            suggestionCheck.setVisibility(View.GONE);
            arrowKeys.setVisibility(View.GONE);

            // Hiding while casting gives the cast image its full height back.
            if (isScreening) setSettingsHeight(0);

            ((ImageButton) mainView.findViewById(R.id.hide_keyboard)).setImageResource(R.drawable.ic_baseline_keyboard_24);

            keyboardInput.setVisibility(View.GONE);
        }

        // While casting with autoZoomOut on, every toggle, opening or closing, increments
        // hideCount.
        if (isScreening && autoZoomOut) hideCount++;

        // On a display that is not taller than wide the input box ends hidden from API 28, or
        // nearly transparent below it, even right after being shown.
        if (!isLandscape) {
            if (Build.VERSION.SDK_INT >= 28) keyboardInput.setVisibility(View.GONE);
            else keyboardInput.setAlpha(0.1f);
        }
    }

    /**
     * Leaves the settings page open while the hint panel is still attached to the content view.
     * Otherwise slides the page left by one screen width over 100 ms, makes it invisible when the
     * animation ends, and reopens the soft keyboard if it was shown.
     */
    public void closeSettings(View view) {
        if (settingsPanel != null) {
            ViewGroup root = ((ViewGroup) settingsPanel.myActivity.getWindow().getDecorView().findViewById(android.R.id.content));
            int idx = root.indexOfChild(settingsPanel);
            if (idx >= 0) return; //settings panel is still alive. do not close it
        }
        animateTranslationX(settingsPage, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                settingsPage.setVisibility(View.INVISIBLE);
            }
        }, 0, -screenWidth, 100);
        if (isKeyboardShown) inputMethodManager.showSoftInput(keyboardInput, 1);
    }

    /**
     * Sends command 26 with 1.405 and sets sensitivityScale from the ratio along the display's
     * shorter side, e.g. touchWidth 1920 on a 1080 pixel wide display gives 1.778 × 1.405 ≈ 2.50.
     * Setting the bar to 55 fires onProgressChanged only if it was elsewhere, and that recomputes
     * the scale through applyCursorSensitivity.
     */
    public void defaultSensitivity(View view) {

        new Thread(new SendFloatCommandTask(this, 26, 1.405f)).start();

        if (screenWidth < screenHeight) {
            sensitivityScale = touchWidth / (screenWidth + 0f) * 1.405f;
        } else {
            sensitivityScale = touchHeight / (screenHeight + 0f) * 1.405f;
        }

        prefs.edit().putInt("cursor", 55).apply();
        if (isScreening) updateSensitivity();

        if (view != null) {
            ((SeekBar) findViewById(R.id.sensitivity)).setProgress(55); //After update calculation
        }
    }

    /**
     * Maps progress 0..100 to a sensitivity of 0.6..1.75; 55 gives 0.6 + 1.15 × 0.55 = 1.2325. It
     * is sent as command 26 only while connected, then scaled by the touch-to-screen area ratio: a
     * 1920 by 1080 remote on a 2400 by 1080 display gives 1.2325 × 0.8 ≈ 0.986.
     */
    public final void applyCursorSensitivity(int percentage) {
        float sensitivity = (0.6f + (1.15f * (percentage / 100f)));

        if (MainActivity.isConnected) {
            new Thread(new SendFloatCommandTask(MainActivity.this, 26, sensitivity)).start();
        }

        sensitivityScale = sensitivity * (touchHeight * touchWidth) / ((screenWidth + 0f) * screenHeight);
    }

    /**
     * Builds a fresh cancelable connecting dialog unless one is already showing, places the
     * inflated layout in it by writing the AlertController fields before create(), and hides the
     * settings page; the dialog is shown only while the activity is not finishing.
     */
    public void showConnectingDialog() {
        Dialog dialog = settingsDialog;
        if (dialog != null && dialog.isShowing()) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        settingsDialog = builder.create();
        settingsDialog.setCancelable(true);
        settingsDialog.setCanceledOnTouchOutside(false);

        settingsDialog.setOnCancelListener(new CancelDialogListener(this));
        settingsDialog.setTitle("Connecting with " + (pendingName != null ? pendingName : serverAddress));

        View view = LayoutInflater.from(this)
                .inflate(R.layout.connecting_ad, null, false);
        BaseAdView mAdView = (AdView) view.findViewById(R.id.connecting_adView);

        if (mAdView != null) {
            // Ads are initialised and a request loaded only when the layout contains the ad view.
            MobileAds.initialize(this, AdInitListener2.INSTANCE);

            AdRequest.Builder adBuilder = new AdRequest.Builder();
            mAdView.loadAd(new AdRequest(adBuilder));
        }

        AlertController controller = settingsDialog.f;
        controller.mView = view; //Implant adviews
        controller.mViewLayoutResId = 0;
        controller.mViewSpacingSpecified = false;
        controller.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogCancelClick(this), null, null);
        settingsDialog.create();
        if (!isFinishing()) {
            settingsDialog.show();
        }

        settingsPage.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the hint for KEY once: the "t:"+KEY flag defaults to true and is set false after
     * showing. It sleeps delay ms on the calling thread first, so a non-zero delay blocks that
     * thread. Returns true only when the panel was shown, which needs an anchor and a live
     * connection before the sleep and a live connection after it.
     */
    public final boolean showHintPopup(String KEY, String string, View anchor, long delay) {
        if (prefs.getBoolean("t:" + KEY, true)) { //Show if unshown

            if (anchor != null && isConnected) {

                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (isConnected && handler != null) {
                    ScreenMetrics settingsPanel2 = settingsPanel;
                    // Any previous panel is removed on the UI thread before a new one replaces
                    // settingsPanel.
                    if (settingsPanel2 != null) runOnUiThread(new RemoveViewRunnable(settingsPanel2));
                    settingsPanel = ScreenMetrics.create(this);
                    settingsPanel.setTitle(KEY); settingsPanel.titleView.setTextSize(22);
                    settingsPanel.titleView.setTextColor(Color.BLACK);
                    settingsPanel.setText(string);
                    int titleTextColor = Color.parseColor("#2f2f2f");

                    settingsPanel.textView.setTextSize(16); settingsPanel.textView.setTextColor(titleTextColor);
                    settingsPanel.cancelable = true;
                    settingsPanel.setAnchor(anchor);
                    settingsPanel.duration = 1500;
                    settingsPanel.show(handler);
                    prefs.edit().putBoolean("t:" + KEY, false).apply();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Delete or backslash sends command 7 and drops the last character of typedText, showing what
     * remains as the input hint; the key is consumed even when typedText is empty. Other keys get
     * the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent ke) {
        if ((keyCode == KeyEvent.KEYCODE_DEL || keyCode == KeyEvent.KEYCODE_BACKSLASH)) {
            sendMessage(7);
            if (typedText.length() > 0) {
                typedText = typedText.deleteCharAt(typedText.length() - 1);
                keyboardInput.setHint(typedText);
            }
            return true;
        } else return super.onKeyDown(keyCode, ke);
    }

    @Override
    public void onRestoreInstanceState(Bundle instate) {
        super.onRestoreInstanceState(instate);
    }

    @Override
    public void onSaveInstanceState(Bundle instate) {

        // onCreate reads this flag: it is true when NetworkSelection is open or there is no open
        // socket, which sends a recreated activity back to network selection.
        instate.putBoolean("nc", NetworkSelection.isOpen || socket == null || socket.isClosed());
        // During a transfer the connection and UDP socket are left as they are.
        if (transferActive) return;
        if (disconnectDialog != null) {
            if (disconnectDialog.isShowing()) disconnectDialog.dismiss();
        }

        if (socket != null && !socket.isClosed()) {
            // Casting is switched off before command 17 is queued, and the UI thread then waits
            // 500 ms if it was casting or 200 ms otherwise so the helper thread can send it.
            boolean wasScreening = isScreening;
            isScreening = false; sendMessage(17);
            try {
                if (wasScreening) Thread.sleep(500);
                else Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        if (udpSocket != null && !udpSocket.isClosed()) {
            udpSocket.close();
        }

        super.onSaveInstanceState(instate);
    }

    @Override
    public void onStart() {
        super.onStart();
        NetworkSelection.finishPending = false;
        isForeground = true;
    }

    /**
     * Preference keys pair the display width with the remote width, e.g. "RES1080_1920". While the
     * stored resolution index is below 4 the button offers a lower resolution; else, while the
     * "QF" value (default 2) is above 1, lower quality; otherwise the button is hidden and the tip
     * hides after 2 s.
     */
    public final void updateResolutionButton() {
        if (prefs.getInt("RES" + screenWidth + "_" + remoteWidth, 1) < resolutionPresets.length) {
            ((Button) findViewById(R.id.perform_apply)).setText("Decrease Resolution"); findViewById(R.id.perform_apply).setOnClickListener(new ResolutionClickListener(this));
        } else if (prefs.getInt("QF" + screenWidth + "_" + remoteWidth, 2) > 1) {
            ((Button) findViewById(R.id.perform_apply)).setText("Decrese Picture Quality"); findViewById(R.id.perform_apply).setOnClickListener(new CounterDecrementClick(this));
        } else {
            findViewById(R.id.perform_apply).setVisibility(View.GONE);

            ((TextView) findViewById(R.id.perform_type_name)).setText("Be near to Computer");
            handler.postDelayed(new PerformanceTipHider(this), 2000);
        }
    }

    public void closeTutorial(View view) {

    }

    /**
     * Only keys in state 1 react, by updating the key adapter on the UI thread.
     */
    public void onKeyClick(int index) {
        switch (keyInfos[index].state) {
            case 1: runOnUiThread(new KeyAdapterUpdateTask(this, index)); break;
        }
    }

    /**
     * Flattens a tree depth-first into two parallel lists: each file, and each directory that is
     * empty or cannot be listed, is added with the names of the folders above it joined by
     * backslashes. Starting at folder A that holds b.txt, with path "", adds b.txt with key "A\".
     */
    public static void collectFiles(File destination, String path, List<File> files, List<String> pathKeys) {
        if (destination.isDirectory()) {
            File[] rec = destination.listFiles();
            if (rec != null && rec.length != 0) {
                for (File record : rec) {
                    if (record == null) continue;
                    collectFiles(record, path + destination.getName() + "\\", files, pathKeys);
                }
                return;
            }
        }
        files.add(destination); pathKeys.add(path);
    }

    /**
     * Writes the count, then for each entry its length, path key plus name and a file flag,
     * flushing after each. Only when the computer answers with byte 1 are the bodies sent, in the
     * same order, in chunks of at most 400000 bytes; directories send none. Either way the socket
     * and both streams are closed and true is returned; I/O errors propagate to the caller.
     */
    public static boolean sendFiles(List<File> files, List<String> pathKeys, Socket opSocket, OutputStream os, DataOutputStream dos) throws IOException {

        int len = files.size();
        dos.writeInt(len);
        int[] lengths = new int[len];
        for (int i = 0; i < len; i++) {
            boolean isFile = !files.get(i).isDirectory();
            int fileLength;
            if (isFile) {
                FileInputStream fis = new FileInputStream(files.get(i));
                // The length sent is the channel size cast to int.
                fileLength = (int) fis.getChannel().size();
                fis.close();
            } else {
                fileLength = 0;
            }
            dos.writeInt(fileLength); dos.writeUTF(pathKeys.get(i) + files.get(i).getName()); dos.writeBoolean(isFile); dos.flush();
            lengths[i] = fileLength;
        }
        if (opSocket.getInputStream().read() == 1) {
            for (int i = 0; i < len; i++) {
                File src = files.get(i);
                int b, bytesRead;
                byte[] fdata;
                if (lengths[i] > 0) {
                    FileInputStream bis = new FileInputStream(src);
                    bytesRead = 0;
                    while (bytesRead < lengths[i]) {
                        fdata = new byte[Math.min(lengths[i] - bytesRead, 400000)];
                        b = bis.read(fdata);
                        dos.write(fdata, 0, b);
                        bytesRead += b;
                    }
                    dos.flush(); bis.close();
                }
            }
        }
        opSocket.close();
        dos.close(); os.close();

        return true;
    }

    /**
     * Reads the header sendFiles writes, then for each entry a cancel flag followed by its body.
     * Sets transferActive, which the receive loop clears when this returns or throws; progress and
     * results go to the UI thread as posted tasks.
     */
    public final void receiveFiles(final DataInputStream inputStream) throws IOException {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            runOnUiThread(new DismissProgressRunnable(this));
            // The batch is still read to its end, unsaved, so that the next message is read from its start
            int count = inputStream.readInt(); int[] sizes = new int[count];
            for (int k = 0; k < count; k++) { sizes[k] = inputStream.readInt(); inputStream.readUTF(); inputStream.readBoolean(); }
            // The loop stops at the first cancel flag that reads true.
            for (int k = 0; k < count && !inputStream.readBoolean(); k++) inputStream.skipBytes(sizes[k]);
            return;
        }

        runOnUiThread(new ShowWaitingMessageTask(this));

        transferActive = true;

        final int len = inputStream.readInt();
        runOnUiThread(new ShowFileCountTask(this, len));
        int[] lengths = new int[len];
        String[] pathKeys = new String[len]; boolean[] isFile = new boolean[len];
        totalSize = 0;
        for (int i = 0; i < len; i++) {
            lengths[i] = inputStream.readInt();
            pathKeys[i] = inputStream.readUTF();
            isFile[i] = inputStream.readBoolean();
            // totalSize counts units of 2097152 bytes, so a 5242880 byte file adds 2.5.
            totalSize += (lengths[i] / 2097152.0);
        }

        //Show transfer dialog
        runOnUiThread(new TransferStartRunner(this));
        int i, bytesRead, b;

        for (i = 0; i < len; i++) {
            // A true flag cancels the rest; i then holds how many entries were handled, which is
            // reported at the end.
            if (inputStream.readBoolean()) break; //Read flag  if cancelled
            runOnUiThread(new ProgressTextTask(this, pathKeys, i, len));

            final int fileLength = lengths[i];
            File newFile;
            FileOutputStream fos;
            try {
                // Directories are created under storagePath and carry no body.
                if (!isFile[i]) {
                    File dir = fileInside(storagePath, pathKeys[i]);
                    if (dir != null) dir.mkdir();
                    continue;
                }
                // A key without a slash goes to a folder chosen by its extension, one with a slash
                // under storagePath. fileInside returns null for a path that leaves its base, and
                // fos then stays null: the body is still read from the stream but discarded.
                newFile = !pathKeys[i].contains("/") ? fileInside(defaultSavePath(pathKeys[i]) + "/", pathKeys[i]) : fileInside(storagePath, pathKeys[i]);
                fos = newFile != null ? new FileOutputStream(newFile, false) : null;
            } catch (FileNotFoundException e) {
                // Opening fails when parent folders are missing: they are created under
                // storagePath and the file is opened there, even for keys with no slash. With no
                // slash d is 0, so the parent is storagePath itself.
                int d = Math.max(pathKeys[i].lastIndexOf("/"), 0);
                File parent = fileInside(storagePath, pathKeys[i].substring(0, d));
                if (parent != null && !parent.exists()) parent.mkdirs();
                if (!isFile[i]) {
                    File dir = fileInside(storagePath, pathKeys[i]);
                    if (dir != null) dir.mkdir();
                    continue;
                }
                File target = fileInside(storagePath, pathKeys[i]);
                fos = target != null ? new FileOutputStream(target, false) : null;
            }

            byte[] fdata; bytesRead = 0;
            while (bytesRead < fileLength) {
                // Each read asks for at least one byte and no more than what is available and what
                // remains of this file, so the stream ends exactly at the next entry's cancel
                // flag.
                fdata = new byte[Math.min(fileLength - bytesRead, Math.max(1, inputStream.available()))];
                try {
                    b = inputStream.read(fdata);
                } catch (SocketTimeoutException e) {
                    continue; // no data yet while casting's read timeout is set, wait for more
                }
                // End of stream inside a body becomes an IOException, which the receive loop
                // catches and logs.
                if (b < 0) throw new IOException("Connection closed during file transfer");
                if (fos != null) { fos.write(fdata, 0, b); fos.flush(); }
                bytesRead += b;
                runOnUiThread(new CountdownUpdater(this, b, bytesRead, fileLength));
            }
            if (fos != null) fos.close();
        }

        runOnUiThread(new SavedFilesToastTask(this, i));
    }

    /**
     * Returns base+name only when its canonical path equals the canonical base or lies under it,
     * else null. Adding the separator to the prefix keeps base "/x/ab" from matching a file in
     * "/x/abc", and ".." segments are resolved before the test, so name "../y" under base "/x/a/"
     * gives null. An empty base resolves as the working directory.
     */
    private static File fileInside(String base, String name) throws IOException {
        File target = new File(base + name);
        String root = new File(base.isEmpty() ? "." : base).getCanonicalPath();
        String path = target.getCanonicalPath();
        String prefix = root.endsWith(File.separator) ? root : root + File.separator;
        return path.equals(root) || path.startsWith(prefix) ? target : null;
    }

    /**
     * Chooses a public folder by extension: images to DCIM/Camera, videos to Movies, audio to
     * Music, anything else to Documents. The test is case-sensitive, so "photo.JPG" lands in
     * Documents.
     */
    public final String defaultSavePath(String path) {
        return path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".webp") || path.endsWith(".png") || path.endsWith(".ico") ? Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Camera/" :
                path.endsWith(".mp4") || path.endsWith(".3gp") || path.endsWith(".amv") ? Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_MOVIES).getAbsolutePath() :
                        path.endsWith(".mp3") || path.endsWith(".wav") ? Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_MUSIC).getAbsolutePath() :
                                Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();
    }

    /**
     * Applies a preset locally: the touch surface becomes width by height and the clamp window
     * keeps scaleFactor. On a 2400 by 1080 display (scaleFactor ≈ 2.222) a 1280 by 600 preset
     * gives clampHeight 576, which fits, so the halves are 640 and 288 and both factors are 1.875.
     * Sensitivity is updated and views are repositioned on the UI thread.
     */
    public final void setResolution(int width, int height, int id, int val) {

        presetWidth = width; presetHeight = height; presetButtonId = id; presetValue = val;

        touchWidth = (short) width; touchHeight = (short) height;

        clampWidth = touchWidth;
        clampHeight = (short) (clampWidth / scaleFactor);
        if (clampHeight > touchHeight) {
            clampHeight = touchHeight;
            clampWidth = (short) (clampHeight * scaleFactor);
        }

        halfClampWidth = (short) (clampWidth / 2); halfClampHeight = (short) (clampHeight / 2);

        xFactor = (screenWidth + 0f) / clampWidth;
        yFactor = (screenHeight - keyboardOffset + 0f) / clampHeight;
        if (val == 1) prefs.edit().putInt("RES" + screenWidth + "_" + remoteWidth, presetValue).apply(); // a preset is stored once the computer accepts it (15)

        updateSensitivity(); runOnUiThread(new SyncViewPositionRunnable(this));
        // Cleared under the activity's monitor, the same lock case 15 of the receive loop takes
        // for these fields.
        synchronized (this) {
            resolutionPending = false; touchStartTime = 0; pendingId = -1; touchCount = 0;
        }
    }

    /**
     * Acts only while connecting or connected: clears both flags and the address and bumps the
     * session so connectToServer stops. With an open socket it first closes the keyboard, then
     * UDP, TCP and the streams; otherwise it just hides the soft keyboard. Every call ends by
     * returning to NetworkSelection.
     */
    public void disconnect() {
        if (isConnecting || isConnected) {
            isConnected = false; isConnecting = false;
            serverAddress = "";
            sessionCounter++;
            if (socket != null && !socket.isClosed()) {

                if (isKeyboardShown) toggleKeyboard();

                if (udpSocket != null && !udpSocket.isClosed()) {
                    udpSocket.close();
                }

                try {
                    socket.close();
                    if (rawOutput != null) rawOutput.close();
                    if (outputStream != null) outputStream.close();
                    if (inputStream != null) inputStream.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else {
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(keyboardInput.getWindowToken(), 0);
                }
            }

            System.out.println("QWE here 4");
        }
        NetworkSelection.finishPending = false;
        returnToNetworkSelection();
    }

    /**
     * Back first closes the settings page, then asks before disconnecting while a socket is bound,
     * and otherwise goes straight back to network selection.
     */
    @Override
    public void onBackPressed() {

        if (settingsPage.getVisibility() == View.VISIBLE) closeSettings(null);
        else if (socket != null && socket.isBound()) confirmDisconnect();
        else {

            returnToNetworkSelection();
        }
    }

    /**
     * Closes a bound socket and its streams, which it expects were opened together with it, then
     * starts NetworkSelection and removes this task.
     */
    public final void returnToNetworkSelection() {
        if (socket != null && socket.isBound()) {
            try {
                socket.close();
                inputStream.close();
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        Intent intent = new Intent(this, NetworkSelection.class); startActivity(intent);
        finishAndRemoveTask();
    }

    /**
     * Disconnects at once when not connected; otherwise asks, with "No" dismissing through the
     * shared DismissDialogListener and "Yes, Leave" handled by DialogDismissClick. The dialog is
     * shown only while the activity is not finishing.
     */
    public final void confirmDisconnect() {
        if (!isConnected) disconnect();
        else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            AlertController.AlertParams params = builder.P;
            params.mTitle = "Do you want to disconnect?";
            DismissDialogListener dismissListener = DismissDialogListener.instance;
            params.mNegativeButtonText = "No";
            params.mNegativeButtonListener = dismissListener;

            DialogDismissClick leaveListener = new DialogDismissClick(this);
            params.mPositiveButtonText = "Yes, Leave";
            params.mPositiveButtonListener = leaveListener;
            disconnectDialog = builder.create();
            if (!isFinishing()) { disconnectDialog.show(); }
        }
    }

    public boolean showHintPopupDefault(String KEY, String string, View anchor) {
        return showHintPopup(KEY, string, anchor, 0);
    }

    public boolean isPowerSaveMode() {
        return ((PowerManager) getSystemService(Context.POWER_SERVICE)).isPowerSaveMode();
    }

    /**
     * Density-independent pixels to pixels: 16 dp at density 2.75 is 44 pixels.
     */
    public static float dpToPx(Context context, float valueInDp) {
        return valueInDp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * The offset becomes keyboardHeight while the keyboard is shown and 0 otherwise. With
     * zoomInWhenTyping, opening halves the window relative to touchWidth and sends the change as
     * command 16 (touchWidth and clampWidth 1920 send -960), and closing sends the way back
     * (+960). The cast image then takes screenHeight minus the offset, that height goes out as
     * command 25, and the clamp window is rebuilt for the new aspect.
     */
    public final void setSettingsHeight(int keyboardHeight) {
        if (isKeyboardShown) {
            keyboardOffset = (short) keyboardHeight;
            if (zoomInWhenTyping) {

                short widthNow = (short) (touchWidth * 0.5f), widthBefore = clampWidth;
                sendInput(16, widthNow - widthBefore);
                clampWidth = widthNow;
            }

        } else {
            keyboardOffset = 0;
            if (zoomInWhenTyping) {
                sendInput(16, touchWidth - clampWidth);
                clampWidth = touchWidth; System.out.println("DONNNNE");
            }
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) screenView.getLayoutParams();
        int newH = screenHeight - keyboardOffset;
        layoutParams.height = newH;
        screenView.setLayoutParams(layoutParams);
        System.out.println("NEWH " + screenHeight + "   " + newH + "  " + keyboardOffset + "  " + 5);
        sendInput(25, newH);

        scaleFactor = screenWidth / (newH + 0f);
        clampHeight = (short) (clampWidth / scaleFactor);
        if (clampHeight > touchHeight) { clampHeight = touchHeight; clampWidth = (short) (clampHeight * scaleFactor); }
        halfClampHeight = (short) (clampHeight / 2); halfClampWidth = (short) (clampWidth / 2);
        yFactor = (newH + 0f) / clampHeight;
        xFactor = (screenWidth + 0f) / clampWidth;

        moveCursor((short) 0, (short) 0);
    }

    /**
     * Adds the deltas, clamps the point to the touch surface, then maps it to screen pixels. On
     * each axis the window scrolls: near the start the point maps directly, in the middle it stays
     * at the window's centre, near the end it maps into the last window. With touchWidth 1920,
     * clampWidth 960 and xFactor 2.5: x 300 gives 750, x 1000 gives 480 × 2.5 = 1200, and x 1700
     * gives (1700 - 960) × 2.5 = 1850.
     */
    public void moveCursor(short rightFactor, short bottomFactor) {

        int newX = cursorPoint.x += rightFactor, newY = cursorPoint.y += bottomFactor;
        if (newX < 0) cursorPoint.x = 0; else if (newX > touchWidth) cursorPoint.x = touchWidth;
        if (newY < 0) cursorPoint.y = 0; else if (newY > touchHeight) cursorPoint.y = touchHeight;

        int x = cursorPoint.x, y = cursorPoint.y;
        cursorX = (((x + halfClampWidth >= touchWidth ? x -= touchWidth - clampWidth : x > halfClampWidth ? halfClampWidth : x)) * xFactor);
        cursorY = (((y + halfClampHeight >= touchHeight ? y -= touchHeight - clampHeight : y > halfClampHeight ? halfClampHeight : y))) * yFactor;
        runOnUiThread(new UpdateCursorTask(this, bottomFactor, rightFactor));
        // lastTouchTime feeds the receive loop's 10 second idle check.
        lastTouchTime = Calendar.getInstance().getTimeInMillis();
    }

    /**
     * Same clamp and mapping as moveCursor without a delta, followed by a view position sync on
     * the UI thread.
     */
    public void resetCursor() {

        if (cursorPoint.x < 0) cursorPoint.x = 0; else if (cursorPoint.x > touchWidth) cursorPoint.x = touchWidth;
        if (cursorPoint.y < 0) cursorPoint.y = 0; else if (cursorPoint.y > touchHeight) cursorPoint.y = touchHeight;

        int x = cursorPoint.x, y = cursorPoint.y;
        cursorX = (((x + halfClampWidth >= touchWidth ? x -= touchWidth - clampWidth : x > halfClampWidth ? halfClampWidth : x)) * xFactor);
        cursorY = (((y + halfClampHeight >= touchHeight ? y -= touchHeight - clampHeight : y > halfClampHeight ? halfClampHeight : y))) * yFactor;

        runOnUiThread(new SyncViewPositionRunnable(this));
        lastTouchTime = Calendar.getInstance().getTimeInMillis();
    }

    /**
     * Sets the point from coordinates the computer sends (receive-loop case 14) without clamping,
     * maps it like moveCursor and posts EdgeHideChecker.
     */
    public void moveTouchPoint(int x, int y) {
        cursorPoint.x = x;
        cursorPoint.y = y;
        cursorX = (((x + halfClampWidth >= touchWidth ? x -= touchWidth - clampWidth : x > halfClampWidth ? halfClampWidth : x)) * xFactor);
        cursorY = (((y + halfClampHeight >= touchHeight ? y -= touchHeight - clampHeight : y > halfClampHeight ? halfClampHeight : y))) * yFactor;
        runOnUiThread(new EdgeHideChecker(this));
    }

    /**
     * Scales both axes together from 0 to 1 when scaleUp, or from 1 to 0 otherwise; the listener,
     * when given, is told when the whole set ends.
     */
    public static void animateScale(View view, AnimatorListenerAdapter animatorListenerAdapter, boolean scaleUp, long duration) {
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX", scaleUp ? 0f : 1f, scaleUp ? 1f : 0f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "scaleY", scaleUp ? 0f : 1f, scaleUp ? 1f : 0f);

        animatorX.setDuration(duration); animatorY.setDuration(duration);
        AnimatorSet set = new AnimatorSet();
        set.play(animatorX).with(animatorY);
        if (animatorListenerAdapter != null) set.addListener(animatorListenerAdapter);
        set.start();
    }

    /**
     * Animates translationX from one value to the other over duration ms; the listener may be
     * null.
     */
    public static void animateTranslationX(View view, AnimatorListenerAdapter animatorListenerAdapter, int from, int to, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", from, to);
        animator.setDuration(duration);
        if (animatorListenerAdapter != null) animator.addListener(animatorListenerAdapter);
        animator.start();
    }

    /**
     * Same as animateTranslationX, on the y axis.
     */
    public static void animateTranslationY(View view, AnimatorListenerAdapter animatorListenerAdapter, int from, int to, long duration) {

        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", from, to);
        animator.setDuration(duration);
        if (animatorListenerAdapter != null) animator.addListener(animatorListenerAdapter);
        animator.start();
    }

    /**
     * Same formula as applyCursorSensitivity, but reads the saved "cursor" progress (default 55)
     * and sends nothing.
     */
    public final void updateSensitivity() {

        sensitivityScale = ((0.6f + (1.15f * (prefs.getInt("cursor", 55) / 100f)))) * (touchWidth * touchHeight) / ((screenWidth + 0f) * screenHeight);
    }

    /**
     * Vibrates for i milliseconds, through VibrationEffect from API 26 and the older call below
     * it.
     */
    public final void vibrate(int i) {
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(i, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(i);
        }
    }

    /** Switches the pad into screen casting mode. */
    public final void enterScreeningMode() {
        // Casting needs a display that is not taller than wide. On a taller one the code stores
        // forcedL with the time, asks for landscape and returns; the recreated activity comes back
        // here, and if forcedL is set and under 5 s old it asks again and schedules RefreshTask
        // after 5 s. A missing timestamp defaults to now, so it counts as fresh. On a display that
        // is not taller, forcedL is cleared in both branches.
        if (!isLandscape && prefs.getBoolean("forcedL", false)) {
            if (prefs.getLong("forcedLong", System.currentTimeMillis()) + 5000 > System.currentTimeMillis()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
                handler.postDelayed(new RefreshTask(this), 5000);
                System.out.println("CFDFFGG");
            }
            prefs.edit().putBoolean("forcedL", false).apply();
        } else {
            if (isLandscape) {
                // Rotate first; casting continues after the orientation change
                prefs.edit().putBoolean("forcedL", true).putLong("forcedLong", System.currentTimeMillis()).apply();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
                return;
            }
            prefs.edit().putBoolean("forcedL", false).apply();
            applyRotationLock();
        }
        try {
            // The UDP send buffer is set to 4 bytes while casting.
            udpSocket.setSendBufferSize(4);
        } catch (SocketException e) {
            e.printStackTrace();
        }
        // Pending resolution state is reset so a new preset request starts clean.
        resolutionPending = false;
        pendingId = -1;
        touchStartTime = 0;
        lastResolutionIndex = -1;
        touchCount = 0;
        // An open keyboard is closed before the layout changes.
        if (isKeyboardShown) {
            toggleKeyboard();
            thirdRow.setTranslationY(0);
        }
        mainGrid.setAdapter(portraitGridAdapter);
        activeButtons = portraitButtons;
        mainView.setBackgroundColor(Color.TRANSPARENT);
        suggestionCheck.setBackgroundColor(Color.TRANSPARENT);
        findViewById(R.id.perform_dismiss).setOnClickListener(new PerformanceTipClickListener(this));
        suggestionCheck.setTextColor(Color.WHITE);
        mainView.findViewById(R.id.show_hide).setVisibility(View.VISIBLE);
        mainView.findViewById(R.id.show_hide2).setVisibility(View.VISIBLE);
        keyboardInput.setVisibility(View.GONE);
        ((RelativeLayout.LayoutParams) keyRecycler.getLayoutParams()).bottomMargin = (int) (getResources().getDisplayMetrics().density * 5);
        thirdRow.setAlpha(0.3f);
        keyRecycler.setTranslationY(0);
        secondRow.setAlpha(0.3f);
        keyRecycler.setTranslationY(getResources().getDisplayMetrics().density * 50);
        mainView.findViewById(R.id.hide_keyboard).setAlpha(0.7f);
        if (mainView.indexOfChild(arrowImage) == -1) {
            mainView.addView(arrowImage);
        }
        frameData = null;
        screenView.setVisibility(View.VISIBLE);
        // The cast image starts at scale 0.
        screenView.setScaleX(0);
        screenView.setScaleY(0);
        // Index 1 keeps the remote's own size; any other index applies its preset locally and
        // requests it from the computer as command 12 with width and height, which case 15
        // answers.
        int resolutionIndex = prefs.getInt("RES" + screenWidth + "_" + remoteWidth, 1);
        if (resolutionIndex == 1) {
            touchWidth = remoteWidth;
            touchHeight = remoteHeight;
            clampWidth = touchWidth;
            clampHeight = (short) (clampWidth / scaleFactor);
            if (clampHeight > touchHeight) {
                clampHeight = touchHeight;
                clampWidth = (short) (touchHeight * scaleFactor);
            }
            halfClampWidth = (short) (clampWidth / 2);
            halfClampHeight = (short) (clampHeight / 2);
            xFactor = (screenWidth + 0f) / clampWidth;
            yFactor = (screenHeight - keyboardOffset + 0f) / clampHeight;
        } else {
            // Indices above 1 select one of the reduced resolution presets
            IntPair preset = resolutionPresets[resolutionIndex - 2];
            // Index 2 selects resolutionPresets[0], index 5 resolutionPresets[3].
            int width = preset.first;
            int height = preset.second;
            setResolution(width, height, resolutionButtonIds[resolutionIndex - 2], resolutionIndex);
            sendRequest(12, width, height);
        }
        sendMessage(20);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(screenView, "scaleX", 1f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(screenView, "scaleY", 1f);
        animatorX.setDuration(300);
        animatorY.setDuration(300);
        new AnimatorSet().play(animatorX).with(animatorY);
        handler.postDelayed(new PostDelayedUpdateRunnable(this), 200);
        try {
            // With a 2 s read timeout while casting, a quiet stream raises a timeout in the
            // receive loop, which ends that loop so the connection is built again.
            socket.setSoTimeout(2000);
        } catch (SocketException e) {
            e.printStackTrace();
        }
        // The first cast clears isFirstRun and stores "first_time" for this display shape.
        if (isFirstRun) {
            isFirstRun = false;
            prefs.edit().putBoolean("first_time" + isLandscape, false).apply();
        }
    }

    /**
     * Blocks on network I/O for the whole session, so it must run off the main thread. Returns at
     * once if a socket is already open; otherwise it bumps the session and repeats connect,
     * handshake and receive loop until the session number changes. A failed attempt retries
     * immediately, with the 5 s connect timeout as the only pause.
     */
    public void connectToServer(String address, String name2) {
        if (socket != null && !socket.isClosed()) {

            runOnUiThread(new DismissDialogRunnable(this));

            return;
        }

        isConnecting = true; sessionCounter++;

        serverAddress = "";

        Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

        try {
            serverInetAddress = InetAddress.getByName(address);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }

        short session = sessionCounter;
        while (session == sessionCounter) {
            isScreening = false;
            int host;
            int responseFlag;
            try {
                // A socket left from an earlier attempt is closed before a new one is made.
                if (socket != null && !socket.isClosed()) {
                    socket.close();
                    if (outputStream != null) outputStream.close();
                    if (inputStream != null) inputStream.close();
                }

                System.out.println("QM Connecting " + address + " from " + name2 + "");
                // TCP goes to port 50153; datagrams go to port 81 on the resolved address.
                socket = new Socket(); InetSocketAddress socketAddress = new InetSocketAddress(address, 50153);
                System.out.println("QM Connected with " + address + " from " + name2 + "");
                socket.setKeepAlive(true);
                socket.setTcpNoDelay(true);
                socket.setReuseAddress(true);
                // Arguments are connection time, latency and bandwidth, so bandwidth weighs most
                // here.
                socket.setPerformancePreferences(3, 0, 20);

                socket.connect(socketAddress, 5000);
                runOnUiThread(new DismissDialogTask(this));

                rawOutput = socket.getOutputStream(); outputStream = new DataOutputStream(rawOutput);
                socketInput = socket.getInputStream(); inputStream = new DataInputStream(socketInput);

                // The first byte sent is 1 when this is the same computer as the last session, 0
                // otherwise; for 1 the remote size is not read again and the earlier touch size
                // stays.
                host = (socket.getInetAddress().getHostAddress().equals(lastHostAddress)) ? 1 : 0;
                rawOutput.write(host);

                isConnected = true;
                outputStream.flush();
                skipReconnect = false;

                // Reply 0 means the computer will ask for the screen size and 1 skips that
                // exchange; anything else, including end of stream, restarts the attempt.
                responseFlag = socketInput.read();
                if (responseFlag != 0 && responseFlag != 1) continue; // unexpected answer: try again

                udpSocket = new DatagramSocket();
                udpSocket.connect(serverInetAddress, 81);
            } catch (Exception e) {
                continue;
            }

            try {
                if (responseFlag == 0) {
                    System.out.println("WRT " + screenWidth + "   " + screenHeight + "   " + scaleFactor);

                    // Each byte 1 from the computer is answered with width and height as shorts
                    // and the float (w + h) / (w - h); a 2400 by 1080 display sends 3480 / 1320 ≈
                    // 2.64, and equal sides give infinity, since float division does not throw.
                    // Any other byte ends the exchange.
                    while (inputStream.read() == 1) { //keep answering while the server asks for the screen size
                        outputStream.writeShort(screenWidth);
                        outputStream.writeShort(screenHeight);
                        outputStream.writeFloat((screenWidth + screenHeight + 0f) / (screenWidth - screenHeight + 0f));
                        outputStream.flush();
                    }
                }

                if (host == 0) {
                    remoteWidth = inputStream.readShort(); remoteHeight = inputStream.readShort();
                    touchWidth = remoteWidth; touchHeight = remoteHeight;
                    System.out.println("WRT2  " + touchWidth + "   " + touchHeight);
                }

                runOnUiThread(new PopupOpener(this));

                clampWidth = touchWidth;
                // The clamp window keeps the display's aspect: a 2400 by 1080 display (scaleFactor
                // ≈ 2.222) and a 1920 by 1080 remote give clampHeight 864, which fits, so the
                // halves are 960 and 432 and both factors are 1.25.
                scaleFactor = screenWidth / (screenHeight + 0f);
                clampHeight = (short) (clampWidth / scaleFactor); if (clampHeight > touchHeight) { clampHeight = touchHeight; clampWidth = (short) (clampHeight * scaleFactor); }
                halfClampWidth = (short) (clampWidth / 2); halfClampHeight = (short) (clampHeight / 2);

                xFactor = (screenWidth + 0f) / clampWidth; yFactor = (screenHeight + 0f) / clampHeight;
                lastHostAddress = socket.getInetAddress().getHostAddress();
                isConnected = true; serverAddress = address;
                // The address is saved as "adr" only after the handshake succeeds.
                prefs.edit().putString("adr", serverAddress).apply();
                isSending = false;
                udpSocket.setSendBufferSize(2);
                applyCursorSensitivity(prefs.getInt("cursor", 55));
                runOnUiThread(new StartupRunner(this));

                // On the first connection since onCreate, on a display that is not taller than
                // wide and with no forced rotation under 5 s old, the worker waits on the latch
                // until the cast prompt counts it down on the UI thread.
                if (isFirstRun && !isLandscape && (!prefs.getBoolean("forcedL", false) || prefs.getBoolean("forcedL", false) && prefs.getLong("forcedLong", System.currentTimeMillis()) + 5000 < System.currentTimeMillis())) {
                    CountDownLatch latch = new CountDownLatch(1);
                    isFirstRun = false;
                    runOnUiThread(new StartCastPrompt(this, latch));
                    latch.await();
                }

                // A tall display, or the "screening" preference off, starts the plain pad;
                // otherwise casting starts on the UI thread and the worker waits for it before
                // playing the intro.
                if (isLandscape || !prefs.getBoolean("screening", false)) {
                    udpSocket.setSendBufferSize(2);
                    runOnUiThread(new InitUiRunnable(this));

                } else {  //Automatically start screening if the feature is enabled
                    CountDownLatch latch = new CountDownLatch(1);

                    isScreening = true;
                    runOnUiThread(new CountDownTask(this, latch));

                    latch.await();
                    playIntro();
                }
                //show rating dialog

                if (!prefs.getBoolean("reviewDone", false)) {
                    // Unless "reviewDone" is set, "ucount" grows by one per connection and the
                    // feedback dialog is scheduled 5 s later when the old value is a multiple of
                    // 4, so on the 4th, 8th and later connections.
                    int num = prefs.getInt("ucount", 1);
                    prefs.edit().putInt("ucount", num + 1).apply();
                    if (num % 4 == 0) {
                        System.out.println("SHOW RATING");
                        TimerTask timerTask = new FeedbackCallback() {

                            @Override
                            public void run() {
                                runOnUiThread(new ShowFeedbackDialogTask(this));
                            }
                        };

                        Timer t = new Timer();
                        t.schedule(timerTask, 5000);
                    }
                }
                saveRecentAddress(address);
                try {
                    // Each message starts with one id byte; payloads are read from the data stream
                    // over the same socket input. Ids not handled below are passed over with no
                    // payload read.
                    receiveLoop:
                    while (true) {
                        int activityID;
                        try { activityID = socketInput.read(); } catch (SocketTimeoutException e) { if (isScreening) throw e; continue; } // the cast's read timeout outlives its stop
                        // -1 means the computer closed the stream: the flags are cleared and the
                        // loop ends, and the outer loop then reconnects while the session number
                        // is unchanged.
                        if (activityID == -1) {
                            isConnected = false;
                            isScreening = false;
                            if (udpSocket != null && !udpSocket.isClosed()) {
                                udpSocket.close();
                            }
                            if (udpSocket != null && !udpSocket.isClosed()) {
                                udpSocket.close();
                            }
                            runOnUiThread(new HideMainViewTask(this));
                            break;
                        }
                        switch (activityID) {
                            case 1: { //Decode Frame data
                                // Frame format: total length, then, when a previous frame exists,
                                // triples of start, length and source offset ending at a negative
                                // start. Each triple first reads the gap before it from the
                                // stream, then copies an unchanged range from the old frame; the
                                // tail after the last range is read at the end. Example: total 100
                                // with one triple (30, 50, 30) reads bytes 0-29, copies 30-79 and
                                // reads 80-99.
                                int totalLen = inputStream.readInt();

                                byte[] decompBuffer;
                                try {
                                    decompBuffer = new byte[totalLen];
                                } catch (OutOfMemoryError e) {
                                    // A length too large to allocate ends the receive loop.
                                    System.out.println("OUTOFMEMORY ERROR");
                                    break receiveLoop;
                                }

                                // Unchanged parts are copied from the previous frame, the gaps are read from the stream
                                int filled = 0;
                                if (frameData != null) {
                                    while (true) {
                                        int y = inputStream.readInt();
                                        if (y < 0) break;
                                        int length = inputStream.readInt();
                                        int offsetW = inputStream.readInt();

                                        // A single range covering the whole frame reuses the old
                                        // array as it is.
                                        if (length == totalLen && totalLen == frameData.length) { //whole frame unchanged
                                            decompBuffer = frameData;
                                        } else {
                                            if (length >= 0) {
                                                System.arraycopy(frameData, offsetW, decompBuffer, y, length);
                                            }
                                            if (filled < y) {
                                                inputStream.readFully(decompBuffer, filled, y - filled);
                                            }
                                        }
                                        filled = y + length;
                                    }
                                }
                                if (filled < totalLen)
                                    inputStream.readFully(decompBuffer, filled, totalLen - filled);

                                frameData = decompBuffer;

                                // Each frame is decoded from frameData on its own new thread.
                                new Thread(new FrameDecodeTask(this)).start();

                                // After 10 s without pointer movement, and unless
                                // suppressRateCheck is set, DimScreenTask is posted for each
                                // frame.
                                if (!suppressRateCheck && (lastTouchTime + 10000) < Calendar.getInstance().getTimeInMillis()) {
                                    runOnUiThread(new DimScreenTask(this));
                                }
                                break;
                            }

                            case 3: //Receive files
                                // isReceivingFiles keeps onPause from closing the socket
                                // mid-transfer. However the transfer ends, both flags are cleared
                                // and ClearKeepScreenOnTask runs; an I/O failure is only logged
                                // and the loop carries on.
                                isReceivingFiles = true;
                                try {
                                    runOnUiThread(new SaveProgressRunnable(this));
                                    receiveFiles(inputStream);

                                } catch (IOException e) {
                                    e.printStackTrace();
                                } finally {
                                    isReceivingFiles = false; transferActive = false;
                                    runOnUiThread(new ClearKeepScreenOnTask(this));
                                }
                                break;

                            case 9:
                                // Id 9 closes everything and bumps the session, which ends both
                                // loops.
                                System.out.println("CLSTP");

                                if (udpSocket != null && !udpSocket.isClosed()) {
                                    udpSocket.close();
                                }
                                socket.close();

                                inputStream.close();
                                outputStream.close();
                                isConnected = false; skipReconnect = false; isConnecting = false;
                                sessionCounter++;
                                break receiveLoop;

                            case 13: {
                                // Id 13 carries text: copied to the clipboard when not casting,
                                // otherwise handed to ShowMessageRunnable.
                                String key = inputStream.readUTF();
                                Thread thread;
                                if (!isScreening) {
                                    ClipData clipData = ClipData.newPlainText("copy", key);
                                    clipboardManager.setPrimaryClip(clipData);
                                    thread = new Thread(new CopyTextTask(this, key));
                                } else {
                                    thread = new Thread(new ShowMessageRunnable(this, key));
                                }
                                thread.start();
                                break;
                            }

                            case 14:
                                // Id 14 carries two shorts, x then y; Java evaluates the arguments
                                // left to right.
                                moveTouchPoint(inputStream.readShort(), inputStream.readShort());
                                break;

                            case 15:
                                // Id 15 answers a preset request. On true the stored preset
                                // becomes the touch surface, its index is saved and the preset
                                // marked as working; on false RestoreResolutionTask runs and the
                                // preset is marked as failing. These keys add the preset index to
                                // the pair key, e.g. "RES1080_1920-4".
                                if (forcedResolution = inputStream.readBoolean()) {
                                    touchWidth = (short) presetWidth; touchHeight = (short) presetHeight;
                                    clampWidth = touchWidth;
                                    clampHeight = (short) (clampWidth / scaleFactor);
                                    if (clampHeight > touchHeight) {
                                        clampHeight = touchHeight;

                                        clampWidth = (short) (clampHeight * scaleFactor);
                                    }

                                    halfClampWidth = (short) (clampWidth / 2); halfClampHeight = (short) (clampHeight / 2);

                                    xFactor = (screenWidth + 0f) / clampWidth;
                                    yFactor = (screenHeight - keyboardOffset + 0f) / clampHeight;
                                    prefs.edit().putInt("RES" + screenWidth + "_" + remoteWidth, presetValue).apply();
                                    runOnUiThread(new ResolutionTipRunnable(this));
                                    prefs.edit().putBoolean("RES" + screenWidth + "_" + remoteWidth + "-" + presetValue, true).apply();
                                    synchronized (this) {
                                        resolutionPending = false; touchStartTime = 0; pendingId = -1; touchCount = 0;
                                    }
                                } else {
                                    runOnUiThread(new RestoreResolutionTask(this));
                                    //Failure
                                    prefs.edit().putBoolean("RES" + screenWidth + "_" + remoteWidth + "-" + presetValue, false).apply();
                                }
                                break;
                        }
                    }

                } catch (Exception e) {
                    // A failure inside the loop, including a read timeout while casting, refreshes
                    // the screen and closes UDP but keeps the session number, so the outer loop
                    // connects again.
                    runOnUiThread(new RefreshScreenTask(this));
                    if (udpSocket != null && !udpSocket.isClosed()) {
                        udpSocket.close();
                    }
                }

            } catch (Exception ex) {
                // A failure in the handshake or setup ends the whole session by bumping its
                // number.
                System.out.println("OOOO p ");

                runOnUiThread(new ResetStateTask(this));
                sessionCounter++;
                isConnected = false; isConnecting = false;
                if (udpSocket != null && !udpSocket.isClosed()) {
                    udpSocket.close();
                }
                ex.printStackTrace();
            }

            System.out.println("QM out i m");
        }

        // However the loop ends, the flags are cleared and the UDP socket closed.
        isConnected = false; isConnecting = false;
        if (udpSocket != null && !udpSocket.isClosed()) {
            udpSocket.close();
        }
    }

    /**
     * Request 98 is the file picker. On success with at least one file, the orientation is locked,
     * command 9 is sent, and FileSendWorker sends the files on its own thread.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 98) transferActive = false; //back from the file picker
        if (requestCode == 98 && resultCode == RESULT_OK) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            int fileCount = data.getIntExtra("len", -1);
            if (fileCount > 0) {
                // isLandscape means taller than wide, so this keeps the display's current shape
                // during the transfer.
                setRequestedOrientation(isLandscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
                sendMessage(9);
                new Thread(new FileSendWorker(this, fileCount, data)).start();
            }
        }
    }

    /**
     * Matches the tapped title against contextMenuItems and sends command 27 with its 1-based
     * position; "Take Screenshot" sends 5. An unknown title sends nothing, and the event is
     * consumed either way.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (contextMenu != null) {
            int selected = -1;
            for (int i = 1; i <= contextMenuItems.length; i++) {
                if (contextMenuItems[i - 1].contentEquals(item.getTitle())) {
                    selected = i;
                    break;
                }
            }
            if (selected > 0) {
                sendKeyAction(27, selected);
            }
            return true;
        }
        return true;
    }

    /**
     * Adds the titles in array order and keeps the menu so onContextItemSelected can see one was
     * created.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        System.out.println("CREATED " + (menu != null));
        contextMenu = menu;
        for (String item : contextMenuItems) {
            menu.add(item);
        }
        System.out.println("CREATED a " + menu.size());
    }

    /**
     * Starts the tutorial thread unless the intro was played or "sintro" is false.
     */
    public final void playIntro() {
        if (!introPlayed && prefs.getBoolean("sintro", true))
            new Thread(new ShowTutorialTask(this)).start();
    }

    /**
     * Rebuilds the window from the current clampWidth and scaleFactor without capping clampHeight
     * at touchHeight.
     */
    public final void recalcScale() {
        clampHeight = (short) (clampWidth / scaleFactor);
        halfClampWidth = (short) (clampWidth / 2); halfClampHeight = (short) (clampHeight / 2);
        xFactor = (screenWidth + 0f) / clampWidth;
        yFactor = (screenHeight - keyboardOffset + 0f) / clampHeight;
    }

    /**
     * Sends a command and an id on a new thread, only once an output stream exists.
     */
    public void sendKeyAction(int msgType, int msgId) {
        if (outputStream != null) {
            new Thread(new SendByteTask(this, msgType, msgId)).start();
        }
    }

    /**
     * Follows the sensor only when the app's own lock is off and system auto-rotate is on;
     * otherwise the orientation is left as it is.
     */
    public final void applyRotationLock() {
        if (prefs.getInt("LOCK_ROTATE", 0) == 0) {
            if (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }
    }

    public final void sendRequest(int commandId, int paramW, int paramH) {
        new Thread(new SendMessageTask2(this, commandId, paramW, paramH)).start();
    }

    /**
     * Walks the tree, skipping the colour selector, grids, lists, the cast image and the arrow
     * image together with their children. The order of the tests matters: RadioButton and CheckBox
     * come before Button, SeekBar before ProgressBar and ImageButton before ImageView, because
     * each is a subclass of the later type. The two help images are never tinted.
     */
    public final void tintView(View view) {
        if (view.getId() == R.id.color_selector || view instanceof GridView || view instanceof RecyclerView
                || view.equals(screenView) || view.equals(arrowImage)) return;
        else if (view instanceof ViewGroup) { for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) tintView(((ViewGroup) view).getChildAt(i)); }
        else if (view instanceof RadioButton) ((RadioButton) view).setButtonTintList(accentTint);
        else if (view instanceof SeekBar) ((SeekBar) view).setProgressTintList(accentTint);
        else if (view instanceof CheckBox) ((CheckBox) view).setButtonTintList(accentTint);
        else if (view instanceof ImageButton) ((ImageButton) view).setImageTintList(accentTint);
        else if (view instanceof ProgressBar) { ProgressBar pb = (ProgressBar) view; pb.setProgressTintList(accentTint); pb.setIndeterminateTintList(accentTint); }
        else if (view instanceof Button) ((Button) view).setBackgroundTintList(accentTint);
        else if (view instanceof ImageView && !Arrays.asList(R.id.help_vertical, R.id.help_horizontal).contains(view.getId()))
            ((ImageView) view).setImageTintList(accentTint);
    }

    /**
     * Green dismisses the connecting dialog and slides the strip up by its own 44 pixel height
     * over 2 s, then hides it; red shows it and slides it back to 0 over 3 s, where it stays
     * visible.
     */
    public void showQmIndicator(boolean green) {
        System.out.println("QM Indicator " + (green ? "green" : "red"));
        if (green) {
            if (settingsDialog != null && settingsDialog.isShowing()) settingsDialog.dismiss();
            qmIndicator.setVisibility(View.VISIBLE); qmIndicator.setBackgroundColor(Color.parseColor("#8ABAAE"));
            ObjectAnimator animator = ObjectAnimator.ofFloat(qmIndicator, "translationY", -44); animator.setDuration(2000);
            AnimatorListenerAdapter listenerAdapter = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    qmIndicator.setVisibility(View.GONE);
                }
            };

            animator.addListener(listenerAdapter);
            animator.start();
        } else {
            qmIndicator.setVisibility(View.VISIBLE); qmIndicator.setBackgroundColor(Color.parseColor("#FF7C6C"));
            ObjectAnimator animator = ObjectAnimator.ofFloat(qmIndicator, "translationY", 0); animator.setDuration(3000);

            AnimatorListenerAdapter listenerAdapter = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }
            };

            animator.addListener(listenerAdapter);
            animator.start();
        }
    }

    /**
     * Recent addresses are stored as "qlen" plus "q0", "q1" and so on; an address already present
     * is not added again, otherwise it goes at index qlen.
     */
    public final void saveRecentAddress(String address) {
        boolean append = true;
        int count = prefs.getInt("qlen", 0);
        for (int i = 0; i < count; i++) {
            if (prefs.getString("q" + i, "").equals(address)) {
                append = false; break;
            }
        }

        if (append) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putInt("qlen", count + 1);
            edit.putString("q" + count, address);
            edit.apply();
        }
    }

    /**
     * Takes the sending flag; if another send holds it, waits 10 ms and tries once more, and if it
     * is still taken the input is dropped. A claimed send runs as SendPointerTask on a new thread.
     */
    public void sendInput(int command, int data) { //must not be main thread
        if (!claimSending()) {
            if (serverAddress.equals("192.168.43.139")) {
                runOnUiThread(new ShowLoadToastTask3(this));
            }

            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (!claimSending()) return;
        }
        new Thread(new SendPointerTask(this, command, data)).start();
    }

    /**
     * Each call starts a new thread, without taking the sending flag.
     */
    public void sendMessage(int commandId) { // send only fixed data
        new Thread(new SendLoopTask(this, commandId)).start();
    }
}
