/*
 * Stores the group_selects labels as an array for the views and joins the sub-questions' current
 * answer labels into one ordered line. Judging is left to the inherited submit.
 */
package app.exam.item;

import app.exam.part.ExamPart;

import cn.longevitysoft.android.xml.plist.domain.Dict;

/**
 * 阅读排序: each sub-question is a place in the order, answered with a paragraph label of
 * group_selects.
 */
public class SortQuestion extends BaseQuestion {
    public String[] paragraphLabels;

    public SortQuestion(ExamPart part, Dict questionDict, int index) {
        super(part, questionDict, index);
        // toArray with a zero-length array lets the list allocate a String[] of its own size.
        paragraphLabels = readSelects(questionDict).toArray(new String[0]);
    }

    /**
     * Every sub-question's answer label in order, e.g. "(7) B → (8)________".
     */
    public String buildSortedAnswer() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0, count = subQuestions.size(); i < count; i++) {
            if (i > 0) {
                // The arrow goes only between entries, so one sub-question gives its label alone
                // and none gives an empty string.
                builder.append(" → ");
            }
            builder.append(subQuestions.get(i).getAnswerLabel());
        }
        return builder.toString();
    }

    public String[] getParagraphLabels() {
        return paragraphLabels;
    }
}
