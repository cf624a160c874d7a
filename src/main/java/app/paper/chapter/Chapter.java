/*
 * Groups questions into a practice chapter whose title comes from the question types, exposing
 * them as container children and letting callers open them or set their done flag in one call.
 */
package app.paper.chapter;

import app.exam.item.BaseQuestion;
import app.exam.node.ItemContainer;
import app.exam.node.ItemKind;

import java.util.ArrayList;

public class Chapter implements ItemContainer {

    public int index;
    public String title;
    public DefaultHeader header;
    public ArrayList<BaseQuestion> questions = new ArrayList<BaseQuestion>();
    public Chapter() {
    }

    public void addQuestion(BaseQuestion question) {
        questions.add(question);
        // Rewritten on every add, so the title follows the last added question's type; a chapter
        // with no questions keeps a null title.
        title = question.getTypeName() + "专项练习";
    }

    public void openAll() {
        for (int i = 0, count = questions.size(); i < count; i++) {
            questions.get(i).open();
        }
    }

    public int getIndex() {
        return this.index;
    }

    public String getTitle() {
        return this.title;
    }

    public Chapter(int index) {
        this.index = index;
    }


    @Override
    public ArrayList<ItemKind> getChildren() {
        // Copies into a new list, so callers can change the result without touching questions.
        ArrayList<ItemKind> children = new ArrayList<ItemKind>();
        for (int i =0, count = questions.size(); i < count; i++) {
            children.add(questions.get(i));
        }

        return children;
    }

    public void setChecked(boolean checked) {
        for (int i =0, count = questions.size(); i < count; i++) {
            questions.get(i).setDone(checked);
        }
    }
}
