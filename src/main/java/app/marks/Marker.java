/*
 * Empty interface that declares no methods, so implementers provide nothing.
 */
package app.marks;

public interface Marker {
}
