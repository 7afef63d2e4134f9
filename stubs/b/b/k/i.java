/* Stand-in for androidx.appcompat.app.AppCompatActivity. */
package b.b.k;

public class i extends b.n.a.e_2 {
    /** The action bar. */
    public a t() {
        return new a(this);
    }
}
