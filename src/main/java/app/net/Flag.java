/*
 * Empty interface with no methods, so implementing it requires nothing.
 */
package app.net;

public interface Flag {
}
