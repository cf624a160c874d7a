/*
 * Holds the loaded exam data as a singleton that is built on first use: getInstance creates the
 * bank and then reads the years index into ExamYear objects, and papers are registered by index
 * through loadPaper. Questions reach the bank through addQuestion, which files each one into the
 * category whose position in TYPES matches its type. The wrong-question sets are rebuilt from the
 * flat question list on every call, and refreshSections writes them back through each set's save.
 */
package app.exam;

import app.exam.item.BaseQuestion;
import app.exam.node.ItemKind;
import app.exam.paper.ExamPaper;
import app.log.AppUtils;
import app.paper.chapter.Chapter;
import app.paper.exam.ExamYear;
import app.paper.wrongset.WrongQuestionSet;

import cn.longevitysoft.android.xml.plist.domain.Dict;
import cn.longevitysoft.android.xml.plist.domain.PArray;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Every paper of the years index (assets years.plist), its questions filed by type, and the
 * wrong-question sets. Loaded on first use.
 */
public class QuestionBank {
    /**
     * The question types, in the order of the categories and of the wrong-question sets.
     */
    public static final int[] TYPES = {ItemKind.TYPE_CLOZE, ItemKind.TYPE_READING, ItemKind.TYPE_SORT,
            ItemKind.TYPE_TRANSLATION, ItemKind.TYPE_SENTENCE_SELECT, ItemKind.TYPE_IMAGE_QUESTION};
    public static QuestionBank instance = null;

    public ArrayList<ExamYear> years = new ArrayList<ExamYear>();
    public HashMap<String, ExamPaper> papers = new HashMap<String, ExamPaper>();
    public ArrayList<BaseQuestion> questions = new ArrayList<BaseQuestion>();
    public ArrayList<Chapter> categories = new ArrayList<Chapter>();

    /**
     * One Chapter per TYPES entry, so categories.get(i) always matches TYPES[i]. getCategory takes
     * that position, not a type constant.
     */
    public QuestionBank() {
        for (int i = 0; i < TYPES.length; i++) {
            categories.add(new Chapter(i));
        }
    }

    /**
     * The instance is set before loading, because each year's papers call back in to loadPaper.
     */
    public static QuestionBank getInstance() {
        if (instance == null) {
            // Assigned before loadYears runs, so a getInstance call made during loading returns
            // this same, partly filled bank instead of starting a second load.
            instance = new QuestionBank();
            instance.loadYears();
        }
        return instance;
    }

    private void loadYears() {
        // The root must hold a "Years" array of dicts. Each ExamYear is built from one entry, in
        // file order.
        Dict root = AppUtils.parsePlistString("years.plist");
        PArray yearArray = root.getConfigurationArray("Years");
        for (int i = 0, count = yearArray.size(); i < count; i++) {
            years.add(new ExamYear((Dict) yearArray.get(i)));
        }
    }

    public ArrayList<ExamYear> getYears() {
        return years;
    }

    /**
     * Collects the papers year by year, in years order. The element type is
     * app.paper.exam.ExamPaper, not the app.exam.paper.ExamPaper stored in papers.
     */
    public ArrayList<app.paper.exam.ExamPaper> getAllQuestions() {
        ArrayList<app.paper.exam.ExamPaper> all = new ArrayList<app.paper.exam.ExamPaper>();
        for (int i = 0, count = years.size(); i < count; i++) {
            all.addAll(years.get(i).getPapers());
        }
        return all;
    }

    /**
     * A second load under the same index replaces the earlier paper in the map.
     */
    public void loadPaper(String file, String index) {
        papers.put(index, new ExamPaper(AppUtils.parsePlistString(file), index));
    }

    public ExamPaper getPaper(String index) {
        return papers.get(index);
    }

    /**
     * Every question goes into questions, but only a type found in TYPES also reaches a category.
     * A question of any other type is kept only in the flat list.
     */
    public void addQuestion(BaseQuestion question) {
        questions.add(question);
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i] == question.getType()) {
                categories.get(i).addQuestion(question);
            }
        }
    }

    public ArrayList<Chapter> getCategories() {
        return categories;
    }

    public Chapter getCategory(int index) {
        return categories.get(index);
    }

    /**
     * One set per type, holding the questions whose ids were saved.
     */
    public ArrayList<WrongQuestionSet> getSections() {
        ArrayList<WrongQuestionSet> sections = new ArrayList<WrongQuestionSet>();
        for (int i = 0; i < TYPES.length; i++) {
            WrongQuestionSet section = new WrongQuestionSet(TYPES[i]);
            // Every question is offered to every type's set. WrongQuestionSet.addIfListed decides
            // which ones stay.
            for (int j = 0, count = questions.size(); j < count; j++) {
                section.addIfListed(questions.get(j));
            }
            sections.add(section);
        }
        return sections;
    }

    /**
     * Each type's saved questions plus those of the type judged wrong now, saved again.
     */
    public void refreshSections() {
        for (int i = 0; i < TYPES.length; i++) {
            WrongQuestionSet section = new WrongQuestionSet(TYPES[i]);
            for (int j = 0, count = questions.size(); j < count; j++) {
                BaseQuestion question = questions.get(j);
                section.addIfListed(question);
                // A question is added here only when it has this set's type, has been judged and
                // was wrong. For example, a judged cloze question marked incorrect joins the cloze
                // set even if its id was not saved before.
                if (question.getType() == TYPES[i] && question.isChecked() && !question.correct) {
                    section.addIfNotListed(question);
                }
            }
            // Saving happens inside the loop for each type, so every type's set is written, even
            // one that gained nothing.
            section.save();
        }
    }
}
