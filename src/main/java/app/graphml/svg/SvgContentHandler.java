package app.graphml.svg;

import a.a.c.SvgContent;
import b.k.a.b.ResourceHandler;

import java.io.StringReader;

/**
 * Resource codec for SVG text: registered resources stay the SVG text, resolved ones become
 * {@link SvgContent}.
 */
public class SvgContentHandler implements ResourceHandler {

    public Object decode(String text) {
        return new SvgContent(new StringReader(text));
    }
}
