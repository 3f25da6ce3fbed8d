// Stand-in for MPAndroidChart (com.github.mikephil.charting): the entries of a pie, their colours
// (used in turn, slice i gets colour i modulo their number) and the set's label.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {
    /**
     * With no colours set this stub cycles five fixed colours; MPAndroidChart starts with a single
     * default colour.
     */
    private static final int[] DEFAULT_COLORS = {0xFF4FC3F7, 0xFFFFB74D, 0xFFE57373, 0xFF81C784, 0xFFBA68C8};

    private final List<PieEntry> entries;
    private final String label;
    private final List<Integer> colors = new ArrayList<>();

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<PieEntry>() : entries;
        this.label = label;
    }

    public void setColors(List<Integer> colors) {
        this.colors.clear();
        if (colors != null) {
            this.colors.addAll(colors);
        }
    }

    public int getEntryCount() {
        return entries.size();
    }

    public PieEntry getEntryForIndex(int index) {
        return entries.get(index);
    }

    public int getColor(int index) {
        if (colors.isEmpty()) {
            return DEFAULT_COLORS[index % DEFAULT_COLORS.length];
        }
        return colors.get(index % colors.size());
    }

    public String getLabel() {
        return label;
    }
}
