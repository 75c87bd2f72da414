/*
 * Writes and reads port location model parameters as a NodeScaledPortLocationModel element in the
 * GraphML namespace. On output, serializeModel takes only items whose exact classes match, as
 * isScaledPortModel checks. It writes the element with ratioX, ratioY and an optional
 * portLocationPolicy attribute, then marks the event handled. On input, readChildren looks inside
 * a Geometry element for that child and sets the event's result from readModel, which requires
 * both ratios and maps the policy name back to its byte code. policyName and parsePolicy are
 * inverse tables over the codes 1 to 5.
 */
package app.table;

import b.d.j0;
import b.d.kG;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class NodeScaledPortSerializer
        implements app.io.graphml.output.ModelSerializer, app.io.graphml.input.ModelDeserializer {

    /**
     * Local name used both when writing the element and when recognising it on read.
     */
    private static final String ELEMENT_NAME = "NodeScaledPortLocationModel";
    private static final long KEY = BitKeyedNode.linkPair(3474354122660524010L, -5169469789521099396L, null).step(106693825636315L);


    public void serializeModel(app.io.graphml.output.SerializationEvent event) throws app.io.graphml.output.WriteException {
        long key = KEY ^ 0x4fa8a3c8bc0bL;
        Object model = event.getItem();
        // Items of any other type are left alone and the event stays unhandled.
        if (isScaledPortModel(model)) {
            app.io.graphml.output.XmlWriter writer = event.getWriter();
            writer.writeStartElement(ELEMENT_NAME, "http://www.yworks.com/xml/graphml");
            writeAttributes((j0) model, writer, event.getContext());
            writer.writeEndElement();
            event.setHandled(true);
        }
    }

    public void writeAttributes(PortModelParameter model, app.io.graphml.output.XmlWriter writer, app.io.graphml.output.WriteContext context) throws app.io.graphml.output.WriteException {
        long key = KEY ^ 0x5fb282b50005L;
        j0 scaledModel = kG.toScaledParameter(model);
        // A policy code outside 1 to 5 yields null, so the attribute is omitted; readModel then
        // leaves the policy as createModel made it.
        String policyString = policyName(scaledModel.locationModel.getPolicy());
        if (policyString != null) {
            writer.writeAttribute("portLocationPolicy", policyString);
        }

        // Both ratios are always written, unlike the policy.
        writer.writeAttribute("ratioX", scaledModel.ratioX);
        writer.writeAttribute("ratioY", scaledModel.ratioY);
    }

    private boolean isScaledPortModel(Object model) {
        long key = KEY ^ 0x58245035a8f9L;
        if (model == null) {
            return false;
        }
        // Class objects are looked up by name once and cached in static fields; the comparison is
        // an exact class match, so subclasses are rejected.
        if (kG.parameterClass == null) {
            kG.parameterClass = kG.lookupClass("b.d.j0");
        }
        Class cls = kG.parameterClass;
        if (cls == model.getClass()) {
            PortLocationModel portLocationModel = ((j0) model).getLocationModel();
            // A parameter with no location model is refused here, since writeAttributes reads its
            // policy.
            if (portLocationModel == null) {
                return false;
            }
            if (kG.modelClass == null) {
                kG.modelClass = kG.lookupClass("b.d.kG");
            }
            Class locationCls = kG.modelClass;
            if (locationCls == portLocationModel.getClass()) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Maps byte codes to names, e.g. 3 gives POLICY_BOUNDARY_CENTER; any other code returns null.
     */
    private static String policyName(byte policy) {
        long key = KEY ^ 0x1ee9a3129b9fL;
        switch (policy) {
            case 1:
                return "POLICY_DISCRETE";
            case 2:
                return "POLICY_BOUNDARY";
            case 3:
                return "POLICY_BOUNDARY_CENTER";
            case 4:
                return "POLICY_BOUNDARY_INSIDE";
            case 5:
                return "POLICY_FREE";
        }

        return null;
    }

    /**
     * The first matching child of a Geometry element sets the result; children that are not
     * GraphML-namespace elements or have another local name are skipped.
     */
    public void readChildren(app.io.graphml.input.DeserializationEvent event) throws app.io.graphml.input.ReadException {
        boolean flag = ChangeEvent2.controlFlag;
        Node parent = event.getNode();
        if (isGeometryNode(parent)) {
            Node child = parent.getFirstChild();
            do {
                if (child == null) {
                    return;
                }
                if (isScaledPortNode(child)) {
                    event.setResult(readModel(child.getAttributes(), event.getContext()));
                    if (!flag) {
                        return;
                    }
                }

                child = child.getNextSibling();
            } while (!flag);
        }
    }

    /**
     * Ratios parse as doubles, e.g. ratioX="0.5" gives 0.5; a missing ratio raises ReadException,
     * while a malformed number surfaces as NumberFormatException from Double.parseDouble.
     */
    public PortModelParameter readModel(
            NamedNodeMap attrs,
            app.io.graphml.input.ReadContext context) throws app.io.graphml.input.ReadException {
        long key = KEY ^ 0x154b9bfbf9b7L;
        double ratioX = 0.0;
        Node ratioXAttr = attrs.getNamedItem("ratioX");
        if (ratioXAttr == null) {
            throw new app.io.graphml.input.ReadException(
                    "Missing attribute ratioX for element NodeScaledPortLocationModel.");
        }

        ratioX = Double.parseDouble(ratioXAttr.getNodeValue());

        double ratioY = 0.0;
        Node ratioYAttr = attrs.getNamedItem("ratioY");
        if (ratioYAttr == null) {
            throw new app.io.graphml.input.ReadException(
                    "Missing attribute ratioY for element NodeScaledPortLocationModel.");
        }

        ratioY = Double.parseDouble(ratioYAttr.getNodeValue());

        kG portLocationModel = createModel(attrs, context);

        // The policy is optional and upper-cased before matching, so "policy_free" reads as code
        // 5.
        Node policyAttr = attrs.getNamedItem("portLocationPolicy");
        if (policyAttr != null) {
            String policy = policyAttr.getNodeValue().toUpperCase();
            try {
                portLocationModel.setPolicy(parsePolicy(policy));
            } catch (IllegalArgumentException exception) {
                throw new app.io.graphml.input.ReadException("Unsupported portLocationPolicy value: " + policy);
            }
        }
        return new j0(portLocationModel, ratioX, ratioY);
    }

    /**
     * Subclass hook for supplying the location model; the base ignores the attributes and context.
     */
    protected kG createModel(NamedNodeMap properties, app.io.graphml.input.ReadContext context) throws app.io.graphml.input.ReadException {
        return new kG();
    }

    protected boolean isScaledPortNode(Node node) {
        long key = KEY ^ 0xc4db3be0299L;
        if (!isGraphmlElement(node)) {
            return false;
        }
        if (ELEMENT_NAME.equals(node.getLocalName())) {
            return true;
        }
        return false;
    }

    /**
     * True only for an element named Geometry in the GraphML namespace; readChildren searches only
     * inside such elements.
     */
    public static boolean isGeometryNode(Node node) {
        long key = KEY ^ 0x61b4a3e72889L;
        if (!isGraphmlElement(node)) {
            return false;
        }
        if ("Geometry".equals(node.getLocalName())) {
            return true;
        }
        return false;
    }

    /**
     * Node type is checked first, so text and comment children are rejected before their namespace
     * is read.
     */
    private static boolean isGraphmlElement(Node node) {
        long key = KEY ^ 0x4e487fa3fee9L;
        if (node.getNodeType() != Node.ELEMENT_NODE) {
            return false;
        }
        if ("http://www.yworks.com/xml/graphml".equals(node.getNamespaceURI())) {
            return true;
        }
        return false;
    }

    /**
     * Inverse of policyName; matching is exact, so callers must upper-case first, as readModel
     * does.
     */
    private static byte parsePolicy(String policy) {
        long key = KEY ^ 0x4a29e841f1dbL;
        if ("POLICY_DISCRETE".equals(policy)) {
            return 1;
        }

        if ("POLICY_BOUNDARY".equals(policy)) {
            return 2;
        }

        if ("POLICY_BOUNDARY_CENTER".equals(policy)) {
            return 3;
        }

        if ("POLICY_BOUNDARY_INSIDE".equals(policy)) {
            return 4;
        }

        if ("POLICY_FREE".equals(policy)) {
            return 5;
        }

        throw new IllegalArgumentException("Unsupported portLocationPolicy value: "
                + policy);
    }
}
