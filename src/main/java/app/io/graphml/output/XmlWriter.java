package app.io.graphml.output;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * Streams XML to a {@link Writer}. A start tag stays open for attributes until a child, text or the
 * end of the element follows; namespaces are declared as default namespaces where they change, and
 * text and attribute values are escaped. Write errors surface as {@link UncheckedIOException}.
 */
public class XmlWriter {

    private final Writer out;
    /** Open elements as {name, namespace} pairs, innermost last. */
    private final List open = new ArrayList();
    private boolean startTagOpen;

    public XmlWriter(Writer out) {
        this.out = out;
    }

    /**
     * Starts an element; {@code namespace} is declared unless it is the default namespace in scope.
     */
    public void writeStartElement(String localName, String namespace) {
        closeStartTag();
        String inScope = open.isEmpty() ? null : ((String[]) open.get(open.size() - 1))[1];
        write("<" + localName);
        String ns = namespace == null ? "" : namespace;
        if (!ns.equals(inScope == null ? "" : inScope)) {
            write(" xmlns=\"" + escape(ns, true) + "\"");
        }
        open.add(new String[]{localName, ns});
        startTagOpen = true;
    }

    /**
     * Adds an attribute to the element started last; only allowed before its first child or text.
     */
    public void writeAttribute(String name, String value) {
        write(" " + name + "=\"" + escape(value, true) + "\"");
    }

    /**
     * Writes a double so that Double.parseDouble gives it back (0.25 as "0.25").
     */
    public void writeAttribute(String name, double value) {
        writeAttribute(name, Double.toString(value));
    }

    /**
     * Writes escaped character data; a carriage return is written as a reference so that it
     * survives parsing.
     */
    public void writeText(String text) {
        closeStartTag();
        write(escape(text, false));
    }

    public void writeEndElement() {
        String[] element = (String[]) open.remove(open.size() - 1);
        if (startTagOpen) {
            write("/>");
            startTagOpen = false;
        } else {
            write("</" + element[0] + ">");
        }
    }

    private void closeStartTag() {
        if (startTagOpen) {
            write(">");
            startTagOpen = false;
        }
    }

    private void write(String s) {
        try {
            out.write(s);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String escape(String s, boolean attribute) {
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&':
                    sb.append("&amp;");
                    break;
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '\r':
                    sb.append("&#13;");
                    break;
                case '"':
                    sb.append(attribute ? "&quot;" : "\"");
                    break;
                case '\n':
                    sb.append(attribute ? "&#10;" : "\n");
                    break;
                case '\t':
                    sb.append(attribute ? "&#9;" : "\t");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }
}
