// Stand-in for the plist library's SAX handler (library not available here): builds
// Dict / PArray / PString values from plist XML; getPlist() gives the parsed root.
package cn.longevitysoft.android.xml.plist;

import app.xml.PlistKeys;
import app.xml.domain.PlistNode;

import cn.longevitysoft.android.xml.plist.domain.Dict;
import cn.longevitysoft.android.xml.plist.domain.PArray;
import cn.longevitysoft.android.xml.plist.domain.PListObject;
import cn.longevitysoft.android.xml.plist.domain.PString;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;

public class PListXMLHandler extends DefaultHandler {
    // Open containers, innermost last, each with the key it goes under in its parent.
    private final ArrayList<PListObject> containers = new ArrayList<PListObject>();
    private final ArrayList<String> containerKeys = new ArrayList<String>();
    private final StringBuilder text = new StringBuilder();
    private String pendingKey;
    private PListObject root;

    /**
     * The parsed document, or null when nothing was parsed.
     */
    public PlistNode getPlist() {
        return root == null ? null : new PlistNode(root);
    }

    @Override
    public void startDocument() {
        containers.clear();
        containerKeys.clear();
        pendingKey = null;
        root = null;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        text.setLength(0);
        if (PlistKeys.TAG_DICT.equals(qName) || PlistKeys.TAG_ARRAY.equals(qName)) {
            containers.add(PlistKeys.TAG_DICT.equals(qName) ? new Dict() : new PArray());
            containerKeys.add(pendingKey);
            pendingKey = null;
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        if (PlistKeys.TAG_PLIST.equals(qName)) {
            return;
        }
        if (PlistKeys.TAG_KEY.equals(qName)) {
            pendingKey = text.toString();
        } else if (PlistKeys.TAG_DICT.equals(qName) || PlistKeys.TAG_ARRAY.equals(qName)) {
            int last = containers.size() - 1;
            PListObject done = containers.remove(last);
            attach(containerKeys.remove(last), done);
        } else if (PlistKeys.TAG_STRING.equals(qName)) {
            attach(pendingKey, new PString(text.toString()));
        } else if (PlistKeys.TAG_TRUE.equals(qName) || PlistKeys.TAG_FALSE.equals(qName)) {
            attach(pendingKey, new PString(qName));
        } else {
            attach(pendingKey, new PString(text.toString().trim()));
        }
        text.setLength(0);
    }

    private void attach(String key, PListObject value) {
        pendingKey = null;
        if (containers.isEmpty()) {
            root = value;
            return;
        }
        PListObject parent = containers.get(containers.size() - 1);
        if (parent instanceof Dict) {
            ((Dict) parent).put(key, value);
        } else {
            ((PArray) parent).add(value);
        }
    }
}
