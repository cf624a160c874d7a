/*
 * Single-choice question with four option slots filled from "ques_selects". The correct option
 * index is derived from the letters in the answer text. Each option has a state that sets its text
 * colour. selectOption marks exactly one option and changes displayText; judge records correctness
 * and marks the options. reset returns everything to the unanswered state.
 */
package app.exam.question;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import app.exam.ui.SubjectPrefs;

import cn.longevitysoft.android.xml.plist.domain.Dict;
import cn.longevitysoft.android.xml.plist.domain.PArray;
import cn.longevitysoft.android.xml.plist.domain.PString;

public class ChoiceQuestion extends QuestionBase {
    /**
     * Option states. Value 1 is not defined, and getOptionColor maps unknown values to colour 0.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_SELECTED = 2;
    public static final int STATE_CORRECT = 3;
    public static final int STATE_WRONG = 4;
    public String correctAnswer;
    public String displayText;
    public int[] optionStates;
    public String[] options;
    public int selectedIndex = -1;
    public int correctIndex;

    public ChoiceQuestion(Dict questionDict) {
        super(questionDict);
        // Only four slots exist, so more than four options throw ArrayIndexOutOfBoundsException;
        // fewer leave null entries.
        options = new String[4];
        optionStates = new int[4];
        readOptions(questionDict.getConfigurationArray("ques_selects"));
        this.displayText = this.getTitle();
        correctAnswer = this.answer;
        parseCorrectAnswer(correctAnswer);
    }

    private void readOptions (PArray optionsArray) {
        int size = optionsArray.size();
        for (int i = 0; i < size; i++) {
            PString option = (PString) optionsArray.get(i);
            options[i] = option.getValue();
            optionStates[i] = STATE_NONE;
        }
    }

    /**
     * The last matching label wins, and its array position becomes the index. For example, "C"
     * gives 2, and "AC" also gives 2 because "C" is checked after "A". If no label matches,
     * correctIndex keeps its default of 0.
     */
    private void parseCorrectAnswer(String answer) {
        this.correctAnswer = answer;
        String[] labels = new String[] {"A", "B", "C", "D", "E", "G", "H"};
        for (int i = 0; i < labels.length; i++) {
            if (answer.contains(labels[i])) {
                this.correctIndex = i;
            }
        }
    }

    /**
     * SELECTED and CORRECT share the right-answer colour. The WRONG case falls through to a
     * default that only breaks, so it keeps COLOR_WRONG.
     */
    private int getOptionColor(int index) {
        int color = 0;
        switch (optionStates[index]) {
            case STATE_SELECTED:
                color = SubjectPrefs.COLOR_RIGHT;
                break;
            case STATE_CORRECT:
                color = SubjectPrefs.COLOR_RIGHT;
                break;
            case STATE_NONE:
                color = SubjectPrefs.COLOR_QUESTION;
                break;
            case STATE_WRONG:
                color = SubjectPrefs.COLOR_WRONG;
            default:
                break;
        }
        return color;
    }

    /**
     * Order matters: the selected option is marked wrong first, then the correct option is marked
     * correct. A right choice therefore ends up as CORRECT. For example, selected 1 and correct 2
     * give [NONE, WRONG, CORRECT, NONE]. With no selection (-1), only the correct option is
     * marked.
     */
    @Override public void judge() {
        this.answered = true;
        this.correct = (this.selectedIndex == this.correctIndex);
        if (this.selectedIndex != -1) {
            this.optionStates[selectedIndex] = STATE_WRONG;
        }
        this.optionStates[correctIndex] = STATE_CORRECT;
    }

    public String getDisplayText() {
        return displayText;
    }

    public SpannableStringBuilder buildOptionText(int index) {
        SpannableStringBuilder builder = new SpannableStringBuilder(options[index]);
        ForegroundColorSpan span = new ForegroundColorSpan(getOptionColor(index));
        // The colour span covers the whole option text.
        builder.setSpan(span, 0, this.options[index].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    @Override
    public SpannableStringBuilder getAnswerSummary() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (correctAnswer != null) {
            builder.append("正确答案是:" + correctAnswer);
        }
        // The verdict is added even when correctAnswer is null, so the summary then begins with
        // the comma.
        builder.append(this.correct ? "，   您的选择正确" : "，   您的选择错误");
        builder.append("\n");
        builder.append(this.analysis);
        return builder;
    }

    /**
     * displayText goes back to the title, undoing the option text that selectOption put in.
     */
    @Override
    public void reset() {
        this.answered = false;
        this.correct = false;
        this.selectedIndex = -1;
        this.displayText = this.getTitle();
        for (int i = 0 ; i < optionStates.length; i++) {
            optionStates[i] = STATE_NONE;
        }
    }

    /**
     * All states are cleared first, so at most one option is SELECTED. For example, index "3" with
     * option "went" shows "(3)went". The index is not range-checked.
     */
    public void selectOption (int index) {
        for (int i = 0 ; i < optionStates.length; i++) {
            optionStates[i] = STATE_NONE;
        }
        optionStates[index] = STATE_SELECTED;
        this.displayText =  "(" + this.index + ")" + options[index];
        this.selectedIndex = index;
    }
}
