package app.layout;

/**
 * A row of a layer; its children are VerticalItems too.
 */
public class VerticalItem extends LayerItem {

    public VerticalItem(double size) {
        super(size);
    }
}
