/*
 * Round-trip tests for SvgModelSerializer. A model of type i is written through an XmlWriter into
 * a string, checked against expected markup, then parsed with a ParseContext and read back by the
 * same serializer. The cases cover embedded SVG text, content shared through one ResourceRegistry
 * registered in both contexts and referenced by refid, content referenced by href, and a malformed
 * href. For the malformed href, the IGNORE_RESOURCE_ERRORS property turns the failure into a
 * warning that the test captures from the ErrorReporter logger.
 */
package app.graphml.svg;

import a.a.c.SvgContent;
import a.a.c.i;
import b.k.a.b.ResourceRegistry;
import b.k.a.b.ab;
import b.k.a.b.au;
import b.k.a.input.GraphMLParseException;
import b.k.a.input.ParseContext;
import b.k.a.output.WriteContext;
import b.k.a.output.XmlWriter;

import b.util.ErrorReporter;

import java.io.StringReader;
import java.io.StringWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Test;
import org.w3c.dom.Element;

import static org.junit.Assert.*;

public class SvgModelSerializerTest {

    /**
     * Expected XML is built with the serializer's own namespace, so the tests do not depend on its
     * value.
     */
    private static final String NS = new SvgModelSerializer().getNamespaceUri();
    /**
     * Property key set on the ParseContext in malformedHref so that a load failure is logged
     * instead of thrown.
     */
    private static final String IGNORE = "y.io.graphml.input.DeserializationProperties.IGNORE_RESOURCE_ERRORS";

    private final SvgModelSerializer serializer = new SvgModelSerializer();

    private String write(i model, WriteContext wc) throws Exception {
        StringWriter out = new StringWriter();
        serializer.write(model, new XmlWriter(out), wc);
        return out.toString();
    }

    private i read(String xml, ParseContext pc) throws Exception {
        // Parses the whole string and hands the document element, the SVGNode, to the serializer.
        Element root = pc.parse(new StringReader(xml)).getDocumentElement();
        return (i) serializer.read(root, pc);
    }

    /**
     * Turns SvgContent back into text so read-back content can be compared as a string.
     */
    private static String text(SvgContent content) throws Exception {
        StringWriter out = new StringWriter();
        content.write(out);
        return out.toString();
    }

    /**
     * policy is stored on the content and appears as the svgBoundsPolicy attribute.
     */
    private static i model(String svg, int policy) {
        i model = new i();
        model.setSvgContent(new SvgContent(new StringReader(svg)));
        model.getSvgContent().setBoundsPolicy(policy);
        return model;
    }

    /** Node data first, then the text escaped, CRLF as LF; all read back. */
    @Test
    public void embeddedTextRoundTrip() throws Exception {
        i model = model("<svg>a\r\nb & c</svg>", 1);
        model.setFrame(1, 2, 40, 20);
        model.setLabelText("n");
        String xml = write(model, new WriteContext());
        // Geometry and NodeLabel come before SVGModel, the markup characters are escaped as
        // entities, and the CRLF is stored as a single LF.
        assertEquals("<SVGNode xmlns=\"" + NS + "\"><Geometry x=\"1.0\" y=\"2.0\" width=\"40.0\" height=\"20.0\"/>"
                + "<NodeLabel>n</NodeLabel><SVGModel svgBoundsPolicy=\"1\"><SVGContent>"
                + "&lt;svg&gt;a\nb &amp; c&lt;/svg&gt;</SVGContent></SVGModel></SVGNode>", xml);
        i back = read(xml, new ParseContext());
        // The text read back keeps the LF, so the original CRLF is not restored.
        assertEquals("<svg>a\nb & c</svg>", text(back.getSvgContent()));
        assertEquals(1, back.getSvgContent().getBoundsPolicy());
        assertEquals(new java.awt.geom.Rectangle2D.Double(1, 2, 40, 20), back.getFrame());
        assertEquals("n", back.getLabelText());
    }

    /** Through one registry: written as refid, resolved on read; an unknown id is an error. */
    @Test
    public void resourceRoundTrip() throws Exception {
        ResourceRegistry registry = new ResourceRegistry();
        WriteContext wc = new WriteContext();
        // The same registry serves writing (under au) and reading (under ab), so the content is
        // stored once and written as refid 1.
        wc.register(au.class, registry);
        String xml = write(model("<svg/>", 2), wc);
        assertTrue(xml, xml.contains("<SVGContent refid=\"1\"/>"));
        ParseContext pc = new ParseContext();
        pc.register(ab.class, registry);
        i back = read(xml, pc);
        assertEquals("<svg/>", text(back.getSvgContent()));
        assertEquals(2, back.getSvgContent().getBoundsPolicy());

        // Swapping in an empty registry leaves id 1 unresolvable, which must raise a parse
        // exception.
        pc.register(ab.class, new ResourceRegistry());
        try {
            read(xml, pc);
            fail();
        } catch (GraphMLParseException e) {
            assertEquals("Unresolved resource reference: 1", e.getMessage());
        }
    }

    /** Content that cannot be loaded is written as its href; an href is read as a URL content. */
    @Test
    public void hrefWrittenAndRead() throws Exception {
        i model = new i();
        // The path does not exist, so the content cannot be loaded and the serializer writes the
        // href instead.
        model.setSvgUrl(new URL("file:/no/such/dir/x.svg"));
        String xml = write(model, new WriteContext());
        assertTrue(xml, xml.contains("<SVGContent href=\"file:/no/such/dir/x.svg\"/>"));
        assertEquals(new URL("file:/no/such/dir/x.svg"), read(xml, new ParseContext()).getSvgContent().getUrl());
    }

    /** A malformed href throws unless IGNORE_RESOURCE_ERRORS is set. */
    @Test
    public void malformedHref() throws Exception {
        // "nope" is not a protocol that java.net.URL knows, so building the URL throws
        // MalformedURLException, which is checked as the cause below.
        String xml = "<SVGNode xmlns=\"" + NS + "\"><SVGModel><SVGContent href=\"nope:x\"/></SVGModel></SVGNode>";
        try {
            read(xml, new ParseContext());
            fail();
        } catch (GraphMLParseException e) {
            assertEquals("Cannot load SVG from: nope:x", e.getMessage());
            assertTrue(e.getCause() instanceof java.net.MalformedURLException);
        }
        ParseContext pc = new ParseContext();
        pc.setProperty(IGNORE, Boolean.TRUE);
        final List warnings = new ArrayList();
        // Records from the ErrorReporter logger are collected into warnings, and parent handlers
        // are turned off so the warning is not also printed.
        Logger log = Logger.getLogger(ErrorReporter.class.getName());
        Handler h = new Handler() {
            public void publish(LogRecord r) { warnings.add(r.getMessage()); }
            public void flush() { }
            public void close() { }
        };
        log.addHandler(h);
        log.setUseParentHandlers(false);
        try {
            // With the ignore property set, reading succeeds but the model carries no SVG content.
            assertNull(read(xml, pc).getSvgContent());
        } finally {
            // Loggers are global, so the handler and parent setting are restored even if the
            // assertion fails.
            log.removeHandler(h);
            log.setUseParentHandlers(true);
        }
        assertEquals(Arrays.asList("Cannot load SVG from: nope:x"), warnings);
    }
}
