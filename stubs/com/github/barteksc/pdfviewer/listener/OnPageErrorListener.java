/*
 * Stand-in for the PDF viewer library's page-error listener (not available here):
 * onPageError(page, error).
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnPageErrorListener {
    void onPageError(int page, Throwable t);
}
