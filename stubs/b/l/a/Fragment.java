// Stand-in for the obfuscated build of androidx's Fragment that seven of the project's fragments were
// written against: it extends androidx's Fragment and hands q(), the one obfuscated member those
// fragments still call, on to requireContext().
package b.l.a;

import android.content.Context;

public class Fragment extends androidx.fragment.app.Fragment {
    public Context q() {
        return requireContext();
    }
}
