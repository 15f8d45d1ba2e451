package com.evbebex.screenpad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.TreeSet;

/** Receiving files, sending files through the picker, clipboard text: against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FilesTest {
    /**
     * Each test gets a fresh folder for its computer-side files, removed when the test ends.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    static byte[] bytes(int n, long seed) {
        // The same n and seed always give the same bytes. The tests use a different seed for each
        // file so no two contents match by chance.
        byte[] b = new byte[n];
        new Random(seed).nextBytes(b);
        return b;
    }

    static void write(File f, byte[] b) throws IOException {
        // Creates missing parent folders so nested names such as sub/inner.txt can be written
        // directly.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), b);
    }

    static byte[] read(File f) throws IOException {
        return Files.readAllBytes(f.toPath());
    }

    /** The phone's shared storage with the folders a phone has, storage permission given. */
    static File phoneStorage() {
        // Grants both read and write, so the pad's storage checks pass. It then makes the type
        // folders that files are sorted into. The root it returns is where a file with no type
        // folder lands, for example sub/inner.txt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        for (String d : new String[]{"DCIM/Camera", "Documents", "Movies", "Music"}) shared(d).mkdirs();
        return Environment.getExternalStorageDirectory();
    }

    /** A public folder (Robolectric keeps them apart from the storage root). */
    static File shared(String path) {
        // Splits at the first slash only. "DCIM/Camera" becomes the child "Camera" of the public
        // DCIM folder, and "Documents" is the public folder itself.
        int slash = path.indexOf('/');
        return slash < 0 ? Environment.getExternalStoragePublicDirectory(path)
                : new File(Environment.getExternalStoragePublicDirectory(path.substring(0, slash)), path.substring(slash + 1));
    }

    /** Taps the grid button with this label. */
    static void tap(MainActivity a, String label) {
        // A button's index in activeButtons is its adapter position. getView with no recycled view
        // builds that cell, and clicking it runs the button.
        for (int i = 0; i < a.activeButtons.length; i++) {
            if (a.activeButtons[i].label.equals(label)) {
                a.mainGrid.getAdapter().getView(i, null, a.mainGrid).performClick();
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    /** The picker's rows by file name. */
    static List<View> rows(Activity picker) {
        // The rows sit two containers below the filelist view, so this walk depends on the
        // picker's layout.
        ViewGroup list = (ViewGroup) ((ViewGroup) ((ViewGroup) picker.findViewById(R.id.filelist)).getChildAt(0)).getChildAt(0);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    static String names(Activity picker) {
        // Joins the shown names in list order with single spaces, for example "shot.png notes.txt
        // Old", so a whole listing is compared as one string.
        StringBuilder s = new StringBuilder();
        for (View r : rows(picker)) s.append(((TextView) r.findViewById(R.id.name)).getText()).append(' ');
        return s.toString().trim();
    }

    static View row(Activity picker, String name) {
        // Returns the first row whose name matches exactly. A miss fails with the names that are
        // there.
        for (View r : rows(picker)) if (((TextView) r.findViewById(R.id.name)).getText().toString().equals(name)) return r;
        throw new AssertionError("no row " + name + " in " + names(picker));
    }

    @Test
    public void receivesFilesIntoTheirFoldersByteForByte() throws Exception {
        File desk = tmp.newFolder("desk");
        byte[] text = bytes(3000, 1), photo = bytes(70000, 2), inner = bytes(5000, 3);
        write(new File(desk, "notes.txt"), text);
        write(new File(desk, "photo.jpg"), photo);
        write(new File(desk, "sub/inner.txt"), inner);
        File storage = phoneStorage();
        try (StandIn standIn = new StandIn("--name", "Desk", "--size", "1366x768", "--send-dir", desk.getPath())) {
            ActivityController<MainActivity> pad = Pad.connect(standIn);
            MainActivity a = pad.get();
            tap(a, "receive");
            standIn.await("SEND done 4 entries");
            // The toast and the final label must both name the last entry as 4 of 4.
            String saved = "4 files saved at  " + a.storagePath;
            StandIn.waitFor(() -> saved.equals(ShadowToast.getTextOfLatestToast()), "the saved toast");
            assertFalse(a.progressDialog.isShowing());
            assertEquals("sub/inner.txt( 4 \\ 4 )", a.transferLabel.getText().toString());
            assertEquals(200, a.transferProgress.getProgress());
            // By type: the .jpg goes to DCIM/Camera and the .txt to Documents. The nested file
            // keeps its relative path under the storage root.
            assertArrayEquals(photo, read(shared("DCIM/Camera/photo.jpg")));
            assertArrayEquals(text, read(shared("Documents/notes.txt")));
            assertArrayEquals(inner, read(new File(storage, "sub/inner.txt")));
            Pad.leave(pad);
        }
    }

    @Test
    public void cancelStopsTheTransferAndTheSessionGoesOn() throws Exception {
        File desk = tmp.newFolder("desk");
        write(new File(desk, "a.txt"), bytes(10, 4));
        // Eight files of 8 << 20 = 8,388,608 bytes each, made with setLength. This keeps the
        // transfer from finishing before the cancel.
        for (int i = 1; i <= 8; i++) {
            try (RandomAccessFile f = new RandomAccessFile(new File(desk, "b" + i + ".bin"), "rw")) {
                f.setLength(8 << 20); // more than the socket buffers hold
            }
        }
        File storage = phoneStorage();
        // The phone's write of a.txt waits at this named pipe until the test reads it: the cancel lands mid-transfer.
        File pipe = shared("Documents/a.txt");
        // mkfifo must succeed. Otherwise a.txt would be a normal file and nothing would hold the
        // transfer.
        assertEquals(0, new ProcessBuilder("mkfifo", pipe.getPath()).start().waitFor());
        try (StandIn standIn = new StandIn("--name", "Desk", "--size", "1366x768", "--send-dir", desk.getPath())) {
            ActivityController<MainActivity> pad = Pad.connect(standIn);
            MainActivity a = pad.get();
            tap(a, "receive");
            standIn.await("SEND 9 entries");
            // The label shows the first of 9 entries while the phone's write is blocked on the
            // pipe.
            StandIn.waitFor(() -> a.transferLabel.getText().toString().equals("a.txt( 1 \\ 9 )"), "the first file");
            View cancel = a.transferLayout.findViewById(R.id.cancel_transfer);
            assertEquals(View.VISIBLE, cancel.getVisibility());
            cancel.performClick();
            assertEquals("Stopping, Please wait...", a.transferLabel.getText().toString());
            standIn.await("CMD 48 cancel the file transfer");
            // Reading the pipe frees the blocked write, and all 10 bytes of a.txt come through.
            assertEquals(10, read(pipe).length);
            String sent = standIn.await("SEND cancelled by the phone").split(" ")[6];
            StandIn.waitFor(() -> !a.progressDialog.isShowing(), "the progress dialog to close");
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith(sent + " file"));
            // The last file never arrives. A command sent afterwards still goes through, showing
            // the session outlived the cancel.
            assertFalse(shared("Documents/b8.bin").exists());
            tap(a, "This pc");
            standIn.await("CMD 45 open This PC");
            assertTrue(MainActivity.isConnected);
            Pad.leave(pad);
        } finally {
            // Removes the pipe even on failure, so no later test finds a fifo in Documents.
            pipe.delete();
        }
    }

    @Test
    public void pausingInPowerSaveModeLeavesAReceiveRunning() throws Exception {
        File desk = tmp.newFolder("desk");
        write(new File(desk, "a.txt"), bytes(10, 22));
        phoneStorage();
        File pipe = shared("Documents/a.txt"); // holds the phone's write until it is read
        assertEquals(0, new ProcessBuilder("mkfifo", pipe.getPath()).start().waitFor());
        try (StandIn standIn = new StandIn("--name", "Desk", "--size", "1366x768", "--send-dir", desk.getPath())) {
            ActivityController<MainActivity> pad = Pad.connect(standIn);
            MainActivity a = pad.get();
            tap(a, "receive");
            StandIn.waitFor(() -> a.transferLabel.getText().toString().equals("a.txt( 1 \\ 1 )"), "the file");
            // Power save is turned on before the pause, so the pause meets a running receive in
            // that mode.
            shadowOf(a.getSystemService(PowerManager.class)).setIsPowerSaveMode(true);
            // Frees the pipe 1.5 s later, so the phone's write is still blocked while pause()
            // runs.
            new Thread(() -> {
                try {
                    Thread.sleep(1500);
                    read(pipe);
                } catch (Exception ignored) {
                }
            }).start();
            long start = System.currentTimeMillis();
            pad.pause();
            // pause() must return in under a second instead of waiting for the blocked receive.
            assertTrue(System.currentTimeMillis() - start < 1000);
            standIn.await("SEND done 1 entries");
            // The receive finished while paused, and the connection is still open.
            assertFalse(a.socket.isClosed());
            pad.resume();
            Pad.leave(pad);
        } finally {
            pipe.delete();
        }
    }

    /** Builds a batch as the computer sends it (after byte 3) and has the pad save it; gives the bytes left unread. */
    static int receiveBatch(MainActivity a, Object... entries) throws Exception {
        // entries alternates a name with its bytes, or with null for a folder. The batch is a
        // count of pairs, then a header for each entry: its length (0 for a folder), its name as
        // writeUTF, and whether it has data. A body follows for each entry, in the same order: a
        // false flag, then the bytes if it has any. For example, ("a.txt", 30 bytes, "dir", null)
        // gives a count of 2, headers (30, "a.txt", true) and (0, "dir", false), then false with
        // 30 bytes, then false.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(entries.length / 2);
        for (int i = 0; i < entries.length; i += 2) {
            byte[] data = (byte[]) entries[i + 1];
            out.writeInt(data == null ? 0 : data.length);
            out.writeUTF((String) entries[i]);
            out.writeBoolean(data != null);
        }
        for (int i = 0; i < entries.length; i += 2) {
            out.writeBoolean(false);
            if (entries[i + 1] != null) out.write((byte[]) entries[i + 1]);
        }
        // A one-slot array lets the worker thread hand its exception back to this thread.
        Exception[] failed = new Exception[1];
        ByteArrayInputStream in = new ByteArrayInputStream(bytes.toByteArray());
        // receiveFiles reads until the batch ends, so it runs on its own thread while this one
        // polls. The return value is what receiveFiles left unread, and 0 means it consumed the
        // whole batch.
        Thread t = new Thread(() -> {
            try {
                a.receiveFiles(new DataInputStream(in));
            } catch (Exception e) {
                failed[0] = e;
            }
        });
        t.start();
        StandIn.waitFor(() -> !t.isAlive(), "the batch to be saved");
        if (failed[0] != null) throw failed[0];
        return in.available();
    }

    @Test
    public void eachTypeIsSavedInItsFolder() throws Exception {
        File storage = phoneStorage();
        byte[] clip = bytes(100, 5), song = bytes(200, 6), pic = bytes(300, 7), paper = bytes(400, 8);
        try (StandIn standIn = new StandIn("--name", "Desk", "--size", "1366x768")) {
            ActivityController<MainActivity> pad = Pad.connect(standIn);
            // Each extension goes to its own public folder: .mp4 to Movies, .mp3 to Music, .png to
            // DCIM/Camera and .pdf to Documents.
            receiveBatch(pad.get(), "clip.mp4", clip, "song.mp3", song, "pic.png", pic, "paper.pdf", paper);
            Pad.leave(pad);
        }
        assertArrayEquals(clip, read(shared("Movies/clip.mp4")));
        assertArrayEquals(song, read(shared("Music/song.mp3")));
        assertArrayEquals(pic, read(shared("DCIM/Camera/pic.png")));
        assertArrayEquals(paper, read(shared("Documents/paper.pdf")));
    }

    @Test
    public void withoutStoragePermissionABatchIsReadThroughUnsaved() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try (StandIn standIn = new StandIn("--name", "Desk", "--size", "1366x768")) {
            ActivityController<MainActivity> pad = Pad.connect(standIn);
            // Without write permission nothing is saved. Even so, every byte of the batch must be
            // read, 0 left, including the folder entry in the middle.
            assertEquals(0, receiveBatch(pad.get(), "a.txt", bytes(30, 20), "dir", null, "b.txt", bytes(40, 21)));
            Pad.leave(pad);
        }
        assertFalse(shared("Documents/a.txt").exists());
    }

    @Test
    public void aPathLeavingTheStorageFolderIsNotWritten() throws Exception {
        File storage = phoneStorage();
        File outside = storage.getParentFile();
        byte[] ok = bytes(50, 9);
        try (StandIn standIn = new StandIn("--name", "Desk", "--size", "1366x768")) {
            ActivityController<MainActivity> pad = Pad.connect(standIn);
            // Names whose ".." climbs above the storage root are written nowhere, as files or as
            // folders. The entry after them is still saved normally.
            receiveBatch(pad.get(), "../out.txt", bytes(20, 10), "sub/../../up.txt", bytes(30, 11), "../outdir", null,
                    "ok.txt", ok);
            Pad.leave(pad);
        }
        assertFalse(new File(outside, "out.txt").exists());
        assertFalse(new File(outside, "up.txt").exists());
        assertFalse(new File(outside, "outdir").exists());
        assertArrayEquals(ok, read(shared("Documents/ok.txt")));
    }

    @Test
    public void sendsCheckedFilesAndAFolderAndNothingWhenNoneIsChecked() throws Exception {
        File storage = phoneStorage();
        File dir = new File(storage, "Upload");
        byte[] one = bytes(4000, 12), two = bytes(90000, 13), deep = bytes(1234, 14);
        write(new File(dir, "one.txt"), one);
        write(new File(dir, "two.bin"), two);
        write(new File(dir, "album/trip/deep.txt"), deep);
        write(new File(dir, "left.txt"), bytes(10, 15));
        File received = tmp.newFolder("received");
        try (StandIn standIn = new StandIn("--name", "Desk", "--size", "1366x768", "--receive-dir", received.getPath())) {
            ActivityController<MainActivity> pad = Pad.connect(standIn);
            MainActivity a = pad.get();
            // Round 0 sends with nothing checked. Round 1 opens Upload, checks two files by
            // tapping their rows, and checks the album folder by its box. left.txt stays
            // unchecked.
            for (int round = 0; round < 2; round++) {
                tap(a, "send");
                Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
                assertEquals(FileManagement.class.getName(), started.getComponent().getClassName());
                FileManagement picker = Robolectric.buildActivity(FileManagement.class, started).setup().get();
                if (round == 1) {
                    row(picker, "Upload").performClick();
                    row(picker, "one.txt").performClick();
                    row(picker, "two.bin").performClick();
                    row(picker, "album").findViewById(R.id.check).performClick();
                }
                picker.findViewById(R.id.send).performClick();
                // Runs the main-thread work that follows the send tap before the picker's result
                // is read.
                shadowOf(Looper.getMainLooper()).idle();
                // The result as set by the send tap (on a device it is fixed when the picker finishes)
                shadowOf(a).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
                // Lets the pad start any upload before the next round.
                StandIn.idle(300);
            }
            standIn.await("UPLOAD done 3 entries");
            // Only one UPLOAD session may appear, so the empty round sent nothing. The folder
            // arrives with its nested path intact.
            assertEquals(1, standIn.lines.stream().filter(l -> l.startsWith("UPLOAD from")).count());
            assertArrayEquals(one, read(new File(received, "one.txt")));
            assertArrayEquals(two, read(new File(received, "two.bin")));
            assertArrayEquals(deep, read(new File(received, "album/trip/deep.txt")));
            assertFalse(new File(received, "left.txt").exists());
            Pad.leave(pad);
        }
    }

    @Test
    public void pickerBrowsesShowsThumbnailsChecksAndSearches() throws Exception {
        File storage = phoneStorage();
        File pictures = new File(storage, "Pictures");
        Bitmap image = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        pictures.mkdirs();
        try (FileOutputStream o = new FileOutputStream(new File(pictures, "shot.png"))) {
            image.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        write(new File(pictures, "notes.txt"), bytes(10, 16));
        new File(pictures, "Old").mkdirs();
        FileManagement picker = Robolectric.buildActivity(FileManagement.class, new Intent()).setup().get();
        TextView path = picker.findViewById(R.id.path);
        View send = picker.findViewById(R.id.send);
        // The path bar is hidden at the top level and shows " / Pictures" inside that folder.
        assertEquals(View.GONE, path.getVisibility());
        row(picker, "Pictures").performClick();
        assertEquals("shot.png notes.txt Old", names(picker));
        assertEquals(" / Pictures", path.getText().toString());
        ImageView thumb = row(picker, "shot.png").findViewById(R.id.image);
        // The test takes the cleared tint as the sign that the thumbnail was loaded in place of
        // the placeholder.
        StandIn.waitFor(() -> thumb.getImageTintList() == null, "the thumbnail");
        assertTrue(thumb.getDrawable() instanceof BitmapDrawable);

        CheckBox check = row(picker, "notes.txt").findViewById(R.id.check);
        // Tapping a file row toggles its box. The send button shows while anything is checked and
        // becomes INVISIBLE, not GONE, when nothing is.
        row(picker, "notes.txt").performClick();
        assertTrue(check.isChecked());
        assertEquals(View.VISIBLE, send.getVisibility());
        row(picker, "notes.txt").performClick();
        assertFalse(check.isChecked());
        assertEquals(View.INVISIBLE, send.getVisibility());

        EditText search = picker.findViewById(R.id.search);
        // "SH" matches shot.png regardless of case. Adding "o" and then deleting it must leave the
        // same single result.
        search.setText("SH");
        StandIn.waitFor(() -> names(picker).equals("shot.png"), "the search result");
        search.append("o"); // typed key by key: the query is the field's text
        StandIn.idle(300);
        // Idles the wall clock and then the main looper, so a delayed result reaches the list
        // before it is compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("shot.png", names(picker));
        search.getText().delete(2, 3);
        StandIn.idle(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("shot.png", names(picker));
        picker.findViewById(R.id.go_back).performClick(); // clears the search
        assertEquals("shot.png notes.txt Old", names(picker));

        // A delete waits 6 s, and Undo takes back that delete alone, before or after an earlier one's time
        ViewGroup content = picker.findViewById(android.R.id.content);
        // Clicks the second child of the last view added to the content frame, which is the Undo
        // control of the newest delete.
        Runnable undo = () -> ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(1).performClick();
        // Timeline: notes.txt is deleted at 0 s and Old at 3.5 s, and Undo at 4.0 s takes back
        // only Old. At 6.5 s notes.txt is gone, 6 s after its own delete.
        row(picker, "notes.txt").performClick();
        picker.findViewById(R.id.delete_files).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        row(picker, "Old").findViewById(R.id.check).performClick();
        picker.findViewById(R.id.delete_files).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        undo.run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertFalse(new File(pictures, "notes.txt").exists());
        // Again: shot.png at 6.5 s and Old at 10.0 s. Undo at 12.6 s comes after shot.png's time
        // (12.5 s), yet it still takes back Old, whose time would be 16.0 s.
        row(picker, "shot.png").performClick();
        picker.findViewById(R.id.delete_files).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        row(picker, "Old").findViewById(R.id.check).performClick();
        picker.findViewById(R.id.delete_files).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        undo.run();
        assertFalse(new File(pictures, "shot.png").exists());
        // Four more seconds pass Old's original time, and Old must still exist.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertTrue(new File(pictures, "Old").exists());
        assertEquals("Old", names(picker));
        // With no search active, go_back moves up to the storage root, where the path bar hides
        // again.
        picker.findViewById(R.id.go_back).performClick(); // goes up
        assertTrue(names(picker).contains("Pictures"));
        assertEquals(View.GONE, path.getVisibility());
    }

    @Test
    public void collectFilesKeysFolderContentsByTheirRelativePath() throws Exception {
        File root = tmp.newFolder("pick");
        write(new File(root, "pics/a.png"), bytes(1, 17));
        write(new File(root, "pics/trip/b.txt"), bytes(1, 18));
        new File(root, "pics/empty").mkdirs();
        write(new File(root, "alone.txt"), bytes(1, 19));
        List<File> files = new ArrayList<>();
        List<String> keys = new ArrayList<>();
        // Each key is the relative folder path with a trailing backslash. "pics\trip\" plus
        // "b.txt" gives pics\trip\b.txt. The empty folder is an entry of its own, and a lone file
        // passed directly gets the key "". The TreeSet sorts the results, so the order in which
        // collectFiles walks the folders does not matter.
        MainActivity.collectFiles(new File(root, "pics"), "", files, keys);
        MainActivity.collectFiles(new File(root, "alone.txt"), "", files, keys);
        TreeSet<String> sent = new TreeSet<>();
        for (int i = 0; i < files.size(); i++) sent.add(keys.get(i) + files.get(i).getName());
        assertEquals("[alone.txt, pics\\a.png, pics\\empty, pics\\trip\\b.txt]", sent.toString());
    }

    @Test
    public void copyPutsTheComputersTextOnTheClipboardOrTheCastingPanel() throws Exception {
        try (StandIn standIn = new StandIn("--name", "Desk", "--size", "1366x768")) {
            ActivityController<MainActivity> pad = Pad.connect(standIn);
            MainActivity a = pad.get();
            for (char c : "hi".toCharArray()) {
                new Thread(() -> a.sendInput(8, c)).start();
                standIn.await("CMD 8");
            }
            tap(a, "copy");
            standIn.await("CMD 41 copy: sent clipboard \"hi\"");
            ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
            // The copied text reaches the clipboard and also a new overlay, added as the last
            // child of mainView.
            StandIn.waitFor(() -> clipboard.hasPrimaryClip(), "the clipboard");
            assertEquals("hi", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            View last = a.mainView.getChildAt(a.mainView.getChildCount() - 1);
            StandIn.waitFor(() -> a.mainView.getChildAt(a.mainView.getChildCount() - 1) != last, "the copied-text overlay");
            TextView overlay = a.mainView.getChildAt(a.mainView.getChildCount() - 1).findViewById(R.id.copied_text);
            assertEquals("hi", overlay.getText().toString());

            // While casting the text goes to the casting panel, not to the clipboard
            MainActivity.isScreening = true;
            // isScreening is static, so the finally block resets it and later tests see the normal
            // copy path.
            try {
                new Thread(() -> a.sendInput(8, '!')).start();
                standIn.await("CMD 8");
                tap(a, "copy");
                standIn.await("CMD 41 copy: sent clipboard \"hi!\"");
                View panel = a.mainView.findViewById(R.id.copy_screening);
                StandIn.waitFor(() -> panel.getVisibility() == View.VISIBLE, "the casting panel");
                assertEquals("hi!", ((TextView) panel.findViewById(R.id.copied_text)).getText().toString());
                // While casting, the text "hi!" shows only in the copy_screening panel, and the
                // clipboard keeps "hi".
                assertEquals("hi", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            } finally {
                MainActivity.isScreening = false;
            }
            Pad.leave(pad);
        }
    }
}
