/*
 * Finger-drawing surface: a touch down starts a new subpath in mPath at the touch point, and each
 * move adds a straight segment to it, so all strokes build up in one path. onDraw fills the canvas
 * black, then draws that path and a set of horizontal lines with a red paint that is blurred
 * outward and has a green shadow layer. onDraw ends by asking for another draw, so strokes added
 * by touches appear without any other trigger. The holder callback methods are empty.
 */
package com.brilevel.flashlight;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

public class NeonSurface extends SurfaceView implements View.OnTouchListener {


	Path mPath;

	Paint _paintSimple;

	Paint _paintBlur;

	Context context;
	
	SurfaceHolder previewHolder;
	
	SurfaceHolder.Callback surfaceHolderListener=new SurfaceHolder.Callback(){

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format,
				int width, int height) {
			
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			
		}
		
	};

	public NeonSurface(Context context, AttributeSet attrs) {
		super(context);
		this.context=context;
		previewHolder = getHolder();
		previewHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		previewHolder.addCallback(surfaceHolderListener);
		// SurfaceView sets the will-not-draw flag by default, so without this onDraw would never
		// be called.
		setWillNotDraw(false);
		setOnTouchListener(this);
		_paintSimple = new Paint();
		_paintSimple.setAntiAlias(true);
		_paintSimple.setDither(true);
		_paintSimple.setColor(Color.argb(248, 255, 0, 0));
		_paintSimple.setStrokeWidth(20);
		_paintSimple.setStyle(Paint.Style.STROKE);
		_paintSimple.setStrokeJoin(Paint.Join.ROUND);
		_paintSimple.setStrokeCap(Paint.Cap.ROUND);

		_paintBlur = new Paint();
		// Starts from every setting of _paintSimple (anti-alias, dither, round stroke of width
		// 20), then changes only the colour's alpha and adds the blur and the shadow.
		_paintBlur.set(_paintSimple);
		_paintBlur.setColor(Color.argb(235, 255, 0, 0));
		_paintBlur.setStrokeWidth(20);
		_paintBlur.setMaskFilter(new BlurMaskFilter(60, BlurMaskFilter.Blur.OUTER));
		_paintBlur.setShadowLayer(80, 0, 0, Color.GREEN);
		
		mPath = new Path();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		
		int j=0;
		
			canvas.drawColor(Color.BLACK);
			if (mPath != null) {
				
				canvas.drawPath(mPath, _paintBlur);
				// Lines start at y = 0 and are spaced a tenth of the canvas height apart. A canvas
				// under 10 pixels tall gives a step of 0, and the loop does not run.
				for(int i=1;i<(canvas.getHeight()/10);i++)
				{
					
					canvas.drawLine(0,j,canvas.getWidth(),j,_paintBlur);
					j=j+(canvas.getHeight()/10);
				}
				
			}
		
		
		// Schedules the next onDraw, so the view keeps redrawing.
		this.invalidate();
		
		
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mPath.moveTo(event.getX(), event.getY());
		} 
		
		if(event.getAction() == MotionEvent.ACTION_UP){
		}
		
		if (event.getAction() == MotionEvent.ACTION_MOVE){
			mPath.lineTo(event.getX(), event.getY());
		}
		
		// Consuming the down event is what makes the view receive the following move events.
		return true;
	}

	
	
}
