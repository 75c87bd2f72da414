package app.layout;

/**
 * A column of a layer; its children are HorizontalItems too.
 */
public class HorizontalItem extends LayerItem {

    public HorizontalItem(double size) {
        super(size);
    }
}
