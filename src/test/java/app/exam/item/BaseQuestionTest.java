/*
 * Loads paper 2021_1 fresh before each test and keeps its cloze, reading, sort, translation and
 * sentence-select questions, which are children 1 to 5. The first test answers some sub-questions,
 * calls release and checks the judged results, the option states, the score and that prepare
 * clears them again. The second test checks the texts built from the current answers: the cloze
 * and sentence-select articles, the sort order line, the translation's underlines and the answer
 * label of a question without an index.
 */
package app.exam.item;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.SpannableStringBuilder;
import android.text.style.UnderlineSpan;

import app.exam.QuestionBank;
import app.exam.node.ItemKind;
import app.exam.paper.ExamPaper;
import app.exam.question.ChoiceQuestion;
import app.exam.question.QuestionBase;
import cn.longevitysoft.android.xml.plist.domain.Dict;
import cn.longevitysoft.android.xml.plist.domain.PString;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BaseQuestionTest {
    ExamPaper paper;
    ClozeQuestion cloze;
    ReadingQuestion reading;
    SortQuestion sort;
    TranslationQuestion translation;
    SentenceSelectQuestion sentences;

    @Before
    public void load() {
        QuestionBank.instance = null;
        paper = QuestionBank.getInstance().getPaper("2021_1");
        paper.prepare();
        ArrayList<ItemKind> items = paper.getChildren();
        cloze = (ClozeQuestion) items.get(1);
        reading = (ReadingQuestion) items.get(2);
        sort = (SortQuestion) items.get(3);
        translation = (TranslationQuestion) items.get(4);
        sentences = (SentenceSelectQuestion) items.get(5);
    }

    /**
     * The options go to the sub-questions in order. Sub-questions after the last given option stay
     * unanswered.
     */
    private static void choose(BaseQuestion question, int... options) {
        for (int i = 0; i < options.length; i++) {
            ((ChoiceQuestion) question.getSubQuestions().get(i)).selectOption(options[i]);
        }
    }

    /**
     * The result string is "+" or "-" for the whole question, then one digit per sub-question. For
     * example, "-1110" means the question is wrong overall and only its fourth sub-question is
     * wrong.
     */
    private static String results(BaseQuestion question) {
        StringBuilder result = new StringBuilder(question.correct ? "+" : "-");
        for (QuestionBase sub : question.getSubQuestions()) {
            result.append(sub.isCorrect() ? 1 : 0);
        }
        return result.toString();
    }

    @Test
    public void partlyRightPaperIsJudgedAndScored() {
        choose(cloze, 1, 0, 2, 1);
        choose(reading, 1, 2);
        sort.getSubQuestions().get(0).setUserAnswer(sort.getParagraphLabels()[1]);
        sort.getSubQuestions().get(1).setUserAnswer(sort.getParagraphLabels()[2]);
        sentences.getSubQuestions().get(0).setUserAnswer(sentences.getOptionTexts().get(1));
        sentences.getSubQuestions().get(1).setUserAnswer(sentences.getOptionTexts().get(2));

        // release is what judges the answers; the asserts below read its results.
        paper.release();

        assertEquals("-1110", results(cloze));
        assertEquals("+11", results(reading));
        assertEquals("-100", results(sort));
        assertEquals("-00", results(translation));
        assertEquals("-100", results(sentences));
        ChoiceQuestion wrongChoice = (ChoiceQuestion) cloze.getSubQuestions().get(3);
        // The wrong pick, index 1, is marked wrong, and the right option, index 0, is marked
        // correct at the same time.
        assertEquals(ChoiceQuestion.STATE_WRONG, wrongChoice.optionStates[1]);
        assertEquals(ChoiceQuestion.STATE_CORRECT, wrongChoice.optionStates[0]);
        assertTrue(sort.isChecked());
        // 15 + 20 + 5 + 5 of 100
        assertEquals("45", paper.getScorePercent());

        // Preparing again resets the judging: nothing is checked and the score is back to "0".
        paper.prepare();
        assertFalse(cloze.isChecked());
        assertEquals("0", paper.getScorePercent());
    }

    @Test
    public void articlesAndLabelsShowTheCurrentAnswers() {
        // An unanswered blank shows as the number in brackets followed by underscores. After
        // option 1 is picked it shows "B." and the option text.
        assertTrue(cloze.getArticleSpannable().toString().startsWith("Tom (1)________ up"));
        choose(cloze, 1);
        assertTrue(cloze.getArticleSpannable().toString().startsWith("Tom (1)B. gets up"));

        assertArrayEquals(new String[]{"A", "B", "C", "D"}, sort.getParagraphLabels());
        // Sub-question 1 is the eighth question of the paper, so its entry in the built order
        // reads "(8) D ".
        sort.getSubQuestions().get(1).setUserAnswer("D");
        String order = sort.buildSortedAnswer();
        for (QuestionBase sub : sort.getSubQuestions()) {
            assertTrue(order.contains(sub.getAnswerLabel()));
        }
        assertTrue(order.contains("(8) D "));

        assertEquals(4, sentences.getOptionTexts().size());
        sentences.getSubQuestions().get(1).setUserAnswer(sentences.getOptionTexts().get(0));
        // Only the answered sub-question (13) shows its option with the letter A. The others keep
        // their blanks, both in this list and in the article text.
        assertArrayEquals(new String[]{"(12)________", "(13) A. It was the first time she had seen snow. ",
                "(14)________"}, sentences.getSentenceOptions());
        assertTrue(sentences.getArticleSpannable().toString()
                .contains("white. (13) A. It was the first time she had seen snow.  (14)________ They"));

        SpannableStringBuilder marked = translation.getArticleSpannable();
        UnderlineSpan[] spans = marked.getSpans(0, marked.length(), UnderlineSpan.class);
        // One underline per translation sub-question. The first one covers exactly that
        // sub-question's title.
        assertEquals(2, spans.length);
        assertEquals(translation.getSubQuestions().get(0).getTitle(),
                marked.subSequence(marked.getSpanStart(spans[0]), marked.getSpanEnd(spans[0])).toString());

        Dict noIndex = new Dict();
        for (String key : new String[]{"ques_title", "ques_answer", "ques_analysis"}) {
            noIndex.put(key, new PString(key));
        }
        // A Dict with no index key still builds a QuestionBase. Its label has an empty number in
        // the brackets.
        assertEquals("()________", new QuestionBase(noIndex).getAnswerLabel());
    }
}
