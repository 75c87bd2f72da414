package app.io.graphml.input;

import java.io.IOException;
import java.io.Reader;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Context of a GraphML parse run: services looked up by class, properties, and the namespace-aware
 * DOM parser that the deserializers' element tests rely on.
 */
public class ReadContext extends app.io.graphml.GraphMLContext {

    /**
     * Parses a document namespace-aware, so elements report their local name and namespace.
     */
    public Document parse(Reader in) throws ReadException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        try {
            return factory.newDocumentBuilder().parse(new InputSource(in));
        } catch (ParserConfigurationException e) {
            throw new ReadException("No XML parser: " + e.getMessage(), e);
        } catch (SAXException e) {
            throw new ReadException("Malformed XML: " + e.getMessage(), e);
        } catch (IOException e) {
            throw new ReadException("Cannot read XML: " + e.getMessage(), e);
        }
    }
}
