// Stand-in for androidx.databinding:viewbinding, which no registry here serves: the members this
// app calls (see README, stubs/).
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
