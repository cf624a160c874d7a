/*
 * Stand-in for the PDF viewer library's page-change listener (not available here):
 * a(page, pageCount), page 0-based.
 */
package b.f.a.a.k;

public interface f_2 {
    void a(int page, int pageCount);
}
