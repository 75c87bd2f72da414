/*
 * Checks NodeScaledPortSerializer on a NodeScaledPortLocationModel element inside a Geometry
 * element in the SvgModelSerializer namespace. Writing goes through a SerializationEvent, and the
 * element is written only for the exact classes expected; any other item leaves Geometry empty and
 * unhandled. Reading parses XML into a DeserializationEvent and takes the first model element. It
 * also checks the namespace, upper-cases the policy before matching, and reports errors as a
 * ReadException.
 */
package app.table;

import app.graphml.svg.SvgModelSerializer;
import app.io.graphml.input.DeserializationEvent;
import app.io.graphml.input.ReadContext;
import app.io.graphml.input.ReadException;
import app.io.graphml.output.SerializationEvent;
import app.io.graphml.output.WriteContext;
import app.io.graphml.output.XmlWriter;
import b.d.j0;
import b.d.kG;

import java.io.StringReader;
import java.io.StringWriter;

import org.junit.Test;
import org.w3c.dom.Node;

import static org.junit.Assert.*;

public class NodeScaledPortSerializerTest {

    /**
     * The namespace that the serializer writes and that reading requires; a Geometry element
     * outside it reads as null.
     */
    private static final String NS = new SvgModelSerializer().getNamespaceUri();

    private final NodeScaledPortSerializer serializer = new NodeScaledPortSerializer();

    /** Writes the item inside a Geometry element; gives the XML and whether it was handled. */
    private String write(Object item, boolean[] handled) throws Exception {
        StringWriter out = new StringWriter();
        XmlWriter writer = new XmlWriter(out);
        writer.writeStartElement("Geometry", NS);
        SerializationEvent event = new SerializationEvent(item, writer, new WriteContext());
        serializer.serializeModel(event);
        writer.writeEndElement();
        handled[0] = event.isHandled();
        return out.toString();
    }

    /**
     * Parses the XML, hands its root element to readChildren, and returns the event's result,
     * which is null when nothing was read.
     */
    private Object read(String xml) throws Exception {
        ReadContext context = new ReadContext();
        Node root = context.parse(new StringReader(xml)).getDocumentElement();
        DeserializationEvent event = new DeserializationEvent(root, context);
        serializer.readChildren(event);
        return event.getResult();
    }

    /**
     * A new kG with the policy narrowed to a byte.
     */
    private static kG model(int policy) {
        kG model = new kG();
        model.setPolicy((byte) policy);
        return model;
    }

    /** An exact j0/kG is written with its ratios and policy name. */
    @Test
    public void writesExactModel() throws Exception {
        boolean[] handled = new boolean[1];
        // The ratios 0.25 and -0.75 are written as ratioX and ratioY, and the policy byte is
        // written by name.
        String xml = write(new j0(model(3), 0.25, -0.75), handled);
        assertTrue(handled[0]);
        assertEquals("<Geometry xmlns=\"" + NS + "\"><NodeScaledPortLocationModel portLocationPolicy="
                + "\"POLICY_BOUNDARY_CENTER\" ratioX=\"0.25\" ratioY=\"-0.75\"/></Geometry>", xml);
    }

    /** Only exact j0 with an exact kG is handled. */
    @Test
    public void otherItemsLeftUnhandled() throws Exception {
        boolean[] handled = new boolean[1];
        String empty = "<Geometry xmlns=\"" + NS + "\"/>";
        // A plain string is not handled and leaves Geometry empty.
        assertEquals(empty, write("x", handled));
        assertFalse(handled[0]);
        // An anonymous subclass is not the exact class, so it is not handled either.
        assertEquals(empty, write(new j0(new kG() { }, 0, 0), handled));
        assertFalse(handled[0]);
        // A null model is not handled.
        assertEquals(empty, write(new j0(null, 0, 0), handled));
        assertFalse(handled[0]);
    }

    /** The first model element under Geometry is read; the policy is matched upper-cased. */
    @Test
    public void readsFirstModelUnderGeometryOnly() throws Exception {
        // A comment and an Other element come before the first model and are skipped; the second
        // model, with ratios 9, must be ignored; the policy is given in lower case.
        String models = "<!-- c --><Other/><NodeScaledPortLocationModel ratioX=\"0.5\" ratioY=\"-0.25\""
                + " portLocationPolicy=\"policy_free\"/><NodeScaledPortLocationModel ratioX=\"9\" ratioY=\"9\"/>";
        j0 back = (j0) read("<Geometry xmlns=\"" + NS + "\">" + models + "</Geometry>");
        assertEquals(0.5, back.ratioX, 0);
        assertEquals(-0.25, back.ratioY, 0);
        assertEquals(5, back.locationModel.getPolicy());
        // A root other than Geometry yields null, and so does a Geometry outside the namespace.
        assertNull(read("<Shape xmlns=\"" + NS + "\">" + models + "</Shape>"));
        assertNull(read("<Geometry>" + models + "</Geometry>"));
    }

    /** A missing ratio or an unknown policy is a ReadException. */
    @Test
    public void readErrors() throws Exception {
        String[][] cases = {
                {"ratioX=\"1\"", "Missing attribute ratioY for element NodeScaledPortLocationModel."},
                {"ratioX=\"1\" ratioY=\"1\" portLocationPolicy=\"foo\"", "Unsupported portLocationPolicy value: FOO"}};
        for (int k = 0; k < cases.length; k++) {
            try {
                read("<Geometry xmlns=\"" + NS + "\"><NodeScaledPortLocationModel " + cases[k][0] + "/></Geometry>");
                // fail runs only if no ReadException was thrown, and names the failing case.
                fail(cases[k][0]);
            } catch (ReadException e) {
                assertEquals(cases[k][1], e.getMessage());
            }
        }
    }
}
