/*
 * Asks for an amount. Cancel just finishes, while OK checks the text and returns it with result
 * code 291, together with the orderCode and state extras the activity was started with.
 */
package com.calmemex.dyjtgcs.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calmemex.dyjtgcs.R;

public class TransparencyActivity extends AppCompatActivity {
    String orderCode = "";
    String state = "";
    EditText price_text;
    TextView quxiao_text, ok_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transparency);
        initView();

    }

    private void initView() {
        // orderCode and state are passed back unchanged in the result.
        orderCode = getIntent().getStringExtra("orderCode");
        try {
            state = getIntent().getStringExtra("state");
        } catch (Exception e) {
            e.printStackTrace();
        }
        price_text = (EditText) findViewById(R.id.price_text);
        quxiao_text = (TextView) findViewById(R.id.quxiao_text);
        ok_text = (TextView) findViewById(R.id.ok_text);
        quxiao_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ok_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String price = price_text.getText().toString();
                // An empty field is refused before any parsing.
                if (price.equals("")) {
                    Toast.makeText(TransparencyActivity.this, "请输入金额", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Rejects amounts under one cent, e.g. 0.005 gives 0.5 < 1, and text that is not a
                // number, which counts as 0.
                float amount;
                try {
                    amount = Float.valueOf(price);
                } catch (NumberFormatException e) {
                    amount = 0;
                }
                if (100 * amount < 1) {
                    Toast.makeText(TransparencyActivity.this, "金额有误", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (Double.valueOf(price) <= 0) {
                    Toast.makeText(TransparencyActivity.this, "请输入金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("price", price);
                // A missing extra is null here and goes back as the text "null".
                intent.putExtra("state", state + "");
                intent.putExtra("orderCode", orderCode + "");
                // The caller gets result code 291, with the amount under "price" exactly as typed,
                // for example "12.50".
                setResult(291, intent);
                finish();
            }
        });

    }
}
