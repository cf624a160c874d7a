/*
 * Header item for a paper. It holds the paper name as the heading and the description as the
 * subtitle, and reports TYPE_TITLE. getTitle returns null, so callers read the text through
 * getHeading and getDescription.
 */
package app.exam.paper;

import app.exam.node.AbstractItem;

public class TitleItem extends AbstractItem {
    public String subtitle;
    public String title;


    public TitleItem(String title, String subTitle) {
        this.title = title;
        this.subtitle = subTitle;
    }

    public String getDescription() {
        return this.subtitle;
    }

    public String getHeading() {
        return this.title;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public int getType() {
        return TYPE_TITLE;
    }

}
