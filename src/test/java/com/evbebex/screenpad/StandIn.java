package com.evbebex.screenpad;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** Starts the computer-side stand-in (stubs/computer) in its own JVM and reads the lines it prints. */
final class StandIn implements AutoCloseable {
    final Process process;
    /**
     * The reader thread writes this list and the test thread reads it, hence a copy-on-write list;
     * await removes each line it matches, so a line satisfies only one await.
     */
    final List<String> lines = new CopyOnWriteArrayList<>();

    StandIn(String... args) throws IOException {
        List<String> cmd = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-cp",
                new File("target/classes").getAbsolutePath(), "computer.ComputerStandIn"));
        cmd.addAll(List.of(args));
        process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    System.out.println("[stand-in] " + line);
                    lines.add(line);
                }
            } catch (IOException ignored) {
            }
        });
        // Daemon, so a reader still blocked on the stream never keeps the test JVM alive.
        reader.setDaemon(true);
        reader.start();
        await("READY");
    }

    /** Waits for a printed line that starts with the prefix, running the app's main looper meanwhile. */
    String await(String prefix) {
        // The one-slot array lets the lambda hand its match back.
        String[] found = new String[1];
        waitFor(() -> {
            for (String line : lines) {
                if (line.startsWith(prefix)) {
                    found[0] = line;
                    lines.remove(line);
                    return true;
                }
            }
            return false;
        }, "a stand-in line starting with \"" + prefix + "\", seen: " + lines);
        return found[0];
    }

    /** Types a console command into the stand-in. */
    void command(String text) throws IOException {
        OutputStream out = process.getOutputStream();
        out.write((text + "\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    /** Runs the main looper (and its clock) in real time until the condition holds, at most 20 s. */
    static void waitFor(BooleanSupplier condition, String what) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            // Each round checks the condition, then spends 50 ms of looper time and 50 ms of real
            // time, so the 20 s deadline allows at most about 400 rounds.
            idle(50);
        }
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public void close() throws Exception {
        process.destroy();
        process.waitFor();
    }
}
