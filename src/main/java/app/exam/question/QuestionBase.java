/*
 * Holds one question parsed from a dict: index, title, answer, analysis and an optional score,
 * plus the user's answer and the answered and correct flags. judge compares answer texts exactly.
 * getEarnedScore is all or nothing, based on the correct flag. reset clears the user state so the
 * question can be taken again.
 */
package app.exam.question;

import android.text.SpannableStringBuilder;

import cn.longevitysoft.android.xml.plist.domain.Dict;
import cn.longevitysoft.android.xml.plist.domain.PString;

public class QuestionBase {
    public String title;
    public String answer;
    public boolean answered = false;
    public String analysis;
    public String index = "";
    public float score = 0f;
    public String userAnswer = "";
    public boolean correct = false;

    public QuestionBase(Dict questionDict) {
        PString indexValue = questionDict.getConfiguration("ques_index");
        // A missing index or "0" becomes the empty string, so labels then show "()".
        index = indexValue == null ? null : indexValue.getValue();
        if (index == null || index.equals("0")) {
            index = "";
        }
        // The title, answer and analysis keys are not null-checked, so the dict must contain them.
        title = questionDict.getConfiguration("ques_title").getValue();
        answer = questionDict.getConfiguration("ques_answer").getValue();
        analysis = questionDict.getConfiguration("ques_analysis").getValue();
        readScore(questionDict);
    }

    /**
     * A missing or empty "ques_score" leaves the score at 0. "2.5" gives 2.5f, and non-numeric
     * text throws NumberFormatException.
     */
    private void readScore(Dict questionDict) {
        PString scoreValue;
        scoreValue = questionDict.getConfiguration("ques_score");
        if (scoreValue != null) {
            String value = scoreValue.getValue();
            if (value.length() > 0) {
                score = Float.parseFloat(value);
            }
        }
    }

    public SpannableStringBuilder getAnswerSummary() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(this.index + ":" + this.answer);
        builder.append("\n");
        builder.append(this.analysis);
        return builder;
    }

    /**
     * With index "3", an empty answer gives "(3)________" and "went" gives "(3) went ".
     */
    public String getAnswerLabel () {
        if (userAnswer == null || userAnswer.length() == 0) {
            return "(" + index + ")________";
        } else {
            return "(" + index + ") " + userAnswer + " ";
        }
    }

    public float getScore () {
        return score;
    }

    public String getTitle () {
        return title;
    }

    public String getStem() {
        return title;
    }

    public String getUserAnswer () {
        return userAnswer;
    }

    /**
     * There is no partial credit: either the full score or 0.
     */
    public float getEarnedScore () {
        if (correct) {
            return score;
        } else {
            return 0;
        }
    }

    public String getIndex() {
        return this.index;
    }

    public boolean isAnswered() {
        return answered;
    }

    public boolean isCorrect() {
        return correct;
    }

    /**
     * The comparison is case-sensitive and exact. A null userAnswer counts as wrong. The answered
     * flag is not set here.
     */
    public void judge() {
        correct = answer.equals(userAnswer);
    }

    public void setUserAnswer (String answer) {
        userAnswer = answer;
    }

    /**
     * userAnswer is reset to "" rather than null, which getAnswerLabel treats the same way.
     */
    public void reset() {
        userAnswer = "";
        correct = false;
        answered = false;
    }
}
