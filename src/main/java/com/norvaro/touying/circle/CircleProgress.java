/*
 * Draws a circular track with a progress arc, or filled wedges, inside the view bounds, and sets
 * the progress from the angle where a finger lifts. Progress is an int out of mMaxProgress. Touch
 * and setSubProgress both store the value, redraw and notify the listener, with userOp telling
 * them apart. Style, width and colors are read once in the constructor.
 */
package com.norvaro.touying.circle;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.norvaro.touying.dlnaplayertest.R;

/**
 * 圆形进度条：画出底圈和进度，可用时按触摸的角度设置进度。
 */
public class CircleProgress extends View {

	public interface OnSeekChangeListener {
		void onProgressChange(CircleProgress view, int newProgress, boolean userOp);
	}

	private int mMaxProgress;
	private int mSubProgress;
	private boolean mFill;
	private int mInsideInterval;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint mBottomPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int mBackColor;
	private RectF mOval = new RectF();
	private OnSeekChangeListener mListener;

	public CircleProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);
		mMaxProgress = array.getInteger(R.styleable.CircleProgressBar_max, 100);
		mFill = array.getBoolean(R.styleable.CircleProgressBar_fill, false);
		int paintWidth = array.getInt(R.styleable.CircleProgressBar_Paint_Width, 10);
		mInsideInterval = array.getInt(R.styleable.CircleProgressBar_Inside_Interval, 0);
		mPaint.setColor(array.getColor(R.styleable.CircleProgressBar_Paint_Color, Color.BLUE));
		mBackColor = array.getColor(R.styleable.CircleProgressBar_Back_Color, Color.TRANSPARENT);
		mBottomPaint.setColor(array.getColor(R.styleable.CircleProgressBar_Bottom_Color, Color.GRAY));
		array.recycle();
		Paint.Style style = mFill ? Paint.Style.FILL : Paint.Style.STROKE;
		mPaint.setStyle(style);
		mBottomPaint.setStyle(style);
		mPaint.setStrokeWidth(paintWidth);
		mBottomPaint.setStrokeWidth(paintWidth);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(mBackColor);
		// A stroke is centered on the oval's edge, so half its width is added to keep it inside
		// the view. With width 10 and interval 0 the inset is 5. Fill mode needs no such margin.
		float inset = mFill ? mInsideInterval : mInsideInterval + mPaint.getStrokeWidth() / 2;
		mOval.set(inset, inset, getWidth() - inset, getHeight() - inset);
		canvas.drawArc(mOval, 0, 360, mFill, mBottomPaint);
		if (mMaxProgress > 0) {
			// The arc starts at -90 degrees, which is the top, and sweeps clockwise. Progress 25
			// of 100 gives a 90-degree sweep ending at the right side.
			canvas.drawArc(mOval, -90, 360f * mSubProgress / mMaxProgress, mFill, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		// Only the lift sets progress, but the method returns true for down and move as well;
		// without that the view would not receive the UP event.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// 0 degrees at the top, growing clockwise, as the progress is drawn.
			double angle = Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f,
					getHeight() / 2f - event.getY()));
			// atan2 returns -180 to 180 degrees. A touch straight left of center gives -90, which
			// becomes 270, so the angle runs from 0 up to but not including 360.
			if (angle < 0) {
				angle += 360;
			}
			// With max 100, an angle of 270 gives 75. The angle stays below 360, so the truncating
			// cast gives at most max - 1.
			mSubProgress = (int) (mMaxProgress * angle / 360);
			invalidate();
			if (mListener != null) {
				mListener.onProgressChange(this, mSubProgress, true);
			}
		}
		return true;
	}

	public void setSubProgress(int progress) {
		mSubProgress = progress;
		invalidate();
		if (mListener != null) {
			mListener.onProgressChange(this, progress, false);
		}
	}

	/**
	 * The new maximum causes no redraw and shows only at the next invalidate, for example from
	 * setSubProgress.
	 */
	public void setmMaxProgress(int maxProgress) {
		mMaxProgress = maxProgress;
	}

	public void setmListener(OnSeekChangeListener listener) {
		mListener = listener;
	}
}
