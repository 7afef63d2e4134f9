// Stands in for the ads library's AdSize.
package c.d.b.b.a;

public class f_2 {

    /** The standard banner, 320x50 dp. */
    public static final f_2 f = new f_2(320, 50);

    public final int width;
    public final int height;

    public f_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
