package app.tracking;

import androidx.fragment.app.Fragment;

public interface FragmentProvider {
    Fragment getFragment();

    /** CountdownActivity's name: the page fragment. */
    default Fragment createFragment() {
        return getFragment();
    }
}
