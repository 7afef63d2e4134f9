/* Stand-in for androidx.fragment.app.FragmentManager: finds added fragments by tag. */
package b.n.a;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public abstract class j {
    public final List<Fragment> added = new ArrayList<>();
    public final List<String> tags = new ArrayList<>();

    public Fragment c(String tag) {
        int index = tags.indexOf(tag);
        return index < 0 ? null : added.get(index);
    }
}
