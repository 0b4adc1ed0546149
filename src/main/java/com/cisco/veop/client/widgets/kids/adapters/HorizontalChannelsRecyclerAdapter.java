/*
 * Shows channel logos in a horizontal list, one tile per channel, capped at maxItems until more
 * are appended. The constructor keeps the caller's list, and getItemCount clips it to the cap.
 * Each bind sizes the tile's logo view, tags the tile with its channel and hands the channel's
 * image URL to Glide. addChannels grows the list and lifts the cap to the new size.
 */
package com.cisco.veop.client.widgets.kids.adapters;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.cisco.veop.client.ClientDictionary;
import com.cisco.veop.sf_sdk.dm.DmChannel;
import com.cisco.veop.sf_sdk.dm.DmImage;

import java.util.ArrayList;
import java.util.List;

public class HorizontalChannelsRecyclerAdapter extends RecyclerViewBaseAdapter {
	
	public List<DmChannel> channels = new ArrayList<DmChannel>();
	private Context context;
	private int maxItems = 0;

	public HorizontalChannelsRecyclerAdapter(Context 				context,
			 							  	 List<DmChannel> 		channels,
			 							  	 RecyclerViewBaseAdapter.ItemClickListener listener, int maxItems) {
		super(context, listener);
		
		if(channels != null) {
			// A null list leaves the empty list in place, so later appends still have a list to
			// fill.
			this.channels = channels;
		
		} // end if
		
		this.context = context;
		this.maxItems = maxItems;
		
	} // end ctor
    
	
	@Override
	public void onBindViewHolder(ItemViewHolder holder, int position) {
		if(channels != null) {
			holder.setupLogo();
		
			position = getItemViewType(position);
			DmChannel channel = channels.get(position);
			holder.itemView.setTag(channel);
			DmImage image = ClientDictionary.getChannelImage(channel, null, null);
			if(image != null) {
				Glide.with(context).load(image.url).into(holder.logoView);
			}
 
		} // end if

	} // end onBindViewHolder

	
	/**
	 * Appends the given channels and shows all channels.
	 * @param list the channels to append
	 */
	public void addChannels(List<DmChannel> list){
	    if(list != null && !list.equals(channels)){
	      this.channels.addAll(list);
	      // The count becomes the new total. Example: 10 held plus 5 added shows 15.
	      this.maxItems = channels.size();
	      notifyDataSetChanged();
	    }
  	}
	
	  @Override
	  public int getItemCount() {
	    // Example: 20 channels with maxItems 8 shows 8 tiles; a maxItems of 0 shows none.
	    return channels != null ? Math.min(channels.size(), maxItems) : 0;
	  }
}
