// Stands in for kotlin.jvm.internal.Ref.ObjectRef (e.j.b.m): a variable shared with lambdas, in field d.
package e.j.b;

public class m {
    public Object d;
}
