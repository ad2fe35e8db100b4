/*
 * Static array of two base server addresses, filled once when the class loads.
 */
package app.home;

public final class ServerUrls {
    public static final String[] serverUrls;

    static {
        serverUrls = new String[] { "https://primary.service.example", "https://secondary.service.example" };
    }
}
