// Stand-in for the plist library's common value type (library not available here): what a
// plist dict or array holds (Dict, PArray or PString).
package cn.longevitysoft.android.xml.plist.domain;

public abstract class PListObject {
}
