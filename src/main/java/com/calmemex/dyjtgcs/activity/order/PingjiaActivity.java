/*
 * Shows an evaluation. It fills five star views from the level extra and puts the content extra
 * into a text view.
 */
package com.calmemex.dyjtgcs.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calmemex.dyjtgcs.R;
import com.calmemex.dyjtgcs.base.BaseActivity;

/**
 * Shows a service order's evaluation: extra "level" (the grade, as stars) and "content".
 */
public class PingjiaActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pingjia);
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The default is 0, so without a level extra every star gets the second drawable.
        int level = getIntent().getIntExtra("level", 0);
        int[] stars = {R.id.view1, R.id.view2, R.id.view3, R.id.view4, R.id.view5};
        for (int i = 0; i < stars.length; i++) {
            // Star i gets the first drawable while i is below level. For level 3, stars 0 to 2 get
            // it and stars 3 and 4 get the other. Any level above 5 fills all five stars, and 0 or
            // less fills none.
            findViewById(stars[i]).setBackgroundResource(i < level ? R.drawable.gx806v2 : R.drawable.gx806v3);
        }
        ((TextView) findViewById(R.id.content_text)).setText(getIntent().getStringExtra("content"));
    }
}
