package com.calmemex.dyjtgcs.activity.xunjian;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.calmemex.dyjtgcs.R;
import com.calmemex.dyjtgcs.base.BaseActivity;
import com.calmemex.dyjtgcs.rxjava.okhttp.NetUtil;
import com.calmemex.dyjtgcs.utils.StatusBarUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the comma list "images" from "position": served paths when "isCheck" is "true",
 * local files otherwise, which can then be removed. On closing it answers with "imageUrl", the
 * remaining list, and the "position" it was given.
 */
public class ImagePagerActivity extends BaseActivity {

    /**
     * Holds the strings exactly as split from "images", so served paths keep their relative form.
     */
    ViewPager view_pager;
    TextView num_text;
    TextView delete_text;
    List<String> imageList;
    String position = "0";
    boolean isCheck = false;
    PagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        StatusBarUtil.setStatusBarLightMode(getWindow(), this, R.color._22b4ff);
        initView();
    }

    private void initView() {
        // The decimal page index to open first. It is handed back unchanged in finish().
        position = getIntent().getStringExtra("position");
        isCheck = "true".equals(getIntent().getStringExtra("isCheck"));
        String images = getIntent().getStringExtra("images");
        imageList = new ArrayList<>();
        // Empty pieces are dropped, so "a.jpg,,b.jpg," gives two pages.
        for (String image : images.split(",")) {
            if (image.length() > 0) {
                imageList.add(image);
            }
        }

        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        num_text = findViewById(R.id.num_text);
        delete_text = findViewById(R.id.delete_text);
        // Served images are view-only. Only local files can be removed.
        delete_text.setVisibility(isCheck ? View.GONE : View.VISIBLE);
        delete_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageList.size() > 0) {
                    // Removes the page on screen. Later pages shift down by one index.
                    imageList.remove(view_pager.getCurrentItem());
                    pagerAdapter.notifyDataSetChanged();
                    if (imageList.size() == 0) {
                        // With the last image removed the screen closes, returning an empty
                        // "imageUrl".
                        finish();
                    } else {
                        setNumText();
                    }
                }
            }
        });

        view_pager = findViewById(R.id.view_pager);
        pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return imageList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int pos) {
                ImageView imageView = new ImageView(ImagePagerActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                if (isCheck) {
                    Glide.with(ImagePagerActivity.this).load(NetUtil.prePath_5054 + "/" + imageList.get(pos)).into(imageView);
                } else {
                    Glide.with(ImagePagerActivity.this).load(new File(imageList.get(pos))).into(imageView);
                }
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int pos, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // Makes the pager drop and rebuild every page on notifyDataSetChanged, so after a
                // removal each page shows the shifted list rather than its old image.
                return POSITION_NONE;
            }
        };
        view_pager.setAdapter(pagerAdapter);
        view_pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                setNumText();
            }
        });
        // ViewPager clamps an out-of-range index to the first or last page.
        view_pager.setCurrentItem(Integer.valueOf(position));
        setNumText();
    }

    private void setNumText() {
        // The third of five images shows "3/5".
        num_text.setText((view_pager.getCurrentItem() + 1) + "/" + imageList.size());
    }

    @Override
    public void finish() {
        String imageUrl = "";
        for (int i = 0; i < imageList.size(); i++) {
            // Rejoins with commas, the reverse of the split: ["a","b"] becomes "a,b", and an empty
            // list gives "".
            imageUrl = i == 0 ? imageList.get(i) : imageUrl + "," + imageList.get(i);
        }
        Intent intent = new Intent();
        intent.putExtra("imageUrl", imageUrl);
        intent.putExtra("position", position);
        setResult(RESULT_OK, intent);
        super.finish();
    }
}
