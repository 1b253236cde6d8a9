package org.jsoup.nodes;

import app.html.nodes.HtmlNode;
import app.html.nodes.TextContent;

/**
 * Stand-in for jsoup's Element as the shrunk code names it (org.jsoup.nodes.b; jsoup 1.15.4 is
 * served, but its Element keeps these members private): an element node with its tag {@link #d}
 * and the normalised-text append {@link #D}.
 */
public abstract class b extends HtmlNode {
    /** The tag of an element: its name and whether it is a block. */
    public static final class Tag {
        public final String name;
        public final boolean block;

        public Tag(String name, boolean block) {
            this.name = name;
            this.block = block;
        }
    }

    public final Tag d;

    protected b(Tag tag) {
        this.d = tag;
    }

    /** Appends the text node's text with runs of whitespace as one space. */
    public static void D(StringBuilder accum, TextContent text) {
        accum.append(text.toString().replaceAll("\\s+", " "));
    }
}
