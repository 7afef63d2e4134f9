/* Stand-in for androidx.fragment.app.BackStackRecord: a transaction of one manager. */
package b.n.a;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class a extends s {
    public final k manager;
    public List<Fragment> removed;
    public final List<String> removedTags = new ArrayList<>();

    public a(k manager) {
        this.manager = manager;
    }

    @Override
    public int c() {
        new Handler(Looper.getMainLooper()).post(() -> manager.execute(this));
        return h ? manager.backStack.size() : -1;
    }
}
