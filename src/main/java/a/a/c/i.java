package a.a.c;

import java.net.URL;

/**
 * Node model whose look is given by SVG content.
 */
public class i extends b.table.ChangeEvent2 {

    private SvgContent svgContent;

    public i() {
    }

    /**
     * The content itself, not a copy; null when none is set.
     */
    public SvgContent getSvgContent() {
        return svgContent;
    }

    public void setSvgContent(SvgContent svgContent) {
        this.svgContent = svgContent;
    }

    /**
     * Installs content that is loaded from {@code url}.
     */
    public void setSvgUrl(URL url) {
        this.svgContent = new SvgContent(url);
    }
}
