/*
 * Runs each download on a new thread named "Downloader". save streams the response body to the
 * file, reporting progress as it goes, and its boolean result chooses onComplete or onFailed.
 * Every listener call happens on that thread, not the caller's.
 */
package app.net.http;

import com.github.kevinsawicki.http.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 用 HttpRequest 包在后台线程下载文件
 */
public class Downloader {

    public static void download(final String url, final File file, final DownloadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
                if (save(url, file, listener)) {
                    listener.onComplete();
                } else {
                    listener.onFailed();
                }
            }
        }, "Downloader").start();
    }

    private static boolean save(String url, File file, DownloadListener listener) {
        try {
            HttpRequest request = HttpRequest.get(url);
            // Any status other than 200 returns false here, before the file is opened, so the file
            // is not touched.
            if (!request.ok()) {
                return false;
            }
            // contentLength is -1 when the header is missing. Then the total > 0 test fails and no
            // progress is reported.
            long total = request.contentLength();
            InputStream in = request.stream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastPercent = -1;
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    done += len;
                    // Reports only when the whole percent changes. With a 102400-byte file and
                    // every read filling the 8192-byte buffer, it reports 8, 16, 24 and so on up
                    // to 100, not once per read. done is a long, so done * 100 does not overflow.
                    if (total > 0 && (int) (done * 100 / total) != lastPercent) {
                        lastPercent = (int) (done * 100 / total);
                        listener.onProgress(lastPercent, total);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            return true;
        } catch (HttpRequest.HttpRequestException | IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
