/*
 * Stand-in for the PDF viewer library's error listener (not available here): a(error) is called
 * when the file cannot be loaded.
 */
package b.f.a.a.k;

public interface c_2 {
    void a(Throwable t);
}
