package app.html.nodes;

/**
 * A node of a parsed HTML document.
 */
public abstract class HtmlNode {
    public HtmlNode parent;
    public int siblingIndex;

    /** The node after this one under the same parent, or null. */
    public abstract HtmlNode nextSiblingNode();
}
