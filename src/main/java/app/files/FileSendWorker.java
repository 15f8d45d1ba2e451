/*
 * Background worker that sends files to the server over a separate socket. It reads the paths from
 * intent extras named "f0" to "f<n-1>" and expands each one into two lists through collectFiles.
 * It keeps the screen on while sending, and in all outcomes it clears isSending and posts the task
 * that undoes the keep-on.
 */
package app.files;

import android.content.Intent;

import com.evbebex.screenpad.MainActivity;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;

public final class FileSendWorker implements Runnable {
    public final MainActivity activity;
    public final int          fileCount;
    public final Intent       intent;

    public FileSendWorker(MainActivity activity, int fileCount, Intent intent) {
        this.activity = activity;
        this.fileCount = fileCount;
        this.intent = intent;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        int fileCount = this.fileCount;
        Intent intent = this.intent;
        // Declared before the try so it is in scope for the whole block.
        Socket socket = null;
        try {
            // File transfers use their own connection on port 91
            socket = new Socket(MainActivity.serverAddress, 91);
            // Arguments are connection time, latency and bandwidth, so bandwidth gets the highest
            // weight.
            socket.setPerformancePreferences(1, 0, 2);
            socket.setTcpNoDelay(true);
            socket.setKeepAlive(true);
            OutputStream outputStream = socket.getOutputStream();
            DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
            // The two lists are filled in step by collectFiles and then handed to sendFiles
            // together.
            ArrayList arrayList = new ArrayList();
            ArrayList arrayList2 = new ArrayList();
            // With a fileCount of 0 nothing is collected, but the empty lists are still sent.
            for (int index = 0; index < fileCount; index++) {
                MainActivity.collectFiles(new File(intent.getStringExtra("f" + index)), "", arrayList, arrayList2);
            }
            // Posted before the send starts, so the screen stays awake for the whole transfer.
            activity.runOnUiThread(new KeepScreenOnTask(activity));
            MainActivity.sendFiles(arrayList, arrayList2, socket, outputStream, dataOutputStream);
        } catch (IOException e) {
            // Connection and write failures are only logged; the finally block still resets the
            // state.
            e.printStackTrace();
        } finally {
            // Runs on success, on an IOException and on any other exception, so the flag can never
            // stay set after this worker ends.
            activity.isSending = false;
            activity.runOnUiThread(new ClearKeepScreenOnTask2(activity));
        }
    }
}
