package com.evbebex.screenpad;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.MobileAds;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;

import app.files.AdInitListener;
import app.files.ClearViewsTask;
import app.files.EditorSendListener;
import app.files.HelpDialogTask;
import app.files.HideErrorHintFilter;
import app.files.HttpGetTask;
import app.files.IconBlinkLoop;
import app.files.IconBlinkStarter;
import app.files.NetworkScanTask;
import app.files.ScreenMetrics;
import app.files.SearchingMessageTask;

/**
 * The launcher: lists the computers found on the local network, and offers the QR scanner, the
 * help page and the email form for the download link.
 */
public class NetworkSelection extends AppCompatActivity {
    // True while this screen is alive; MainActivity reads it to decide on reconnecting.
    public static boolean isOpen;
    // Set when this screen is paused; MainActivity and MainActivity3 clear it when they come to the
    // front. Still set at onStop (and no QR scanner open) means the user left the app: finish.
    public static boolean finishPending;
    // Set by QRScanner while it covers this screen, which keeps scanning behind it.
    public static boolean scannerActive;
    public static boolean isScanning;
    public static boolean isLaunching;
    // Set while this screen is not in the foreground, so the help dialog is not shown.
    public static boolean suppressDialog;
    public static int networkChecked;
    public static int selectionState;
    // A change ends the icon blink loop; a change of scanGeneration stops an older scan's handshakes.
    public static volatile int generation;
    public static volatile int scanGeneration;
    // Addresses of the computers listed; the scan thread reads it while the UI thread adds.
    public static final List<String> availableComputers = new CopyOnWriteArrayList<>();

    public final Handler handler = new Handler();
    public Timer timer;
    public LinearLayout listLayout;
    public View loadingView;
    public boolean loadingVisible = true;
    public ViewGroup container;
    // 0: no candidates (wifi icon blinks), 1: computers listed (computer icon), 2: none answered (both).
    public int listState;
    public boolean showDownloadHelp;
    public Socket socket;
    public OutputStream socketOut;
    public DataOutputStream dataOut;
    public DataInputStream dataIn;
    public int tipIndex;
    public int tipCounter;
    public AlertDialog helpDialog;
    public boolean isSubmitting;
    public boolean isFirstLaunch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity.prefs = getSharedPreferences("SCREENPAD", Context.MODE_PRIVATE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        MainActivity.screenHeight = displayMetrics.heightPixels;
        MainActivity.screenWidth = displayMetrics.widthPixels;

        // The intro runs first until it is finished once; it opens this screen again at its end.
        if (MainActivity.prefs.getBoolean("first_time_slide", true)) {
            MainActivity.introPending = true;
            startActivity(new Intent(this, MainActivity2.class));
            finish();
            return;
        }

        isOpen = true;
        isFirstLaunch = MainActivity.prefs.getBoolean("FirstSC", true);
        showDownloadHelp = !MainActivity.prefs.getBoolean("isMailSubmitted", false);
        setContentView(R.layout.activity_network_selection);
        listLayout = findViewById(R.id.list);
        loadingView = findViewById(R.id.loading);
        container = findViewById(R.id.message);
        availableComputers.clear();
        ((TextView) findViewById(R.id.tip_view_txt)).setText(MainActivity2.slideDescriptions[tipIndex]);

        EditText emailField = findViewById(R.id.email);
        emailField.setFilters(new InputFilter[]{new HideErrorHintFilter(this)});
        emailField.setOnEditorActionListener(new EditorSendListener(this));

        MobileAds.initialize(this, AdInitListener.INSTANCE);
        new SearchingMessageTask(this).run();

        generation++;
        new Thread(new IconBlinkLoop(this)).start();
        if (isFirstLaunch) new Thread(new IconBlinkStarter(this)).start();

        timer = new Timer();
        scanGeneration++;
        timer.schedule(new NetworkScanTask(this, timer, scanGeneration), 500, 3000);
    }

    // Shows one message line with its icon; a click listener makes it act as a link.
    public void showMessage(String text, int icon, View.OnClickListener click) {
        new ClearViewsTask(this).run();
        TextView line = new TextView(this);
        line.setText(text);
        line.setTextColor(Color.WHITE);
        line.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        line.setCompoundDrawablePadding((int) MainActivity.dpToPx(this, 8));
        line.setOnClickListener(click);
        container.addView(line);
    }

    // Shows a first-run tip once (pref "t:" + title); called off the UI thread, it sleeps first.
    public final boolean showTip(String title, String text, View anchor, long delay) {
        if (MainActivity.prefs.getBoolean("t:" + title, true) && anchor != null) {
            try {
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (!isFinishing()) {
                ScreenMetrics tipPopup = ScreenMetrics.create(this);
                tipPopup.setTitle(title); tipPopup.titleView.setTextSize(22);
                tipPopup.titleView.setTextColor(Color.BLACK);
                tipPopup.setText(text);
                tipPopup.cancelable = true;
                tipPopup.setAnchor(anchor);
                tipPopup.duration = 1500;
                tipPopup.show(handler);
                MainActivity.prefs.edit().putBoolean("t:" + title, false).apply();
                return true;
            }
        }
        return false;
    }

    // Asks the mail service to send the download link to the address typed in the email field.
    public void sendMail(View view) {
        String email = ((EditText) findViewById(R.id.email)).getText().toString().trim();
        findViewById(R.id.error_hint).setVisibility(View.GONE);
        findViewById(R.id.send_mail).setVisibility(View.INVISIBLE);
        findViewById(R.id.pbar).setVisibility(View.VISIBLE);
        new Thread(new HttpGetTask(this, getString(R.string.mail_url) + Uri.encode(email))).start();
    }

    public void openScanner(View view) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 104);
        } else {
            startActivity(new Intent(this, QRScanner.class));
        }
    }

    public void openHelp(View view) {
        new HelpDialogTask(this).run();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 104 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(this, QRScanner.class));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the help page, the empty-list hint points to the QR code instead of the help.
        if (requestCode == 204) {
            showDownloadHelp = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        suppressDialog = false;
    }

    @Override
    public void onPause() {
        suppressDialog = true;
        finishPending = true;
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (finishPending && !scannerActive && !isFinishing()) finish();
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
            scanGeneration++;
            generation++;
            isOpen = false;
        }
        if (helpDialog != null && helpDialog.isShowing()) helpDialog.dismiss();
        super.onDestroy();
    }
}
