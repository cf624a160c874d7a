/*
 * Stand-in for the download listener of the file download library (not available here).
 * The methods are those PdfLoader overrides; a_2 calls c (progress: bytes done, bytes in all),
 * b (completed) and a(task, error), all on the main thread.
 */
package b.g.a;

public abstract class l {

    public abstract void a(a_2 task, Throwable error);

    public abstract void b(a_2 task);

    public abstract void a(a_2 task, int done, int all);

    public abstract void b(a_2 task, int done, int all);

    public abstract void c(a_2 task, int done, int all);

    public abstract void d(a_2 task);

    public abstract void a(a_2 task, String rspText, boolean download, int fsize, int len);
}
