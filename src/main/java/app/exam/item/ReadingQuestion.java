/*
 * A reading group that differs from the base only in building ChoiceQuestion sub-questions. The
 * article is shown unchanged by the inherited getArticleSpannable.
 */
package app.exam.item;

import app.exam.part.ExamPart;
import app.exam.question.ChoiceQuestion;
import app.exam.question.QuestionBase;

import cn.longevitysoft.android.xml.plist.domain.Dict;

/**
 * 阅读理解: an article with choice sub-questions.
 */
public class ReadingQuestion extends BaseQuestion {

    public ReadingQuestion(ExamPart part, Dict questionDict, int index) {
        super(part, questionDict, index);
    }

    @Override
    public QuestionBase createSubQuestion(Dict questionData) {
        return new ChoiceQuestion(questionData);
    }
}
