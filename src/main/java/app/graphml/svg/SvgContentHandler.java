package app.graphml.svg;

import a.a.c.SvgContent;
import b.k.a.b.ResourceHandler;

import java.io.StringReader;

/**
 * Resource codec for SVG text: registered resources stay the SVG text, resolved ones become
 * {@link SvgContent}, taking the bounds policy of the optional defaults.
 */
public class SvgContentHandler implements ResourceHandler {

    private final SvgContent defaults;

    public SvgContentHandler(SvgContent defaults) {
        this.defaults = defaults;
    }

    public Object decode(String text) {
        SvgContent content = new SvgContent(new StringReader(text));
        if (defaults != null) {
            content.setBoundsPolicy(defaults.getBoundsPolicy());
        }
        return content;
    }
}
