/*
 * Checks QuestionBank against the bundled sample papers. Before each test the singleton is
 * cleared, so getInstance builds a fresh bank. The first test checks the order of years and
 * papers, the section and part shape of paper 2021_1, its question kinds and the chapter lookups.
 * The second test answers one paper, judges it and refreshes the wrong-question sets twice. It
 * then checks that saved wrong ids stay in place and that each wrong question is added only once.
 */
package app.exam;

import static org.junit.Assert.assertEquals;

import app.exam.item.BaseQuestion;
import app.exam.node.ItemKind;
import app.exam.paper.ExamPaper;
import app.exam.question.ChoiceQuestion;
import app.exam.ui.SubjectPrefs;
import app.paper.chapter.Chapter;
import app.paper.wrongset.WrongQuestionSet;
import app.paper.section.Section;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class QuestionBankTest {

    @Before
    public void freshBank() {
        // The field is written directly so that one test's loaded or answered papers never carry
        // over into the next.
        QuestionBank.instance = null;
    }

    @Test
    public void samplePapersLoadWithTheirSectionsPartsAndKinds() {
        QuestionBank bank = QuestionBank.getInstance();
        assertEquals("2021", bank.getYears().get(0).getYearText());
        assertEquals("2020", bank.getYears().get(1).getYearText());
        assertEquals("2021_1", bank.getAllQuestions().get(0).getIndex());
        assertEquals("2020_1", bank.getAllQuestions().get(1).getIndex());

        ExamPaper paper = bank.getPaper("2021_1");
        StringBuilder shape = new StringBuilder();
        // One digit per section's part count: "141" means three sections holding 1, 4 and 1 parts.
        for (Section section : paper.sections) {
            shape.append(section.getParts().size());
        }
        assertEquals("141", shape.toString());
        StringBuilder kinds = new StringBuilder();
        ArrayList<ItemKind> items = paper.getChildren();
        // The first child is skipped; every later one is cast to BaseQuestion. Each adds class
        // name, type code and sub-question count, for example "ClozeQuestion101:4".
        for (ItemKind item : items.subList(1, items.size())) {
            BaseQuestion question = (BaseQuestion) item;
            kinds.append(item.getClass().getSimpleName()).append(question.getType())
                    .append(':').append(question.getSubQuestions().size()).append(' ');
        }
        assertEquals("ClozeQuestion101:4 ReadingQuestion201:2 SortQuestion202:3 TranslationQuestion203:2 "
                + "SentenceSelectQuestion204:3 ImageQuestion301:1 ", kinds.toString());
        assertEquals(3, bank.getPaper("2020_1").getChildren().size());

        StringBuilder chapters = new StringBuilder();
        for (Chapter chapter : bank.getCategories()) {
            // Looking a chapter up by its own index must return the same object.
            assertEquals(chapter, bank.getCategory(chapter.getIndex()));
            chapters.append(chapter.getTitle()).append(chapter.getChildren().size()).append(' ');
        }
        assertEquals("完型填空专项练习2 阅读理解专项练习2 阅读排序专项练习1 阅读翻译专项练习1 阅读中心句专项练习1 写作专项练习1 ",
                chapters.toString());
    }

    @Test
    public void refreshKeepsSavedIdsAndAddsNewlyWrongOnce() {
        // An id already saved for type 101 before the bank loads. It must survive the refresh.
        SubjectPrefs.saveWrongAnswer(101, "2020_1010101");
        QuestionBank bank = QuestionBank.getInstance();
        ExamPaper paper = bank.getPaper("2021_1");
        paper.prepare();
        ArrayList<ItemKind> items = paper.getChildren();
        // These are the cloze's right options (BaseQuestionTest judges 1,0,2,1 wrong only at the
        // fourth, whose right option is 0). So 2021_1's cloze is not wrong, and set 101 keeps just
        // the saved id.
        int[] cloze = {1, 0, 2, 0};
        for (int i = 0; i < cloze.length; i++) {
            ((ChoiceQuestion) ((BaseQuestion) items.get(1)).getSubQuestions().get(i)).selectOption(cloze[i]);
        }
        paper.release();

        bank.refreshSections();
        // A second refresh must not duplicate entries, so every set still ends up with one
        // question.
        bank.refreshSections();

        assertEquals("2020_1010101", SubjectPrefs.getSavedAnswer(101));
        assertEquals("2021_1020101", SubjectPrefs.getSavedAnswer(201));
        assertEquals("2021_1030101", SubjectPrefs.getSavedAnswer(301));
        StringBuilder sizes = new StringBuilder();
        for (WrongQuestionSet set : bank.getSections()) {
            sizes.append(set.getType()).append(':').append(set.getChildren().size()).append(' ');
        }
        assertEquals("101:1 201:1 202:1 203:1 204:1 301:1 ", sizes.toString());
    }
}
