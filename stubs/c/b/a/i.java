/* Stand-in for the image loader's request manager (RequestManager): j(Uri) makes a request for a file. */
package c.b.a;

import android.net.Uri;

public class i {
    public h j(Uri uri) {
        return new h(uri);
    }
}
