// Stand-in for androidx.lifecycle.MutableLiveData under a renamed name; extends it.
package androidx.lifecycle;

public class y_2<T> extends MutableLiveData<T> {
    public y_2() {
    }
}
