package com.brilevel.flashlight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.animation.RotateAnimation;

/**
 * Class : Drawing.java<br/>
 * This class handles the drawing and applications of bitmap, header, text, rectangles
 * on the screen which are drawn on the canvas.
 */
public class Drawing
{
	/**
	 * img is what gets drawn and measured. drawBitmap and the size getters skip a null bitmap, but
	 * touched and drawRectangle read its size directly, so they need a bitmap set first.
	 */
	private Bitmap img = null;
	private float coordX = 0; // Position where the drawing should start.
	private float coordY = 0;
	private int imageHeight = 0;
	private int imageWidth = 0;
	private String text = ""; // Text to be used as header title.
	private int fontHeight = 16; // Height of the text when drawing.
	private int fontstyle;
	int textColor = 0; // Color of the Text.
	private int angle = 0; // Angle of rotation.
	private boolean isVisible = true; //Flag to keep track of the visibility status of the Bitmap
	private int id; // ID of the image which will be used in the application.
	Context context;
	private RotateAnimation rot; 
	private Bitmap rotateCorner;
	private boolean goRight = true;
	private boolean goDown = true;
	private boolean rotateFromCenter = true;
	private boolean isHighlightable = false;
	private boolean canMove = true;
	private boolean selected = false;
	private Bitmap originalImage = null;
	public  boolean downMove = false;
	private Bitmap resizeCorner = null;
    public  short text_allign = 0;
    public  short H_CENTER = 1;
    private Context c;
    float prevX = 0;
	float prevY = 0;
	private boolean MOVING_LEFT  = false;
	private boolean MOVING_RIGHT = false;
	private boolean MOVING_UP    = false;
	private boolean MOVING_DOWN  = false;
	
	//boolean for color filtraton
    boolean blend = false;
    int    blendColor = 0;
    
	/**
	 * Constructor for Drawing.java
	 * @param context
	 * @param id
	 * @param isHighlightable
	 */
	public Drawing(Context context, int id, boolean isHighlightable){
		this.context = context;
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		this.isHighlightable = isHighlightable;
		// An id of -1 means no resource: the object starts with no bitmap and draws nothing until
		// setResource or setBitmap supplies one.
		if (id != -1)	{
			img = BitmapFactory.decodeResource(context.getResources(), id);
		} else {
			img = null;
		}
		// originalImage mirrors img here and in every setter that replaces the bitmap.
		originalImage = img;
		c = context;
		coordX = 0;
		coordY = 0;
		angle = 0;
	}
	
	/**
	 * To make the bitmap visible or in-visible, set as true for visible and false in visible.
	 * @param isVisible
	 */
	public void setVisible(boolean isVisible){
		this.isVisible = isVisible;
	}
	
	/**
	 * To get the visibility of the bitmap. 
	 * @return
	 */
	public boolean getVisible(){
		return this.isVisible;
	}
	
	/**
	 * To get the world angle of rotation for the header.
	 * @return
	 */
	public int getAngle()
	{
		return angle;
	}
	
	/**
	 * To get the font height of the header when drawing.
	 * @return
	 */
	public int getFontHeight()
	{
		return fontHeight;
	}
	
	/**
	 * To set the font height of the header when drawing.
	 * @param size
	 */
	public void setFontHeight(int size)
	{
		this.fontHeight = size;
	}
	
	/**
	 * To set the text to be used as header.
	 * @param text
	 */
	public void setText(String text)
	{
		this.text = text;
	}
	
	/**
	 * To get the text to be used as header.
	 * @return
	 */
	public String getText()
	{
		return this.text;
	}
	
	/**
	 * To set Text color.
	 * @param color
	 */
	public void setTextColor(int color)
	{
		this.textColor = color;
	}
	
	/**
	 * To get color used for text for this object.
	 * @return
	 */
	public int getTextColor()
	{
		return textColor;
	}
	
	/**
	 * To set the world angle of rotation for the header.
	 * @param roateAngle angle for rotation.
	 */
	public void setAngle(int roateAngle)
	{
		this.angle = roateAngle;
	}
	
	/**
	 * To set the drawing resource.
	 * @param resourceId
	 */
	public void setResource(int resourceId){
		img = BitmapFactory.decodeResource(context.getResources(), resourceId);
		originalImage = img;
	}
	
	/**
	 * To identify the way the rotation is to be applied.
	 * Pass false to rotate the object from the hot spot point as base cordinate.
	 * @param rotate
	 */
	public void setRotateFromCenter(boolean rotate){
		rotateFromCenter = rotate;
	}
	
	/**
	 * To make this object movable on the screen by making TRUE.
	 * @param canMove
	 */
	public void setMovement(boolean canMove){
		this.canMove = canMove;
	}
	
	/**
	 * Returns TRUE if this object can be moved and FALSE if not
	 * @return
	 */
	public boolean canMove(){
		return this.canMove;
	}
	
	/**
	 * To make this object selected. Used mainly for multiple object selection from a
	 * multi-selection panel.
	 * @param selected
	 */
	public void setSelected(boolean selected){
		this.selected = selected;
	} 
	
	/**
	 * To set X and Y coordinate for starting point of DrawBitmap
	 * @param cord
	 */
	public void setPoints(Point cord)
	{
		if (cord != null){
			this.coordX = cord.x;
			this.coordY = cord.y;
		}
	}
	
	/**
	 * To set X and Y coordinate for starting point of DrawBitmap
	 * @param coordX
	 * @param coordY
	 */
	public void setPoints(float coordX, float coordY)
	{
		this.coordX = coordX;
		this.coordY = coordY;
	}
	
	/**
	 * To draw Bitmap
	 * @param canvas
	 */
	public void drawBitmap(Canvas canvas)
	{
		try{
			if (img != null && isVisible)
			{
					Paint p = new Paint();
					// The destination rectangle has the bitmap's own size at the truncated
					// position. For example, at (10.7, 20.2) a 100x50 bitmap spans (10,20) to
					// (110,70). The null source rectangle means the whole bitmap is drawn.
					Rect sr = new Rect((int)coordX, (int)coordY, (int)coordX + img.getWidth(), (int)coordY + img.getHeight());
					// LightingColorFilter multiplies each RGB channel by blendColor's channel and
					// then adds 50, which lands on the blue channel only.
					if(blend){
						p = new Paint(blendColor);
						ColorFilter colorFilter = new LightingColorFilter(blendColor, 50);
						p.setColorFilter(colorFilter);
					}
					// The canvas is saved only when rotating, so the restore below must keep
					// exactly the same angle check or the save stack goes out of balance.
					if (angle != 0){
						canvas.save();
						// Centre pivot: a 100x50 bitmap at (0,0) turns about (50,25). The other
						// mode turns about the bottom-right corner.
						if (rotateFromCenter){
							canvas.rotate(angle,(coordX + img.getWidth() /2),(coordY + img.getHeight() /2));
						} else {
							canvas.rotate(angle, coordX + img.getWidth(),coordY + img.getHeight());
						}
					}
					canvas.drawBitmap(img, null, sr, p);
					/* 'isHighlightable' property is used to specify if at any time the object 
					 * needs to be in highlight mode or not, an object may not require selection highlight.
					 * 'selected' property is used to know if the object is selected to be in highlight mode.
					 */
					if (isHighlightable && selected){
						drawRectangle(canvas, (int)coordX, (int)coordY, img.getWidth(), img.getHeight());
					}
					// The text is also drawn inside the rotation, so a rotated object rotates its
					// text too.
					paintText(canvas);
					if (angle != 0){
						canvas.restore();
					}
			}
		} catch (Throwable t){
			TorcheActivity.trace("issue opait", " = "+t);
		}
	}
	
	/**
	 * Text is drawn with its baseline at coordY in light-grey stroke. In centred mode x comes from
	 * the canvas, not coordX: a 480-wide canvas and 100-wide text give x = 190.
	 */
	public void paintText(Canvas canvas){
		try{
			if (text != ""){
				Rect textSize = new Rect();
				Paint p = new Paint();
				p.setAntiAlias(true);
				int textWidth = 0;
				Typeface tf = Typeface.create(Typeface.DEFAULT,Typeface.BOLD);
				p.setTypeface(tf);
				p.getTextBounds(text, 0, text.length(), textSize);
				textWidth = textSize.width();
				p.setStyle(Paint.Style.STROKE);
				p.setColor(Color.LTGRAY);
				// H_CENTER is 1, and the default text_allign of 0 draws the text at coordX.
				if(text_allign == H_CENTER){
					canvas.drawText(text, (canvas.getWidth()/2) - textWidth/2, coordY, p);
				} else {
					canvas.drawText(text, coordX, coordY, p);
				}
			}
		}catch(Throwable t){
			TorcheActivity.trace("Issue Text", " = "+t);
		}
	}
	
	/**
	 * To check if the object is in halight mode(selected mode) or not.
	 * @return
	 */
	public boolean isSelected(){
		// This is true only when the object is both highlightable and selected. setSelected(true)
		// alone is not enough.
		return (isHighlightable && selected);
	}
	
	/**
	 * To set bitmap object to be drawn.
	 * @param bmp
	 */
	public void setBitmap(Bitmap bmp){
		this.img = bmp;
		originalImage = bmp;
	}

	
	/**
	 * To set bitmap object to be drawn.
	 * @param bmp
	 */
	public void setBitmap(int bmp){
		try{
			 this.img = BitmapFactory.decodeResource(c.getResources(), bmp);
		     originalImage = img;
		} catch (Throwable t){}
		
	}
	
	/**
	 * Used to draw rectangle around the bitmap image/object.
	 * @param c
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 */
	public void drawRectangle(Canvas c, int x, int y, int w, int h){
		Paint p = new Paint();
		p.setStyle(Paint.Style.STROKE);
		p.setARGB(255, 128, 128, 128);
		// The outline follows coordX, coordY and the bitmap size rather than the x, y, w, h
		// arguments.
		RectF rect = new RectF(coordX, coordY, coordX + img.getWidth(), coordY + img.getHeight());
		c.drawRect(rect, p);
	}
	
	public int getDrawingWidth()
	{
		// Returns 0 when there is no bitmap.
		int width = 0;
		if (img != null){
			width = img.getWidth();
		}
		return width;
	}
	
	/**
	 * An invisible object is never touched. The left and top edges are excluded and the right and
	 * bottom edges included: at x=0 with width 100, only 0 < x <= 100 hits.
	 */
	public boolean touched(MotionEvent event){
		boolean touched = false;
		if (isVisible){
			float x = event.getX();
			float y = event.getY();
			if (x > coordX && x <= (coordX + img.getWidth()) &&
				y > coordY && y <= (coordY + img.getHeight())){
				touched = true;
			}
		}
		return touched;
	}
	
	public int getDrawingHeight(){
		int height = 0;
		if (img != null){
			height = img.getHeight();
		}
		return height;
	}
	
	private void resetFlags(){
		prevY = 0;
		prevX = 0;
		MOVING_DOWN  = false;
		MOVING_UP    = false;
		MOVING_LEFT  = false;
		MOVING_RIGHT = false;
	}

	public boolean getDownMove(){
		return downMove;
	}

    public void setDownMove(boolean state){
	    downMove = state;
    }

  	public void resetCountValue(){
	    // count is static, so this resets the value shared by every Drawing instance.
	    count = 4;
	}

	public static int count = 1;
	/**
	 * Get the current Count.
	 * @return 
	 */
	public static int getCount(){
		return count;
	}
	

	
	/**
	 * Set the current X co-ord
	 * @param newValue
	 */
	public void setX(float newValue){
		coordX = newValue;
	}

	
	/**
	 * Get the current X co-ord
	 * @return 
	 */
	public float getX(){
		return coordX;
	}

	
	/**
	 * Set the current Y co-ord
	 * @param newValue
	 */
	public void setY(float newValue){
		coordY = newValue;
	}

	/**
	 * The animation is only stored and returned. Drawing rotates by angle, not by this value.
	 */
	void setRotation(RotateAnimation newValue){
		rot = newValue;
	}

	
	/**
	 * Get the current Y co-ord
	 * @return 
	 */
	public float getY(){
		return coordY;
	}

	
	/**
	 * Get the resource ID
	 * @return 
	 */
	public int getID(){
		return id;
	}

	
	/**
	 * Set the resource ID
	 * @param idd
	 */
	public void setID(int idd){
		id = idd;
	}

	
	/**
	 * Get the current Bitmap
	 * @return 
	 */
	public Bitmap getBitmap(){
		return img;
	}

	
	/**
	 * Get current rotation animation.
	 * @return 
	 */
	public RotateAnimation getRotation(){
		return rot;
	}

	public void setFontStyle(int fontstyle){
		this.fontstyle = fontstyle;
	}
	
	public int getFontStyle(){
		return this.fontstyle;
	}
	
	public void setBlend(boolean b, int blendColor){
		this.blend = b;
		this.blendColor = blendColor;
	}
	
	
	/**
	 * Each axis flag flips only on a strict change from the previous point, so an unchanged
	 * coordinate keeps the old direction. prevX and prevY start at 0, so the first move is
	 * measured from the origin.
	 */
	public void moveAction(MotionEvent event){
		if (event.getAction() == MotionEvent.ACTION_MOVE){
				if(event.getX() > prevX){
					MOVING_RIGHT = true;
					MOVING_LEFT = false;
				}
				if(event.getX() < prevX){
					MOVING_RIGHT = false;
					MOVING_LEFT = true;
				}
				if(event.getY() > prevY){
					MOVING_DOWN = true;
					MOVING_UP = false;
				}
				if(event.getY() < prevY){
					MOVING_DOWN = false;
					MOVING_UP = true;
				}
			   prevX = event.getX();
			   prevY = event.getY();
			   // Any drag move marks the object selected.
			   rotate_resize();
		}
	}
	private void rotate_resize(){
	      selected = true;
	}
	
	/**
	 * To get the difference in dragged 
	 * @param xDif
	 */
	public void increaseX(int xDif){
		coordX = coordX += xDif;
	}
	
	/**
	 * To get the difference in dragged 
	 * @param yDif
	 */
	public void increaseY(int yDif){
		coordY = coordY += yDif;
	}
	
	/**
	 * To draw Bitmap
	 * @param canvas
	 */
	public void drawBitmap(Canvas canvas, int pointX, int pointY, int width, int height)
	{
		try{
			// The object is drawn first, after its own rotation has been restored. The red 3px
			// outline and the green fill at alpha 100 of 255 therefore sit in unrotated canvas
			// coordinates over the given rectangle.
			drawBitmap(canvas);
			Paint p = new Paint();
			p.setColor(Color.RED);
			p.setStyle(Paint.Style.STROKE);
			p.setStrokeWidth(3.0f);
			Rect r1 = new Rect(pointX, pointY, pointX + width, pointY + height);
			canvas.drawRect(r1, p);
			
			Paint p1 = new Paint();
			p1.setColor(Color.GREEN);
			p1.setStyle(Paint.Style.FILL);
			p1.setAlpha(100);
			Rect r = new Rect(pointX, pointY, pointX + width, pointY + height);
			canvas.drawRect(r, p1);
		} catch(Throwable t){}
	}
}
