/*
 * Builds a whole exam paper from a plist dict. It reads the header text, then creates one Section
 * per entry of "Sections", then makes a title item from the header. getChildren flattens the paper
 * into a display list: the title item first, then each section's children in order. prepare and
 * release are passed on to every section. Scoring walks section, then part, then question, then
 * sub-question, and sums full and earned scores into a percentage.
 */
package app.exam.paper;

import app.exam.item.BaseQuestion;
import app.exam.node.ExamNode;
import app.exam.node.ItemContainer;
import app.exam.node.ItemKind;
import app.exam.part.ExamPart;
import app.exam.question.QuestionBase;
import app.log.Logger;
import app.paper.section.Section;

import cn.longevitysoft.android.xml.plist.domain.Dict;
import cn.longevitysoft.android.xml.plist.domain.PArray;

import java.util.ArrayList;

public class ExamPaper implements ItemContainer, ExamNode {
    public int fullScore = 100;
    public String pagerDescription;
    public String pagerName;
    public int paperScore;
    public ArrayList<Section> sections = new ArrayList<>();
    public TitleItem titleItem = null;
    public String paperId;

    /**
     * Order matters here: readHeader must run before createTitleItem, because the title item
     * copies pagerName and pagerDescription when it is created.
     */
    public ExamPaper(Dict examData, String examId) {
        this.paperId = examId;
        readHeader(examData);
        readSections(examData);
        createTitleItem();
    }


    private void readSections (Dict examData) {
        PArray sectionArray = examData.getConfigurationArray("Sections");
        // A paper without "Sections" keeps an empty section list but still gets its title item.
        if (sectionArray != null) {
            createSections(sectionArray);
        }
    }

    private void readHeader(Dict examData) {
        // Neither header key is null-checked, so the dict is expected to contain both.
        this.pagerName = examData.getConfiguration("pager_name").getValue();
        this.pagerDescription = examData.getConfiguration("pager_describle").getValue();
    }

    /**
     * Sums getScore over every sub-question in the paper. The local total shadows the fullScore
     * field, which this method does not update.
     */
    private float computeFullScore () {
        int sectionCount = sections.size();
        float fullScore = 0;
        for (int i = 0; i < sectionCount; i++) {
            Section section = sections.get(i);
            int partCount = section.getParts().size();
            for (int j = 0; j < partCount; j++) {
                // The cast expects each section part to be an ExamPart; any other type throws
                // ClassCastException.
                ExamPart examPart = (ExamPart) section.getParts().get(j);
                ArrayList<BaseQuestion> childQuestions = examPart.getQuestions();
                int childCount = childQuestions.size();
                for (int k = 0; k < childCount; k++) {
                    BaseQuestion foldQuestion = childQuestions.get(k);
                    int fullCount = foldQuestion.getSubQuestions().size();
                    for (int n = 0; n < fullCount; n++) {
                        QuestionBase questionData = foldQuestion.getSubQuestions().get(n);
                        fullScore +=  questionData.getScore();
                    }
                }
            }
        }
        return fullScore;
    }

    private void createTitleItem() {
        this.titleItem = new TitleItem(this.pagerName, this.pagerDescription);
    }

    @Override public void prepare () {
        int sectionCount = this.sections.size();
        for (int i = 0; i < sectionCount; i++) {
            this.sections.get(i).prepare();
        }
    }

    @Override public void release () {
        int sectionCount = this.sections.size();
        for (int i = 0; i < sectionCount; i++) {
            this.sections.get(i).release();
        }
    }

    public String getPaperId() {
        return this.paperId;
    }

    public TitleItem getTitleItem() {
        return this.titleItem;
    }

    public String getPagerName() {
        return this.pagerName;
    }

    /**
     * The result is truncated, not rounded. For example, full 50 and earned 37.5 give 37.5 / 50 *
     * 100 = 75, returned as "75"; 49.9 earned gives "99". If the full score is 0, the earned score
     * is also 0, so 0/0 is NaN and the int cast returns "0".
     */
    public String getScorePercent () {
        float fullScore = this.computeFullScore();
        float userScore = this.computeUserScore();
        Logger.log("总分：" + fullScore + " , 得分：" + userScore);
        return "" +(int) (userScore / fullScore * 100);
    }

    /**
     * Each sub-question adds its full score only if it is marked correct, otherwise 0. Each
     * sub-question's index and earned score are also logged.
     */
    public float computeUserScore() {
        int sectionCount = sections.size();
        float userScore = 0;
        for (int i = 0; i < sectionCount; i++) {
            Section section = sections.get(i);
            int partCount = section.getParts().size();
            for (int j = 0; j < partCount; j++) {
                ExamPart examPart = (ExamPart) section.getParts().get(j);
                ArrayList<BaseQuestion> childQuestions = examPart.getQuestions();
                int childCount = childQuestions.size();
                for (int k = 0; k < childCount; k++) {
                    BaseQuestion foldQuestion = childQuestions.get(k);
                    int fullCount = foldQuestion.getSubQuestions().size();
                    for (int n = 0; n < fullCount; n++) {
                        QuestionBase questionData = foldQuestion.getSubQuestions().get(n);
                        userScore +=  questionData.getEarnedScore();
                        Logger.log("问题：" + questionData.getIndex() + " -> "  +  questionData.getEarnedScore());
                    }
                }
            }
        }
        return userScore;
    }

    /**
     * The list is cleared first so that repeated calls do not add duplicates. Sections are
     * numbered from 1.
     */
    private void createSections(PArray sectionsArray) {
        this.sections.clear();
        int size = sectionsArray.size();
        for (int i = 0; i < size; i++) {
            Dict sectionDict = (Dict) sectionsArray.get(i);
            Section section = new Section(this, sectionDict, i + 1);
            this.sections.add(section);
        }
    }

    private void addTitleItem(ArrayList<ItemKind> items) {
        if (titleItem != null) {
            items.add(titleItem);
        }
    }

    /**
     * A new list is built on each call, so callers can change it without affecting the paper.
     */
    @Override
    public ArrayList<ItemKind> getChildren() {
        ArrayList<ItemKind> items = new ArrayList<>();
        addTitleItem(items);
        addSectionItems(items);
        return items;
    }

    @Override public String getName() {
        return this.paperId;
    }

    private void addSectionItems(ArrayList<ItemKind> items) {
        int size = sections.size();
        for (int i = 0; i < size; i++) {
            items.addAll(sections.get(i).getChildren());
        }
    }
}
