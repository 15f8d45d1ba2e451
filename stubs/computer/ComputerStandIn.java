/*
 * Stand-in for the computer-side host program that the phone app drives over the local network.
 * The real program is not part of this project and can't be had; this plain one keeps its own
 * state (screen, pointer, typed text, clipboard) and answers the phone from it. Plain JDK only.
 *
 *   TCP 50153  name probe (byte 9) and the pad session (first byte 0 or 1)
 *   UDP 81     cursor packets: 2 bytes relative (s8 dx, s8 dy), 4 bytes absolute (s16 x, s16 y)
 *   TCP 91     files uploaded from the phone, saved under --receive-dir
 *   HTTP       GET /link?email=... for the email form, answers true or false
 *
 * java -cp target/classes computer.ComputerStandIn [--name NAME] [--size WxH] [--send-dir DIR]
 *      [--receive-dir DIR] [--http PORT]
 * Console: "close" ends the session (sends 9).
 */
package computer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.*;
import javax.imageio.stream.MemoryCacheImageOutputStream;
import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Shared state (screen, pointer, typed line, clipboard, current session) lives in static fields
 * guarded by the class lock. main starts one thread per listener: TCP sessions, TCP uploads, UDP
 * cursor packets, HTTP and the console. Each accepted connection gets its own thread. A Session
 * writes to the phone from several threads, so every write to its stream is made under the
 * stream's own lock.
 */
public class ComputerStandIn {
    /**
     * Menu command 27 sends a 1-based item number, so item 1 is "Open Chrome Tab" and item 10 is
     * "Shutdown"; any other number is reported as unknown.
     */
    static final String[] MENU = {"Open Chrome Tab", "Open Youtube", "Open Notepad", "Open Calculator", "Take Screenshot",
            "Mute System", "Unmute System", "Sleep", "Restart", "Shutdown"};
    /**
     * Indexed by quality minus one, with quality clamped to 1..4, so the default quality 2 picks
     * JPEG quality 0.55 here and a 0.75 frame scale below.
     */
    static final float[] JPEG_QUALITY = {0.35f, 0.55f, 0.75f, 0.9f};
    static final float[] FRAME_SCALE = {0.5f, 0.75f, 1f, 1f};
    static final Pattern EMAIL = Pattern.compile("[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}");
    /**
     * Text for the command bytes that carry no payload, indexed by the byte itself. in.read()
     * gives 0..255, so every index fits. A byte with no entry here is logged as unknown.
     */
    static final String[] BARE = new String[256];

    static {
        BARE[7] = "backspace"; BARE[9] = "upload announced (files follow on TCP 91)"; BARE[11] = "native resolution";
        BARE[13] = "zoom out (pinch)"; BARE[14] = "zoom in (spread)"; BARE[22] = "volume up"; BARE[23] = "volume down";
        BARE[40] = "three-finger swipe"; BARE[44] = "delete"; BARE[45] = "open This PC"; BARE[49] = "Ctrl down";
        BARE[50] = "Ctrl up"; BARE[51] = "Alt down"; BARE[52] = "Alt up"; BARE[53] = "Enter"; BARE[54] = "Shift down";
        BARE[63] = "Shift up"; BARE[56] = "Esc"; BARE[57] = "arrow up"; BARE[58] = "arrow down"; BARE[59] = "arrow left";
        BARE[60] = "arrow right"; BARE[64] = "click"; BARE[65] = "drag start (left down)"; BARE[66] = "drag end (left up)";
        BARE[70] = "right click"; BARE[74] = "Windows down"; BARE[75] = "Windows up";
    }

    // The computer's own state, guarded by the class lock
    static String name;
    /**
     * native is the computer's full size and screen is the current one, which command 12 may
     * lower. The pointer is kept within 0..screen-1 on each axis.
     */
    static int nativeW = 1366, nativeH = 768, screenW, screenH, pointerX, pointerY;
    /**
     * Multiplies relative cursor deltas; command 26 sets it.
     */
    static float sensitivity = 1f;
    static File sendDir, receiveDir;
    /**
     * Text typed since the last Enter. Enter moves it to lastLine and clears it.
     */
    static final StringBuilder line = new StringBuilder();
    static String lastLine = "", clipboard = "", lastAction = "started";
    /**
     * The one live pad session, or null. A new session replaces and ends the old one.
     */
    static Session session;

    static void log(String s) {
        System.out.println(s);
    }

    /**
     * Options come in name/value pairs. A trailing name with no value is skipped by the loop bound
     * and never rejected.
     */
    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        int httpPort = 8053;
        for (int i = 0; i + 1 < args.length; i += 2) {
            String v = args[i + 1];
            switch (args[i]) {
                case "--name": name = v; break;
                // "1920x1080" gives 1920 and 1080. A value without an "x" throws and stops
                // start-up.
                case "--size": nativeW = Integer.parseInt(v.split("x")[0]); nativeH = Integer.parseInt(v.split("x")[1]); break;
                case "--send-dir": sendDir = new File(v); break;
                case "--receive-dir": receiveDir = new File(v); break;
                case "--http": httpPort = Integer.parseInt(v); break;
                default: throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        if (name == null) {
            try { name = InetAddress.getLocalHost().getHostName(); } catch (IOException e) { name = "Computer"; }
        }
        // The pointer starts in the middle: 1366x768 gives 683,384.
        screenW = nativeW; screenH = nativeH; pointerX = nativeW / 2; pointerY = nativeH / 2;

        ServerSocket sessions = listen(50153);
        ServerSocket uploads = listen(91);
        DatagramSocket udp = new DatagramSocket(81);
        // Backlog 0 lets the system choose the queue length.
        HttpServer http = HttpServer.create(new InetSocketAddress(httpPort), 0);
        http.createContext("/link", ComputerStandIn::mailLink);
        http.start();
        // These threads are not daemons, so the program keeps running after main returns. The
        // console thread is a daemon and does not hold it open.
        new Thread(() -> acceptLoop(sessions, false)).start();
        new Thread(() -> acceptLoop(uploads, true)).start();
        new Thread(() -> cursorLoop(udp)).start();
        Thread console = new Thread(ComputerStandIn::consoleLoop);
        console.setDaemon(true);
        console.start();
        log("LISTENING tcp 50153 name probe and session");
        log("LISTENING udp 81 cursor");
        log("LISTENING tcp 91 upload into " + (receiveDir == null ? "(none, uploads refused)" : receiveDir.getPath()));
        log("LISTENING http " + httpPort + " /link?email=");
        log("READY name=" + name + " screen=" + nativeW + "x" + nativeH + " send-dir=" + (sendDir == null ? "(none)" : sendDir.getPath()));
    }

    /**
     * Reuse must be set before bind to take effect. It lets a restart bind the port again while
     * old connections still linger.
     */
    static ServerSocket listen(int port) throws IOException {
        ServerSocket server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(port));
        return server;
    }

    /**
     * Runs forever. Each accepted socket is handled on its own thread and always closed when its
     * handler returns or throws. A failed accept is logged and the loop goes on.
     */
    static void acceptLoop(ServerSocket server, boolean upload) {
        while (true) {
            try {
                Socket s = server.accept();
                new Thread(() -> {
                    try {
                        if (upload) receiveUpload(s); else connection(s);
                    } catch (IOException e) {
                        log((upload ? "UPLOAD" : "CONNECTION") + " error: " + e);
                    } finally {
                        try { s.close(); } catch (IOException ignored) { }
                    }
                }).start();
            } catch (IOException e) {
                log("ACCEPT error: " + e);
            }
        }
    }

    static void connection(Socket s) throws IOException {
        s.setTcpNoDelay(true);
        DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
        DataOutputStream out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
        String peer = s.getInetAddress().getHostAddress();
        // The first byte picks the kind of connection. End of stream gives -1 and falls into the
        // last branch.
        int first = in.read();
        if (first == 9) {
            out.write(9);
            out.writeUTF(name);
            out.flush();
            // Set only after the name is sent, so a phone that never sends its model gives up
            // waiting after 3 seconds and is logged as "(none)".
            s.setSoTimeout(3000);
            String model;
            try { model = in.readUTF(); } catch (IOException e) { model = "(none)"; }
            log("PROBE from " + peer + ": answered name \"" + name + "\", phone model \"" + model + "\"");
        } else if (first == 0 || first == 1) {
            new Session(s, in, out, peer).run(first);
        } else {
            log("CONNECTION from " + peer + ": first byte " + first + " is neither probe nor session, closed");
        }
    }

    /** Sets the screen to w x h, keeping the pointer at the same relative place. */
    static synchronized void setScreen(int w, int h) {
        // Integer scaling keeps the relative place: 683 on a 1366 width becomes 683*800/1366 = 400
        // on an 800 width. Since the old value is below the old size, the result stays below the
        // new size.
        pointerX = pointerX * w / screenW; pointerY = pointerY * h / screenH;
        screenW = w; screenH = h;
    }

    static void cursorLoop(DatagramSocket udp) {
        // One 64-byte buffer is used for every packet. A longer datagram is cut to 64 bytes and
        // then ignored as a wrong length.
        byte[] buf = new byte[64];
        while (true) {
            try {
                // A fresh packet each time, because receive shrinks a packet's length to the last
                // datagram's size. A reused packet would cut later ones short.
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                udp.receive(p);
                boolean corrected;
                String text;
                synchronized (ComputerStandIn.class) {
                    if (p.getLength() == 2) {
                        // Deltas are signed bytes (-128..127) scaled and rounded: dx 10 at
                        // sensitivity 1.5 moves 15 pixels, then the result is clamped to the
                        // screen.
                        pointerX = clamp(pointerX + Math.round(buf[0] * sensitivity), 0, screenW - 1);
                        pointerY = clamp(pointerY + Math.round(buf[1] * sensitivity), 0, screenH - 1);
                        text = "CURSOR relative " + buf[0] + "," + buf[1];
                        // A relative move is always echoed to the phone, because only the computer
                        // knows where the pointer ended up.
                        corrected = true;
                    } else if (p.getLength() == 4) {
                        // Big-endian signed 16-bit values: bytes 0x01 0x2C give 300, and 0xFF 0xFF
                        // gives -1, which is clamped to 0.
                        int x = (short) ((buf[0] & 0xff) << 8 | buf[1] & 0xff), y = (short) ((buf[2] & 0xff) << 8 | buf[3] & 0xff);
                        pointerX = clamp(x, 0, screenW - 1);
                        pointerY = clamp(y, 0, screenH - 1);
                        text = "CURSOR absolute " + x + "," + y;
                        // An absolute position is echoed only when clamping moved it, e.g. 2000 on
                        // a 1366-wide screen becomes 1365.
                        corrected = x != pointerX || y != pointerY;
                    } else {
                        log("CURSOR packet of " + p.getLength() + " bytes ignored");
                        continue;
                    }
                    text += " -> pointer " + pointerX + "," + pointerY;
                }
                log(text);
                // Read once into a local, since the console or a new connection can swap or clear
                // the field at any moment.
                Session s = session;
                // Sent after the class lock is released; sendPointer takes that lock and then the
                // stream lock itself.
                if (s != null && corrected) s.sendPointer();
            } catch (IOException e) {
                log("CURSOR error: " + e);
            }
        }
    }

    static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    /**
     * Wire order: int n, then n × (int length, UTF path, boolean isFile), then one answer byte (1
     * accept, 0 refuse), then the file bytes in header order. The header is read in full before
     * any answer is given.
     */
    static void receiveUpload(Socket s) throws IOException {
        DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
        int n = in.readInt();
        int[] lengths = new int[n];
        String[] keys = new String[n];
        boolean[] isFile = new boolean[n];
        for (int i = 0; i < n; i++) {
            lengths[i] = in.readInt(); keys[i] = in.readUTF(); isFile[i] = in.readBoolean();
        }
        OutputStream answer = s.getOutputStream();
        if (receiveDir == null) {
            answer.write(0);
            log("UPLOAD refused " + n + " entries: no receive folder");
            return;
        }
        answer.write(1);
        answer.flush();
        log("UPLOAD from " + s.getInetAddress().getHostAddress() + ": " + n + " entries into " + receiveDir.getPath());
        long total = 0;
        byte[] buf = new byte[65536];
        for (int i = 0; i < n; i++) {
            // Backslash separators become "/", so "docs\\a.txt" lands in a docs folder.
            String path = keys[i].replace('\\', '/');
            // null when the path leads outside the receive folder. Such a file's bytes are still
            // read below, so the next entry starts at the right offset.
            File target = inside(receiveDir, path);
            if (!isFile[i]) {
                if (target != null) target.mkdirs();
                log("UPLOAD dir " + path + (target == null ? " (outside the folder, skipped)" : ""));
                continue;
            }
            if (target != null) target.getParentFile().mkdirs();
            // A discarding stream stands in for a refused target, so the same loop consumes the
            // bytes either way.
            try (OutputStream fo = target != null ? new FileOutputStream(target) : OutputStream.nullOutputStream()) {
                // A negative length counts as zero bytes. Reads go in chunks of at most 64 KiB
                // until the declared length is used up.
                for (int left = Math.max(lengths[i], 0); left > 0; ) {
                    int r = Math.min(left, buf.length);
                    in.readFully(buf, 0, r);
                    fo.write(buf, 0, r);
                    left -= r;
                }
            }
            total += Math.max(lengths[i], 0);
            log("UPLOAD file " + path + " " + lengths[i] + " bytes" + (target == null ? " (outside the folder, discarded)" : ""));
        }
        log("UPLOAD done " + n + " entries, " + total + " bytes");
    }

    /**
     * Canonical paths resolve ".." and links before the prefix test: "../x" under /recv becomes
     * /x, which lacks the "/recv/" prefix, so the result is null. An empty path resolves to the
     * folder itself, which also lacks the trailing separator and gives null.
     */
    static File inside(File base, String path) throws IOException {
        File f = new File(base, path);
        String root = base.getCanonicalPath() + File.separator;
        return f.getCanonicalPath().startsWith(root) ? f : null;
    }

    /**
     * Always answers 200 with the body "true" or "false".
     */
    static void mailLink(HttpExchange ex) throws IOException {
        String email = null, query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String part : query.split("&")) {
                if (part.startsWith("email=")) email = URLDecoder.decode(part.substring(6).replace("+", "%2B"), StandardCharsets.UTF_8);
            }
        }
        // true only when the path is exactly /link and the decoded address matches EMAIL.
        boolean ok = ex.getRequestURI().getPath().equals("/link") && email != null && EMAIL.matcher(email).matches();
        if (ok) {
            // Only logged. The link is built from the local address and port the request arrived
            // on.
            log("MAIL link http://" + ex.getLocalAddress().getAddress().getHostAddress() + ":" + ex.getLocalAddress().getPort() + "/download sent to " + email + " -> true");
        } else {
            log("MAIL refused \"" + email + "\" -> false");
        }
        byte[] body = String.valueOf(ok).getBytes(StandardCharsets.UTF_8);
        // The exact body length is declared, so the client reads exactly "true" or "false".
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    /**
     * Reads console lines until standard input ends. "close", with surrounding spaces allowed, is
     * the only command.
     */
    static void consoleLoop() {
        try {
            BufferedReader r = new BufferedReader(new InputStreamReader(System.in));
            for (String l; (l = r.readLine()) != null; ) {
                Session s = session;
                if (!l.trim().equals("close")) log("CONSOLE unknown command \"" + l + "\", known: close");
                else if (s != null) s.close();
                else log("CONSOLE no session to close");
            }
        } catch (IOException e) {
            log("CONSOLE error: " + e);
        }
    }

    /** Draws the whole screen from the computer's state: a window with the typed text, a clock and the pointer. */
    static synchronized BufferedImage drawScreen() {
        // Drawn at the current screen size, which may be below native after command 12.
        int w = screenW, h = screenH;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x2E5A88));
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(0x202020));
        // A 40-pixel bar along the bottom carries the host name, the size and the clock.
        g.fillRect(0, h - 40, w, 40);
        g.setColor(Color.WHITE);
        // The white window spans w/8..7w/8 across and h/8..5h/8 down. The text rows start 40
        // pixels below its top and are 36 pixels apart.
        g.fillRect(w / 8, h / 8, w * 3 / 4, h / 2);
        try {
            g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 22));
            g.drawString(new SimpleDateFormat("HH:mm:ss").format(new Date()), w - 110, h - 13);
            g.drawString(name + "  " + w + "x" + h, 12, h - 13);
            g.setColor(Color.BLACK);
            String[] rows = {"Typing: " + line + "_", "Last line: " + lastLine, "Clipboard: " + clipboard, "Last action: " + lastAction};
            for (int i = 0; i < rows.length; i++) g.drawString(rows[i], w / 8 + 20, h / 8 + 40 + 36 * i);
        } catch (Throwable e) { // a machine without fonts still gets the picture
            g.setColor(Color.BLACK);
        }
        // The arrow's tip is at 0,0, so the translation puts the tip exactly on the pointer. It is
        // drawn last, so it sits on top of everything.
        Polygon arrow = new Polygon(new int[]{0, 0, 5, 9, 12, 8, 14}, new int[]{0, 20, 15, 23, 22, 14, 14}, 7);
        arrow.translate(pointerX, pointerY);
        g.setColor(Color.BLACK);
        g.fill(arrow);
        g.setColor(Color.WHITE);
        g.draw(arrow);
        g.dispose();
        return img;
    }

    /** One pad session: reads the phone's messages on the connection thread, streams frames on another. */
    static class Session {
        final Socket socket;
        final DataInputStream in;
        final DataOutputStream out;
        final String peer;
        /**
         * regionW is the visible width around the pointer, reset to the full screen by casting
         * start or a resolution change. viewH is the phone's view height, set by command 25.
         */
        int phoneW, phoneH, viewH, regionW, quality = 2, frameNo;
        /**
         * Held modifier keys, set and cleared by the bare key-down and key-up commands.
         */
        boolean ctrl, alt, shift, win;
        /**
         * Written on the connection thread and read by the frame and file threads. Each stop of
         * casting bumps castGen, so any frame thread holding the old number quits.
         */
        volatile boolean casting, transferring, cancel;
        volatile int castGen;
        /**
         * The last JPEG sent, which diffs are made against. It is only touched under the out lock.
         */
        byte[] lastFrame;

        Session(Socket socket, DataInputStream in, DataOutputStream out, String peer) {
            this.socket = socket; this.in = in; this.out = out; this.peer = peer;
        }

        /**
         * Handshake: send 0 and 1, read the phone's short width, short height and float ratio,
         * then send 0. With host 0 the computer then sends its native size and resets to it; with
         * host 1 it sends nothing more.
         */
        void run(int host) throws IOException {
            out.write(0); // will ask for the screen size
            out.write(1); // asks it
            out.flush();
            phoneW = in.readShort(); phoneH = in.readShort();
            float ratio = in.readFloat();
            out.write(0); // no more questions
            String sent = "kept by the phone";
            if (host == 0) {
                setScreen(nativeW, nativeH);
                out.writeShort(nativeW); out.writeShort(nativeH);
                sent = "sent " + nativeW + "x" + nativeH;
            }
            out.flush();
            viewH = phoneH; regionW = screenW;
            Session old;
            // The swap is done under the class lock so that only one session is current. The old
            // one is ended outside the lock.
            synchronized (ComputerStandIn.class) { old = session; session = this; }
            if (old != null) old.end();
            log("SESSION from " + peer + " host=" + host + ": phone screen " + phoneW + "x" + phoneH + " (ratio " + ratio + "), computer screen " + sent);
            String why = "phone closed the connection";
            try {
                // Each byte is a command, with its payload read by command(). End of stream leaves
                // the loop normally.
                for (int c; (c = in.read()) >= 0; ) command(c);
            } catch (IOException e) {
                why = e.toString();
            } finally {
                // Stops any frame thread whatever the reason for ending.
                castGen++; casting = false;
                // Cleared only if still current, since a newer session may already have taken the
                // field.
                synchronized (ComputerStandIn.class) { if (session == this) session = null; }
            }
            log("SESSION ended: " + why);
        }

        /**
         * Closing the socket makes the old session's blocked read throw, which ends its run loop
         * and its casting.
         */
        void end() {
            castGen++; casting = false;
            try { socket.close(); } catch (IOException ignored) { }
        }

        /**
         * Sends 9, then half-closes the output. The session itself ends once the phone closes its
         * side and the read loop sees end of stream.
         */
        void close() {
            try {
                // Under the stream lock, because the frame, pointer and file threads write to the
                // same stream.
                synchronized (out) { out.write(9); out.flush(); }
                castGen++; casting = false;
                log("SESSION closed by the computer (sent 9)");
                socket.shutdownOutput();
            } catch (IOException e) {
                log("SESSION close error: " + e);
            }
        }

        /**
         * Each command byte is followed by its own payload. Any byte without a case is treated as
         * having none, so the next byte is read as a new command.
         */
        void command(int c) throws IOException {
            String meaning;
            switch (c) {
                case 1: meaning = "cursor signal (UDP packet follows)"; break;
                // A signed byte, so 3 logs "up" and -3 logs "down". Zero also logs "down".
                case 2: { int d = in.readByte(); meaning = "scroll vertical " + d + (d > 0 ? " (up)" : " (down)"); act("scroll"); break; }
                case 3: { int d = in.readByte(); meaning = "scroll horizontal " + d + (d > 0 ? " (left)" : " (right)"); act("scroll"); break; }
                case 4: meaning = textEdit(in.readUTF()); break;
                case 7: synchronized (ComputerStandIn.class) { if (line.length() > 0) line.setLength(line.length() - 1); }
                    meaning = "backspace"; act(meaning); break;
                case 8: meaning = typeChar(in.readChar()); break;
                // Clamped to 1..4, so 0 becomes 1 and 9 becomes 4. This keeps the quality-1 table
                // indexes in range.
                case 10: quality = clamp(in.readByte(), 1, 4); meaning = "picture quality " + quality + " (1 low .. 4 very high)"; break;
                // Java evaluates arguments left to right, so the first short read is the width and
                // the second the height.
                case 12: meaning = resolution(in.readShort(), in.readShort(), true); break;
                case 15: meaning = zoom(in.readByte()); break;
                // 15 carries a byte delta and 16 a short one, for larger zoom steps.
                case 16: meaning = zoom(in.readShort()); break;
                case 17: castGen++; casting = false; meaning = "phone leaving, casting stopped"; break;
                case 20: startCasting(); meaning = "start casting"; break;
                case 21: castGen++; casting = false; meaning = "stop casting"; break;
                case 25: viewH = in.readShort(); meaning = "view height " + viewH; break;
                case 26: synchronized (ComputerStandIn.class) { sensitivity = in.readFloat(); meaning = "sensitivity " + sensitivity; } break;
                // A 1-based item: 5 names MENU[4], "Take Screenshot"; 0 or 11 is unknown.
                case 27: { int item = in.readByte(); meaning = "menu item " + item + " (" + (item >= 1 && item <= MENU.length ? MENU[item - 1] : "unknown") + ")"; act(meaning); break; }
                // 41 copies and 43 cuts; both reply with the clipboard.
                case 41: case 43: meaning = copy(c == 43); break;
                case 42: synchronized (ComputerStandIn.class) { line.append(clipboard); meaning = "paste \"" + clipboard + "\" -> line \"" + line + "\""; } act("paste"); break;
                case 48: meaning = receiveFiles(); break;
                case 53: synchronized (ComputerStandIn.class) { lastLine = line.toString(); line.setLength(0); meaning = "Enter: line \"" + lastLine + "\""; } act("Enter"); break;
                case 11: meaning = resolution(nativeW, nativeH, false); break;
                default:
                    meaning = BARE[c] != null ? BARE[c] : "unknown command (no payload assumed)";
                    // Each pair is one key's down and up: 49 sets ctrl, 50 clears it, and likewise
                    // for Alt, Shift and Windows.
                    if (c == 49 || c == 50) ctrl = c == 49;
                    if (c == 51 || c == 52) alt = c == 51;
                    if (c == 54 || c == 63) shift = c == 54;
                    if (c == 74 || c == 75) win = c == 74;
                    act(meaning);
            }
            log("CMD " + c + " " + meaning);
        }

        static void act(String action) {
            synchronized (ComputerStandIn.class) { lastAction = action; }
        }

        String modifiers() {
            return (ctrl ? "Ctrl+" : "") + (alt ? "Alt+" : "") + (shift ? "Shift+" : "") + (win ? "Win+" : "");
        }

        /**
         * Newline or return acts as Enter. With Ctrl, Alt or Windows held, a character is logged
         * as a shortcut and not typed. Shift alone still types.
         */
        String typeChar(char ch) {
            String mods = modifiers();
            if (ch == '\n' || ch == '\r') {
                synchronized (ComputerStandIn.class) { lastLine = line.toString(); line.setLength(0); }
                act("Enter");
                return "type " + mods + "Enter: line \"" + lastLine + "\"";
            }
            if (ctrl || alt || win) {
                act("shortcut " + mods + ch);
                return "type shortcut " + mods + ch;
            }
            synchronized (ComputerStandIn.class) {
                line.append(ch);
                act("typing");
                return "type '" + ch + "' (U+" + String.format("%04X", (int) ch) + ") -> line \"" + line + "\"";
            }
        }

        /** "dstart|dend|text": the phone's field had [dstart, dend) replaced by text, done as backspaces then typing. */
        String textEdit(String s) {
            // Limit 3 keeps any "|" in the new text: "2|5|a|b" erases 3 characters and types
            // "a|b".
            String[] p = s.split("\\|", 3);
            try {
                int erase = Integer.parseInt(p[1]) - Integer.parseInt(p[0]);
                synchronized (ComputerStandIn.class) {
                    // A negative count erases nothing, and a count beyond the line empties it.
                    line.setLength(Math.max(0, line.length() - Math.max(erase, 0)));
                    line.append(p[2]);
                    act("typing");
                    return "text \"" + s + "\": " + erase + " backspaces, type \"" + p[2] + "\" -> line \"" + line + "\"";
                }
            } catch (RuntimeException e) {
                return "text \"" + s + "\" not understood";
            }
        }

        String copy(boolean cut) throws IOException {
            String text;
            synchronized (ComputerStandIn.class) {
                // With an empty current line, the last finished line is copied instead. A cut
                // empties the current line only.
                text = clipboard = line.length() > 0 ? line.toString() : lastLine;
                if (cut) line.setLength(0);
            }
            act(cut ? "cut" : "copy");
            // The reply is 13 followed by the text as UTF.
            synchronized (out) { out.write(13); out.writeUTF(text); out.flush(); }
            return (cut ? "cut" : "copy") + ": sent clipboard \"" + text + "\"";
        }

        /** 12 asks for w x h and is answered with 15 and whether it fits; 11 goes back to the native size unasked. */
        String resolution(int w, int h, boolean answer) throws IOException {
            // On a 1366x768 screen, 1280x720 fits and is applied, while 1920x1080 does not and
            // leaves the screen as it was.
            boolean fits = w > 0 && h > 0 && w <= nativeW && h <= nativeH;
            if (fits) setScreen(w, h);
            // Any zoom is reset to the full current width, fitting or not.
            regionW = screenW;
            if (answer) {
                synchronized (out) { out.write(15); out.writeBoolean(fits); out.flush(); }
            }
            // After setScreen has rescaled the pointer, the phone is told where it is now, if
            // casting.
            sendPointer();
            act("resolution " + screenW + "x" + screenH);
            return (answer ? "resolution " : "native resolution ") + w + "x" + h + (fits ? " fits" : " does not fit") + " the "
                    + nativeW + "x" + nativeH + " screen" + (answer ? ", answered 15 " + fits : "");
        }

        String zoom(int delta) {
            // Kept between 300 and the screen width: 1366 with delta -100 gives 1266, and a
            // further +500 stops at 1366.
            regionW = clamp(regionW + delta, 300, screenW);
            return "visible width " + (delta >= 0 ? "+" : "") + delta + " -> " + regionW + (delta > 0 ? " (zoom out)" : " (zoom in)");
        }

        void startCasting() {
            // The next frame is sent whole. It is cleared under the out lock so it cannot race a
            // frame being written.
            synchronized (out) { lastFrame = null; } // the phone dropped its last frame
            regionW = screenW;
            // The thread keeps this number. A later start or stop changes castGen and ends it at
            // its next check.
            int gen = ++castGen;
            casting = true;
            sendPointer();
            new Thread(() -> {
                // About one frame every 400 ms plus encoding time. Any error, a closed socket
                // included, ends the thread.
                while (castGen == gen && !socket.isClosed()) {
                    try {
                        sendFrame(encodeFrame(), gen);
                        Thread.sleep(400);
                    } catch (Exception e) {
                        log("FRAME error: " + e);
                        return;
                    }
                }
            }).start();
        }

        /** Tells the phone where the pointer really is while casting (14). */
        void sendPointer() {
            // Nothing is sent unless casting.
            if (!casting) return;
            int x, y;
            // The class lock and the stream lock are taken one after the other, never nested.
            synchronized (ComputerStandIn.class) { x = pointerX; y = pointerY; }
            try {
                synchronized (out) { out.write(14); out.writeShort(x); out.writeShort(y); out.flush(); }
                log("POINTER sent " + x + "," + y);
            } catch (IOException e) {
                log("POINTER error: " + e);
            }
        }

        /** The part of the screen the phone shows: width regionW, the phone view's aspect, centred on the pointer. */
        byte[] encodeFrame() throws IOException {
            BufferedImage screen = drawScreen();
            int w = screen.getWidth(), h = screen.getHeight(), px, py;
            synchronized (ComputerStandIn.class) { px = pointerX; py = pointerY; }
            // Example: a 1366x768 screen, regionW 1366 and a 1080x2340 view give rh 2959, which is
            // too tall, so rh becomes 768 and rw becomes 768*1080/2340 = 354. Centred on 683,384,
            // that is left 506 and top 0. A 2340x1080 view gives rh 630 and top 69.
            int rw = clamp(regionW, 1, w), vh = viewH > 0 ? viewH : phoneH;
            int rh = phoneW > 0 && vh > 0 ? rw * vh / phoneW : h;
            if (rh > h || rh < 1) { rh = h; rw = phoneW > 0 && vh > 0 ? clamp(h * phoneW / vh, 1, w) : w; }
            int left = clamp(px - rw / 2, 0, w - rw), top = clamp(py - rh / 2, 0, h - rh);
            float scale = FRAME_SCALE[quality - 1];
            // Scaled by the quality's factor, at least 1 pixel: rw 354 at quality 2 gives
            // round(265.5) = 266.
            int ow = Math.max(1, Math.round(rw * scale)), oh = Math.max(1, Math.round(rh * scale));
            BufferedImage img = new BufferedImage(ow, oh, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.drawImage(screen, 0, 0, ow, oh, left, top, left + rw, top + rh, null);
            g.dispose();
            ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
            ImageWriteParam param = writer.getDefaultWriteParam();
            // Explicit mode must be set before a compression quality can be set on the parameters.
            param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
            param.setCompressionQuality(JPEG_QUALITY[quality - 1]);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (MemoryCacheImageOutputStream ios = new MemoryCacheImageOutputStream(bytes)) {
                writer.setOutput(ios);
                writer.write(null, new IIOImage(img, null, null), param);
            }
            writer.dispose();
            return bytes.toByteArray();
        }

        /** Frame 1: full after a 20, else runs equal to the last frame (same start, same end) are copied by the phone. */
        void sendFrame(byte[] jpeg, int gen) throws IOException {
            synchronized (out) {
                // Checked under the lock, so no frame from a stopped cast goes out after the stop.
                if (castGen != gen) return;
                int n = jpeg.length;
                String kind;
                out.write(1);
                out.writeInt(n);
                if (lastFrame == null) {
                    out.write(jpeg);
                    kind = "full";
                } else if (Arrays.equals(jpeg, lastFrame)) {
                    out.writeInt(0); out.writeInt(n); out.writeInt(0); out.writeInt(-1);
                    kind = "unchanged";
                } else {
                    // The tail is bounded by max minus head, so head and tail never overlap in
                    // either array.
                    int max = Math.min(n, lastFrame.length), head = 0, tail = 0;
                    while (head < max && jpeg[head] == lastFrame[head]) head++;
                    while (tail < max - head && jpeg[n - 1 - tail] == lastFrame[lastFrame.length - 1 - tail]) tail++;
                    if (head > 0) { out.writeInt(0); out.writeInt(head); out.writeInt(0); }
                    if (tail > 0) {
                        out.writeInt(n - tail); out.writeInt(tail); out.writeInt(lastFrame.length - tail);
                        out.write(jpeg, head, n - tail - head);
                    }
                    out.writeInt(-1);
                    if (tail == 0) out.write(jpeg, head, n - head);
                    kind = "diff";
                    kind += " (copied " + (head + tail) + ", sent " + (n - head - tail) + ")";
                }
                out.flush();
                // The next diff is made against this frame.
                lastFrame = jpeg;
                log("FRAME " + ++frameNo + " " + n + " bytes " + kind);
            }
        }

        /**
         * 48 starts a send when none runs and asks a running one to stop. The stop takes effect
         * before that send's next entry.
         */
        String receiveFiles() {
            if (transferring) {
                cancel = true;
                return "cancel the file transfer";
            }
            transferring = true;
            cancel = false;
            new Thread(this::sendFiles).start();
            return "receive files: sending " + (sendDir == null ? "(no folder)" : sendDir.getPath());
        }

        /** Batch 3: int n, n x (int length, UTF path, boolean isFile), then per entry a cancel flag and the bytes. */
        void sendFiles() {
            List<File> files = new ArrayList<>();
            List<String> keys = new ArrayList<>();
            // With no folder, a header of zero entries is still sent.
            if (sendDir != null) collect(sendDir, "", files, keys);
            int n = files.size();
            try {
                // The lock is held for the whole transfer, so frames and pointer updates wait,
                // while a cancel can still arrive on the connection thread.
                synchronized (out) {
                    out.write(3);
                    out.writeInt(n);
                    for (int i = 0; i < n; i++) {
                        boolean isFile = files.get(i).isFile();
                        out.writeInt(isFile ? (int) files.get(i).length() : 0); out.writeUTF(keys.get(i)); out.writeBoolean(isFile);
                    }
                    out.flush();
                    log("SEND " + n + " entries from " + (sendDir == null ? "(no folder)" : sendDir.getPath()));
                    byte[] buf = new byte[65536];
                    for (int i = 0; i < n; i++) {
                        // One boolean before each entry: true ends the transfer there, with the
                        // remaining entries never sent.
                        boolean stop = cancel;
                        out.writeBoolean(stop);
                        if (stop) {
                            out.flush();
                            log("SEND cancelled by the phone after " + i + " of " + n + " entries");
                            return;
                        }
                        File f = files.get(i);
                        if (f.isFile()) {
                            // Uses the same int length as the header, and exactly that many bytes
                            // are written.
                            long length = (int) f.length();
                            try (InputStream fin = new FileInputStream(f)) {
                                for (long left = length; left > 0; ) {
                                    int r = fin.read(buf, 0, (int) Math.min(left, buf.length));
                                    if (r < 0) { Arrays.fill(buf, (byte) 0); r = (int) Math.min(left, buf.length); } // file shrank
                                    out.write(buf, 0, r);
                                    left -= r;
                                }
                            }
                            log("SEND file " + keys.get(i) + " " + length + " bytes");
                        } else {
                            log("SEND dir " + keys.get(i));
                        }
                        out.flush();
                    }
                    log("SEND done " + n + " entries");
                }
            } catch (IOException e) {
                log("SEND error: " + e);
            } finally {
                // Cleared on every exit, so the next 48 starts a new send.
                transferring = false;
            }
        }

        /** Folders come before their contents; paths use "/" (the phone makes folders one level at a time). */
        static void collect(File dir, String prefix, List<File> files, List<String> keys) {
            // listFiles gives null for an unreadable folder, which then adds nothing.
            File[] children = dir.listFiles();
            if (children == null) return;
            // Sorting by path gives a fixed order from run to run.
            Arrays.sort(children);
            for (File f : children) {
                if (f.length() > Integer.MAX_VALUE) continue; // the length goes out as an int
                files.add(f);
                keys.add(prefix + f.getName());
                if (f.isDirectory()) collect(f, prefix + f.getName() + "/", files, keys);
            }
        }
    }
}
