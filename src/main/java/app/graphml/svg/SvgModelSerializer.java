/*
 * Writes and reads the SVG part of a model in GraphML. Writing adds, after the base class output,
 * an SVGModel element whose SVGContent child carries the SVG as a registered resource reference,
 * as inline text, or as an href URL, in that order of preference. Reading lets the base class go
 * first, then rebuilds content from each SVGModel child using a resolved refid, embedded text or
 * an href, and finally applies the stored bounds policy. The resource provider and reference
 * resolver are looked up in the context by class, with each Class loaded by name once and cached
 * in a static field.
 */
package app.graphml.svg;

import a.a.c.SvgContent;
import a.a.c.i;
import b.k.a.b.ContextProperties;
import b.k.a.b.NodeSerializerBase;
import b.k.a.b.ResourceId;
import b.k.a.b.ab;
import b.k.a.b.au;
import b.k.a.input.GraphMLParseException;
import b.k.a.input.ParseContext;
import b.k.a.output.GraphMLWriteException;
import b.k.a.output.WriteContext;
import b.k.a.output.XmlWriter;
import b.table.ChangeEvent2;
import b.table.KeyGenerator;
import b.util.ErrorReporter;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SvgModelSerializer extends NodeSerializerBase {

    /**
     * One handler for all instances, passed both when registering a resource on write and when
     * resolving a refid on read.
     */
    private static final SvgContentHandler contentHandler;

    /**
     * Class objects loaded by name on first use through loadClass and cached here for later calls.
     */
    static Class svgModelClass;
    static Class resourceProviderClass;
    static Class referenceResolverClass;
    private static final long stringKey = KeyGenerator.create(-4940848096531556837L, 4759991743586378184L, null).derive(23546791049137L);

    static {
        contentHandler = new SvgContentHandler();
    }


    public String getNodeName() {
        long key = SvgModelSerializer.stringKey ^ 0x485fc58f97aaL;
        return "SVGNode";
    }


    public String getNamespaceUri() {
        long key = SvgModelSerializer.stringKey ^ 0x491bb4a74fe9L;
        return "http://www.yworks.com/xml/graphml";
    }


    @Override
    public Class getModelClass() {
        long key = SvgModelSerializer.stringKey ^ 0x5b676fce64e5L;
        return svgModelClass == null ? (svgModelClass = loadClass("a.a.c.i")) : svgModelClass;
    }


    @Override
    public void writeSvgModel(ChangeEvent2 model, XmlWriter writer, WriteContext context) throws GraphMLWriteException {
        long key = SvgModelSerializer.stringKey ^ 0x78cb8f635dd0L;
        // The base class writes first, so the SVGModel element follows its output.
        super.writeSvgModel(model, writer, context);
        i svgModel = (i) model;
        SvgContent content = svgModel.getSvgContent();
        writer.writeStartElement("SVGModel", "http://www.yworks.com/xml/graphml");
        // With no content an empty SVGModel element is still written, and reading it back sets
        // nothing on the model.
        if (content != null) {
            this.writeSvgContent(content, writer, context);
        }
        writer.writeEndElement();
    }


    private void writeSvgContent(SvgContent svgContent, XmlWriter writer, WriteContext context) {
        long key = SvgModelSerializer.stringKey ^ 0x12736e2b09eaL;
        // Without a context nothing at all is written here, not even the bounds policy.
        if (context != null && svgContent != null) {
            // Written before SVGContent is opened, so it lands on the SVGModel element, which is
            // where readSvgModel looks for it.
            writer.writeAttribute("svgBoundsPolicy", String.valueOf(svgContent.getBoundsPolicy()));
            // we handle svg as follows
            // - first look if the content is obtainable as registered resource id
            // - else look if we can write the content as string
            // - else write the source of the resource, if no open string stream can be
            //   obtained
            // - else ignore
            au resourceProvider = (au)
                    context.lookup(resourceProviderClass == null ? (resourceProviderClass = loadClass("b.k.a.b.au")) : resourceProviderClass);
            ResourceId resourceId = null;
            StringWriter sw = new StringWriter();
            String svgText = null;
            // A failed write leaves svgText null, so neither a resource id nor text is written and
            // only the URL is tried.
            try {
                svgContent.write(sw);
                svgText = sw.toString();
            } catch (IOException e) {
                svgText = null;
            }

            // Registration needs both a provider in the context and serialized text; otherwise
            // resourceId stays null and the inline text or URL branch is taken.
            if (resourceProvider != null && svgText != null) {
                resourceId = resourceProvider.registerResource(svgText, contentHandler);
            }
            writer.writeStartElement("SVGContent", "http://www.yworks.com/xml/graphml");
            // write as resource id ref
            if (resourceId != null) {
                writer.writeAttribute("refid", resourceId.getId());
            } else if (svgText != null) {
                // CRLF pairs become LF, so a\r\nb is embedded as a\nb.
                writer.writeText(svgText.replaceAll("\r\n", "\n"));
            } else {
                // Reached only when writing the content failed; if the content also has no URL,
                // SVGContent is left empty.
                URL url = svgContent.getUrl();
                if (url != null)
                    writer.writeAttribute("href", url.toString());
            }

            writer.writeEndElement();
        }
    }

    @Override
    public void readSvgModel(ChangeEvent2 model, Node element, ParseContext context) throws GraphMLParseException {
        long key = SvgModelSerializer.stringKey ^ 0x2f1a77d2593aL;
        i svgModel = (i) model;
        // The base class reads its part before the SVG children are examined.
        super.readSvgModel(svgModel, element, context);

        // search svg content
        NodeList children = element.getChildNodes();
        if (children != null) {
            // Each matching SVGModel child is handled in turn, so a later one overwrites what an
            // earlier one set.
            for (int i = 0; i < children.getLength(); i++) {
                Node child = children.item(i);
                if (child.getNodeType() == Node.ELEMENT_NODE &&
                        "SVGModel".equals(child.getLocalName()) &&
                        "http://www.yworks.com/xml/graphml".equals(child.getNamespaceURI())) {
                    // Content is read first because the bounds policy is then set on the content
                    // object that readSvgContent installed.
                    readSvgContent(svgModel, child, context);
                    NamedNodeMap attributes = child.getAttributes();
                    Node boundsPolicyNode = attributes.getNamedItem("svgBoundsPolicy");
                    if (boundsPolicyNode != null) {
                        // parseInt throws NumberFormatException for a non-numeric value; the
                        // writer stores getBoundsPolicy() through String.valueOf.
                        svgModel.getSvgContent().setBoundsPolicy(Integer.parseInt(boundsPolicyNode.getNodeValue()));
                    }
                }
            }
        }
    }

    private void readSvgContent(i svgModel, Node svgModelElement, ParseContext context) throws GraphMLParseException {
        long key = SvgModelSerializer.stringKey ^ 0xffc7875c131L;
        // Without a parse context nothing is read, matching the writer, which writes nothing here
        // without a write context.
        if (context == null)
            return;
        // Null when the context offers no resolver, and refid values are then not resolved.
        ab resolver = (ab) context.lookup(referenceResolverClass == null ? (referenceResolverClass = loadClass("b.k.a.b.ab")) : referenceResolverClass);
        NodeList children = svgModelElement.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child.getNodeType() == Node.ELEMENT_NODE &&
                    "SVGContent".equals(child.getLocalName()) &&
                    "http://www.yworks.com/xml/graphml".equals(child.getNamespaceURI())) {
                SvgContent content = null;
                NamedNodeMap attributes = child.getAttributes();
                // look for resource reference
                Node refNode = attributes.getNamedItem("refid");
                // A refid is used only with a resolver; otherwise the embedded-text branch runs
                // instead.
                if (refNode != null && resolver != null) {
                    content = (SvgContent) resolver.resolveReference(refNode.getNodeValue(), contentHandler, null, context);
                } else {
                    // look for embedded data
                    Node dataNode = child.getFirstChild();
                    // Only a text node as the first child counts as embedded SVG; a CDATA section
                    // or an element there leaves content null.
                    if (dataNode != null && dataNode.getNodeType() == Node.TEXT_NODE) {
                        String svgText = dataNode.getNodeValue();
                        StringReader reader = new StringReader(svgText);
                        content = new SvgContent(reader);
                    }
                }
                if (content != null) { // we found either as reference or as embedded data
                    // The model receives a clone rather than the instance that the resolver or the
                    // parser produced.
                    svgModel.setSvgContent((SvgContent) content.clone());
                } else { // we have to load the url
                    // The href is consulted only when neither refid nor embedded text produced
                    // content, matching the writer's order of preference.
                    refNode = attributes.getNamedItem("href");
                    if (refNode != null) {
                        try {
                            // Building the URL only checks its form; nothing is fetched here, so
                            // an unreachable address is not reported by this method.
                            URL url = new URL(refNode.getNodeValue());
                            svgModel.setSvgUrl(url);
                        } catch (MalformedURLException e) {
                            // With IGNORE_RESOURCE_ERRORS set, a malformed href only logs a
                            // warning and leaves the model's SVG as it was; otherwise parsing
                            // fails.
                            if (!ContextProperties.getBoolean(context, "y.io.graphml.input.DeserializationProperties.IGNORE_RESOURCE_ERRORS")) {
                                throw new GraphMLParseException(
                                        "Cannot load SVG from: " + refNode.getNodeValue(),
                                        e);
                            } else {
                                ErrorReporter.warn(
                                        "Cannot load SVG from: " + refNode
                                                .getNodeValue());
                            }
                        }
                    }
                }
            }
        }
    }

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cause) {
            // Wraps ClassNotFoundException in an unchecked NoClassDefFoundError with the original
            // as its cause, so callers need no checked-exception handling.
            throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(cause);
        }
    }
}
