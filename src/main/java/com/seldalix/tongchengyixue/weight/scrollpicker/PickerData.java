package com.seldalix.tongchengyixue.weight.scrollpicker;

/**
 * One choice of a scroll picker: its label, and whether it is drawn highlighted.
 */
public class PickerData {
    private final String label;
    private final boolean highlighted;

    public PickerData(String label, boolean highlighted) {
        this.label = label;
        this.highlighted = highlighted;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    @Override
    public String toString() {
        return label;
    }
}
