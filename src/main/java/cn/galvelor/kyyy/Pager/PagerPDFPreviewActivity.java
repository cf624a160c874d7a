/*
 * Previews a paper's volumes as PDFs in swipeable pages and offers an exam on the same paper. The
 * paper comes from the static pdfPaper field, which must be set before onCreate runs, because
 * loadPages reads it at once. loadPages inflates one page view per volume name and attaches them
 * to a ViewPager with a tab strip, and the page-change listener loads the PDF for the selected
 * volume. PdfLoader reports progress and results as Messages to statusHandler, whose handleStatus
 * drives the loading text, the error dialogs and the pageFiles map of files already shown. The
 * floating button shows where the file is saved and can hand it to another app; the test button
 * opens ExamTestActivity.
 */
package cn.galvelor.kyyy.Pager;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import app.log.FileUtils;
import app.paper.exam.ExamPaper;
import app.log.Logger;
import app.ui.widget.PageViewAdapter;
import app.pdf.PdfLoader;
import cn.galvelor.app.BaseMainApplication;
import cn.galvelor.app.UI.DialogView;
import cn.galvelor.kyyy.Base.BaseActivity;
import cn.galvelor.kyyy.R;

import com.flyco.tablayout.SlidingTabLayout;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PagerPDFPreviewActivity extends BaseActivity {

    /**
     * ViewPager
     */
    public ViewPager viewPager;
    /**
     * ViewPager的View
     */
    public ArrayList<View> pageViews = new ArrayList<>();
    public String savedPath = null;
    /**
     * PDF地址
     */
    public String pdfUrl = null;
    /**
     * 文件名称
     */
    public String fileName = null;
    /**
     * 页面选择监听
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        // The view is looked up at the same index as the volume, so pageViews must stay in the
        // order of getVolumeNames. loadPdf skips files already marked as loaded.
        @Override
        public void onPageSelected(int position) {
            View view = pageViews.get(position);
            loadPdf(view, pdfPaper.getPdfUrl(position), pdfPaper.getFileNameAt(position));
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }


        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
    /**
     * 存储文件是否可以显示
     */
    public Map<String, Boolean> pageFiles = new HashMap<>();
    /**
     * 加载的试卷
     */
    public static ExamPaper pdfPaper;
    /**
     * 文件读取
     */
    public static final int REQUEST_OPEN_FILE = 101;

    /**
     * 浮动按钮
     */
    private void bindFabButton() {
        findViewById(R.id.fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDownloadCompleteDialog();
            }
        });
    }

    /**
     * 加载试卷数据
     */
    private void loadPages() {
        viewPager = (ViewPager) findViewById(R.id.pdf_pager);
        // Creates one view per volume name, tagged with that name; the adapter shows them in this
        // order.
        String[] pageNames = pdfPaper.getVolumeNames();
        for (int i = 0; i < pageNames.length; i++) {
            View item = LayoutInflater.from(this).inflate(R.layout.layout_pdf_view, null);
            item.setTag(pageNames[i]);
            pageViews.add(item);
        }
        PageViewAdapter adapter = new PageViewAdapter(pageViews);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(pageChangeListener);
        // setCurrentItem(0) on a new pager does not fire onPageSelected, because item 0 is already
        // current, so the listener is called by hand to load the first volume.
        viewPager.setCurrentItem(0);//初始开启
        pageChangeListener.onPageSelected(0);
    }

    private void bindTabLayout() {
        SlidingTabLayout slidingTabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tablayout);
        slidingTabLayout.setViewPager(viewPager);
    }

    private void bindTestButton() {
        findViewById(R.id.to_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openExamActivity();
            }
        });
    }

    private void openFile() {
        // The path uses fileName, which loadPdf overwrites on every page change, so it always
        // names the volume selected last.
        File file = new File(BaseMainApplication.downloadPath + "/" + fileName);
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(this, "cn.galvelor.kyyy.fileprovider", file);
            Logger.log("URL : " + contentUri.getPath());
            intent.setDataAndType(contentUri, "*/*");//设置类型
        } else {
            intent.setDataAndType(uri, "*/*");//设置类型
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addCategory(Intent.CATEGORY_OPENABLE);   //加上这个标签
        // If this request code comes back cancelled, onActivityResult shows a hint to open the
        // file with a file manager.
        startActivityForResult(intent, REQUEST_OPEN_FILE);
    }

    private void pickFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");//设置类型
        intent.addCategory(Intent.CATEGORY_OPENABLE);   //加上这个标签
        startActivityForResult(intent, 1);
    }

    private void showDownloadCompleteDialog() {
        // Clears any loading indicator left by an unfinished load before the dialog opens.
        hideLoading();
        DialogView dialogView = DialogView.createWithTitleAndTexts(this, "下载完成", "下载成功，文件保存在\n" +
                BaseMainApplication.downloadPath + "/" + fileName + "\n\n您可以选择文件管理器打开\n或者打开文件管理器搜索\"真题\"", "确定", "查看文件夹");
        dialogView.setOnSureListener(new DialogView.SureListener() {
            @Override
            public void onSure() {
                openFile();
            }
        });
        dialogView.setTitleText("下载成功");
        dialogView.show();
    }

    private void openExamActivity() {
        Intent intent = new Intent(PagerPDFPreviewActivity.this, ExamTestActivity.class);
        // The paper's index is passed as EXTRA_PAGER_NAME, and ExamTestActivity uses it to look
        // the paper up in QuestionBank.
        intent.putExtra(ExamTestActivity.EXTRA_PAGER_NAME, pdfPaper.getIndex());
        startActivity(intent);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a cancelled REQUEST_OPEN_FILE result is handled; every other result is just logged.
        if (requestCode == REQUEST_OPEN_FILE && resultCode == RESULT_CANCELED) {
            showTitledDialog("打开提示", "如果打开失败，请选择文件管理器打开");
        }
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log(requestCode + " -> " + resultCode + " -> " + data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pager_pdf);
        bindTestButton();
        bindFabButton();
        loadPages();
        bindTabLayout();
    }

    /**
     * Records the URL and file name as current even when nothing is reloaded, so the download
     * dialog, openFile and confirmDelete always refer to the volume last selected. A file counts
     * as shown only after MSG_LOADED stores true for it in pageFiles; a missing or false entry
     * starts a new PdfLoader.
     */
    private void loadPdf(View child, String pdfUrl, String pdfFileName) {
        PDFView pdfView = (PDFView) child.findViewById(R.id.pdfView);
        TextView pager = (TextView) child.findViewById(R.id.pager);
        this.pdfUrl = pdfUrl;
        this.fileName = pdfFileName;

        Boolean enabled = pageFiles.get(fileName);

        if (enabled != null && enabled.booleanValue()) {
            Logger.log("文件以及在显示，不用重新加载");
        } else {
            showLoading("高清试卷加载中...");
            new PdfLoader(this.pdfUrl, this.fileName).start(pdfView, pager, statusHandler);
        }
    }

    private void handleStatus(Message action) {
        // Each message kind maps to one UI state. Progress and showing messages update the loading
        // text, and load and rename errors end loading and offer to delete the file. MSG_LOADED
        // marks the file in pageFiles, and unknown codes are ignored.
        switch (action.what) {
            case PdfLoader.MSG_PROGRESS:
                // 加载进度
                showLoading("加载中..." + action.obj + "%");
                break;
            case PdfLoader.MSG_DOWNLOAD_FAILED:
                // 下载失败
                hideLoading();
                showTitledMessage("文件下载失败", "请查看网络后重试");
                break;
            case PdfLoader.MSG_SHOWING:
                // 下载完成，开始展示
                showLoading("文件下载完成，展示中...");
                break;
            case PdfLoader.MSG_LOADED:
                // 已展示
                hideLoading();
                // The key comes from the message rather than from fileName, so a load that
                // finishes after the user has swiped away still marks the right file.
                pageFiles.put((String) action.obj, true);
                break;
            case PdfLoader.MSG_LOAD_ERROR:
                // 显示失败
                hideLoading();
                DialogView dialogView = showTitledMessage("文件显示失败", "查看失败，请返回上一页后重新进入查看");
                // Confirming the dialog deletes the current file, so the broken copy does not stay
                // in the download folder.
                confirmDelete(dialogView);
                break;
            case PdfLoader.MSG_RENAME_FAILED:
                // 重命名失败
                hideLoading();
                dialogView = showTitledMessage("文件重命名失败", "查看失败，请返回上一页后重新进入查看");
                confirmDelete(dialogView);
                break;
            default:
                break;
        }
    }

    private void confirmDelete(DialogView dialogView) {
        dialogView.setOnSureListener(new DialogView.SureListener() {
            @Override
            public void onSure() {
                // fileName is read when the user confirms, not when the dialog is built, so this
                // is the file of the page selected last.
                File file = new File(BaseMainApplication.downloadPath, fileName);
                Logger.log("删除文件:" + file);
                FileUtils.deleteRecursively(file);
            }
        });
    }

    /**
     * 消息通知处理Handler
     */
    public final PagerHandler statusHandler = new PagerHandler(this);

    /**
     * 内存泄漏处理，静态内部类，
     * 使用弱引用，不影响Activity的销毁
     */
    public static class PagerHandler extends Handler {
        public final WeakReference<PagerPDFPreviewActivity> activityRef;

        public PagerHandler(PagerPDFPreviewActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The handler holds the activity only weakly. Once the activity has been collected,
            // late messages from PdfLoader are dropped instead of touching a dead screen.
            PagerPDFPreviewActivity activity = activityRef.get();
            if (activity != null) {
                activity.handleStatus(msg);
            }
        }
    }
}
