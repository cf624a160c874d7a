/*
 * Models one question group and its sub-questions. The constructor reads the article and builds
 * one sub-question per entry through createSubQuestion, which subclasses override to pick the
 * sub-question class, and createQuestion picks the subclass from a part type. State moves through
 * prepare (reset answers, hide results) and submit (judge all, then mark checked), and the
 * rendering methods read that state. The article and the blank marker format are shared with the
 * subclasses that draw answers into the text.
 */
package app.exam.item;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import app.exam.node.AbstractItem;
import app.exam.node.ExamNode;
import app.exam.part.ExamPart;
import app.exam.question.QuestionBase;
import app.exam.ui.SubjectPrefs;

import cn.longevitysoft.android.xml.plist.domain.Dict;
import cn.longevitysoft.android.xml.plist.domain.PArray;
import cn.longevitysoft.android.xml.plist.domain.PString;

import java.util.ArrayList;

/**
 * One group of a part's "Groups" array: an article (group_article, absent for writing) and the
 * sub-questions of its "Questions" array. A blank in the article is written "(N)________", N being
 * the sub-question's ques_index.
 */
public class BaseQuestion extends AbstractItem implements ExamNode {
    /**
     * getName, getTitle and getType all dereference this, so a question made with the no-argument
     * constructor throws on them until part is assigned.
     */
    public ExamPart part;
    public int index;
    public String article = "";
    public ArrayList<QuestionBase> subQuestions = new ArrayList<QuestionBase>();
    /**
     * Set only by submit and cleared by prepare. It is false both before judging and when the
     * group is wrong, so read it together with checked.
     */
    public boolean correct = false;
    /**
     * True hides the submit button (exam mode); practice screens set it false while open.
     */
    public boolean done = true;
    /**
     * True once judged: the views show the results.
     */
    public boolean checked = false;

    public BaseQuestion() {
    }

    public BaseQuestion(ExamPart part, Dict questionDict, int index) {
        this.part = part;
        this.index = index;
        PString articleValue = questionDict.getConfiguration("group_article");
        // A missing group_article leaves article as the empty string.
        if (articleValue != null) {
            article = articleValue.getValue();
        }
        PArray questions = questionDict.getConfigurationArray("Questions");
        // Sub-questions keep the array's order. fillBlanks relies on that order to pair texts[i]
        // with subQuestions.get(i).
        for (int i = 0, count = questions.size(); i < count; i++) {
            // createSubQuestion runs while this superclass constructor is still running. An
            // override must therefore not rely on fields a subclass constructor assigns after
            // super(...), such as optionTexts or paragraphLabels.
            subQuestions.add(createSubQuestion((Dict) questions.get(i)));
        }
    }

    public static BaseQuestion createQuestion(int partType, ExamPart part, int index, Dict dict) {
        // Any other part type falls back to a plain BaseQuestion with QuestionBase sub-questions.
        // ImageQuestion takes dict before part, unlike the other constructors.
        switch (partType) {
            case TYPE_CLOZE:
                return new ClozeQuestion(part, dict, index);
            case TYPE_READING:
                return new ReadingQuestion(part, dict, index);
            case TYPE_SORT:
                return new SortQuestion(part, dict, index);
            case TYPE_TRANSLATION:
                return new TranslationQuestion(part, dict, index);
            case TYPE_SENTENCE_SELECT:
                return new SentenceSelectQuestion(part, dict, index);
            case TYPE_IMAGE_QUESTION:
                return new ImageQuestion(dict, part, index);
        }
        return new BaseQuestion(part, dict, index);
    }

    public QuestionBase createSubQuestion(Dict questionData) {
        return new QuestionBase(questionData);
    }

    public ArrayList<QuestionBase> getSubQuestions() {
        return subQuestions;
    }

    /**
     * Judges every sub-question; correct only when all are right. Results are shown from then on.
     */
    public void submit() {
        // Starts true and is cleared by any wrong sub-question, so a group with no sub-questions
        // counts as correct.
        correct = true;
        for (int i = 0, count = subQuestions.size(); i < count; i++) {
            QuestionBase question = subQuestions.get(i);
            // judge runs on every sub-question, even after one is found wrong, so each keeps its
            // own result for the views.
            question.judge();
            if (!question.isCorrect()) {
                correct = false;
            }
        }
        checked = true;
    }

    /**
     * Resets every sub-question and hides the results.
     */
    @Override
    public void prepare() {
        for (int i = 0, count = subQuestions.size(); i < count; i++) {
            subQuestions.get(i).reset();
        }
        correct = false;
        checked = false;
    }

    /**
     * Judges the question when its paper is handed in.
     */
    @Override
    public void release() {
        submit();
    }

    /**
     * Opens the question afresh when a practice screen is left: answers and results cleared.
     */
    public void open() {
        prepare();
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Part name plus a two-digit question index, e.g. part "2021_10201" and 1 give "2021_1020101".
     */
    @Override
    public String getName() {
        // %02d pads to at least two digits, so index 12 appends "12" and index 100 appends three
        // digits.
        return String.format("%s%02d", part.getName(), index);
    }

    public String getTypeName() {
        return part.partChineseName;
    }

    @Override
    public String getTitle() {
        return part.partChineseName;
    }

    @Override
    public int getType() {
        return part.getPartType();
    }

    public String getArticle() {
        return article;
    }

    public SpannableStringBuilder getArticleSpannable() {
        return new SpannableStringBuilder(article);
    }

    public SpannableStringBuilder getAllText() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Joins each sub-question's answer summary with a blank line between entries. An empty
        // group gives an empty builder.
        for (int i = 0, count = subQuestions.size(); i < count; i++) {
            if (i > 0) {
                builder.append("\n\n");
            }
            builder.append(subQuestions.get(i).getAnswerSummary());
        }
        return builder;
    }

    public String getAnalysis() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0, count = subQuestions.size(); i < count; i++) {
            if (i > 0) {
                builder.append("\n");
            }
            // One line per sub-question. A null analysis is appended as the text "null" by
            // StringBuilder.
            builder.append(subQuestions.get(i).analysis);
        }
        return builder.toString();
    }

    /**
     * The article with the blank of sub-question i replaced by texts[i], coloured wrong once
     * judged wrong and right otherwise.
     */
    public SpannableStringBuilder fillBlanks(String[] texts) {
        SpannableStringBuilder builder = new SpannableStringBuilder(article);
        for (int i = 0, count = subQuestions.size(); i < count; i++) {
            QuestionBase question = subQuestions.get(i);
            // The marker is rebuilt from the sub-question's index, so index 7 gives "(7)________".
            String blank = "(" + question.getIndex() + ")________";
            // Searched in the current builder text rather than in article, because earlier
            // replacements have shifted the positions.
            int start = builder.toString().indexOf(blank);
            builder.replace(start, start + blank.length(), texts[i]);
            // Before submit every blank gets the right colour. After submit, wrong sub-questions
            // switch to the wrong colour.
            int color = checked && !question.isCorrect() ? SubjectPrefs.COLOR_WRONG : SubjectPrefs.COLOR_RIGHT;
            // The span covers exactly the inserted text, from start to start plus its length.
            builder.setSpan(new ForegroundColorSpan(color), start, start + texts[i].length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * The texts of the group's "group_selects" array (paragraph labels, sentences to place).
     */
    public static ArrayList<String> readSelects(Dict questionDict) {
        ArrayList<String> texts = new ArrayList<String>();
        PArray selects = questionDict.getConfigurationArray("group_selects");
        for (int i = 0, count = selects.size(); i < count; i++) {
            // Each entry is cast to PString, so every group_selects element must be a string.
            texts.add(((PString) selects.get(i)).getValue());
        }
        return texts;
    }
}
