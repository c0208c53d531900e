/*
 * Immutable pair of an element id and its size, both set once in the constructor.
 */
package app.extractor;

public final class ElementIdSize {
    public final int id;
    public final long size;

    public ElementIdSize(int id, long size) {
        this.id = id;
        this.size = size;
    }
}
