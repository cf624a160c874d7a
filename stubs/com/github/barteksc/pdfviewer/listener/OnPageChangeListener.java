/*
 * Stand-in for the PDF viewer library's page-change listener (not available here):
 * onPageChanged(page, pageCount), page 0-based.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
