// Stands in for the ads library's AdListener: ad events, each empty by default.
package c.d.b.b.a;

public abstract class c_2 {

    /** The ad was closed. */
    public void a() {
    }

    /** The ad failed to load, with the error code. */
    public void b(int errorCode) {
    }

    /** The user left the app through the ad. */
    public void e() {
    }

    /** The ad loaded. */
    public void f() {
    }

    /** The ad opened. */
    public void g() {
    }

    /** The ad was clicked. */
    public void q() {
    }
}
