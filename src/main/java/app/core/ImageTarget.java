package app.core;

/**
 * Where a processed image goes: the view it is drawn into and the loader that asked for it (whose
 * context gives the resources of the drawable). The kind and flag are accepted for the loader's
 * call form and not read.
 */
public final class ImageTarget {
    public final Object source;
    public final Object view;

    public ImageTarget(int kind, Object source, boolean flag, Object view) {
        this.source = source;
        this.view = view;
    }
}
