// Stands in for the ads library's AdSize.
package c.d.b.b.a;

public class f_2 {

    /** The standard banner. */
    public static final f_2 f = new f_2();
}
