package a.a.c;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.net.URL;

/**
 * SVG document text of a node, held either as text or as the URL it is loaded from, with the
 * policy that ties the node bounds to the SVG bounds.
 */
public class SvgContent implements Cloneable {

    private String text;
    private URL url;
    private int boundsPolicy;

    /**
     * Reads all text; a failing reader surfaces as UncheckedIOException.
     */
    public SvgContent(Reader in) {
        try {
            this.text = readAll(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Content loaded from {@code url} when it is first written.
     */
    public SvgContent(URL url) {
        this.url = url;
    }

    public URL getUrl() {
        return url;
    }

    public int getBoundsPolicy() {
        return boundsPolicy;
    }

    public void setBoundsPolicy(int boundsPolicy) {
        this.boundsPolicy = boundsPolicy;
    }

    /**
     * Writes the SVG text, loading it from the URL first if needed; throws when neither gives text.
     */
    public void write(Writer out) throws IOException {
        if (text == null) {
            if (url == null) {
                throw new IOException("SVG content has neither text nor URL");
            }
            InputStream in = url.openStream();
            try {
                text = readAll(new InputStreamReader(in, "UTF-8"));
            } finally {
                in.close();
            }
        }
        out.write(text);
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.getMessage());
        }
    }

    private static String readAll(Reader in) throws IOException {
        StringBuffer sb = new StringBuffer();
        char[] buf = new char[1024];
        for (int n = in.read(buf); n >= 0; n = in.read(buf)) {
            sb.append(buf, 0, n);
        }
        return sb.toString();
    }
}
