// Stand-in for net.sqlcipher.SQLException of SQLCipher for Android (net.zetetic
// android-database-sqlcipher 3.x), whose native library does not load on a JVM.
package net.sqlcipher;

public class SQLException extends RuntimeException {
    public SQLException(String message) {
        super(message);
    }
}
