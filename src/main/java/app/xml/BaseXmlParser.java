/*
 * Base for SAX-driven parsing of XML held in strings. A caller supplies a DefaultHandler, calls
 * createParser, then calls parse with the document text, and the handler receives all events. The
 * factory is built once and set to refuse external entities, while each createParser call makes a
 * fresh SAXParser. Parse failures are printed and recorded in logBuffer rather than thrown.
 */
package app.xml;

import app.io.text.TextBuffer;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Base XML parser built on a SAX parser
 */


public abstract class BaseXmlParser {
    /**
     * Holds only the tag and method of the latest failure, since each error clears it first.
     */
    public TextBuffer logBuffer;
    public SAXParserFactory factory ;
    public SAXParser parser ;
    public static final  String TAG = "BaseXMLParser";
    public DefaultHandler handler ;



    public BaseXmlParser()
    {
        logBuffer = new TextBuffer();
    }


    public DefaultHandler getHandler() {
        return handler;
    }

    /**
     *  Create a parser for the XML
     */
    public void createParser()
    {
        // Built once, so its feature settings carry over to every later createParser call.
        if(factory == null)
        {
            factory = SAXParserFactory.newInstance();
            // refuse external entities in parsed documents
            try {
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException | SAXException e) {
                // If a feature is unsupported the factory is still used, without that setting.
                e.printStackTrace();
            }
        }
        try {
            // If this throws, parser keeps its previous value.
            parser = factory.newSAXParser();
        } catch (ParserConfigurationException e) {
            logBuffer.resetBuffer().append( TAG ).append("#parse");
            e.printStackTrace();
        } catch (SAXException e) {
            logBuffer.resetBuffer().append( TAG ).append("#parse");
            e.printStackTrace();
        }
    }

    /**
     * Set the Default Handler
     */
    public void setHandler(DefaultHandler handler) {
        this.handler = handler;
    }

    public void parse(String s)
    {
        try {
            InputSource source = new InputSource(new StringReader(s));
            // Needs a parser from createParser and a handler; on a malformed document the handler
            // has received events up to the first SAX error.
            parser.parse(source , this.getHandler());

        } catch (SAXException e) {
            logBuffer.resetBuffer().append( TAG ).append("#parse");
            e.printStackTrace();
        } catch (IOException e) {
            logBuffer.resetBuffer().append( TAG ).append("#parse");
            e.printStackTrace();
        }
    }
}
