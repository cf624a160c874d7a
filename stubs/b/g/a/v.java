/*
 * Stand-in for the file download library (not available here) that PdfLoader falls back on:
 * v.m() gives the downloader, a(url) creates a task. The download itself is real (a_2).
 */
package b.g.a;

public class v {

    private static final v INSTANCE = new v();

    public static v m() {
        return INSTANCE;
    }

    public a_2 a(String url) {
        return new a_2(url);
    }
}
