package app.html.nodes;

/**
 * A text node of a parsed HTML document.
 */
public abstract class TextContent extends HtmlNode {
    /** True when the text built so far ends with a space. */
    public static boolean endsWithWhitespace(StringBuilder text) {
        return text.length() != 0 && text.charAt(text.length() - 1) == ' ';
    }
}
