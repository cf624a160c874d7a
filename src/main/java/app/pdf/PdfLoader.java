/*
 * Shows a PDF in a PDFView, using a cached copy when one exists and downloading it otherwise.
 * Downloads go to a timestamped temp file through Downloader, falling back to FileDownloader when
 * that fails. A completed download is renamed to the target name and then shown on the UI
 * handler's thread. Progress and outcomes reach the handler given to start as Messages carrying
 * the MSG_ codes. start must be called, because it binds the view, label and handler that the
 * later steps read.
 */
package app.pdf;

import app.net.http.DownloadListener;
import app.net.http.Downloader;

import app.log.FileUtils;
import app.log.Logger;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;


import cn.galvelor.app.BaseMainApplication;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

/**
 * 用来处理PDF加载的过程中的所有事情
 */
public class PdfLoader {

    public String url = null;
    public String fileName = null;

    /**
     * The loader only creates targetFile by renaming tempFile after a completed download, so an
     * unfinished transfer never sits under the target name.
     */
    public File tempFile;
    public File targetFile;

    public Handler localHandler;
    public Handler uiHandler;

    /**
     * Values sent in Message.what; MSG_PROGRESS carries an Integer percentage in obj, and the
     * others carry fileName.
     */
    public static final int MSG_LOADED = 1;
    public static final int MSG_DOWNLOAD_FAILED = 2;
    public static final int MSG_LOAD_ERROR = 3;

    public static final int MSG_RENAME_FAILED = 4;
    public static final int MSG_PROGRESS = 5;
    public static final int MSG_SHOWING = 6;


    public PdfLoader(String url, String fileName) {
        this.url = url;
        this.fileName = fileName;
        // A no-argument Handler binds to the current thread's Looper, so the constructor must run
        // on a thread that has one.
        localHandler = new Handler();
        // The millisecond timestamp gives each loader its own temp name in the download folder.
        tempFile = new File(BaseMainApplication.downloadPath, System.currentTimeMillis() + ".temp");
        targetFile = new File(BaseMainApplication.downloadPath, this.fileName);
    }

    /**
     * 使用 HttpRequest 包来下载试卷
     */
    private void downloadWithHttp() {
        Downloader.download(url, tempFile, new DownloadListener() {
            @Override
            public void onProgress(int progress, long allSize) {
                sendProgress(progress);
            }

            @Override
            public void onFailed() {
                //降级下载方案, 用FileDownloader
                Logger.log("HttpRequest 方式下载失败，使用FileDownloader重新下载");
                // The fallback writes to the same tempFile and reports through the same
                // finishDownload path.
                downloadWithFileDownloader();
            }

            @Override
            public void onStart() {
                Logger.log("开始下载文件：" + fileName);
            }

            @Override
            public void onComplete() {
                finishDownload();
            }
        });
    }


    private void finishDownload() {
        // Shared by both downloaders: the file is shown only if the rename works; otherwise
        // MSG_RENAME_FAILED goes out and nothing is displayed.
        if (renameTempFile()) {
            postShowPdf();
        } else {
            sendStatus(MSG_RENAME_FAILED);
        }
    }

    private boolean renameTempFile() {
        // renameTo reports failure by returning false instead of throwing.
        if (tempFile.renameTo(targetFile)) {
            Logger.log("重命名:" + tempFile + " -> " + targetFile);
            return true;
        }
        Logger.log("重命名失败");
        return false;
    }

    private void postShowPdf() {
        // uiHandler must already be set, which start does before loading begins; posting runs
        // showPdf on that handler's thread, whichever thread finished the download.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                showPdf(pdfView, targetFile, pageLabel);
            }
        });
    }

    private void sendProgress(int progress) {
        Logger.log("下载中:" + progress);
        Message message = new Message();
        message.what = MSG_PROGRESS;
        message.obj = progress;
        // Messages are dropped when no handler is bound.
        if (uiHandler != null) {
            uiHandler.sendMessage(message);
        }
    }

    private void downloadWithFileDownloader() {
        FileDownloader.getImpl().create(url).setPath(tempFile.getPath()).setListener(new FileDownloadListener() {
            @Override
            public void error(BaseDownloadTask task, Throwable error) {
                sendStatus(MSG_DOWNLOAD_FAILED);
            }

            @Override
            public void completed(BaseDownloadTask task) {
                finishDownload();
            }

            @Override
            public void pending(BaseDownloadTask task, int done, int all) {

            }

            @Override
            public void paused(BaseDownloadTask task, int done, int all) {

            }

            @Override
            public void progress(BaseDownloadTask task, int done, int all) {
                // 100L makes the product a long, so large files don't overflow int: 25,000,000 of
                // 50,000,000 bytes gives 2,500,000,000, then 50.
                sendProgress((int) (100L * done / all));
            }

            @Override
            public void warn(BaseDownloadTask task) {

            }

            @Override
            public void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

            }
        }).start();
    }

    public PDFView pdfView;
    public TextView pageLabel;

    /**
     * 绑定展示PDF的视图、页码标签和接收状态消息的Handler, 然后开始加载
     */
    public void start(PDFView pdfView, TextView pageLabel, Handler uiHandler) {
        this.pdfView = pdfView;
        this.pageLabel = pageLabel;
        this.uiHandler = uiHandler;
        // The fields are bound before loading starts because postShowPdf and the message senders
        // read them.
        loadLocalOrDownload();
    }

    private void sendStatus(int whatToDo) {
        Message message = new Message();
        message.what = whatToDo;
        // obj carries fileName so the receiver can tell which file a status belongs to.
        message.obj = this.fileName;
        if (uiHandler != null) {
            uiHandler.sendMessage(message);
        }
    }

    private void showPdf(PDFView pdfView, File file, final TextView pageLabel) {
        Logger.log("开始展示PDF文件:" + file.getAbsolutePath());
        // MSG_SHOWING goes out before loading; MSG_LOADED or MSG_LOAD_ERROR follows from the
        // view's callbacks.
        sendStatus(MSG_SHOWING);
        pdfView.fromFile(file)
                .spacing(10)
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                        if (pageLabel != null) {
                            // Pages are zero-based here, so page 0 of 12 shows "1/12".
                            pageLabel.setText((page + 1) + "/" + pageCount);
                        }
                    }
                })
                .enableAntialiasing(true)
                .onError(new OnErrorListener() {
                    @Override
                    public void onError(Throwable t) {

                        Logger.log("onError 加载文件失败，从新下载并加载文件: ");
                        // Only reports the error; no download is started here, so retrying is up
                        // to the message receiver.
                        sendStatus(MSG_LOAD_ERROR);
                    }
                })
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int pagecount) {
                        Logger.log("PDFView 加载完成 loadComplete：" + pagecount);
                        sendStatus(MSG_LOADED);
                    }
                })
                .onPageError(new OnPageErrorListener() {
                    @Override
                    public void onPageError(int index, Throwable t) {

                    }
                })
                .defaultPage(0)
                .load();

    }

    /**
     * 加载PDF文件, 如果本地有文件, 则从本地获取, 如果没有, 则需要下载文件, 并保存到文件中
     */
    private void loadLocalOrDownload() {
        // The cache check is given only the file name, not the url, so a stored file with that
        // name is shown without downloading.
        if (FileUtils.isCachedFile(fileName)) {
            Logger.log("本地有这个文件，用PDFview展示:" + fileName);
            // The cached path also posts, so showing always runs on uiHandler's thread.
            postShowPdf();
        }
        else {
            Logger.log("本地没有这个文件，开始下载:" + url);
            downloadWithHttp();
        }
    }
}
