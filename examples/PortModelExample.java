/*
 * Round-trips an object through NodeScaledPortSerializer. It builds `port` from a location model
 * whose policy is set to 2 and the values 0.25 and -0.5. It writes that object as the child of a
 * Geometry element in the namespace of SvgModelSerializer and prints the serialized part. It then
 * parses the same text again and reads the object back from the Geometry element's children.
 */
import app.io.graphml.input.DeserializationEvent;
import app.io.graphml.input.ReadContext;
import app.io.graphml.output.SerializationEvent;
import app.io.graphml.output.WriteContext;
import app.io.graphml.output.XmlWriter;
import app.graphml.svg.SvgModelSerializer;
import app.table.NodeScaledPortSerializer;
import b.d.j0;
import b.d.kG;

import java.io.StringReader;
import java.io.StringWriter;

/**
 * Writes the GraphML element of a node-scaled port model inside a Geometry element and reads it
 * back with the same serializer.
 */
public class PortModelExample {

    public static void main(String[] args) throws Exception {
        String ns = new SvgModelSerializer().getNamespaceUri();
        kG locationModel = new kG();
        locationModel.setPolicy((byte) 2);
        j0 port = new j0(locationModel, 0.25, -0.5);

        NodeScaledPortSerializer serializer = new NodeScaledPortSerializer();
        StringWriter out = new StringWriter();
        XmlWriter writer = new XmlWriter(out);
        writer.writeStartElement("Geometry", ns);
        serializer.serializeModel(new SerializationEvent(port, writer, new WriteContext()));
        // Closing Geometry here puts the end tag in the output that the substring below uses as
        // its end marker.
        writer.writeEndElement();
        String xml = out.toString();
        // If either marker is absent, indexOf gives -1 and substring throws.
        System.out.println(xml.substring(xml.indexOf("<NodeScaled"), xml.indexOf("</Geometry>")));

        ReadContext context = new ReadContext();
        DeserializationEvent event = new DeserializationEvent(
                context.parse(new StringReader(out.toString())).getDocumentElement(), context);
        serializer.readChildren(event);
        // The cast holds only if the serializer gives back the type it wrote.
        j0 back = (j0) event.getResult();
        System.out.println("ratioX=" + back.ratioX + " ratioY=" + back.ratioY
                + " policy=" + back.locationModel.getPolicy());
    }
}
