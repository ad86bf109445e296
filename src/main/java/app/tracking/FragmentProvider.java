package app.tracking;

import androidx.fragment.app.Fragment;

public interface FragmentProvider {
    Fragment getFragment();
}
