/*
 * Parses one year's plist dictionary into its year number, description and papers, building each
 * ExamPaper in array order, which also loads that paper into the question bank.
 */
package app.paper.exam;

import cn.longevitysoft.android.xml.plist.domain.Dict;
import cn.longevitysoft.android.xml.plist.domain.PArray;

import java.util.ArrayList;

public class ExamYear {

    public int year;
    public String description;
    public ArrayList<ExamPaper> papers = new ArrayList<ExamPaper>();
    public ExamYear(Dict yearInfo) {
        // Throws NumberFormatException if the stored year is not a plain decimal integer.
        this.year = Integer.parseInt(yearInfo.getConfiguration("year").getValue());
        this.description = yearInfo.getConfiguration("describe").getValue();
        loadPapers(yearInfo.getConfigurationArray("Pagers"));
    }

    private void loadPapers(PArray papers) {
        for (int i = 0, count = papers.size(); i < count; i++) {
            // Every entry must be a Dict; any other type fails the cast.
            Dict paperInfo = (Dict)papers.get(i);
            ExamPaper paper = new ExamPaper(paperInfo, this.year);
            this.papers.add(paper);
        }
    }

    public String getYearText() {
        return this.year + "";
    }

    public ArrayList<ExamPaper> getPapers() {
        return this.papers;
    }

}
