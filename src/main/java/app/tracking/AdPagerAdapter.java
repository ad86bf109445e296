/*
 * Supplies ViewPager pages from a replaceable list of served ads: setItems swaps the list and
 * forces a rebuild, and instantiateItem asks the carousel for a fresh AdView per position. The
 * wrapping FrameLayout is both the key the pager tracks and the view it later removes.
 */
package app.tracking;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.android.cms.ads.view.ad.AdView;
import com.belvivia.ads.AdCarouselView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of an AdCarouselView: one page per served ad, each an AdView built by the carousel
 * and wrapped in a FrameLayout (AdPagerView.getAdViewAt looks it up there).
 */
public class AdPagerAdapter extends PagerAdapter {

    private final AdCarouselView carouselView;
    private final List<AdSettings2> items = new ArrayList<>();

    public AdPagerAdapter(AdCarouselView carouselView) {
        this.carouselView = carouselView;
    }

    /**
     * Copies the given ads, so later changes to the caller's list do not reach the pages; null
     * leaves the adapter empty.
     */
    public void setItems(List<AdSettings2> ads) {
        items.clear();
        if (ads != null) {
            items.addAll(ads);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager destroy and re-create every page after
        // notifyDataSetChanged, which setItems needs because a position may now hold a different
        // ad.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        FrameLayout page = new FrameLayout(container.getContext());
        AdView adView = carouselView.createAdView(items.get(position));
        page.addView(adView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key returned by instantiateItem is the page view itself, so identity is the match.
        return view == object;
    }
}
