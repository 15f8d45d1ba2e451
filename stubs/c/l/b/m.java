// Stands in for androidx.fragment.app.Fragment (c.l.b.m): the type only, as the code only passes it to string concatenation.
package c.l.b;

public class m {
}
