/*
 * Row view for a guide drop-down list: it inflates a layout into itself, keeps the inner container
 * and label, and lets the owning list set text, size and selection. Every constructor goes through
 * initView, so the children exist before any setter is called.
 */
package com.cisco.veop.client.widgets.guide.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cisco.veop.client.ClientUiCommon;
import com.mobily.tv.R;

public class ComponentDropDownItem extends RelativeLayout {

	public enum DropDownState {
		state_pressed,
		state_selected,
		state_activated,
		state_enabled
	}

	private RelativeLayout container;
	private TextView label;
	private View separator = null;

	public ComponentDropDownItem(Context context) {
		super(context);
		initView(context, null);
	}

	private void initView(Context context, AttributeSet attrs) {
		// Every instance gets the same id; the inflate call uses this view as root, so the
		// layout's children attach directly to it.
		this.setId(R.id.dropdownListItem);
		LayoutInflater.from(context).inflate(R.layout.component_common_guide_dropdown_item, this);
		container = (RelativeLayout) findViewById(R.id.tvGuideSpinnerDropdownItemContainer);
		label = (TextView) findViewById(R.id.tvComponentGuideCustomDropdownItemText);
		label.setTypeface(ClientUiCommon.getTypeface(ClientUiCommon.FontStyle.REGULAR));
		// The size is set in raw pixels from a scaled 16, so the system font-scale setting does
		// not enlarge it again.
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClientUiCommon.scaleIntDimension(16));

		setFocusable(false);
		setClickable(false);
	}

	/**
	 * Only state_selected has an effect: true switches the label to bold and selected, false back
	 * to regular and unselected; the other states fall through to default and are ignored.
	 */
	public void setItemState(DropDownState state, boolean value){
		switch (state) {
		case state_selected:
			if(value){
				label.setTypeface(ClientUiCommon.getTypeface(ClientUiCommon.FontStyle.BOLD));
				label.setSelected(true);
			}else{
				label.setTypeface(ClientUiCommon.getTypeface(ClientUiCommon.FontStyle.REGULAR));
				label.setSelected(false);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Writes into the container's existing layout params, so the inflated container must already
	 * carry params.
	 */
	public void setContainerSize(int width , int height){
		container.getLayoutParams().width = width;
		container.getLayoutParams().height = height;
	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}

	public void setText(String txt) {
		label.setText(txt);
	}

    public ComponentDropDownItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ComponentDropDownItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    @SuppressLint("NewApi")
	public ComponentDropDownItem(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initView(context, attrs);
    }
}
