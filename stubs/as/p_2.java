// Stand-in for kotlin.jvm.internal.Lambda under a renamed name: the base of compiled lambdas; extends it.
package as;

public abstract class p_2<R> extends kotlin.jvm.internal.Lambda<R> {
    public p_2(int arity) {
        super(arity);
    }
}
