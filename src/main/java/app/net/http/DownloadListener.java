/*
 * Callback contract for Downloader: onStart, then any number of onProgress calls, then exactly one
 * of onComplete or onFailed.
 */
package app.net.http;

/**
 * Downloader 的下载回调, 在下载线程上调用
 */
public interface DownloadListener {

    void onStart();

    /**
     * @param percent   已下载的百分比 (0-100)
     * @param totalSize 文件总大小 (字节)
     */
    void onProgress(int percent, long totalSize);

    void onComplete();

    /**
     * HTTP 错误状态或读写出错时调用
     */
    void onFailed();
}
