package app.layout.penalty;

/**
 * An element holding indexed child elements.
 */
interface Container {
    int childCount();

    Element getChild(int index);
}
