/*
 * Displays an evaluation read back from the launching Intent: a 1–5 grade drawn across five views,
 * a choice between two options, two texts and a set of tags. onCreate sets the layout and status
 * bar, then initView reads five string extras, looks up the views and finally calls initSetValue,
 * which applies the values. initSetValue ends by calling setBiaoqianAdapter, which fills the tag
 * layout from pingjiaList. The extras must be present before initSetValue runs, because Grade is
 * parsed and EngineerAssess and EngineerAssessTag are used without null checks.
 */
package com.calmemex.dyjtgcs.activity.order2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calmemex.dyjtgcs.R;
import com.calmemex.dyjtgcs.base.BaseActivity;
import com.calmemex.dyjtgcs.utils.StatusBarUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/*评价工程师详情*/
public class PinjiaBnDetailsActivity extends BaseActivity {
    /**
     * Five values read from Intent extras of the same names in initView; only Grade is converted
     * to a number.
     */
    String EngineerAssess;
    String EngineerAssessTag;
    String EngineerContent;
    String Grade;
    String Content;
    TagFlowLayout pl_suggest;
    EditText content_edittext;
    EditText enginner_edittext;
    View view1;
    View view2;
    View view3;
    View view4;
    View view5;
    Button tijiao_btn;
    RelativeLayout is_manyi;
    RelativeLayout is_bumanyi;
    View manyi_view;
    View bumanyi_view;
    TextView manyi_text;
    TextView bumanyi_text;
    int typeNum = 5;
    /**
     * Tags split out of EngineerAssessTag; cleared before each fill and handed to the tag adapter.
     */
    List<String> pingjiaList = new ArrayList<>();
    int isManyi = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pinjia_details);
        StatusBarUtil.setStatusBarLightMode(getWindow(), PinjiaBnDetailsActivity.this, R.color._f7f7f7);
        initView();
    }

    private void initView() {

        // Read before the views are looked up, but used only once initSetValue runs at the end of
        // this method.
        EngineerAssess = getIntent().getStringExtra("EngineerAssess");
        EngineerAssessTag = getIntent().getStringExtra("EngineerAssessTag");
        EngineerContent = getIntent().getStringExtra("EngineerContent");
        Grade = getIntent().getStringExtra("Grade");
        Content = getIntent().getStringExtra("Content");

        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        pl_suggest = findViewById(R.id.pl_suggest);
        content_edittext = findViewById(R.id.content_edittext);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        view4 = findViewById(R.id.view4);
        view5 = findViewById(R.id.view5);
        // The five grade views and the submit button send their clicks to this activity, so it has
        // to be a View.OnClickListener.
        view1.setOnClickListener(this);
        view2.setOnClickListener(this);
        view3.setOnClickListener(this);
        view4.setOnClickListener(this);
        view5.setOnClickListener(this);
        tijiao_btn = findViewById(R.id.tijiao_btn);
        tijiao_btn.setOnClickListener(this);
        is_manyi = findViewById(R.id.is_manyi);
        is_bumanyi = findViewById(R.id.is_bumanyi);
        manyi_view = findViewById(R.id.manyi_view);
        bumanyi_view = findViewById(R.id.bumanyi_view);
        manyi_text = findViewById(R.id.manyi_text);
        bumanyi_text = findViewById(R.id.bumanyi_text);
        enginner_edittext = findViewById(R.id.enginner_edittext);
        // Must come last, after every view field it touches has been assigned.
        initSetValue();
    }

    private void initSetValue() {
        // Grade must be a decimal integer string, or valueOf throws NumberFormatException; a value
        // outside 1–5 leaves all five views with their layout backgrounds.
        int grade = Integer.valueOf(Grade);
        // A missing extra shows as the text "null" because of the empty-string prefix.
        content_edittext.setText("" + Content);
        enginner_edittext.setText("" + EngineerContent);
        // The first grade views get gx806v2 and the rest get gx806v3; for example, grade 3 gives
        // views 1–3 gx806v2 and views 4–5 gx806v3.
        if(grade == 1){
            view1.setBackgroundResource(R.drawable.gx806v2);
            view2.setBackgroundResource(R.drawable.gx806v3);
            view3.setBackgroundResource(R.drawable.gx806v3);
            view4.setBackgroundResource(R.drawable.gx806v3);
            view5.setBackgroundResource(R.drawable.gx806v3);
        }else if(grade == 2){
            view1.setBackgroundResource(R.drawable.gx806v2);
            view2.setBackgroundResource(R.drawable.gx806v2);
            view3.setBackgroundResource(R.drawable.gx806v3);
            view4.setBackgroundResource(R.drawable.gx806v3);
            view5.setBackgroundResource(R.drawable.gx806v3);
        }else if(grade == 3){
            view1.setBackgroundResource(R.drawable.gx806v2);
            view2.setBackgroundResource(R.drawable.gx806v2);
            view3.setBackgroundResource(R.drawable.gx806v2);
            view4.setBackgroundResource(R.drawable.gx806v3);
            view5.setBackgroundResource(R.drawable.gx806v3);
        }else if(grade == 4){
            view1.setBackgroundResource(R.drawable.gx806v2);
            view2.setBackgroundResource(R.drawable.gx806v2);
            view3.setBackgroundResource(R.drawable.gx806v2);
            view4.setBackgroundResource(R.drawable.gx806v2);
            view5.setBackgroundResource(R.drawable.gx806v3);
        }else if(grade == 5){
            view1.setBackgroundResource(R.drawable.gx806v2);
            view2.setBackgroundResource(R.drawable.gx806v2);
            view3.setBackgroundResource(R.drawable.gx806v2);
            view4.setBackgroundResource(R.drawable.gx806v2);
            view5.setBackgroundResource(R.drawable.gx806v2);
        }

        // "0" highlights the is_manyi side and "1" highlights the is_bumanyi side by swapping
        // backgrounds and text colors; any other value leaves both as laid out.
        if(EngineerAssess.equals("0")){
            is_manyi.setBackgroundResource(R.drawable.gx825v12);
            is_bumanyi.setBackgroundResource(R.drawable.gx825v8);
            manyi_view.setBackgroundResource(R.drawable.gx825v3);
            bumanyi_view.setBackgroundResource(R.drawable.gx825v6);
            manyi_text.setTextColor(getResources().getColor(R.color.wancehngqk_color2));
            bumanyi_text.setTextColor(getResources().getColor(R.color._676767));
        }else if(EngineerAssess.equals("1")){
            is_manyi.setBackgroundResource(R.drawable.gx825v8);
            is_bumanyi.setBackgroundResource(R.drawable.gx825v12);
            manyi_view.setBackgroundResource(R.drawable.gx825v7);
            bumanyi_view.setBackgroundResource(R.drawable.gx825v2);
            manyi_text.setTextColor(getResources().getColor(R.color._676767));
            bumanyi_text.setTextColor(getResources().getColor(R.color.wancehngqk_color2));
        }

        // A comma-separated value becomes one tag per part; split drops trailing empty parts, so
        // "a,b," gives two tags, while ",a" gives an empty tag and "a".
        if (EngineerAssessTag.length() > 0 && EngineerAssessTag.contains(",")) {
            String[] dataSplit = EngineerAssessTag.split(",");
            pingjiaList.clear();
            for (int i = 0; i < dataSplit.length; i++) {
                pingjiaList.add(dataSplit[i]);
            }
            setBiaoqianAdapter();
        } else {
            // Without a comma, the whole string becomes one tag, except the literal "null", which
            // gives none; an empty string yields a single empty tag.
            pingjiaList.clear();
            if (!EngineerAssessTag.equals("null")) {
                pingjiaList.add(EngineerAssessTag);
            }
            setBiaoqianAdapter();
        }
    }

    /*适配器*/
    private void setBiaoqianAdapter() {
        // pingjiaList is passed to the adapter directly, so it has to be filled before this call.
        pl_suggest.setAdapter(new TagAdapter<String>(pingjiaList) {
            @Override
            public View getView(FlowLayout parent, int position, String tag) {
                // Each tag is a Button inflated against pl_suggest without being attached, then
                // given the same background and text color whatever its selection state.
                Button tv = (Button) LayoutInflater.from(PinjiaBnDetailsActivity.this).inflate(R.layout.tag_choose_goods_dialog_item_btn4,
                        pl_suggest, false);
                tv.setBackgroundResource(R.drawable.pinjia_select_v1);
                tv.setTextColor(ContextCompat.getColor(PinjiaBnDetailsActivity.this, R.color.wancehngqk_color2));
                tv.setText(tag);

                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                // Both selection callbacks only call the TagAdapter versions and add no behavior
                // of their own.
                super.onSelected(position, view);
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
            }
        });
    }


}
