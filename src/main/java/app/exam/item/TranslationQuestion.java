/*
 * Keeps the article text unchanged and underlines each sub-question's title inside it. The
 * sub-questions stay plain QuestionBase objects from the base constructor.
 */
package app.exam.item;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.UnderlineSpan;

import app.exam.part.ExamPart;

import cn.longevitysoft.android.xml.plist.domain.Dict;

/**
 * 阅读翻译: each sub-question's title is a sentence of the article to translate.
 */
public class TranslationQuestion extends BaseQuestion {

    public TranslationQuestion(ExamPart part, Dict questionDict, int index) {
        super(part, questionDict, index);
    }

    /**
     * The article with the sentences to translate underlined.
     */
    @Override
    public SpannableStringBuilder getArticleSpannable() {
        SpannableStringBuilder builder = new SpannableStringBuilder(article);
        for (int i = 0, count = subQuestions.size(); i < count; i++) {
            String sentence = subQuestions.get(i).getTitle();
            // Searches the plain article, which setting spans does not change. Only the first
            // occurrence is found, so a sentence repeated in the article is underlined once.
            int start = article.indexOf(sentence);
            builder.setSpan(new UnderlineSpan(), start, start + sentence.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
