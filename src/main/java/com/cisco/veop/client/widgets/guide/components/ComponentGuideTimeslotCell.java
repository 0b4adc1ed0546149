package com.cisco.veop.client.widgets.guide.components;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cisco.veop.client.widgets.guide.composites.common.GuideTimeSlot;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One cell of the guide's time header: the start time of a half-hour slot, highlighted when
 * selected. Written from its caller (TimeSlotAdapter).
 */
public class ComponentGuideTimeslotCell extends TextView {

    /** A half-hour slot of the guide's timeline. */
    public static class TimeSlot {
        private final Date start;
        private final Date end;

        public TimeSlot(Date start, Date end) {
            this.start = start;
            this.end = end;
        }

        public Date getStart() {
            return start;
        }

        public Date getEnd() {
            return end;
        }
    }

    /** Holds a cell and the slot index it shows. */
    public static class Holder extends RecyclerView.ViewHolder {
        /**
         * Stays -1 until setSlotIndex is called.
         */
        private int slotIndex = -1;

        public Holder(Context context, GuideTimeSlot config, int slotWidth) {
            super(new ComponentGuideTimeslotCell(context, config, slotWidth));
        }

        public int getSlotIndex() {
            return slotIndex;
        }

        public void setSlotIndex(int slotIndex) {
            this.slotIndex = slotIndex;
        }
    }

    private final GuideTimeSlot config;

    public ComponentGuideTimeslotCell(Context context, GuideTimeSlot config, int slotWidth) {
        super(context);
        this.config = config;
        // Uses RecyclerView.LayoutParams because the cell is a RecyclerView item; the width is
        // fixed to slotWidth, so every cell in the header spans the same width.
        setLayoutParams(new RecyclerView.LayoutParams(slotWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        setSingleLine(true);
        setTextColor(config.getTextColor());
    }

    public void setup(TimeSlot slot) {
        // Only the start time is shown: a slot starting at 14:30 reads "14:30", using the device's
        // default locale.
        setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(slot.getStart()));
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // The constructor sets no background, so a cell has no background colour until setSelected
        // is first called.
        setBackgroundColor(selected ? config.getAccentColor() : config.getBackgroundColor());
    }
}
