/*
 * Stand-in for the download task of the file download library (not available here):
 * c(path) sets the target file, b(listener) the listener, start() downloads the URL with OkHttp
 * on a background thread; the listener hears progress, completion and errors on the main thread.
 */
package b.g.a;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class a_2 {

    private final Handler main = new Handler(Looper.getMainLooper());

    private final String url;
    private String path;
    private l listener;

    a_2(String url) {
        this.url = url;
    }

    public a_2 c(String path) {
        this.path = path;
        return this;
    }

    public a_2 b(l listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.b(a_2.this);
                        }
                    });
                } catch (final IOException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.a(a_2.this, e);
                        }
                    });
                }
            }
        }, "a_2").start();
    }

    private void download() throws IOException {
        Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + ": " + url);
            }
            final int all = (int) response.body().contentLength();
            InputStream in = response.body().byteStream();
            OutputStream out = new FileOutputStream(new File(path));
            try {
                byte[] buffer = new byte[8192];
                int done = 0;
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    done += len;
                    if (all > 0) {
                        final int soFar = done;
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.c(a_2.this, soFar, all);
                            }
                        });
                    }
                }
            } finally {
                out.close();
            }
        } finally {
            response.close();
        }
    }
}
