package b.k.a.output;

import java.io.Writer;

/**
 * The XML writer of the node serializers; one implementation with
 * {@link app.io.graphml.output.XmlWriter}, so an instance serves both.
 */
public class XmlWriter extends app.io.graphml.output.XmlWriter {

    public XmlWriter(Writer out) {
        super(out);
    }
}
