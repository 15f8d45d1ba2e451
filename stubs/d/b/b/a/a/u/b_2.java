// Stands in for com.google.android.gms.ads.initialization.InitializationStatus (d.b.b.a.a.u.b_2): the type only.
package d.b.b.a.a.u;

public interface b_2 {
}
