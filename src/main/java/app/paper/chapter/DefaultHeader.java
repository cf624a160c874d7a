/*
 * Minimal header item: its type is 0 and it has no title.
 */
package app.paper.chapter;

import app.exam.node.AbstractItem;

public class DefaultHeader extends AbstractItem {

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String getTitle() {
        return null;
    }

}
