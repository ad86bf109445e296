/*
 * Feeds a fragment pager from a replaceable list, serving each page and the page count straight
 * from whatever list was last set.
 */
package app.tracking;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public final class HomePagerAdapter extends FragmentPagerAdapter {
  private List<? extends Fragment> fragments = new ArrayList<>();

  @Override
  public Fragment getItem(int idx) {
    return this.fragments.get(idx);
  }

  @Override
  public int getCount() {
    return this.fragments.size();
  }

  public final void setFragments(List<? extends Fragment> fragments) {
    // The given list is stored as is, so later changes to it by the caller show through here.
    this.fragments = fragments;
    // Without this call the pager would keep its old page count and could index past the end of a
    // shorter list.
    this.notifyDataSetChanged();
  }

  public HomePagerAdapter(FragmentManager fm, int behavior) {
    super(fm, behavior);
  }
}
