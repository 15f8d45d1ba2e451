// Stands in for com.google.android.gms.ads.initialization.OnInitializationCompleteListener (d.b.b.a.a.u.c_2).
package d.b.b.a.a.u;

public interface c_2 {
    void a(b_2 status);
}
