package app.paper.section;

import app.exam.paper.ExamPaper;
import app.exam.node.ExamNode;
import app.exam.node.ItemContainer;
import app.exam.node.ItemKind;
import app.exam.part.ExamPart;

import cn.longevitysoft.android.xml.plist.domain.Dict;
import cn.longevitysoft.android.xml.plist.domain.PArray;

import java.util.ArrayList;

/**
 * Groups the parts of one paper section; its children are the flattened items of all parts, in
 * part order.
 */
public class Section implements ItemContainer, ExamNode {

    public int index = 0;
    public String sectionName;
    public ArrayList<ExamPart> parts = new ArrayList<ExamPart>();
    public ExamPaper paper = null;

    /**
     * Fields are set before readParts so each ExamPart, which is handed this section, sees paper
     * and index already assigned.
     */
    public Section(ExamPaper paper, Dict dict, int index) {
        this.index = index;
        this.paper = paper;
        loadSectionInfo((Dict)dict.getConfigurationObject("SectionInfo"));
        readParts(dict.getConfigurationArray("Parts"));
    }

    private void loadSectionInfo(Dict sectionInfo) {
        this.sectionName = sectionInfo.getConfiguration("section_name").getValue();
    }

    @Override
    public String getName() {
        // Paper name plus the index padded to two digits, e.g. "Math" and 3 give "Math03"; 100
        // and above print in full.
        return String.format("%s%02d", paper.getName(), index);
    }

    @Override
    public void prepare() {
        for (int i = 0, count = this.parts.size(); i < count; i++) {
            this.parts.get(i).prepare();
        }
    }

    @Override
    public void release() {
        for (int i = 0, count = this.parts.size(); i < count; i++) {
            this.parts.get(i).release();
        }
    }

    public ArrayList<ExamPart> getParts() {
        return this.parts;
    }

    public String getSectionName() {
        return this.sectionName;
    }

    private void readParts(PArray parts) {
        // Parts are numbered from 1 by the pre-increment, in plist order.
        int index = 0;
        for (int i = 0, count = parts.size(); i < count; i++) {
            Dict partInfo = (Dict)parts.get(i);
            ExamPart part = new ExamPart(this, partInfo, ++index);
            this.parts.add(part);
        }
    }

    @Override
    public ArrayList<ItemKind> getChildren() {
        // Builds a new list on every call, so changes to it do not reach the parts.
        ArrayList<ItemKind> children = new ArrayList<ItemKind>();
        collectInto(children);
        return children;
    }

    private void collectInto(ArrayList<ItemKind> children) {
        for (int i = 0, count = this.parts.size(); i < count; i++) {
            ExamPart part = this.parts.get(i);
            children.addAll(part.getChildren());
        }
    }
}
