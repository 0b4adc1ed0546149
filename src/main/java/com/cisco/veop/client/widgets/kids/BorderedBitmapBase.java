package com.cisco.veop.client.widgets.kids;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.mobily.tv.R;

/**
 * The base of bitmap with border
 */
public abstract class BorderedBitmapBase {

	
	/**
	 * Multiplies the 0..1 alpha to get a paint alpha from 0 to 255.
	 */
	private static final int	MAX_ALPHA		= 255;



	protected int		viewWidth;

	protected int		viewHeight;



	/** The drawable to use as the source. */
	protected Drawable		drawable;

	/** The shader. */
	protected BitmapShader		shader;

	protected int			borderColor		= 0;

	protected int			borderWidth		= 0;

	protected float			alpha			= 1.0f;

	/** The circle. */
	protected boolean 		circle			= false;
	
		
	

	/** The matrix. */
	protected final Matrix matrix = new Matrix();
	
	/** The stroke paint. */
	protected final Paint strokePaint;

	/** The shader paint. */
	protected final Paint shaderPaint;
	
	
	/**
	 * Instantiates a new bordered bitmap base.
	 */
	public BorderedBitmapBase() {
		super();
		strokePaint = new Paint();
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setAntiAlias(true);

		shaderPaint = new Paint();
		shaderPaint.setAntiAlias(true);

	} // end ctor
	


	/**
	 * On bitmap sized.
	 *
	 * @param bitmapWidth the bitmap width
	 * @param bitmapHeight the bitmap height
	 * @param avaliableWidth the avaliable width
	 * @param avaliableHeight the avaliable height
	 * @param scale the scale
	 * @param dx the dx
	 * @param dy the dy
	 */
	public abstract void onBitmapSized(int	bitmapWidth, int bitmapHeight, float avaliableWidth, float avaliableHeight, 
										  float scale, float dx, float dy);
	
	/**
	 * Draw border.
	 *
	 * @param canvas the canvas
	 * @param shaderPaint the shader paint
	 * @param strokePaint the stroke paint
	 */
	public abstract void drawBorder(Canvas				canvas,
									   @NonNull Paint		shaderPaint,
									   @NonNull Paint		strokePaint);


	
	/**
	 * Prepare bitmap.
	 *
	 * @return the bitmap
	 */
	public Bitmap prepareBitmap() {
		// Only a BitmapDrawable with a non-empty bitmap gets geometry; anything else resets and
		// returns null.
		Bitmap bitmap = getBitmap();

		if((bitmap != null)				&&
		   (bitmap.getWidth() > 0)		&&
		   (bitmap.getHeight() > 0)) {

			int	bitmapWidth  = bitmap.getWidth();
			int	bitmapHeight = bitmap.getHeight();

			// The border is removed from both sides. Example: a 100 px view with border 5 leaves
			// 90.
			int avaliableWidth 	= Math.round(viewWidth  - 2.0f * borderWidth);
			int avaliableHeight = Math.round(viewHeight - 2.0f * borderWidth);

			float	scale	= 0;
			float	dx 		= 0;
			float	dy 		= 0;
			
			// Compares aspect ratios by cross-multiplying in float, which avoids division and int
			// overflow. A relatively wider bitmap is scaled to fill the height and cropped evenly
			// left and right; otherwise it fills the width and is cropped top and bottom. Example:
			// 200x100 into 90x90 gives scale 0.9 and dx round((100-200)/2) = -50.
			if(bitmapWidth * (float)avaliableHeight > avaliableWidth * (float)bitmapHeight) {
			    scale = avaliableHeight / (float) bitmapHeight;
			    dx = Math.round((avaliableWidth / scale - bitmapWidth)/2f);
			    
			} else {
			    scale = avaliableWidth / (float) bitmapWidth;
			    dy = Math.round((avaliableHeight / scale - bitmapHeight)/2f);

			} // end else

			// Order matters. preTranslate shifts in bitmap pixels before scaling, and
			// postTranslate adds the border offset in view pixels after scaling.
			matrix.setScale(scale, scale);
			matrix.preTranslate(dx, dy);
			matrix.postTranslate(borderWidth, borderWidth);
			
			// Called only after matrix is final, so subclasses can size their bounds against it.
			onBitmapSized(bitmapWidth, bitmapHeight, avaliableWidth, avaliableHeight, scale, dx, dy);

			
			return bitmap;
			
		} // end if

		reset();
		return null;
		
	} // end prepareBitmap

	
	
	/**
	 * Reset.
	 */
	public abstract void reset();

	
	/**
	 * Creates the shader.
	 */
	protected void createShader() {
		// If no usable bitmap exists, shader stays null and drawIfReady tries again on the next
		// draw.
		Bitmap bitmap = prepareBitmap();
		if((bitmap != null) && (bitmap.getWidth() > 0) && (bitmap.getHeight() > 0)) {
			// CLAMP repeats edge pixels for any area drawn outside the bitmap.
			shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			shaderPaint.setShader(shader);

		} // end if
		
		
	} // end createShader


	
	/**
	 * Gets the bitmap.
	 *
	 * @return the bitmap
	 */
	protected Bitmap getBitmap() {
		// Drawables other than BitmapDrawable yield null and are never drawn.
		if(drawable != null) {
			if(drawable instanceof BitmapDrawable) {
				return ((BitmapDrawable) drawable).getBitmap();
				
			} // end if
			
		} // end if
		
		return null;

		
	} // end getBitmap
	
	
	
	/**
	 * Gets the alpha.
	 *
	 * @return the alpha
	 */
	public final float getAlpha() {
		return alpha;
	}

	
	/**
	 * Gets the color.
	 *
	 * @return the color
	 */
	public final int getColor() {
		return borderColor;
	}

	
	/**
	 * Gets the border width.
	 *
	 * @return the border width
	 */
	public final int getBorderWidth() {
		return borderWidth;
	}

	
	
	/**
	 * Read attributes.
	 *
	 * @param context the context
	 * @param attrs the attrs
	 * @param defStyleAttr the def style attr
	 */
	public void readAttributes(Context		context,
					  			  AttributeSet	attrs,
								  int			defStyleAttr) {
		if(attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BorderAttrs, defStyleAttr, 0);
	
	    	// Indices into R.styleable.BorderAttrs; each missing attribute keeps the current field
	    	// value.
	    	borderColor = a.getColor(R.styleable.BorderAttrs_borderColor, borderColor);
	    	borderWidth = a.getDimensionPixelSize(R.styleable.BorderAttrs_borderWidth, borderWidth);
	    	alpha		= a.getFloat(R.styleable.BorderAttrs_borderAlpha, alpha);
	    	circle 		= a.getBoolean(R.styleable.BorderAttrs_circle, circle);
			
		    a.recycle();

		} // end if
		
	    // Runs even when attrs is null, so the paint always matches the fields.
	    strokePaint.setColor(borderColor);
	    // intValue truncates. Example: alpha 0.5 gives 127.
	    strokePaint.setAlpha(Float.valueOf(MAX_ALPHA*alpha).intValue());
	    strokePaint.setStrokeWidth(borderWidth);

	} // end readAttributes

	
	
	/**
	 * Checks if is circle.
	 *
	 * @return the circle
	 */
	public final boolean isCircle() {
		return circle;
	}


	
	/**
	 * Draw if ready.
	 *
	 * @param canvas the canvas
	 * @return true, if successful
	 */
	public boolean drawIfReady(Canvas	canvas) {
		// The shader is built on the first draw after setDrawable cleared it.
		if(shader == null) {
			createShader();
			
		} // end if

		// Returns false, without drawing, until a shader exists and both view dimensions are
		// positive.
		if((shader != null) && (viewWidth > 0) && (viewHeight > 0)) {
			drawBorder(canvas, shaderPaint, strokePaint);
			return true;
		}
		
		return false;
		
	} // end drawIfReady
	
	
	
	/**
	 * Sets the drawable.
	 *
	 * @param drawable the new drawable
	 */
	public final void setDrawable(Drawable	drawable) {
		this.drawable = drawable;
		// Clearing the shader forces a rebuild from the new drawable on the next drawIfReady.
		shader = null;
		shaderPaint.setShader(null);
	}


	
	/**
	 * Sets the size.
	 *
	 * @param width the width
	 * @param height the height
	 */
	public void setSize(int width, int height) {
		if((viewWidth == width) && (viewHeight == height)) {
			return;
		}
		
		viewWidth  = width;
		viewHeight = height;
		if(isCircle()) {
			// Circle mode squares the view to its smaller side.
			viewWidth = viewHeight = Math.min(width, height);
		}
		
		// Without a shader, the geometry is computed later by createShader. With one, only the
		// matrix and bounds are refreshed and the shader itself is kept.
		if(shader != null) {
			prepareBitmap();
				
		} // end if
		
	} // end setSize
	


	/**
	 * Sets the alpha.
	 *
	 * @param alpha the new alpha
	 */
	public final void setAlpha(float alpha) {
		this.alpha = alpha;
		if(strokePaint != null) {
			strokePaint.setAlpha(Float.valueOf(MAX_ALPHA*alpha).intValue());

		} // end if
	} // end setAlpha
	
	

	/**
	 * Sets the color.
	 *
	 * @param color the new color
	 */
	final public void setColor(int color) {
		borderColor = color;
		if(strokePaint != null) {
			strokePaint.setColor(color);

		} // end if
	} // end setColor
	
	

	/**
	 * Sets the border width.
	 *
	 * @param width the new border width
	 */
	final public void setBorderWidth(int width) {
		// Only the stroke changes here; bounds and matrix pick up the new width on the next
		// prepareBitmap.
		borderWidth = width;
		 if(strokePaint != null) {
			 strokePaint.setStrokeWidth(width);
			 
		 } // end if
	} // end setBorderWidth
	
	

	/**
	 * Sets the circle.
	 *
	 * @param circle the new circle
	 */
	public final void setCircle(boolean circle) {
		// Takes effect the next time setSize stores a new size.
		this.circle = circle;
	}

} // end class BorderedBitmapBase
