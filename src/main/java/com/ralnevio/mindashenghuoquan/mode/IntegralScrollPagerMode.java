/*
 * Drives an ad banner. setData copies the ads, builds one dot view per ad and resets the pager to
 * page 0; the adapter makes an ImageView for each page and loads its picture, and the page-change
 * listener lights the matching dot. Auto scroll is a Runnable that reposts itself on a main-thread
 * Handler every INTERVAL, turns one page each time and wraps from the last page to the first.
 * startAutoScroll and stopAutoScroll may be called any number of times, and release stops the
 * Runnable so no post stays queued after the host is gone.
 */
package com.ralnevio.mindashenghuoquan.mode;

import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralnevio.mindashenghuoquan.R;
import com.ralnevio.mindashenghuoquan.core.manager.BitmapManager;
import com.ralnevio.mindashenghuoquan.data.home.AppAdvEntity;
import com.ralnevio.mindashenghuoquan.view.WindowStateViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * An ad banner: one page an ad, a dot a page, and turning to the next page every 3 s while auto
 * scroll runs.
 */
public class IntegralScrollPagerMode {
    private static final long INTERVAL = 3000;
    private final WindowStateViewPager mPager;
    private final LinearLayout mDots;
    private final List<AppAdvEntity> mAds = new ArrayList<>();
    private final BitmapManager mBitmapManager = new BitmapManager();
    private final Handler mHandler = new Handler();
    private final Runnable mScroll = new Runnable() {
        @Override
        public void run() {
            // With zero or one ad there is no page to turn to, but the Runnable still reposts
            // below, so turning resumes once setData brings two or more. Example with 3 ads on
            // page 2: (2 + 1) % 3 turns to page 0.
            if (mAds.size() > 1) {
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mAds.size());
            }
            mHandler.postDelayed(this, INTERVAL);
        }
    };

    public IntegralScrollPagerMode(WindowStateViewPager pager, LinearLayout dots, RelativeLayout container) {
        mPager = pager;
        mDots = dots;
        // The adapter reads mAds directly, so the list may change only together with
        // notifyDataSetChanged, as in setData; ViewPager throws if the count changes without that
        // call.
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mAds.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup parent, int position) {
                ImageView image = new ImageView(parent.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mBitmapManager.displayImage(image, mAds.get(position).pic);
                parent.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup parent, int position, Object object) {
                parent.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes every page be rebuilt on notifyDataSetChanged, so new ads
                // replace the old images rather than the old views staying in place.
                return POSITION_NONE;
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    public void setData(List<AppAdvEntity> ads) {
        mAds.clear();
        mAds.addAll(ads);
        mDots.removeAllViews();
        // Dots are 8 dp square in pixels, with half a dot of margin on each side; at density 2
        // that gives 16 px dots 16 px apart.
        int size = (int) (8 * mDots.getResources().getDisplayMetrics().density);
        for (int i = 0; i < mAds.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            mDots.addView(new View(mDots.getContext()), params);
        }
        // The pager has to learn the new count before setCurrentItem. selectDot(0) is called by
        // hand because setCurrentItem does not fire onPageSelected when page 0 is already current.
        mPager.getAdapter().notifyDataSetChanged();
        mPager.setCurrentItem(0);
        selectDot(0);
    }

    private void selectDot(int position) {
        for (int i = 0; i < mDots.getChildCount(); i++) {
            // The dot on the current page gets the white colour resource, the rest get text_dis.
            mDots.getChildAt(i).setBackgroundResource(i == position ? R.color.white : R.color.text_dis);
        }
    }

    public void startAutoScroll() {
        // Removing first keeps repeated starts from queueing a second Runnable, which would turn
        // pages twice per interval.
        stopAutoScroll();
        mHandler.postDelayed(mScroll, INTERVAL);
    }

    public void stopAutoScroll() {
        mHandler.removeCallbacks(mScroll);
    }

    public void release() {
        stopAutoScroll();
        mAds.clear();
    }
}
