/*
 * Keeps the group_selects sentences as option texts beside the inherited sub-questions. It renders
 * the article by passing each sub-question's answer label to fillBlanks, so a blank shows whatever
 * label its sub-question currently reports.
 */
package app.exam.item;

import android.text.SpannableStringBuilder;

import app.exam.part.ExamPart;

import cn.longevitysoft.android.xml.plist.domain.Dict;

import java.util.ArrayList;

/**
 * 阅读中心句: the sentences of group_selects go into the article's blanks; a sub-question's answer
 * is the whole sentence of its blank.
 */
public class SentenceSelectQuestion extends BaseQuestion {
    public ArrayList<String> optionTexts;

    public SentenceSelectQuestion(ExamPart part, Dict questionDict, int index) {
        super(part, questionDict, index);
        // Assigned after super returns, so it is still null while the superclass constructor
        // builds the sub-questions.
        optionTexts = readSelects(questionDict);
    }

    public ArrayList<String> getOptionTexts() {
        return optionTexts;
    }

    /**
     * One entry per blank, in sub-question order.
     */
    public String[] getSentenceOptions() {
        String[] labels = new String[subQuestions.size()];
        for (int i = 0; i < labels.length; i++) {
            // Follows sub-question order, the same order fillBlanks walks, so label i fills blank
            // i.
            labels[i] = subQuestions.get(i).getAnswerLabel();
        }
        return labels;
    }

    /**
     * Each blank shows its current answer.
     */
    @Override
    public SpannableStringBuilder getArticleSpannable() {
        return fillBlanks(getSentenceOptions());
    }
}
