/*
 * Stand-in for the PDF viewer library's PDFView (not available here; a renderer, not rebuilt).
 * a(file) gives the configurator PdfLoader chains; its a() reads the file: a file that is no PDF
 * goes to the error listener, else the page objects are counted and the load-complete and
 * page-change listeners hear the page count (page-change with the default page). The view shows
 * a plain white page in place of the rendering.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import b.f.a.a.k.c_2;
import b.f.a.a.k.d_2;
import b.f.a.a.k.f_2;
import b.f.a.a.k.g_2;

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

    public Configurator a(File file) {
        return new Configurator(file);
    }

    public class Configurator {
        private final File file;
        private f_2 pageChangeListener;
        private c_2 errorListener;
        private d_2 loadListener;
        private int defaultPage;

        Configurator(File file) {
            this.file = file;
        }

        public Configurator b(int spacing) {
            return this;
        }

        public Configurator e(boolean enable) {
            return this;
        }

        public Configurator a(f_2 listener) {
            this.pageChangeListener = listener;
            return this;
        }

        public Configurator a(c_2 listener) {
            this.errorListener = listener;
            return this;
        }

        public Configurator a(d_2 listener) {
            this.loadListener = listener;
            return this;
        }

        public Configurator a(g_2 listener) {
            return this;
        }

        public Configurator a(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public void a() {
            int pageCount;
            try {
                pageCount = countPages(file);
            } catch (IOException e) {
                if (errorListener != null) {
                    errorListener.a(e);
                }
                return;
            }
            setBackgroundColor(Color.WHITE);
            if (loadListener != null) {
                loadListener.a(pageCount);
            }
            if (pageChangeListener != null) {
                pageChangeListener.a(defaultPage, pageCount);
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
