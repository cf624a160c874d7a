/*
 * Opens the practice screen for category 3 and expects exactly one question. Its analysis starts
 * hidden; submitting hides the submit button and shows the analysis. The test reuses
 * ExamTestActivityTest.page to scroll to the first page and lay it out, and destroys the
 * controller at the end.
 */
package cn.galvelor.kyyy.Type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.galvelor.kyyy.Pager.ExamTestActivityTest;
import cn.galvelor.kyyy.R;

@RunWith(RobolectricTestRunner.class)
public class TypeDetailActivityTest {

    @Test
    public void submittedPracticeQuestionShowsItsAnalysisAndHidesSubmit() {
        // Category 3 holds the translation questions
        Intent intent = new Intent().putExtra(TypeDetailActivity.TYPE_EXTRA, 3);
        ActivityController<TypeDetailActivity> controller = Robolectric.buildActivity(TypeDetailActivity.class, intent).setup();
        TypeDetailActivity activity = controller.get();
        // "1/1": the category holds exactly one question.
        assertEquals("1/1", activity.indexText.getText().toString());

        View page = ExamTestActivityTest.page(activity, 0);
        TextView analysis = page.findViewById(R.id.pager_anlaysis);
        View submit = page.findViewById(R.id.submit);
        assertEquals(View.GONE, analysis.getVisibility());
        // No answer is chosen first; submitting alone is enough to reveal the analysis.
        submit.performClick();
        assertEquals(View.GONE, submit.getVisibility());
        assertEquals(View.VISIBLE, analysis.getVisibility());
        // The same phrase appears in the exam's review analysis in ExamTestActivityTest.
        assertTrue(analysis.getText().toString().contains("take sb. to"));
        controller.pause().stop().destroy();
    }
}
