// Stand-in for kotlin.jvm.internal.Lambda under a renamed name: the base of compiled lambdas; extends it.
package app.util.collections;

public abstract class LambdaBase<R> extends kotlin.jvm.internal.Lambda<R> {
    public LambdaBase(int arity) {
        super(arity);
    }
}
