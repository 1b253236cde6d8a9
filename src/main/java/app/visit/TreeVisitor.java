package app.visit;

import org.jsoup.nodes.Node;

/**
 * Called for each node of a document walk: on the node, and when leaving it.
 */
public interface TreeVisitor {
    void visitNode(Node node, int depth);

    void visitLeaf(Node node, int depth);
}
