/*
 * Shows event posters in a horizontal list, one tile per event, capped at maxItems until more are
 * appended. Each bind tags the tile's root view with its event and loads the event's image through
 * Glide into the tile's rounded image view. addEvents appends to the held list and lifts the cap
 * to the full count.
 */
package com.cisco.veop.client.widgets.kids.adapters;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.cisco.veop.client.ClientDictionary;
import com.cisco.veop.sf_sdk.dm.DmEvent;
import com.cisco.veop.sf_sdk.dm.DmImage;

import java.util.ArrayList;
import java.util.List;

public class HorizontalEventsRecyclerAdapter extends RecyclerViewBaseAdapter {
	public List<DmEvent> events = new ArrayList<DmEvent>();
	private Context context;
	private int maxItems;
	
	public HorizontalEventsRecyclerAdapter(Context 				context,
										   List<DmEvent> 		events,
										   RecyclerViewBaseAdapter.ItemClickListener listener, int maxItems) {
		super(context, listener);
		
		if(events != null) {
			this.events = events;
		
		} // end if
		
		this.context = context;
		this.maxItems = maxItems;
		
	} // end ctor


	@Override
	public void onBindViewHolder(ItemViewHolder holder, int position) {
		if(events != null) {
			DmEvent event = events.get(getItemViewType(position));
			holder.itemView.setTag(event);
			DmImage image = ClientDictionary.getEventImage(event, true);
			// An event without a poster keeps its tile, without a load.
			if(image != null) {
				Glide.with(context).load(image.url).into(holder.imageView);
			}
		}
	}
	
	/**
	 * Appends the given events and shows all events.
	 * @param list the events to append
	 */
	public void addEvents(List<DmEvent> list){
	    // A list equal to the held one is skipped, so passing the same contents again does not
	    // double them.
	    if(list != null && !list.equals(events)){
	      this.events.addAll(list);
	      this.maxItems = events.size();
	      notifyDataSetChanged();
	    }
  	}
	
	@Override
	public int getItemCount() {
		// Example: 12 events with maxItems 5 shows 5; after addEvents the cap equals the list
		// size, so all show.
		return events != null ? Math.min(events.size(), maxItems) : 0;
	}

}
