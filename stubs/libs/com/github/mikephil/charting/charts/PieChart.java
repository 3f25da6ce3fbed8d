// Stand-in for MPAndroidChart (com.github.mikephil.charting): a small working pie chart. It draws
// one slice per entry, its angle in proportion to the entry's value, each in its own colour and
// named inside the slice; the centre text sits in the hole and the data set's label at the bottom
// left. Slices of value 0 (or a total of 0) draw nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

public class PieChart extends View {
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private PieData data;
    private CharSequence centerText = "";

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    public void setData(PieData data) {
        this.data = data;
    }

    public PieData getData() {
        return data;
    }

    public void setCenterText(CharSequence text) {
        this.centerText = text == null ? "" : text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) * 0.4f;
        float lineHeight = textPaint.getTextSize();
        PieDataSet set = data == null ? null : data.getDataSet();
        if (set != null && radius > 0) {
            float total = 0;
            for (int i = 0; i < set.getEntryCount(); i++) {
                total += Math.max(0, set.getEntryForIndex(i).getValue());
            }
            if (total > 0) {
                oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
                float start = -90;
                for (int i = 0; i < set.getEntryCount(); i++) {
                    float sweep = Math.max(0, set.getEntryForIndex(i).getValue()) / total * 360f;
                    if (sweep > 0) {
                        slicePaint.setColor(set.getColor(i));
                        canvas.drawArc(oval, start, sweep, true, slicePaint);
                        String label = set.getEntryForIndex(i).getLabel();
                        if (label != null) {
                            double middle = Math.toRadians(start + sweep / 2);
                            textPaint.setColor(Color.WHITE);
                            canvas.drawText(label, cx + (float) Math.cos(middle) * radius * 0.75f,
                                    cy + (float) Math.sin(middle) * radius * 0.75f + lineHeight / 3, textPaint);
                        }
                    }
                    start += sweep;
                }
                slicePaint.setColor(Color.WHITE);
                canvas.drawCircle(cx, cy, radius * 0.5f, slicePaint);
            }
            if (set.getLabel() != null) {
                textPaint.setColor(Color.DKGRAY);
                textPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(set.getLabel(), lineHeight / 2, getHeight() - lineHeight / 2, textPaint);
                textPaint.setTextAlign(Paint.Align.CENTER);
            }
        }
        if (centerText.length() > 0) {
            textPaint.setColor(Color.DKGRAY);
            canvas.drawText(centerText.toString(), cx, cy + lineHeight / 3, textPaint);
        }
    }
}
