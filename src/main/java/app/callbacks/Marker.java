/*
 * Empty generic marker interface that declares no methods.
 */
package app.callbacks;

public interface Marker<T> {
}
