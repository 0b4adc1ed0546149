/*
 * Base adapter that inflates one tile layout per item and sizes its image and three shadow views
 * from the width, height and corner radius last given to setItemLayout. It holds no data: it binds
 * nothing and reports zero items, so subclasses supply getItemCount and onBindViewHolder. Clicks
 * on a tile's root view go through the view holder to the one ItemClickListener given to the
 * adapter.
 */
package com.cisco.veop.client.widgets.kids.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cisco.veop.client.ClientUiCommon;
import com.cisco.veop.client.widgets.kids.RoundedImageView;
import com.cisco.veop.client.widgets.kids.ShadowBorder;
import com.mobily.tv.R;

public class RecyclerViewBaseAdapter extends RecyclerView.Adapter<RecyclerViewBaseAdapter.ItemViewHolder> {
	
	private ItemClickListener listener;
	/**
	 * These three values are read only when an ItemViewHolder is built, so setItemLayout must run
	 * before holders are created; holders made earlier keep their old size and radius.
	 */
	int itemWidth = 0;
	int itemHeight = 0;
	int cornerRadius = 0;
	@SuppressWarnings("unused")
	private Context context;
	
	public interface ItemClickListener {
        void onClick(View view);
        
    } // end interface ItemClickListener
	
	public void setItemLayout(int width, int height, int cornerRadius) {
		itemWidth = width;
		itemHeight = height;
		this.cornerRadius = cornerRadius;
		
	} // end setItemLayout
	
		
    public RecyclerViewBaseAdapter(Context 					context,
    							   RecyclerViewBaseAdapter.ItemClickListener listener) {
    	this.context = context;
    	this.listener = listener;
    	
    } // end ctor
    

	@Override
	public  ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        
        // attachToRoot is false because RecyclerView adds the item view to its parent itself.
        View view = inflater.inflate(R.layout.rectangle_item_view, parent, false);
        return new ItemViewHolder(view, listener);
        
	} // end onCreateViewHolder

	
	@Override
	public void onBindViewHolder(ItemViewHolder holder, int position) {
		
	} // end onBindViewHolder

	
	@Override
	public int getItemCount() {
		return 0;
		
	} // end getItemCount

	// Each position is its own view type; subclasses also use the result as the data index.
	@Override
	public int getItemViewType(int position) {
		// Since RecyclerView pools holders by view type, a recycled holder comes back only for the
		// same position.
		return position;
		
	} // end getItemViewType
	
	class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public RoundedImageView	imageView;
        private View rootView = null;
        public ImageView logoView;
        private ShadowBorder	defaultBgView;
        private ShadowBorder	shadowView;
        private ShadowBorder	shadowWhiteView;
        private ConstraintLayout.LayoutParams itemLayoutParams;
        private ItemClickListener clickListener;
        
        public ItemViewHolder(View itemView, 
        					  ItemClickListener clickListener) {
        	super(itemView);
        	
        	this.clickListener = clickListener;
        	rootView = itemView;
        	// The holder handles the root view's click itself and passes the clicked view on to
        	// the listener given by the adapter.
        	itemView.setOnClickListener(this);

        	imageView  = (RoundedImageView) itemView.findViewById(R.id.rectangular_view);
        	shadowView = (ShadowBorder) itemView.findViewById(R.id.shadow);
        	shadowWhiteView = (ShadowBorder) itemView.findViewById(R.id.shadow_white);
        	defaultBgView = (ShadowBorder) itemView.findViewById(R.id.default_bg);
        	
        	
    		// The image gets exactly the item size set on the adapter; its border width comes from
    		// ClientUiCommon.tabMargin and its radius from the adapter.
    		itemLayoutParams = new ConstraintLayout.LayoutParams(itemWidth, itemHeight);
        	imageView.setLayoutParams(itemLayoutParams);
            imageView.setBorderWidth(ClientUiCommon.tabMargin);
            imageView.setRadius(cornerRadius);
            
        	// The shadow views below share these layout params
        	itemLayoutParams = new ConstraintLayout.LayoutParams(itemWidth, itemHeight+ClientUiCommon.tabIndicatorHeight);
        	// The shadows are taller than the image by tabIndicatorHeight. Example: an item of 200
        	// by 120 with tabIndicatorHeight 10 gives shadow views of 200 by 130.
        	shadowWhiteView.setLayoutParams(itemLayoutParams);
            shadowWhiteView.setupShadow(itemWidth-ClientUiCommon.tabMargin, itemHeight-ClientUiCommon.tabMargin, ClientUiCommon.tabIndicatorHeight, ClientUiCommon.tabMargin,
	          				  ClientUiCommon.shadowBlur, false, 0, 0);
            shadowWhiteView.setRadius(cornerRadius);
            
	    	shadowView.setLayoutParams(itemLayoutParams);
	    	// Unlike the other two shadows, this one subtracts tabMargin twice from the height and
	    	// uses the larger blur.
	    	shadowView.setupShadow(itemWidth-ClientUiCommon.tabMargin, itemHeight-ClientUiCommon.tabMargin*2, ClientUiCommon.tabIndicatorHeight, ClientUiCommon.tabMargin,
	    				 ClientUiCommon.shadowBlurLarge, true, 0, 0);
	    	shadowView.setRadius(cornerRadius);
	    	
    		defaultBgView.setLayoutParams(itemLayoutParams);
    		defaultBgView.setupShadow(itemWidth-ClientUiCommon.tabMargin, itemHeight-ClientUiCommon.tabMargin, ClientUiCommon.tabIndicatorHeight, ClientUiCommon.tabMargin, 
    						ClientUiCommon.shadowBlur, false, 1, 0);
    		defaultBgView.setRadius(cornerRadius);

        } // end ctor


		/**
		 * Called on each bind by the channels adapter; it finds the logo view, resizes the params
		 * object that view already holds, points itemLayoutParams at it, and sets it back on the
		 * view so the new size and margins take effect.
		 */
		public void setupLogo() {
			logoView = (ImageView) rootView.findViewById(R.id.channel_logo);
			itemLayoutParams = (ConstraintLayout.LayoutParams)logoView.getLayoutParams();
			itemLayoutParams.width = ClientUiCommon.dialogFooterHeight;
			itemLayoutParams.height = ClientUiCommon.dialogPadding;
			itemLayoutParams.topMargin = ClientUiCommon.dialogGap;
			itemLayoutParams.leftMargin = ClientUiCommon.dialogRadius;
			logoView.setLayoutParams(itemLayoutParams);
			logoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		} // end setupLogo

		@Override
		public void onClick(View view) {
			clickListener.onClick(view);
			
		} // end onClick

    } // end class ItemViewHolder
	
} // end class RecyclerViewBaseAdapter
