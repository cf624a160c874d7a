/*
 * Stand-in for the PDF viewer library's PDFView (not available here; a renderer, not rebuilt).
 * fromFile(file) gives the configurator PdfLoader chains; its load() reads the file: a file that is no PDF
 * goes to the error listener, else the page objects are counted and the load-complete and
 * page-change listeners hear the page count (page-change with the default page). The view shows
 * a plain white page in place of the rendering.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {

    private static final Pattern PAGE_OBJECT = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public class Configurator {
        private final File file;
        private OnPageChangeListener pageChangeListener;
        private OnErrorListener errorListener;
        private OnLoadCompleteListener loadListener;
        private int defaultPage;

        Configurator(File file) {
            this.file = file;
        }

        /**
         * The spacing is ignored here, while the library's PDFView leaves that many dp between
         * pages.
         */
        public Configurator spacing(int spacing) {
            return this;
        }

        public Configurator enableAntialiasing(boolean enable) {
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            this.pageChangeListener = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            this.errorListener = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            this.loadListener = listener;
            return this;
        }

        /**
         * The page-error listener is not kept, so it is never called here, unlike in the library.
         */
        public Configurator onPageError(OnPageErrorListener listener) {
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        /**
         * Runs synchronously and calls the listeners before returning, whereas the library's
         * load() decodes the document in the background and reports afterwards.
         */
        public void load() {
            int pageCount;
            try {
                pageCount = countPages(file);
            } catch (IOException e) {
                if (errorListener != null) {
                    errorListener.onError(e);
                }
                return;
            }
            setBackgroundColor(Color.WHITE);
            if (loadListener != null) {
                loadListener.loadComplete(pageCount);
            }
            if (pageChangeListener != null) {
                pageChangeListener.onPageChanged(defaultPage, pageCount);
            }
        }
    }

    private static int countPages(File file) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, len);
            }
        } finally {
            in.close();
        }
        String text = bytes.toString("ISO-8859-1");
        if (!text.startsWith("%PDF-")) {
            throw new IOException("File is not a PDF: " + file);
        }
        int pages = 0;
        Matcher matcher = PAGE_OBJECT.matcher(text);
        while (matcher.find()) {
            pages++;
        }
        if (pages == 0) {
            throw new IOException("No pages in PDF: " + file);
        }
        return pages;
    }
}
