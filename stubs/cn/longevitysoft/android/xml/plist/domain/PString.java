// Stand-in for the plist library's string value (library not available here). Every plist
// scalar (<string>, <integer>, <real>, <date>, <data>, <true/>, <false/>) is held as its text.
package cn.longevitysoft.android.xml.plist.domain;

public class PString extends PListObject {
    private final String value;

    public PString(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
