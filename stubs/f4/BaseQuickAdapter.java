// Stand-in for BRVAH 3's BaseQuickAdapter under the renamed package f4: the renamed members of f4.b_2.
package f4;

public interface BaseQuickAdapter<T, VH> extends b_2<T, VH> {
}
