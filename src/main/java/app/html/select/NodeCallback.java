package app.html.select;

import app.html.nodes.HtmlNode;

/**
 * Called for each node of a document walk, on the way in and on the way out.
 */
public interface NodeCallback {
    void appendSpaceOnHead(HtmlNode node, int depth);

    void appendSpaceOnTail(HtmlNode node, int depth);
}
