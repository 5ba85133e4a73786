// Stand-in for BRVAH 3's BaseBinderAdapter under the renamed package f4: the renamed f4.a_2 (a real BaseBinderAdapter).
package f4;

public class BaseBinderAdapter extends a_2 {
}
