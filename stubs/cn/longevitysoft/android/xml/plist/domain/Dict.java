// Stand-in for the plist library's <dict> value (library not available here): values by key,
// null for a missing key.
package cn.longevitysoft.android.xml.plist.domain;

import java.util.LinkedHashMap;

public class Dict extends PListObject {
    private final LinkedHashMap<String, PListObject> configMap = new LinkedHashMap<String, PListObject>();

    public void put(String key, PListObject value) {
        configMap.put(key, value);
    }

    public PString getConfiguration(String key) {
        return (PString) configMap.get(key);
    }

    public PArray getConfigurationArray(String key) {
        return (PArray) configMap.get(key);
    }

    public PListObject getConfigurationObject(String key) {
        return configMap.get(key);
    }
}
