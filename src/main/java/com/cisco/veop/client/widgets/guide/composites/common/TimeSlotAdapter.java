/*
 * Builds a fixed list of consecutive half-hour slots from a start time and binds each slot into a
 * timeslot cell of uniform width. It tracks one selected slot, which is kept in sync on bind, on
 * attach and through updateSelection. indexOfTime maps times to slot indices, while findPosition
 * and computeScrollOffset map pixel offsets, using the slot width.
 */
package com.cisco.veop.client.widgets.guide.composites.common;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cisco.veop.client.widgets.guide.components.ComponentGuideTimeslotCell;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimeSlotAdapter
        extends RecyclerView.Adapter<ComponentGuideTimeslotCell.Holder>
        implements ItemLocator {

    private static final String TAG = TimeSlotAdapter.class.getSimpleName();

    private final GuideTimeSlot config;
    private List<ComponentGuideTimeslotCell.TimeSlot> slots;
    private int slotWidth = 0;
    /**
     * Defaults to 0, so the first slot shows as selected until updateSelection changes it.
     */
    private int selectedPosition;

    public TimeSlotAdapter(Date start, GuideTimeSlot config, int numSlots) {
        //
        // Build the list of half-hour slots
        //
        this.slotWidth = config.getSlotWidth();
        this.config = config;
        this.slots = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        c.setTime(start);
        c.add(Calendar.MINUTE, 0);
        start = c.getTime();
        // Each slot starts where the previous one ended. Example: start 18:00 with numSlots 3
        // gives 18:00-18:30, 18:30-19:00 and 19:00-19:30. numSlots of 0 or less leaves the list
        // empty.
        for (int i = 0; i < numSlots; i++) {
            c.setTime(start);
            c.add(Calendar.MINUTE, 30);
            Date end = c.getTime();
            this.slots.add(new ComponentGuideTimeslotCell.TimeSlot(start, end));
            start = end;
        }
    }

    public ComponentGuideTimeslotCell.TimeSlot getSlot(int position) {
        // Positions at or past the end give null; a negative position still reaches get and
        // throws.
        if (position < this.getItemCount()) {
            return slots.get(position);
        } else {
            return null;
        }
    }

    public int computeScrollOffset(int newPosition, int currentPosition, int subOffset) {
        // Keeps the modulo below from dividing by zero.
        if (slotWidth <= 0) {
            return 0;
        }

        int scrollAmount = 0;
        int prevOffset = subOffset % slotWidth;

        if (currentPosition == newPosition) {
            return 0;
        } else if (currentPosition < newPosition) {
            while (currentPosition < newPosition) {
                scrollAmount += slotWidth;
                currentPosition++;
            }
        } else {
            while (currentPosition > newPosition) {
                scrollAmount -= slotWidth;
                currentPosition--;
            }
        }

        // Equals slotWidth times (newPosition - currentPosition), minus how far subOffset already
        // lies into a slot. Example: width 100, moving from 2 to 5 with subOffset 250 gives 300 -
        // 50 = 250.
        return scrollAmount - prevOffset;
    }

    public int indexOfTime(Date start) {
        int pos = 0;
        for (int i = 0; i < getItemCount(); i++) {
            long cmp = start.compareTo(slots.get(i).getStart());
            // Returns the slot whose start equals the time, or else the last slot starting before
            // it. A time before the first slot, or an empty list, gives 0. Example: with slots at
            // 18:00, 18:30 and 19:00, the time 18:45 stops at 19:00 and returns 1.
            if (cmp < 0) {
                break;
            } else if (cmp == 0) {
                return i;
            }
            pos = i;
        }
        return pos;
    }

    public int indexOfTimeOnDay(Date day, Date time) {
        Calendar c = Calendar.getInstance();
        c.setTime(time);
        Calendar dayCal = Calendar.getInstance();
        dayCal.setTime(day);
        // Only hour and minute come from time; the date, seconds and milliseconds stay as they are
        // in day.
        dayCal.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY));
        dayCal.set(Calendar.MINUTE, c.get(Calendar.MINUTE));
        return indexOfTime(dayCal.getTime());
    }

    @Override
    public int getItemCount() {
        return slots.size();
    }

    ///////////////////////////////////////////////////////////////////////////
    // RecyclerView.Adapter
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onBindViewHolder(ComponentGuideTimeslotCell.Holder holder, int position) {
        ComponentGuideTimeslotCell.TimeSlot model = slots.get(position);
        // Storing the index lets onViewAttachedToWindow reapply the selection. Setting selection
        // on every bind stops recycled cells from keeping a stale state.
        holder.setSlotIndex(position);
        ((ComponentGuideTimeslotCell) holder.itemView).setup(model);
        holder.itemView.setSelected(position == selectedPosition);
    }

    @Override
    public ComponentGuideTimeslotCell.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        return new ComponentGuideTimeslotCell.Holder(context, this.config, slotWidth);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onViewAttachedToWindow(ComponentGuideTimeslotCell.Holder holder) {
        // updateSelection only reaches holders the view can find, so a cell that was detached when
        // the selection changed is corrected here.
        holder.itemView.setSelected(holder.getSlotIndex() == selectedPosition);
        super.onViewAttachedToWindow(holder);
    }

    ///////////////////////////////////////////////////////////////////////////
    // API
    ///////////////////////////////////////////////////////////////////////////

    public void updateSelection(Date newTime, HorizontalSyncableScrollView newView) {
        int newPosition = newTime == null ? -1 : indexOfTime(newTime);
        if (newPosition != selectedPosition) {
            // A null time gives -1, which clears the selection. Holders not found come back null
            // and are corrected later on bind or attach.
            RecyclerView.ViewHolder oldHolder = newView.findViewHolderForAdapterPosition(selectedPosition);
            if (oldHolder != null && oldHolder.itemView != null) {
                oldHolder.itemView.setSelected(false);
            }

            selectedPosition = newPosition;
            RecyclerView.ViewHolder newHolder = newView.findViewHolderForAdapterPosition(newPosition);
            if (newHolder != null && newHolder.itemView != null) {
                newHolder.itemView.setSelected(true);
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // ItemLocator
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public Position findPosition(int offset) {
        int position = 0;
        int left = 0;
        // Adds up slot widths until a slot's right edge passes the offset. Example: width 100 and
        // offset 250 give slot 2 with left 200, so 200 - 250 = -50. An offset past all slots
        // leaves position 0 and left at the total width.
        for (int i = 0; i < getItemCount(); i++) {
            int right = left + slotWidth;
            if (right > offset) {
                position = i;
                break;
            }
            left = right;
        }
        // Offset is measured from the left edge of the found slot
        return new Position(position, left - offset);
    }
}
