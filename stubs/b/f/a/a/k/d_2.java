/*
 * Stand-in for the PDF viewer library's load-complete listener (not available here): a(pageCount).
 */
package b.f.a.a.k;

public interface d_2 {
    void a(int pageCount);
}
