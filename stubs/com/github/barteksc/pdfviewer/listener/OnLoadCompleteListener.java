/*
 * Stand-in for the PDF viewer library's load-complete listener (not available here):
 * loadComplete(pageCount).
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int pageCount);
}
