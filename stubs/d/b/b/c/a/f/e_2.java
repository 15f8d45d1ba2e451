// Stands in for the Play Core review error "Play Store app missing or not official" (d.b.b.c.a.f.e_2).
package d.b.b.c.a.f;

public class e_2 extends Exception {
    public e_2() {
        super("Play Store app is either not installed or not the official version");
    }
}
