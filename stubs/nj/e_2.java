// Stand-in for the renamed logger interface of the HTTP logging interceptor (nj.e_2): receives each
// log line with a priority and a tag.
package nj;

public interface e_2 {
    void a(int level, String tag, String message);
}
