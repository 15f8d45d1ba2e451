// Stands in for androidx.fragment.app.Fragment: the type only, as the code only passes it to string concatenation.
package androidx.fragment.app;

public class Fragment {
}
