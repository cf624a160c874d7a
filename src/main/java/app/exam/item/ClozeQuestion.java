/*
 * Makes every sub-question a ChoiceQuestion and renders the article with each blank replaced by
 * that choice's display text, through the shared fillBlanks.
 */
package app.exam.item;

import android.text.SpannableStringBuilder;

import app.exam.part.ExamPart;
import app.exam.question.ChoiceQuestion;
import app.exam.question.QuestionBase;

import cn.longevitysoft.android.xml.plist.domain.Dict;

/**
 * 完型填空: an article whose blanks are choice sub-questions.
 */
public class ClozeQuestion extends BaseQuestion {

    public ClozeQuestion(ExamPart part, Dict questionDict, int index) {
        super(part, questionDict, index);
    }

    @Override
    public QuestionBase createSubQuestion(Dict questionData) {
        return new ChoiceQuestion(questionData);
    }

    /**
     * Each blank shows its sub-question's current choice.
     */
    @Override
    public SpannableStringBuilder getArticleSpannable() {
        String[] texts = new String[subQuestions.size()];
        for (int i = 0; i < texts.length; i++) {
            // The cast holds because createSubQuestion here only ever makes ChoiceQuestion.
            // texts[i] pairs with sub-question i.
            texts[i] = ((ChoiceQuestion) subQuestions.get(i)).getDisplayText();
        }
        return fillBlanks(texts);
    }
}
