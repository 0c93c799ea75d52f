/*
 * A full-screen image pager built in code. createIntent packs the images, the picked images, the
 * pick limit, the start page and the preview flag into extras. onCreate reads back the image list
 * and the start position. Each page is an ImageView created in instantiateItem and loaded by Glide
 * from a URL or a local file. Each page change rewrites the header through showPosition.
 */
package com.valmeza.android.components.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.valmeza.android.components.views.imagepicker.models.ImagePickerItem;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows images full screen, one page each, starting at the given position. The header shows which
 * page is open, as "3/5".
 */
public class ImagePreviewActivity extends LogoutActivity {

    /**
     * images is never null after onCreate, because a missing extra becomes an empty list. Both the
     * adapter and showPosition read it.
     */
    private ArrayList<ImagePickerItem> images;

    /**
     * @param images        the images to page through
     * @param selectedImages the images already picked
     * @param maxSelectNum  the most images that may be picked
     * @param position      the page to open first
     * @param previewOnly   whether the screen only shows the images
     */
    public static Intent createIntent(Activity activity, ArrayList<ImagePickerItem> images, ArrayList<ImagePickerItem> selectedImages,
                                      int maxSelectNum, int position, boolean previewOnly) {
        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        // The lists go in as Serializable extras, so each ImagePickerItem must be Serializable for
        // the intent to be written into a bundle.
        intent.putExtra("IMAGES", images);
        intent.putExtra("SELECTED_IMAGES", selectedImages);
        intent.putExtra("MAX_SELECT_NUM", maxSelectNum);
        intent.putExtra("POSITION", position);
        intent.putExtra("PREVIEW_ONLY", previewOnly);
        return intent;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        images = (ArrayList<ImagePickerItem>) getIntent().getSerializableExtra("IMAGES");
        if (images == null) {
            images = new ArrayList<>();
        }
        final ViewPager pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the ImageView itself as the page key, so comparing
                // identity is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(ImagePreviewActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                String path = images.get(position).getPath();
                // A path starting with "http" (which includes "https") is loaded as a URL. Any
                // other non-null path is read as a file on the device. A null path leaves the page
                // blank.
                if (path != null && path.startsWith("http")) {
                    Glide.with(ImagePreviewActivity.this).load(path).into(imageView);
                } else if (path != null) {
                    Glide.with(ImagePreviewActivity.this).load(new File(path)).into(imageView);
                }
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // The page's view is removed when the pager drops it. A new ImageView is created
                // if the page comes back.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });
        setContentView(pager);
        int position = getIntent().getIntExtra("POSITION", 0);
        // A start position outside the list is ignored, and the pager stays on page 0.
        if (position >= 0 && position < images.size()) {
            pager.setCurrentItem(position);
        }
        // The header is set here for the page shown now. This covers page 0, where no page change
        // happens.
        showPosition(pager.getCurrentItem());
    }

    private void showPosition(int position) {
        // Position 0 of 4 images shows "1/4". With no images the header is empty, which avoids
        // showing "1/0".
        setHeaderTitle(images.isEmpty() ? "" : (position + 1) + "/" + images.size());
    }
}
