/*
 * Draws a 3 by 3 grid of dot bitmaps and lays a pressed or error bitmap over the dots listed by
 * setCheckedPoint. Bitmaps are decoded and scaled on the first onDraw, once the width is known,
 * and the cell size is fixed from that width. Later size changes do not rescale them. Callers
 * change the display through setCheckedPoint and reset, and both trigger a redraw.
 */
package com.soltenex.p2p.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.soltenex.p2p.R;
import com.soltenex.p2p.utils.LogUtils;

import java.util.List;

public class LocusPassWordTitView extends View {
	// 存放初始的位图、按下的位图和出错的位图
	private Bitmap pressedBitmap;
	private Bitmap normalBitmap;
	private Bitmap errorBitmap;
	
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean initialized;
	/** 控件宽度的1/6，即九宫格单元的大小 */
	private int cellSize;

	/** 选中的点的集合 */
	private List<Coordinate> checkedPoints = null;
	public LocusPassWordTitView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public LocusPassWordTitView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LocusPassWordTitView(Context context) {
		super(context);
	}


	// onDraw, 绘制视图本身。第一次显示视图和当调用invalidate() ，视图需要重新绘制的时候被调用，
	// 用来实现视图的显示
	@Override
	protected void onDraw(Canvas canvas) {
		// Setup waits until drawing because the view has no width before layout.
		if (!initialized)
			initBitmaps();
		// Each dot is one cell wide and sits at offset 0, 2.5 or 5 cells on each axis. With a
		// width of 120, cellSize is 20 and the dots start at 0, 50 and 100, so the last dot ends
		// exactly at 120.
		canvas.drawBitmap(normalBitmap, 0, 0, paint);
		canvas.drawBitmap(normalBitmap, (float) (cellSize * 2.5), 0, paint);
		canvas.drawBitmap(normalBitmap, cellSize * 5, 0, paint);
		canvas.drawBitmap(normalBitmap, 0, (float) (cellSize * 2.5), paint);
		canvas.drawBitmap(normalBitmap, (float) (cellSize * 2.5),
				(float) (cellSize * 2.5), paint);
		canvas.drawBitmap(normalBitmap, cellSize * 5, (float) (cellSize * 2.5),
				paint);
		canvas.drawBitmap(normalBitmap, 0, cellSize * 5, paint);
		canvas.drawBitmap(normalBitmap, (float) (cellSize * 2.5), cellSize * 5,
				paint);
		canvas.drawBitmap(normalBitmap, cellSize * 5, cellSize * 5, paint);

		// 如果已经选中了的点存在，把它画在正常的点的上面
		for (int i = 0; this.checkedPoints != null && i < checkedPoints.size(); i++) {
			Bitmap bitmapTmp = null;
			// Only MODE_ONE and MODE_TWO choose a bitmap. lastMode picks the grid slot in
			// row-major order: index 5 is row 1, column 2, drawn at (5 cells, 2.5 cells). Values
			// outside 0..8 draw nothing.
			if (checkedPoints.get(i).mode == Coordinate.MODE_ONE)
				bitmapTmp = pressedBitmap;
			if (checkedPoints.get(i).mode == Coordinate.MODE_TWO)
				bitmapTmp = errorBitmap;
			// 根据点的序号，判断位图显示的位置
			switch (checkedPoints.get(i).lastMode) {
			case 0:
				canvas.drawBitmap(bitmapTmp, 0, 0, paint);
				break;
			case 1:
				canvas.drawBitmap(bitmapTmp, (float) (cellSize * 2.5), 0, paint);
				break;
			case 2:
				canvas.drawBitmap(bitmapTmp, (cellSize * 5), 0, paint);
				break;
			case 3:
				canvas.drawBitmap(bitmapTmp, 0, (float) (cellSize * 2.5), paint);
				break;
			case 4:
				canvas.drawBitmap(bitmapTmp, (float) (cellSize * 2.5),
						(float) (cellSize * 2.5), paint);
				break;
			case 5:
				canvas.drawBitmap(bitmapTmp, (cellSize * 5),
						(float) (cellSize * 2.5), paint);
				break;
			case 6:
				canvas.drawBitmap(bitmapTmp, 0, cellSize * 5, paint);
				break;
			case 7:
				canvas.drawBitmap(bitmapTmp, (float) (cellSize * 2.5),
						cellSize * 5, paint);
				break;
			case 8:
				canvas.drawBitmap(bitmapTmp, cellSize * 5, cellSize * 5, paint);
				break;
			default:
				break;
			}
		}
		 
	}
	// 初始化位图
	private void initBitmaps() {

		// Integer division means any width below 6 gives 0. A width not divisible by 6 leaves a
		// small right margin: 125 gives 20, so the dots end at 120.
		cellSize = getWidth() / 6;

		if (this.pressedBitmap == null) {
			this.pressedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.shoushi_on);
			pressedBitmap = zoomBitmapBySize(pressedBitmap, cellSize,cellSize);
		}

		if (this.normalBitmap == null) {
			this.normalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.shoushi_default);
			normalBitmap = zoomBitmapBySize(normalBitmap, cellSize,cellSize);
		}

		if (this.errorBitmap == null) {
			this.errorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.shoushi_on);
			errorBitmap = zoomBitmapBySize(errorBitmap, cellSize,cellSize);
		}
		
		this.initialized = true;
	}
	//重设时把选中的点的集合设为空
	public void reset() {
		// With a null list, the overlay loop in onDraw draws nothing and only the normal dots
		// remain.
		this.checkedPoints = null;
		invalidate();
	}



	// 根据传入的状态，返回要显示的位图
	public Bitmap pd(int mode) {
		// Returns null for any mode other than 0, 1 or 2. It also returns null before the first
		// onDraw, because the bitmaps are loaded there.
		Bitmap bitmap = null;
		switch (mode) {
		case 0:
			bitmap = this.normalBitmap;
			break;
		case 1:
			bitmap = this.pressedBitmap;
			break;
		case 2:
			bitmap = this.errorBitmap;
			break;
		}
		return bitmap;
	}

	//设置选中的点，并重绘
	public void setCheckedPoint(List<Coordinate> checkedPoints) {
		// The caller's own list is stored, so changes the caller makes to it later appear on the
		// next redraw.
		this.checkedPoints = checkedPoints;
		LogUtils.error("LXZ - TAG:LocusPassWordTitView",
				"-_-! ~ setCheckedPoint: " + checkedPoints
		);
		invalidate();
	}

	/**
	 * 按照指定的图片大小缩放bitmap
	 * @param btBitmap 位图
	 * @param cellWidth 所需宽度
	 * @param cellHeight  所需高度
	 * @return 指定大小的位图
	 */
	public Bitmap zoomBitmapBySize(Bitmap btBitmap,int cellWidth,int cellHeight){
		// Scales each axis separately to the requested size, so the aspect ratio is not kept. A 96
		// by 96 source for a 20-pixel cell uses a factor of 20/96, about 0.208. A null bitmap, for
		// example from a failed decode, raises a RuntimeException.
		if(null!=btBitmap){
			LogUtils.error("LXZ - TAG:LocusPassWordTitView",
					"-_-! ~ zoomBitmapBySize: diaole...");
			int width = btBitmap.getWidth();
			int height = btBitmap.getHeight();
			Matrix matrix = new Matrix();
			float scaleX = (float)cellWidth/width;
			float scaleY = (float)cellHeight/height;
			matrix.postScale(scaleX,scaleY);
			Bitmap btBitmap2 = Bitmap.createBitmap(btBitmap,0,0, width, height, matrix,true);
			LogUtils.error("LXZ - TAG:LocusPassWordTitView",
					"-_-! ~ zoomBitmapBySize: " + btBitmap2);
			return btBitmap2;
		} else {
			throw new RuntimeException("biemap is null");
		}
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	



}
