// Stand-in for BRVAH 3's BaseBinderAdapter under the name f4.BinderAdapter: the renamed f4.a_2 (a real BaseBinderAdapter).
package f4;

public class BinderAdapter extends BaseBinderAdapter {
}
