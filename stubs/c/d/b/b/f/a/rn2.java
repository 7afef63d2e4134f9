// Stands in for the ads library's internal interstitial state: e is the loaded ad, null while
// nothing is loaded.
package c.d.b.b.f.a;

import android.os.RemoteException;

public class rn2 {

    public a e;

    /** A loaded ad. */
    public interface a {
        /** Is the ad ready to show. */
        boolean B0() throws RemoteException;
    }
}
