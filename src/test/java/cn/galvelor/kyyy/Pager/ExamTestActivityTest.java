/*
 * Runs the exam screen on paper "2021_1" with shared helpers. They open the exam, scroll its
 * RecyclerView to a page, tap choice options and submit through the confirm dialog;
 * TypeDetailActivityTest reuses page. The first test answers rows across four pages, submits,
 * checks the score dialog, then checks the answers and analyses shown in review. The second test
 * answers one cloze row wrong, closes the exam, and expects WrongDetailActivity opened with type
 * 101 to list exactly that question.
 */
package cn.galvelor.kyyy.Pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.galvelor.kyyy.R;
import cn.galvelor.kyyy.Wrong.WrongDetailActivity;

@RunWith(RobolectricTestRunner.class)
public class ExamTestActivityTest {

    static ActivityController<ExamTestActivity> startExam() {
        Intent intent = new Intent().putExtra(ExamTestActivity.EXTRA_PAGER_NAME, "2021_1");
        // setup() runs create, start and resume, so the pages exist when the helpers look for
        // them.
        return Robolectric.buildActivity(ExamTestActivity.class, intent).setup();
    }

    public static View page(QuestionPagerActivity activity, int position) {
        // The scroll only takes effect after the main looper runs, so it idles 100 ms before the
        // view holder is looked up; an item not yet laid out would give null here.
        activity.recyclerView.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps option `option` of choice sub-question `row` on a cloze or reading page. */
    static void choose(View page, int row, int option) {
        ListView list = page.findViewById(R.id.ques_read_understand_questions);
        // The row view is built fresh from the adapter rather than taken from the ListView's
        // children, so this works before layout. Child 0 is not an option, so option i is child 1
        // + i: choose(page, 0, 1) clicks child 2, option B.
        View cell = list.getAdapter().getView(row, null, list);
        ((LinearLayout) cell).getChildAt(1 + option).performClick();
    }

    static Dialog submit(ExamTestActivity activity) {
        activity.findViewById(R.id.submit_pager).performClick();
        // The first latest dialog is the confirmation opened by submit. After its sure button, the
        // latest dialog is the one shown next, which is returned.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
        return ShadowDialog.getLatestDialog();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void examAnsweredPartlyRightShowsScoreThenResults() {
        ActivityController<ExamTestActivity> exam = startExam();
        ExamTestActivity activity = exam.get();
        page(activity, 0).findViewById(R.id.pager_button).performClick();
        // Lets the work that follows the first page's button finish; after it, the title names the
        // cloze section.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("完型填空", activity.titleView.getText().toString());

        View cloze = page(activity, 1);
        choose(cloze, 0, 1);   // (1) B: right, 5 points
        choose(cloze, 1, 2);   // (2) C: wrong
        // The chosen answer is written into the article next to its gap.
        assertTrue(text(cloze, R.id.pager_article).contains("(1)B. gets"));
        choose(page(activity, 2), 0, 1);   // (5) B: right, 10 points

        // The ordering gap is chosen through the first ClickableSpan in its text. Calling onClick
        // directly opens the alert list, and item 1 is option B.
        TextView order = page(activity, 3).findViewById(R.id.group_order_text);
        ((Spanned) order.getText()).getSpans(0, order.length(), ClickableSpan.class)[0].onClick(order);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);   // (7) B: right, 5
        assertTrue(order.getText().toString().startsWith("(7) B "));

        // Child 1 of group_all_questions is the gap that is tapped, and item 0 of its list is the
        // right answer.
        View sentence = page(activity, 5);
        ((LinearLayout) sentence.findViewById(R.id.group_all_questions)).getChildAt(1).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);   // (12): right, 5
        assertTrue(text(sentence, R.id.group_suitable_article).contains("(12) B. So she"));

        Dialog result = submit(activity);
        assertEquals("2021年考研英语（一）样卷", text(result.getWindow().getDecorView(), R.id.pager_title));
        // 25 = 5 for (1) + 10 for (5) + 5 for (7) + 5 for (12); the wrong (2) adds nothing.
        assertEquals("得分:25", text(result.getWindow().getDecorView(), R.id.pager_score));

        // The positive button switches the exam into review: submit turns into exit, and each page
        // shows its answer and analysis.
        result.findViewById(R.id.positive).performClick();
        assertEquals("退出", text(activity.getWindow().getDecorView(), R.id.submit_pager));
        // By now the list is laid out, so getChildAt(0) is the first shown row, unlike the
        // adapter-built rows used by choose.
        ListView rows = page(activity, 1).findViewById(R.id.ques_read_understand_questions);
        assertTrue(text(rows.getChildAt(0), R.id.select_analysis).startsWith("正确答案是:B，   您的选择正确"));
        assertEquals(View.VISIBLE, page(activity, 3).findViewById(R.id.group_order_analysis).getVisibility());
        assertTrue(text(page(activity, 4), R.id.pager_anlaysis).contains("take sb. to"));
        // Destroying the exam ends its lifecycle cleanly before the next test builds its own
        // activities.
        exam.pause().stop().destroy();
    }

    @Test
    public void wrongExamQuestionGoesToItsWrongSetWhenTheExamCloses() {
        ActivityController<ExamTestActivity> exam = startExam();
        choose(page(exam.get(), 1), 0, 0);   // (1) A: wrong
        submit(exam.get());
        // The wrong answer is stored only when the exam closes, so destroy has to come before
        // WrongDetailActivity is opened.
        exam.pause().stop().destroy();

        Intent intent = new Intent().putExtra(WrongDetailActivity.TYPE_EXTRA, 101);
        ActivityController<WrongDetailActivity> controller = Robolectric.buildActivity(WrongDetailActivity.class, intent).setup();
        WrongDetailActivity wrong = controller.get();
        // "1/1": set 101 holds just the one question answered wrong above.
        assertEquals("1/1", wrong.indexText.getText().toString());
        View cloze = page(wrong, 0);
        assertTrue(text(cloze, R.id.pager_article).startsWith("Tom (1)________"));
        // In the wrong set the question is practised again, so its submit button is visible.
        assertEquals(View.VISIBLE, cloze.findViewById(R.id.submit).getVisibility());
        controller.pause().stop().destroy();
    }
}
