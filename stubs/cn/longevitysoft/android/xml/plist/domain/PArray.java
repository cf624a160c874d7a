// Stand-in for the plist library's <array> value (library not available here).
package cn.longevitysoft.android.xml.plist.domain;

import java.util.ArrayList;

public class PArray extends PListObject {
    private final ArrayList<PListObject> items = new ArrayList<PListObject>();

    public void add(PListObject item) {
        items.add(item);
    }

    public int size() {
        return items.size();
    }

    public PListObject get(int index) {
        return items.get(index);
    }
}
