package app.io.graphml.output;

import java.io.StringWriter;

import org.junit.Test;

import static org.junit.Assert.*;

public class XmlWriterTest {

    /** Namespaces are declared where they change; attributes only while the start tag is open. */
    @Test
    public void namespacesAndOpenStartTag() {
        StringWriter out = new StringWriter();
        XmlWriter w = new XmlWriter(out);
        w.writeStartElement("a", "urn:x");
        w.writeStartElement("b", "urn:x");
        w.writeAttribute("v", "1 \"<2>\"\n");
        w.writeEndElement();
        w.writeStartElement("c", null);
        w.writeText("x\r\ny");
        try {
            w.writeAttribute("late", "1");
            fail();
        } catch (IllegalStateException expected) {
        }
        w.writeEndElement();
        w.writeEndElement();
        assertEquals("<a xmlns=\"urn:x\"><b v=\"1 &quot;&lt;2&gt;&quot;&#10;\"/><c xmlns=\"\">x&#13;\ny</c></a>",
                out.toString());
    }
}
