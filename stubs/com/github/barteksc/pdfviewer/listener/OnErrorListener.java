/*
 * Stand-in for the PDF viewer library's error listener (not available here): onError(error) is
 * called when the file cannot be loaded.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
