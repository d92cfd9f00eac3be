/*
 * Draws an on/off switch image, a blinking finger hint and one line of text on a blue surface, and
 * turns the camera flash torch on or off from where a touch on the switch is released. The first
 * onDraw with images loaded copies the canvas size into TorcheActivity's static screen size, lays
 * out once and starts the hint thread. Each frame then ends with invalidate(), so drawing never
 * stops. A press inside the switch stops the hint and saves a learned flag in SharedPreferences.
 * IsLight holds the requested state, and checkCamera applies it to both the image and the camera.
 */
package com.brilevel.flashlight;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

public class TorcheSurface extends SurfaceView implements View.OnTouchListener
{
	SurfaceHolder previewHolder;
	Camera camera;
	Drawing button = null;
	Drawing fingerButton = null;
	Drawing batteryLevel = null;
	int bottomOffset = 10;
	Context context;
	boolean init = true;
	int fingerX = 100;
	SurfaceHolder.Callback surfaceHolderListener = new SurfaceHolder.Callback()
	{
		public void surfaceCreated(SurfaceHolder holder)
		{
		}
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height)
		{
		}
		public void surfaceDestroyed(SurfaceHolder holder)
		{
			// Switching off here turns the torch off and shows the off image whenever the surface
			// goes away.
			IsLight = false;
			checkCamera();
		}
	};
	TorcheSurface instance;
	boolean IsLight = false;
	boolean OFF = false;
	boolean ON = false;
	boolean showFinger = true;
	boolean animation = true;
	
	public TorcheSurface(Context context,AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		this.previewHolder = getHolder();
        this.previewHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        this.previewHolder.addCallback(surfaceHolderListener);
        initMe();
		setWillNotDraw(false);
		this.setOnTouchListener(this);
		instance = this;
	}
	private void initMe()
	{
		try
		{
			button = new Drawing(context, R.drawable.off, false);
			fingerButton = new Drawing(context, R.drawable.finger, false);
			batteryLevel = new Drawing(context, -1, false);
			batteryLevel.setText("");
		}catch (Throwable r)
        {
        }
	}
	private void checkButtonBounds()
	{
		try
		{
			// Centres the switch on the screen, e.g. width 480 and bitmap width 200 give x = 140.
			int x = (TorcheActivity.screenWidth / 2)
				- (button.getBitmap().getWidth() / 2);
			int y = (TorcheActivity.screenHeight / 2)
				- (button.getBitmap().getHeight() / 2);

			button.setPoints(x, y);
			// The finger sits a quarter of the switch width in from its left edge, on the left
			// half that turns the torch on.
			fingerButton.setPoints(x + (button.getDrawingWidth() / 4), y);
			fingerX = x + (button.getDrawingWidth() / 4);
			// The text is centred horizontally, halfway between the top of the screen and the top
			// of the switch.
			batteryLevel.setPoints(TorcheActivity.screenWidth / 2, y / 2);
			batteryLevel.text_allign = batteryLevel.H_CENTER;
		} catch (Throwable r)
        {
        }
	}
	public void setText(String txt)
	{
		batteryLevel.setText(txt);
	}
	
	private void startAnimation()
	{
		// When the hint was already learned, it is hidden at once and no thread is started.
		if(isLearned())
		{
			animation = false;
			showFinger = false;
		}
		else
		{
			// Blinks the finger hint until the user has touched the button once
			Thread t = new Thread()
			{
				@Override
				public void run()
				{
					try
					{
						sleep(50);
						
					} catch (Throwable e)
					{
					}
					// Toggles the hint every 500 ms until a touch or the screen's destroy clears the
					// flags or the preference records it as learned.
					while (showFinger && animation&&!isLearned())
					{
						try
						{
							fingerButton.setVisible(!fingerButton.getVisible());
							sleep(500);
						} catch (Throwable e)
						{
						}
					}
				}
			};
			t.start();
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		canvas.drawColor(Color.BLUE);
		if (button == null)
		{
			initMe();
		}else
		{
			// Positions are computed only while init is set, so later size changes update the
			// static size but do not move the drawings.
			if (canvas.getWidth() != TorcheActivity.screenWidth
				|| canvas.getHeight() != TorcheActivity.screenHeight)
			{
				TorcheActivity.screenWidth = canvas.getWidth();
				TorcheActivity.screenHeight = canvas.getHeight();
			}
			if (init)
			{
				checkButtonBounds();
				startAnimation();			
				init = false;
			}
			button.drawBitmap(canvas);
			batteryLevel.paintText(canvas);
			if(showFinger&& animation)
			{
				fingerButton.drawBitmap(canvas);
			}
			// Asking for the next frame at once lets the thread's visibility toggles appear
			// without any other trigger.
			invalidate();
		}
	}
	public boolean isLearned()
	{
		boolean status= false;
		try
		{
			SharedPreferences prefs = context.getSharedPreferences("LEARNING_ANIMATION", Context.MODE_PRIVATE);
			// The flag is stored as the string "true". A missing key reads as "false", and any
			// exception also yields false.
			if(prefs.getString("LEARNED", "false").equalsIgnoreCase("true"))
			{
				status= true;
			}else
			{
				status = false;
			}
		}catch (Throwable r)
        {
        }
		return status;
	}
	public void iLearned()
	{
		try
		{
			SharedPreferences myPrefs = context.getSharedPreferences("LEARNING_ANIMATION",Context.MODE_PRIVATE);
	        SharedPreferences.Editor prefsEditor = myPrefs.edit();
	        prefsEditor.putString("LEARNED","true");
	        prefsEditor.commit();
		}catch (Throwable r)
        {
        }
	}
	public boolean onTouch(View v, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			// Uses strict comparisons, so a touch exactly on an edge of the switch counts as
			// outside.
			if ((event.getX() > button.getX())
				&& (event.getX() < (button.getX() + button.getDrawingWidth()))
				&& (event.getY() > button.getY())
				&& (event.getY() < (button.getY() + button.getDrawingHeight())))
			{
				animation = false;
				showFinger = false;
				iLearned();
			}
		}
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			if ((event.getX() > button.getX())
				&& (event.getX() < (button.getX() + button.getDrawingWidth()))
				&& (event.getY() > button.getY())
				&& (event.getY() < (button.getY() + button.getDrawingHeight())))
			{
				// With x = 140 and width 200, a release right of 240 switches off, and one at or
				// left of 240 switches on.
				if (event.getX() > (button.getX() + (button.getDrawingWidth() / 2)))
				{
					TorcheActivity.trace("Right", "==");
					IsLight = false;
					checkCamera();
				}else
				{
					TorcheActivity.trace("Left", "==");
					IsLight = true;
					checkCamera();
				}

			}
		}
		// Consuming every event keeps the rest of the gesture, including ACTION_UP, coming to this
		// listener.
		return true;
	}
	private void checkCamera()
	{
		try
		{
			if (IsLight)
			{
				button.setResource(R.drawable.on);
				cameraSet();
			}
			else
			{
				button.setResource(R.drawable.off);
				cameraReset();
			}
		} catch (Throwable r)
		{
			
		}
	}
	/**
	 * Opens a camera on every switch-on. If the open fails, the catch turns IsLight off, and
	 * checkCamera then releases whatever camera this field still holds.
	 */
	private void cameraSet()
	{
		try
		{
			camera = Camera.open();
			Camera.Parameters params = camera.getParameters();
			params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			camera.setParameters(params);
		}catch (Throwable r)
        {
        	TorcheActivity.trace("Issue "," = "+r);
        	// No light: the button shows off again.
        	IsLight = false;
        	checkCamera();
        }
	}
	private void cameraReset()
	{
		try
		{
			// If no camera was ever opened, the field is null and the exception is swallowed.
			camera.stopPreview();
			camera.release();
		} catch (Throwable t)
        {
        }
	}
	
}
