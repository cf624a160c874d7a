/*
 * Stand-in for the PDF viewer library's page-error listener (not available here):
 * a(page, error).
 */
package b.f.a.a.k;

public interface g_2 {
    void a(int page, Throwable t);
}
