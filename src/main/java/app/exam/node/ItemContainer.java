/*
 * Contract for nodes that return their child items as a flat list.
 */
package app.exam.node;

import java.util.ArrayList;

public interface ItemContainer {

    public ArrayList<ItemKind> getChildren ();
}
