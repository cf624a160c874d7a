/*
 * Question that shows an image: its data comes from the first sub-question, built as
 * ImageQuestionData, which also keeps an optional image name from "ques_image". The title text,
 * answer summary and image path are all read from that first entry, so the sub-question list must
 * not be empty. The question starts as not correct.
 */
package app.exam.item;

import android.text.SpannableStringBuilder;

import app.exam.node.ItemKind;
import app.exam.part.ExamPart;
import app.exam.question.QuestionBase;

import cn.longevitysoft.android.xml.plist.domain.Dict;

public class ImageQuestion extends BaseQuestion {
    public String hintText;
    public String note;
    public String tag;
    public String remark;
    public int sequence;

    public ImageQuestion () {
        correct = false;
    }

    @Override public QuestionBase createSubQuestion (Dict questionData) {
        return new ImageQuestionData(questionData);
    }

    public SpannableStringBuilder getAnswerSummary () {

        // Only the first sub-question is used; any later sub-questions are ignored here.
        return subQuestions.get(0).getAnswerSummary();
    }

    public String getImageUrl () {

        // The cast relies on createSubQuestion having built the first entry, so it is always an
        // ImageQuestionData.
        ImageQuestionData imageData = (ImageQuestionData) subQuestions.get(0);
        if (imageData.imageName == null) {
            return null;
        }
        return "assets://Image/" + imageData.imageName;
    }

    public SpannableStringBuilder getTitleText() {
        String title = subQuestions.get(0).getStem();
        return new SpannableStringBuilder(title);
    }

    public class ImageQuestionData extends QuestionBase {

        public String imageName = null;

        public ImageQuestionData (Dict questionData) {
            super(questionData);
            // When "ques_image" is absent, imageName stays null and getImageUrl returns null.
            if (questionData.getConfiguration("ques_image") != null) {
                imageName = questionData.getConfiguration("ques_image").getValue();
            }
        }
    }

    public ImageQuestion(Dict questionDict, ExamPart part, int index) {
        super(part, questionDict, index);
        correct = false;
    }

    @Override public int getType() {
        return ItemKind.TYPE_IMAGE_QUESTION;
    }
}
