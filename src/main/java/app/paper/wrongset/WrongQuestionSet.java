/*
 * Holds one question type's wrongly answered questions, stored as a comma-separated list of
 * question names. The constructor picks a display name for the type and reads the saved names
 * through SubjectPrefs.getSavedAnswer. Callers then pass candidate questions to addIfListed or
 * addIfNotListed, and save writes the names of the held questions through
 * SubjectPrefs.saveWrongAnswer.
 */
package app.paper.wrongset;

import app.exam.item.BaseQuestion;
import app.exam.node.ItemContainer;
import app.exam.node.ItemKind;
import app.exam.ui.SubjectPrefs;

import java.util.ArrayList;
import java.util.Arrays;

public class WrongQuestionSet implements ItemContainer {

    public int type;
    public String name = "";
    public String extra = "";
    /**
     * Filled once at construction; adds and save leave it unchanged.
     */
    public ArrayList<String> questionIds = new ArrayList<String>();
    /**
     * Must hold only BaseQuestion objects, because save, openAll and setChecked cast every entry.
     */
    public ArrayList<ItemKind> questions = new ArrayList<ItemKind>();

    public WrongQuestionSet(int type) {
        this.type = type;
        resolveName();
        parseIds(SubjectPrefs.getSavedAnswer(this.type));
    }


    private void parseIds(String ids) {
        // "a,b" gives [a, b]; an empty saved string gives a single empty entry.
        String[] idArr = ids.split(",");
        if (idArr != null) {
            this.questionIds = new ArrayList<String>(Arrays.asList(idArr));
        }
    }

    private void resolveName() {
        // Types not listed here keep the empty default name.
        switch (type) {
            case ItemKind.TYPE_CLOZE:
                name = "完型填空错题合集";
                break;
            case ItemKind.TYPE_IMAGE_QUESTION:
                name = "写作题错题合集";
                break;
            case ItemKind.TYPE_READING:
                name = "阅读理解错题合集";
                break;
            case ItemKind.TYPE_SORT:
                name = "阅读排序错题合集";
                break;
            case ItemKind.TYPE_TRANSLATION:
                name = "阅读翻译错题合集";
                break;
            case ItemKind.TYPE_SENTENCE_SELECT:
                name = "阅读中心句错题合集";
                break;
        }
    }

    public void addIfNotListed(BaseQuestion question) {
        // Only questionIds is checked, not questions, so passing the same question twice adds it
        // twice.
        if (!questionIds.contains(question.getName())) {
            questions.add(question);
        }
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public void save() {
        StringBuilder idsBuilder = new StringBuilder();
        for (int i = 0, count = questions.size(); i < count; i++) {
            BaseQuestion question = (BaseQuestion)questions.get(i);
            // Commas go only between names: a, b, c save as "a,b,c", and an empty set saves an
            // empty string.
            if (i != count - 1) {
                idsBuilder.append(question.getName() + ",");
            }
            else {
                idsBuilder.append(question.getName());
            }
        }
        SubjectPrefs.saveWrongAnswer(this.type, idsBuilder.toString());

    }

    @Override
    public ArrayList<ItemKind> getChildren() {
        // Returns the live list, so changes made by the caller alter what save writes.
        return questions;
    }

    public void openAll() {
        for (int i = 0, count = questions.size(); i < count; i++) {
            ((BaseQuestion)questions.get(i)).open();
        }
    }

    public void addIfListed(BaseQuestion question) {
        if (questionIds.contains(question.getName())) {
            questions.add(question);
        }
    }

    public void setChecked(boolean checked) {
        for (int i = 0, count = questions.size(); i < count; i++) {
            ((BaseQuestion)questions.get(i)).setDone(checked);
        }
    }
}
