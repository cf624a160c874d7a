/*
 * Tests the PDF preview against ExamWebServer. A paper not on disk is downloaded into
 * BaseMainApplication.downloadPath and shown, a cached file is shown as it is, and the buttons
 * start the exam or a file chooser; a failed download or a file that is not a PDF ends in a
 * dialog. setUp points AppState.baseUrl at the server and hands the first paper of the first year
 * to the activity through the static pdfPaper. The downloads run off the main thread, so waitFor
 * polls in real time while draining the main looper.
 */
package cn.galvelor.kyyy.Pager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import app.exam.QuestionBank;
import app.paper.exam.ExamPaper;
import cn.galvelor.app.BaseMainApplication;
import cn.galvelor.kyyy.R;
import com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService;
import examweb.ExamWebServer;
import lib.common.base.config.AppState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PagerPDFPreviewActivityTest {

    private ExamPaper paper;
    /**
     * The paper's original URL, kept so that tearDown can undo the replacements the failure tests
     * make on the paper object.
     */
    private String url;

    @Before
    public void setUp() {
        AppState.baseUrl = ExamWebServer.start();
        paper = QuestionBank.getInstance().getYears().get(0).getPapers().get(0);
        url = paper.originalPdfUrl;
        // The activity takes its paper from this static field, so it must be set before open()
        // builds the activity.
        PagerPDFPreviewActivity.pdfPaper = paper;
    }

    @After
    public void tearDown() {
        paper.originalPdfUrl = url;
    }

    private static PagerPDFPreviewActivity open() {
        return Robolectric.buildActivity(PagerPDFPreviewActivity.class).setup().get();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Polls for at most 10 s. Each round sleeps 30 ms for the download threads, then runs 30
        // ms of main-looper work so that their posted callbacks arrive; the assert fails the test
        // once the deadline passes.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(30);
            ShadowLooper.idleMainLooper(30, TimeUnit.MILLISECONDS);
        }
    }

    private static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog has been shown or it has no dialog_title, so waitFor keeps polling
        // instead of throwing.
        TextView title = dialog == null ? null : (TextView) dialog.findViewById(R.id.dialog_title);
        return title == null ? null : title.getText().toString();
    }

    private static String label(PagerPDFPreviewActivity activity) {
        // The first page view's pager label, e.g. "1/4".
        return ((TextView) activity.pageViews.get(0).findViewById(R.id.pager)).getText().toString();
    }

    private static byte[] served(String name) throws Exception {
        // The bytes ExamWebServer serves for that name, read from stubs/examweb/pdf relative to
        // the working directory.
        return Files.readAllBytes(new File("stubs/examweb/pdf", name).toPath());
    }

    /** The cached file is a 2-page copy under the 4-page paper's name. */
    private static PagerPDFPreviewActivity openCached() throws Exception {
        // Writing the file under the expected name before opening makes the activity find it and
        // skip the download. The label then counts the copy's 2 pages rather than the paper's 4.
        Files.write(new File(BaseMainApplication.downloadPath, "2021_1_original.pdf").toPath(),
                served("2020_1_original.pdf"));
        final PagerPDFPreviewActivity activity = open();
        // pageFiles maps a file name to TRUE once that file is ready; until then get gives null or
        // another value, and polling continues.
        waitFor(() -> Boolean.TRUE.equals(activity.pageFiles.get("2021_1_original.pdf")));
        return activity;
    }

    @Test
    public void paperNotYetDownloadedIsDownloadedRenamedAndShown() throws Exception {
        final PagerPDFPreviewActivity activity = open();
        waitFor(() -> Boolean.TRUE.equals(activity.pageFiles.get("2021_1_original.pdf")));
        assertArrayEquals(served("2021_1_original.pdf"),
                Files.readAllBytes(new File(BaseMainApplication.downloadPath, "2021_1_original.pdf").toPath()));
        // Only the final name is in the folder, so no partial download file was left behind.
        assertArrayEquals(new String[]{"2021_1_original.pdf"}, new File(BaseMainApplication.downloadPath).list());
        assertEquals("1/4", label(activity));

        activity.viewPager.setCurrentItem(1);
        // Page 1 fetches the detail PDF in its turn.
        waitFor(() -> Boolean.TRUE.equals(activity.pageFiles.get("2021_1_detail.pdf")));
        activity.viewPager.setCurrentItem(0);
        ShadowLooper.idleMainLooper();
        // The latest dialog must be closed by now, and going back to page 0 must not open another
        // one.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("1/4", label(activity));
    }

    @Test
    public void cachedFileIsShownWithoutDownload() throws Exception {
        PagerPDFPreviewActivity activity = openCached();
        // "1/2" shows that the cached copy was loaded, and the byte check shows that it was not
        // overwritten by a download.
        assertEquals("1/2", label(activity));
        assertArrayEquals(served("2020_1_original.pdf"),
                Files.readAllBytes(new File(BaseMainApplication.downloadPath, "2021_1_original.pdf").toPath()));
    }

    @Test
    public void buttonsOpenTheTestAndTheFileChooser() throws Exception {
        PagerPDFPreviewActivity activity = openCached();
        activity.findViewById(R.id.to_test).performClick();
        Intent test = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExamTestActivity.class.getName(), test.getComponent().getClassName());
        // The test is started with the paper's name, the same "2021_1" that ExamTestActivityTest
        // passes.
        assertEquals("2021_1", test.getStringExtra(ExamTestActivity.EXTRA_PAGER_NAME));

        activity.findViewById(R.id.fab).performClick();
        // The fab first asks for confirmation; only its sure button starts the chooser.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        // A FileProvider content URI for the cached file, under the download path.
        assertEquals("content://cn.galvelor.kyyy.fileprovider/download/2021_1_original.pdf",
                chooser.getData().toString());
    }

    @Test
    public void downloadFailingOnBothPathsShowsTheFailureDialog() throws Exception {
        // Robolectric runs no service by itself: bind the second downloader's to its own binder.
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), SeparateProcessService.class);
        // Maps the service's component to the binder from an already set-up instance, so that the
        // downloader's bindService connects.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                bind.getComponent(), Robolectric.setupService(SeparateProcessService.class).onBind(bind));
        // The URL now names a file the server does not have, so both download paths fail.
        paper.originalPdfUrl = url.replace("2021_1_original", "missing");
        open();
        waitFor(() -> "文件下载失败".equals(dialogTitle()));
        // A failed download must leave no file behind.
        assertFalse(new File(BaseMainApplication.downloadPath, "missing.pdf").exists());
    }

    @Test
    public void downloadedFileThatIsNoPdfFailsToShowAndIsDeleted() throws Exception {
        // This file downloads, but loading it in PDFView fails.
        paper.originalPdfUrl = url.replace("2021_1_original", "broken");
        open();
        waitFor(() -> "文件显示失败".equals(dialogTitle()));
        File file = new File(BaseMainApplication.downloadPath, "broken.pdf");
        // The file is still there while the failure dialog is open; pressing its sure button
        // deletes it.
        assertTrue(file.exists());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
        assertFalse(file.exists());
    }
}
