/*
 * Builds one part of a section from its dict. Header fields come from the nested "PartInfo" dict.
 * Then each entry of "Groups" becomes a BaseQuestion from the factory, which is chosen by
 * partType, numbered from 1, and also registered with the QuestionBank singleton. prepare and
 * release are passed on to the questions, which are also the part's children.
 */
package app.exam.part;

import app.exam.QuestionBank;
import app.exam.item.BaseQuestion;
import app.exam.node.ExamNode;
import app.exam.node.ItemContainer;
import app.exam.node.ItemKind;
import app.paper.section.Section;

import cn.longevitysoft.android.xml.plist.domain.Dict;
import cn.longevitysoft.android.xml.plist.domain.PArray;

import java.util.ArrayList;

public class ExamPart implements ItemContainer, ExamNode {
    public int partIndex;
    public String partChineseName;
    public String partDescription;
    public String partName;
    public String partScore;
    public ArrayList<BaseQuestion> questions = new ArrayList<BaseQuestion>();
    public Section section;
    public int partType;

    public ExamPart(Section section,
                    Dict partDict, int partIndex) {
        // readInfo must run before readQuestions, because the question factory uses partType.
        this.partIndex = partIndex;
        this.section = section;
        Dict partData = (Dict) partDict.getConfigurationObject("PartInfo");
        readInfo(partData);
        readQuestions(partDict.getConfigurationArray("Groups"));
    }

    private void readInfo (Dict partData) {
        this.partName = partData.getConfiguration("part_name").getValue();
        this.partChineseName = partData.getConfiguration("part_chinese").getValue();
        this.partDescription = partData.getConfiguration("part_describle").getValue();
        // part_type must be a decimal integer, or parseInt throws NumberFormatException;
        // part_score is kept as text.
        this.partType = Integer.parseInt(partData.getConfiguration("part_type").getValue());
        this.partScore = partData.getConfiguration("part_score").getValue();

    }

    @Override  public String getName() {
        // The part index is zero-padded to two digits: a section named "A" with part 3 gives
        // "A03".
        return  String.format("%s%02d", section.getName(), partIndex);
    }

    @Override
    public void prepare() {
        int size = this.questions.size();
        for (int i = 0; i < size; i++) {
            this.questions.get(i).prepare();
        }

    }

    @Override public void release() {
        int size = this.questions.size();
        for (int i = 0; i < size; i++) {
            this.questions.get(i).release();
        }
    }

    /**
     * Returns the live list rather than a copy, and ExamPaper walks it when computing scores.
     */
    public ArrayList<BaseQuestion> getQuestions() {
        return this.questions;
    }

    public String getSectionName() {
        return section.getSectionName();
    }

    public int getPartType() {
        return partType;
    }

    @Override
    public ArrayList<ItemKind> getChildren() {
        ArrayList<ItemKind> items = new ArrayList<>();
        items.addAll(this.questions);
        return items;
    }

    /**
     * Unlike "Sections" in ExamPaper, "Groups" is read without a null check, so the part dict must
     * contain it.
     */
    private void readQuestions(PArray questionsArray) {
        int size = questionsArray.size();
        for (int i = 0; i < size; i++) {
            Dict questionDict = (Dict) questionsArray.get(i);
            BaseQuestion question = BaseQuestion.createQuestion(partType,
                    this, i + 1, questionDict);
            questions.add(question);
            QuestionBank.getInstance().addQuestion(question);
        }
    }
}
