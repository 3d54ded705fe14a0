/*
 * Stand-in for XUI's PreviewBuilder (XUI is served by no reachable registry): a full-screen dialog
 * with a ViewPager of the images (loaded with Universal Image Loader), opened at the tapped one,
 * with an "n/N" indicator in the progress colour; a tap or back closes it.
 */
package com.xuexiang.xui.widget.imageview.preview;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xuexiang.xui.R;
import com.xuexiang.xui.widget.imageview.preview.enitity.IPreviewInfo;

import java.util.ArrayList;
import java.util.List;

public class PreviewBuilder {

    public enum IndicatorType { Number }

    private final Activity mActivity;
    private final List<IPreviewInfo> mImages = new ArrayList<>();
    private int mIndex;
    private int mColorRes = R.color.xui_config_color_main_theme;

    private PreviewBuilder(Activity activity) {
        mActivity = activity;
    }

    public static PreviewBuilder from(Activity activity) {
        return new PreviewBuilder(activity);
    }

    public PreviewBuilder setImgs(List<? extends IPreviewInfo> images) {
        mImages.clear();
        if (images != null) mImages.addAll(images);
        return this;
    }

    public PreviewBuilder setCurrentIndex(int index) {
        mIndex = index;
        return this;
    }

    /** Kept for the call chain; paging is always one image per swipe. */
    public PreviewBuilder setSingleFling(boolean singleFling) {
        return this;
    }

    public PreviewBuilder setProgressColor(int colorRes) {
        mColorRes = colorRes;
        return this;
    }

    /** Kept for the call chain; the indicator is always "n/N". */
    public PreviewBuilder setType(IndicatorType type) {
        return this;
    }

    public void start() {
        final List<IPreviewInfo> images = new ArrayList<>(mImages);
        final int count = images.size();
        if (count == 0) return;
        final Dialog dialog = new Dialog(mActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        final TextView indicator = new TextView(mActivity);
        indicator.setTextColor(ContextCompat.getColor(mActivity, mColorRes));
        indicator.setTextSize(18);
        ViewPager pager = new ViewPager(mActivity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(mActivity);
                image.setOnClickListener(v -> dialog.dismiss());
                // Pages stay blank unless Universal Image Loader was initialised. XUI's preview
                // loads through the loader set up with its ZoomMediaLoader and opens in its own
                // activity with zoom.
                if (ImageLoader.getInstance().isInited())
                    ImageLoader.getInstance().displayImage(images.get(position).getUrl(), image);
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setText((position + 1) + "/" + count);
            }
        });
        int start = Math.max(0, Math.min(mIndex, count - 1));
        pager.setCurrentItem(start, false);
        indicator.setText((start + 1) + "/" + count);

        FrameLayout root = new FrameLayout(mActivity);
        root.addView(pager);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        lp.topMargin = (int) (24 * mActivity.getResources().getDisplayMetrics().density);
        root.addView(indicator, lp);
        dialog.setContentView(root);
        dialog.show();
    }
}
