package b.k.a.b;

import b.k.a.input.GraphMLParseException;
import b.k.a.input.ParseContext;
import b.k.a.output.GraphMLWriteException;
import b.k.a.output.WriteContext;
import b.k.a.output.XmlWriter;
import b.table.ChangeEvent2;

import org.w3c.dom.Node;

/**
 * Writes a node model as one element named by the subclass and reads it back: {@link #write} and
 * {@link #read} frame the element, the hooks write and read its children, starting with the data
 * common to all node models.
 */
public abstract class NodeSerializerBase {

    public abstract String getNodeName();

    public abstract String getNamespaceUri();

    /**
     * The model class that {@link #read} instantiates; it needs a public no-argument constructor.
     */
    public abstract Class getModelClass();

    /**
     * Writes {@code model} as the element {@link #getNodeName()} in {@link #getNamespaceUri()}.
     */
    public void write(ChangeEvent2 model, XmlWriter writer, WriteContext context) throws GraphMLWriteException {
        writer.writeStartElement(getNodeName(), getNamespaceUri());
        writeSvgModel(model, writer, context);
        writer.writeEndElement();
    }

    /**
     * Reads a new model from an element written by {@link #write}.
     */
    public ChangeEvent2 read(Node element, ParseContext context) throws GraphMLParseException {
        if (element.getNodeType() != Node.ELEMENT_NODE || !getNodeName().equals(element.getLocalName())
                || !getNamespaceUri().equals(element.getNamespaceURI())) {
            throw new GraphMLParseException("Expected element " + getNodeName() + " in " + getNamespaceUri()
                    + ", found " + element.getNodeName());
        }
        ChangeEvent2 model;
        try {
            model = (ChangeEvent2) getModelClass().newInstance();
        } catch (InstantiationException e) {
            throw new GraphMLParseException("Cannot create " + getModelClass().getName(), e);
        } catch (IllegalAccessException e) {
            throw new GraphMLParseException("Cannot create " + getModelClass().getName(), e);
        }
        readSvgModel(model, element, context);
        return model;
    }

    /**
     * Writes the data every node model has, its frame as a Geometry element and its label as a
     * NodeLabel element; subclasses call this first.
     */
    public void writeSvgModel(ChangeEvent2 model, XmlWriter writer, WriteContext context) throws GraphMLWriteException {
        writer.writeStartElement("Geometry", getNamespaceUri());
        writer.writeAttribute("x", model.getX());
        writer.writeAttribute("y", model.getY());
        writer.writeAttribute("width", model.getWidth());
        writer.writeAttribute("height", model.getHeight());
        writer.writeEndElement();
        writer.writeStartElement("NodeLabel", getNamespaceUri());
        if (model.getLabelText().length() > 0) {
            writer.writeText(model.getLabelText());
        }
        writer.writeEndElement();
    }

    /**
     * Reads the frame and the label written by {@link #writeSvgModel} from the children of
     * {@code element}; absent elements leave the model's own values. Subclasses call this first.
     */
    public void readSvgModel(ChangeEvent2 model, Node element, ParseContext context) throws GraphMLParseException {
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() != Node.ELEMENT_NODE || !getNamespaceUri().equals(child.getNamespaceURI())) {
                continue;
            }
            if ("Geometry".equals(child.getLocalName())) {
                model.setFrame(number(child, "x"), number(child, "y"), number(child, "width"), number(child, "height"));
            } else if ("NodeLabel".equals(child.getLocalName())) {
                model.setLabelText(child.getTextContent());
            }
        }
    }

    private static double number(Node element, String name) throws GraphMLParseException {
        Node value = element.getAttributes().getNamedItem(name);
        if (value == null) {
            throw new GraphMLParseException("Missing attribute " + name + " of " + element.getLocalName());
        }
        try {
            return Double.parseDouble(value.getNodeValue());
        } catch (NumberFormatException e) {
            throw new GraphMLParseException("Bad attribute " + name + " of " + element.getLocalName(), e);
        }
    }
}
