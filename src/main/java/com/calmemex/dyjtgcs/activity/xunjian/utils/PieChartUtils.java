package com.calmemex.dyjtgcs.activity.xunjian.utils;

import android.content.Context;

import com.calmemex.dyjtgcs.R;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

public class PieChartUtils {

    /**
     * One slice per value, named by names[i] and coloured as the status texts: 正常, 需保养, 已损坏, 安全隐患.
     */
    public static void init(Context context, PieChart chart, List<Float> values, String centerText, String[] names) {
        // The colours repeat after four, so a fifth value gets the first colour again.
        int[] colorRes = {R.color._zc, R.color._xby, R.color._sh, R.color._aq};
        List<PieEntry> entries = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        // names must hold at least values.size() entries, or names[i] throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < values.size(); i++) {
            entries.add(new PieEntry(values.get(i), names[i]));
            colors.add(context.getResources().getColor(colorRes[i % colorRes.length]));
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setColors(colors);
        chart.setData(new PieData(dataSet));
        chart.setCenterText(centerText);
        // Redraws the chart with the new data at once.
        chart.invalidate();
    }
}
