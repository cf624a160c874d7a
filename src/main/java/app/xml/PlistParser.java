/*
 * Plist parser that prepares its SAX parser at construction through createParser, inherited from
 * BaseXmlParser.
 */
package app.xml;

/**
 * SAX parser for plist documents; the handler set on it builds the values.
 */
public class PlistParser extends BaseXmlParser {

    public PlistParser() {
        super();
        createParser();
    }
}
