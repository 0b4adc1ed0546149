package com.cisco.veop.client.widgets.kids;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.mobily.tv.R;

/**
 * Draws the bitmap as a rounded rectangle inside a stroked rounded border of the same corner
 * radius.
 */
public class RoundedBorder extends BorderedBitmapBase {


	/** The outer bounds. */
	private final RectF outerBounds = new RectF();
	
	/** The scaled radius. */
	private int scaledRadius;
	
	/** The corner radius. */
	private int cornerRadius = 0;
	
	/** The inner bounds. */
	final private RectF innerBounds = new RectF();




	/* (non-Javadoc)
	 * @see com.cisco.veop.client.widgets.kids.BorderedBitmapBase#onBitmapSized(int, int, float, float, float, float, float)
	 */
	@Override
	public void onBitmapSized(int	bitmapWidth,
								 int	bitmapHeight,
								 float	avaliableWidth,
								 float	avaliableHeight,
								 float	scale,
								 float	dx,
								 float	dy) {
		// Bounds are in bitmap space and drawn through matrix; widening by the centring offset
		// maps them onto the border-inset area. Example: bitmap 200 wide, dx -50 gives 50..150,
		// which maps to borderWidth..borderWidth+available width.
		outerBounds.set(-dx, -dy, bitmapWidth + dx, bitmapHeight + dy);

		// The canvas is scaled by matrix, so the radius is divided by scale to look like
		// cornerRadius on screen. Example: 20 at scale 0.5 becomes 40.
		scaledRadius = Math.round(cornerRadius / scale);

	} // end onBitmapSized

	
	
	/* (non-Javadoc)
	 * @see com.cisco.veop.client.widgets.kids.BorderedBitmapBase#drawBorder(android.graphics.Canvas, android.graphics.Paint, android.graphics.Paint)
	 */
	@Override
	public void drawBorder(Canvas			canvas,
							  @NonNull Paint	shaderPaint,
							  @NonNull Paint	strokePaint) {
		// The stroke is drawn in view space before the image so the image covers its inner half.
		canvas.drawRoundRect(innerBounds, cornerRadius, cornerRadius, strokePaint);
		// save/restore confines the matrix to the image draw; the stroke stays in view space.
		canvas.save();
		canvas.concat(matrix);
		canvas.drawRoundRect(outerBounds, scaledRadius, scaledRadius, shaderPaint);
		canvas.restore();

	} // end drawBorder

	


	/* (non-Javadoc)
	 * @see com.cisco.veop.client.widgets.kids.BorderedBitmapBase#readAttributes(android.content.Context, android.util.AttributeSet, int)
	 */
	@Override
	public void readAttributes(Context		context,
								  AttributeSet	attrs,
								  int			defStyleAttr) {
		super.readAttributes(context, attrs, defStyleAttr);
		// The stroke is centred on innerBounds, so twice borderWidth makes its outer half reach
		// the view edge. This overrides the width set by super.
		strokePaint.setStrokeWidth(borderWidth*2);
		if(attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BorderAttrs, defStyleAttr, 0);

	    	// The cornerRadius of R.styleable.BorderAttrs; a missing attribute keeps the current radius.
	    	cornerRadius = a.getDimensionPixelSize(R.styleable.BorderAttrs_cornerRadius, cornerRadius);
			
		    a.recycle();

		}
	} // end readAttributes


	
	/* (non-Javadoc)
	 * @see com.cisco.veop.client.widgets.kids.BorderedBitmapBase#setSize(int, int)
	 */
	@Override
	public void setSize(int width, int height) {
		super.setSize(width, height);
		// Recomputed even when super returns early for an unchanged size. Uses the possibly
		// squared viewWidth and viewHeight.
		innerBounds.set(borderWidth, borderWidth, viewWidth - borderWidth, viewHeight - borderWidth);

	}

	
	
	/* (non-Javadoc)
	 * @see com.cisco.veop.client.widgets.kids.BorderedBitmapBase#reset()
	 */
	@Override
	public void reset() {
		// Only the image geometry is cleared; innerBounds and cornerRadius are kept.
		outerBounds.set(0, 0, 0, 0);
		scaledRadius = 0;

	}

	
	
	/**
	 * Gets the corner radius.
	 *
	 * @return the corner radius
	 */
	public final int getCornerRadius() {
		return cornerRadius;
	}

	
	
	/**
	 * Sets the corner radius.
	 *
	 * @param radius the new corner radius
	 */
	public final void setCornerRadius(int radius) {
		cornerRadius = radius;
	}


} // end class RoundedBorder
