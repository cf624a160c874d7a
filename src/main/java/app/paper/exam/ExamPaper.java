/*
 * Builds one exam paper from a plist dictionary and, while constructing, hands the paper's
 * question file to the shared question bank. The paper keeps two PDF links, with volume 0 meaning
 * the original and volume 1 the annotated copy, and getFileNameAt turns the chosen link into a
 * local file name.
 */
package app.paper.exam;

import app.exam.QuestionBank;

import cn.longevitysoft.android.xml.plist.domain.Dict;

public class ExamPaper {
    public int year;
    public String name;
    public String description;
    public String index;
    public String originalPdfUrl;
    public String detailPdfUrl;
    public String localPath;
    public int sequence;

    public ExamPaper(Dict paperInfo, int year) {
        this.year = year;
        this.name = paperInfo.getConfiguration("name").getValue();
        this.description = paperInfo.getConfiguration("pagerDescribe").getValue();
        this.index = paperInfo.getConfiguration("index").getValue();
        this.originalPdfUrl = paperInfo.getConfiguration("origialPDFUrl").getValue();
        this.detailPdfUrl = paperInfo.getConfiguration("detailPDFUrl").getValue();
        // Must run after index is assigned, since the bank receives the index alongside the file
        // path.
        saveExamFile(paperInfo.getConfiguration("pagerExamFile").getValue(), this.index);
    }

    private void saveExamFile(String filePath, String index) {
        QuestionBank.getInstance().loadPaper(filePath, index);
    }

    public String getPdfUrl(int index) {
        if (index == 0) {
            return this.originalPdfUrl;
        } else if (index == 1) {
            return this.detailPdfUrl;
        }

        // Any other volume index yields null, which getFileNameAt passes straight on.
        return null;
    }

    public String getName() {
        return this.name;
    }

    public String getDescription() {
        return this.description;
    }

    public String getYearLabel() {
        return this.year + "年\n(英语一)";
    }

    public String[] getVolumeNames() {
        return new String[]{"原卷", "解析卷"};
    }

    public String getFileNameAt(int index) {
        String url = getPdfUrl(index);
        if (url == null) {
            return null;
        }
        // The last path segment is the name: "x/y/p.pdf" gives "p.pdf"; split drops trailing empty
        // pieces, so "x/y/" gives "y".
        String[] urlSegments = url.split("/");
        return urlSegments[urlSegments.length-1];
    }

    public String getIndex() {
        return index;
    }
}
