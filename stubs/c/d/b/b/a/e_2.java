// Stands in for the ads library's AdRequest (ads are not rebuilt: a request carries nothing).
package c.d.b.b.a;

public class e_2 {

    /** The error code a load reports when no ad network can be reached. */
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    /** Builds a request. */
    public static class a {
        public e_2 a() {
            return new e_2();
        }
    }
}
