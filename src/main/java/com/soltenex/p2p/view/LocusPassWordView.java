/*
 * Draws a 3x3 grid of touch targets, records the cells a finger passes through, and turns that
 * path into a comma-separated string of cell indices used as a gesture password. onTouchEvent
 * gathers cells into selectedCells. When the finger lifts, CALIBRATION mode compares the string
 * with a stored one, and SET mode runs a two-pass set-and-confirm flow that holds the first pass
 * in password. onDraw lays out the grid on the first draw, then paints each cell by its mode and
 * the lines between selected cells. Results go to a GestureInformationListener or a Toast, and an
 * AccessPasswordListener, when set, supplies and receives the password in place of
 * SharedPreferences. setGesturenMode must be called before the first finger lift, or an exception
 * is thrown.
 */
package com.soltenex.p2p.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.soltenex.p2p.R;
import com.soltenex.p2p.utils.BitmapUtils;
import com.soltenex.p2p.utils.MathUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码控件
 * 简单的流程：开启 ， 密码校验， 设置密码1 ， 设置密码2( 或 更新密码）， 关闭。
 */
public class LocusPassWordView extends View {
	/**
	 * 设置或修改密码 
	 */
	public static final int SET = 0;
	/**
	 * 密码校验 
	 */
	public static final int CALIBRATION = 1;

	/**
	 * 两次密码不一致时是否清空已记录的第一次密码
	 */
	private boolean clearCache = false;
	/**
	 * 表示控件是否初始化，主要是相关参数
	 */
	private boolean initialized = false;
	/**
	 * 表示是否正在接收触摸事件
	 */
	private boolean touching = false;
	/**
	 * 是否可接收触摸进事件
	 */
	private boolean touchEnabled = true;
	/**
	 * 表示每个触摸区的圆半径
	 */
	private float roundRadius = 0.0F;
	/**
	 * Side length of the square grid area; initLayout makes both values equal to the smaller view
	 * dimension.
	 */
	private float width = 0.0F;
	private float height = 0.0F;
	/**
	 * 是否需要限制次数
	 */
	private boolean hasLockoutLimit;
	/**
	 * 最大尝试次数
	 */
	private int lockoutLimit = 5;

	/**
	 * 用户连结最少点
	 */
	private int passwordMinLength = 4;
	/**
	 * 当前path的透明度
	 */
	private int pathAlpha = 50;
	/**
	 * 错误次数，主要用于限制
	 */
	private int wrongCount = 0;
	/**
	 * 边距
	 */
	private int offset = 30;
	/**
	 * 表示控件当前模式，如有密码设置，密码校验 等
	 */
	private int mode = -1;
	/**
	 * 错误状态的延迟时间
	 */
	private long errorClearDelay = 1000L;
	/**
	 * 清空状态的延迟时间
	 */
	private long clearDelay = 2L;

	/**
	 * Ordered path of selected cells; their order becomes the password string.
	 */
	private List<Coordinate> selectedCells = new ArrayList<Coordinate>();

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * 表示存储每个单元
	 */
	private Coordinate cells[][] = new Coordinate[3][3];
	/**
	 * Runs the delayed clears that reset the grid after a result has been shown.
	 */
	Handler handler = new Handler();
	private AccessPasswordListener accessPasswordListener;// 外部监听器
	/**
	 * When null, every status message falls back to a Toast.
	 */
	private GestureInformationListener gesturenInformationListener;// 默认监听器
	/**
	 * 普通的图片
	 */
	private Bitmap normalBitmap;
	/**
	 * 选中的图片
	 */
	private Bitmap selectedBitmap;
	/**
	 * 错误的图片
	 */
	private Bitmap errorBitmap;
	/**
	 * 线
	 */
	private Bitmap lineBitmap, lineEndBitmap, errorLineEndBitmap, arrowBitmap;
	/**
	 * 错误的线
	 */
	private Bitmap errorLineBitmap;
	/**
	 * 位置转换
	 */
	private Matrix matrix = new Matrix();

	/**
	 * 由内存存储的密码
	 */
	private String password = null;

	@Override
	public void onDraw(Canvas canvas) {
		// 如果还没初始化，对九宫格宽高进行初始化
		if (!initialized) {
			// getWidth and getHeight only hold real sizes once the view is measured, so layout
			// runs on the first draw and is cached through initialized.
			initLayout();
		}
		drawCells(canvas);
	}

	private void drawCells(Canvas canvas) {
		// 绘制九宫格,有选择的显示点的图片,如选择，触摸，错误的样式
		for (int i = 0; i < cells.length; i++) {
			for (int j = 0; j < cells[i].length; j++) {
				// 每个圆圈的样式
				Coordinate cell = cells[i][j];
				// Each bitmap is offset by roundRadius so it is centred on the cell point;
				// MODE_ONE uses the selected image, MODE_TWO the error image.
				if (cell.mode == Coordinate.MODE_ONE) {
					canvas.drawBitmap(selectedBitmap, cell.x - roundRadius, cell.y - roundRadius, paint);
				} else if (cell.mode == Coordinate.MODE_TWO) {
					canvas.drawBitmap(errorBitmap, cell.x - roundRadius, cell.y - roundRadius, paint);
				} else {
					canvas.drawBitmap(normalBitmap, cell.x - roundRadius, cell.y - roundRadius, paint);
				}
			}
		}

		// 绘制线
		if (selectedCells.size() > 0) {
			// Saves the paint's alpha so the path can be drawn at pathAlpha and the cell bitmaps
			// on the next draw keep the original alpha.
			int color = paint.getAlpha();
			paint.setAlpha(pathAlpha);
			Coordinate p1 = selectedCells.get(0);
			for (int j = 1; j < selectedCells.size(); j++) {
				Coordinate p2 = selectedCells.get(j);
				drawLine(canvas, p1, p2);
				p1 = p2;
			}
			// 画跟随手指移动的连接线
			if (pendingLine) {
				drawLine(canvas, p1, new Coordinate((int) touchX, (int) touchY));
			}
			pathAlpha = paint.getAlpha();
			paint.setAlpha(color);
		}
	}

	/**
	 * Example for a 1080x1500 view: yOffset=(1500-1080)/2=210 and height=1080; m=1080/8*2=270 and
	 * halfSize=135; padding=1080%16=8, so xOffset=8; columns fall at 8+135+30=173, 548 and 923,
	 * and rows at 375, 750 and 1125.
	 */
	private void initLayout() {
		float xOffset = 0;
		float yOffset = 0;

		width = getWidth();
		height = getHeight();
		// 因为是正方形，需要调整宽高
		if (width > height) {
			xOffset = (width - height) / 2;
			width = height;
		} else {
			yOffset = (height - width) / 2;
			height = width;
		}
		normalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.shoushi_default);
		selectedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.shoushi_on);
		errorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.shoushi_on);

		lineBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.shoushi_line);
		lineEndBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.shoushi_line);
		errorLineBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.locus_line_error);
		errorLineEndBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.locus_line_error);
		arrowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.locus_arrow);

		// ---------计算间隔距离和 -
		float l = width;
		// After squaring above, l is the side of the square.
		if (width > height) {
			l = height;
		}
		// 圆占1个空格，两个圆之间占1个空格
		float m = l / 8.0F * 2.0f;
		// 圆的一半宽度，用于计算各点坐标
		float halfSize = m / 2.0F;

		// s is half of the side modulo 16, so padding equals side mod 16; only xOffset receives
		// it, which shifts the grid right.
		float s = l % (8.0f * 2.0f) / 2.0f;
		float padding = s + s;

		xOffset += padding;
		// ---------判断bmp大小和对比指定的宽度---------
		if (normalBitmap.getWidth() > m) {
			// Example: a 300 px wide cell bitmap with m=270 gives 0.9, and every line and arrow
			// bitmap is scaled by the same factor to keep proportions.
			float percent = m * 1.0F / normalBitmap.getWidth();
			normalBitmap = BitmapUtils.scale(normalBitmap, percent);
			selectedBitmap = BitmapUtils.scale(selectedBitmap, percent);
			errorBitmap = BitmapUtils.scale(errorBitmap, percent);
			lineBitmap = BitmapUtils.scale(lineBitmap, percent);
			lineEndBitmap = BitmapUtils.scale(lineEndBitmap, percent);
			errorLineBitmap = BitmapUtils.scale(errorLineBitmap, percent);
			errorLineEndBitmap = BitmapUtils.scale(errorLineEndBitmap, percent);
			arrowBitmap = BitmapUtils.scale(arrowBitmap, percent);
			// Integer division, so halfSize becomes a whole number of pixels.
			halfSize = normalBitmap.getWidth() / 2;
		}

		// ---------初始化圆形区域各个点的坐标位置---------
		cells[0][0] = new Coordinate(xOffset + 0.0F + halfSize + offset, yOffset + halfSize + offset);
		// Outer columns and rows are inset by halfSize+offset from the square's edges, and the
		// middle ones sit on its centre lines.
		cells[0][1] = new Coordinate(xOffset + width / 2.0F, yOffset + halfSize + offset);
		cells[0][2] = new Coordinate(xOffset + width - halfSize - offset, yOffset + halfSize + offset);
		cells[1][0] = new Coordinate(xOffset + 0.0F + halfSize + offset, yOffset + height / 2.0F);

		cells[1][1] = new Coordinate(xOffset + width / 2.0F, yOffset + height / 2.0F);
		cells[1][2] = new Coordinate(xOffset + width - halfSize - offset, yOffset + height / 2.0F);
		cells[2][0] = new Coordinate(xOffset + halfSize + offset, yOffset + height - halfSize - offset);
		cells[2][1] = new Coordinate(xOffset + width / 2.0F, yOffset + height - halfSize - offset);
		cells[2][2] = new Coordinate(xOffset + width - halfSize - offset, yOffset + height - halfSize - offset);

		// 重设顺序
		int count = 0;
		// lastMode is filled with the row-major index 0..8; that index is the digit written to the
		// password string and is used to compare cells in getCellState.
		for (Coordinate[] xs : cells) {// 三行
			for (Coordinate x : xs) {// 三列
				x.lastMode = count++;// 第N个点
			}
		}

		// The same radius centres the bitmaps and sets the hit circle in hitTestCell.
		roundRadius = normalBitmap.getHeight() / 2;

		// 初始化结束
		initialized = true;
	}

	/**
	 * Rotates the canvas about a toward b, so the segment is drawn as a horizontal bitmap. The
	 * body is stretched to the length minus the end piece, and the end piece is drawn at the far
	 * end. Example: length 200, end width 20, body width 10 gives scaleX=(200-20)/10=18.
	 */
	private void drawLine(Canvas canvas, Coordinate a, Coordinate b) {
		float leng = (float) MathUtil.distanceBetween(a.x, a.y, b.x, b.y);
		float degrees = getRotation(a, b);
		canvas.rotate(degrees, a.x, a.y);
		// Line style follows the start cell, so cells marked as errors get error lines.
		if (a.mode == Coordinate.MODE_TWO) {// 如果起点是错误状态
			matrix.setScale((leng - errorLineEndBitmap.getWidth()) / errorLineBitmap.getWidth(), 1);
			matrix.postTranslate(a.x, a.y - errorLineBitmap.getHeight() / 2.0F);
			canvas.drawBitmap(errorLineBitmap, matrix, paint);
			canvas.drawBitmap(errorLineEndBitmap, a.x + leng - errorLineEndBitmap.getWidth(), a.y - errorLineBitmap.getHeight() / 2.0F, paint);
		} else {
			matrix.setScale((leng - lineEndBitmap.getWidth()) / lineBitmap.getWidth(), 1);
			matrix.postTranslate(a.x, a.y - lineBitmap.getHeight() / 2.0F);
			canvas.drawBitmap(lineBitmap, matrix, paint);
			canvas.drawBitmap(lineEndBitmap, a.x + leng - lineEndBitmap.getWidth(), a.y - lineBitmap.getHeight() / 2.0F, paint);
		}

		// Undoes the rotation; without it every later draw call on this canvas would stay rotated.
		canvas.rotate(-degrees, a.x, a.y);
	}

	/**
	 * Returns an angle in degrees, clockwise from the +x axis because screen y grows downward.
	 * Points on one axis map directly, e.g. b straight below a gives 90. Diagonal points add the
	 * MathUtil angle to the quadrant's base, and coincident points fall through to 0.
	 */
	private float getRotation(Coordinate a, Coordinate b) {
		float ax = a.x;
		float ay = a.y;
		float bx = b.x;
		float by = b.y;
		if (bx == ax) {
			if (by > ay) {
				return 90.0F;
			} else if (by < ay) {
				return 270.0F;
			}
		} else {
			if (by == ay) {
				if (bx > ax) {
					return 0.0F;
				} else if (bx < ax) {
					return 180.0F;
				}
			} else {
				if (bx > ax) {
					if (by > ay) {
						return 0.0F + atan2Degrees(Math.abs(by - ay), Math.abs(bx - ax));
					} else if (by < ay) {
						return 360.0F - atan2Degrees(Math.abs(by - ay), Math.abs(bx - ax));
					}
				} else if (bx < ax) {
					if (by > ay) {
						// For b to the lower left, the arguments are swapped, so the angle is
						// measured from the vertical and added to 90.
						return 90.0F + atan2Degrees(Math.abs(bx - ax), Math.abs(by - ay));
					} else if (by < ay) {
						return 270.0F - atan2Degrees(Math.abs(bx - ax), Math.abs(by - ay));
					}
				}
			}
		}
		return 0.0F;
	}

	/**
	 * Forwards the arguments unchanged; the parameter names do not imply which axis the caller
	 * passes.
	 */
	private float atan2Degrees(float by, float bx) {
		return (float) MathUtil.atan2Degrees(by, bx);
	}

	/**
	 * 探测点击的位置
	 */
	private Coordinate hitTestCell(float x, float y) {
		// Scans row-major and returns the first cell whose circle contains the point, or null
		// outside all of them.
		for (int i = 0; i < cells.length; i++) {
			for (int j = 0; j < cells[i].length; j++) {
				Coordinate cell = cells[i][j];
				// Cells are null until initLayout has run, so touches before the first draw hit
				// nothing; touch coordinates are truncated to int.
				if (cell != null && (checkInRound(cell.x, cell.y, roundRadius, (int) x, (int) y))) {
					return cell;
				}
			}
		}
		return null;
	}

	/**
	 * Strict comparison: a point exactly on the rim counts as outside.
	 */
	public static boolean checkInRound(float centerX, float centerY, float radius, float x, float y) {
		double tempRadius = Math.sqrt((centerX - x) * (centerX - x) + (centerY - y) * (centerY - y));// 点到圆心的距离d=√[(x1-x2)²＋(y1-y2)²]。
		if (tempRadius < radius) {
			return true;
		}
		return false;
	}

	/**
	 * 清除选中
	 */
	private void reset() {
		// Only the cells in the path are set back to MODE_NONE; reset also re-enables touch, which
		// callers that must stay locked have to undo.
		for (Coordinate cell : selectedCells) {
			cell.mode = Coordinate.MODE_NONE;
		}
		selectedCells.clear();
		enableTouch();
	}

	/**
	 * 0：未选中；1：已选中；2：已选中且不是最后一个点
	 */
	private int getCellState(Coordinate cell) {
		// contains relies on Coordinate's equality. State 2 needs more than two selected cells and
		// a cell whose index differs from the last one's, so with one or two selected every
		// selected cell gives 1.
		if (selectedCells.contains(cell)) {
			if (selectedCells.size() > 2) {
				Coordinate last = selectedCells.get(selectedCells.size() - 1);
				if (last.lastMode != cell.lastMode) {
					return 2;
				}
			}
			return 1;
		}
		return 0;
	}

	/**
	 * Trailing-line state; onTouchEvent clears pendingLine at the start of every event, so the
	 * line only lasts while the finger keeps moving off a new cell.
	 */
	boolean pendingLine = false;
	float touchX, touchY;

	/**
	 * The listener receives selectedCells itself after each append.
	 */
	private void addCell(Coordinate cell) {
		selectedCells.add(cell);
		if (gesturenInformationListener != null) {
			gesturenInformationListener.onCellsChanged(selectedCells);
		}
	}

	/**
	 * Example: cells 0,1,2,5 build ",0,1,2,5", and the leading comma is then removed to give
	 * "0,1,2,5". Paths shorter than passwordMinLength give "".
	 */
	private String cellsToString() {
		Log.e("sPoints.size()", "-_-#");
		if (selectedCells.size() >= passwordMinLength) {
			StringBuffer buffer = new StringBuffer();
			for (Coordinate x : selectedCells) {
				buffer.append(",");
				buffer.append(x.lastMode);
			}
			return buffer.deleteCharAt(0).toString();
		}
		return "";
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false leaves the event unconsumed while touch is disabled.
		if (!touchEnabled) {// 判断当前是否可接收触摸事件
			return false;
		}
		// Keeps a scrolling parent from taking over the drag halfway through a gesture.
		getParent().requestDisallowInterceptTouchEvent(true);// 通知父控件不拦截子控件滑动事件

		pendingLine = false;// 是否在画线
		float xx = event.getX();
		float yy = event.getY();
		Coordinate cell = null;
		boolean isFinish = false;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN :
				// Posted runnables are queued with what 0, so this cancels a pending delayed clear
				// before the grid is reset for a new gesture.
				if (handler.hasMessages(0)) {
					handler.removeMessages(0);
				}
				reset();// 首先重置
				// touching only becomes true when the press starts on a cell; otherwise moves are
				// ignored until the next press.
				cell = hitTestCell(xx, yy);
				if (cell != null) {
					touching = true;
				}
				break;
			case MotionEvent.ACTION_MOVE :
				if (touching) {
					cell = hitTestCell(xx, yy);
					if (cell == null) {// 表示没有在圆圈内
						pendingLine = true;
						touchX = xx;
						touchY = yy;
					}
				}

				break;
			case MotionEvent.ACTION_UP :
				// On lift the hit cell is not added, because isFinish skips the selection block
				// below.
				cell = hitTestCell(xx, yy);
				touching = false;
				isFinish = true;
				break;
			default :
				break;
		}

		// A new cell is marked and appended. An earlier cell that is not the last only draws the
		// trailing line, and the last cell (state 1) changes nothing.
		if (isFinish == false && touching && cell != null) {// 触摸中，或开始时
			int state = getCellState(cell);// 判断状态
			if (state == 2) {// 选了同一个点
				pendingLine = true;
				touchX = xx;
				touchY = yy;
			} else if (state == 0) {// 无选中
				cell.mode = Coordinate.MODE_ONE;
				this.addCell(cell);
			}
		}
		if (isFinish) {
			// No mode has been set, so a finished gesture cannot be handled.
			if (mode == -1) {
				throw new RuntimeException(getContext().getString(R.string.ERROR_CHECK_MODE));
			}
			switch (mode) {
				case CALIBRATION :

					// The stored password comes from the access listener when set, otherwise from
					// SharedPreferences.
					String savedPassword = cellsToString();
					if (accessPasswordListener != null) {
						savedPassword = accessPasswordListener.getPassword2();
					} else {
						savedPassword = getPassword();
					}

					if (cellsToString().equals(savedPassword)) {// 密码一致
						if (gesturenInformationListener == null) {
							Toast.makeText(getContext(), getContext().getString(R.string.TV_GESTURE_VIREFY_SUCCEED), 0).show();
						} else {
							if (accessPasswordListener == null) {
								// The suffix is added only when no access listener is set, which
								// marks messages for the default storage path.
								gesturenInformationListener.onMessage(getContext().getString(R.string.TV_GESTURE_VIREFY_SUCCEED) + "@m_GesturenInfoListener");
							} else {
								gesturenInformationListener.onMessage(getContext().getString(R.string.TV_GESTURE_VIREFY_SUCCEED));
							}
							gesturenInformationListener.onFinish();
						}
						// Uses clearDelay of 2 ms, which is above the threshold of 1, so the reset
						// is posted rather than run at once.
						clearPassword();// 正确后清空
					} else {// 密码不一致
						// wrongCount grows by one per failure, and the equality test fires the
						// lockout on exactly the lockoutLimit-th failure; with limit 5, the third
						// failure reports 2 attempts left.
						if (hasLockoutLimit) {
							wrongCount++;
							if (wrongCount == lockoutLimit) {
								disableTouch();
								if (gesturenInformationListener == null) {
									Toast.makeText(getContext(), getContext().getString(R.string.ERROR_GESTURE_WRONG_LIMIT), 0).show();
								} else {
									gesturenInformationListener.onWrongLimit();
									if (accessPasswordListener == null) {
										gesturenInformationListener.onMessage(getContext().getString(R.string.ERROR_GESTURE_WRONG_LIMIT) + "@m_GesturenInfoListener");
									} else {
										gesturenInformationListener.onMessage(getContext().getString(R.string.ERROR_GESTURE_WRONG_LIMIT));
									}
								}
							} else {
								if (gesturenInformationListener == null) {
									String str = String.format(getContext().getString(R.string.ERROR_GESTURE_WRONG_LIMIT1), (lockoutLimit - wrongCount));
									Toast.makeText(getContext(), str, 0).show();
								} else {
									gesturenInformationListener.onMessage(String.format(getContext().getString(R.string.ERROR_GESTURE_WRONG_LIMIT1), (lockoutLimit - wrongCount)));
								}
							}
						} else {
							if (gesturenInformationListener == null) {
								Toast.makeText(getContext(), getContext().getString(R.string.ERROR_GESTURE_WRONG), 0).show();
							} else {
								gesturenInformationListener.onMessage(getContext().getString(R.string.ERROR_GESTURE_WRONG));
							}

						}
						// Resets after 3 ms and, if the limit was reached, disables touch again
						// after reset has enabled it.
						clearPassword2();// 错误后清空
					}

					break;
				case SET :

					// First pass: zero or one cell is treated as a tap and reset quietly. A
					// full-length path is held in password with touch disabled until the delayed
					// clear's reset, and a shorter path is rejected as too short.
					if (password == null) {// 仍未己设置密码，尚需一次校对
						if (selectedCells.size() == 1 || selectedCells.size() == 0) {
							reset();
							break;
						} else if (selectedCells.size() >= passwordMinLength) {
							password = cellsToString();
							disableTouch();// 不可点击密码
							if (gesturenInformationListener == null) {
								Toast.makeText(getContext(), getContext().getString(R.string.ERROR_GESTURE_CONFIRM), 0).show();
							} else {
								gesturenInformationListener.onMessage(getContext().getString(R.string.ERROR_GESTURE_CONFIRM));
								gesturenInformationListener.onHint("");
							}
							clearPassword();
						} else if (selectedCells.size() > 0 && selectedCells.size() < passwordMinLength) {
							// 密码太短
							reset();
							if (gesturenInformationListener == null) {
								Toast.makeText(getContext(), getContext().getString(R.string.ERROR_GESTURE_SHORT), 0).show();
							} else {
								gesturenInformationListener.onMessage(getContext().getString(R.string.ERROR_GESTURE_SHORT));
							}
						}
					} else {// 开始校对
						// Second pass: a match is handed to the access listener or written to
						// SharedPreferences.
						if (password.equals(cellsToString())) {// 密码一致
							disableTouch();
							if (accessPasswordListener != null) {
								accessPasswordListener.onPasswordSet(password);
							} else {
								resetPassWord(password);
							}
							if (gesturenInformationListener == null) {
								Toast.makeText(getContext(), getContext().getString(R.string.RESULT_SET_REGESTURE_SUCCEED), 0).show();
							} else {
								if (accessPasswordListener == null) {
									gesturenInformationListener.onMessage(getContext().getString(R.string.RESULT_SET_REGESTURE_SUCCEED) + "@m_GesturenInfoListener");
								} else {
									gesturenInformationListener.onMessage(getContext().getString(R.string.RESULT_SET_REGESTURE_SUCCEED));
								}
								gesturenInformationListener.onFinish();
							}

							clearPassword();
						} else {// 两次不同，都需要设置
							// A mismatch locks touch until markError's delayed reset; with
							// clearCache the first pass is dropped, so the user must draw both
							// passes again.
							disableTouch();
							if (gesturenInformationListener == null) {
								Toast.makeText(getContext(), getContext().getString(R.string.ERROR_GESTURE_NOT_MATCH), 0).show();
							} else {
								gesturenInformationListener.onMessage(getContext().getString(R.string.ERROR_GESTURE_NOT_MATCH));
							}
							if (clearCache) {// 如果clearCache为true，则清空
								password = null;
							}
							markError(errorClearDelay);// 两次密码不一致，初始化
						}
					}

					break;
			}

		}
		// Schedules a redraw so cell modes and lines reflect this event.
		postInvalidate();
		return true;
	}

	/**
	 * MODE_TWO cells are drawn with errorBitmap, and lines starting from them use the error line
	 * bitmaps.
	 */
	private void markErrorCells() {
		for (Coordinate cell : selectedCells) {
			cell.mode = Coordinate.MODE_TWO;
		}
	}

	/**
	 * 通知错误，更新状态，延迟清空密码
	 */
	public void markError() {
		markError(errorClearDelay);
	}

	/**
	 * 标记密码错误 ， 由使用者主动调用
	 */
	public void markError(long delayTime) {
		// Public so a caller can also flag the current path as wrong, e.g. after its own check.
		markErrorCells();
		clearPassword(delayTime);
	}

	/**
	 * 启用触摸
	 */
	public void enableTouch() {
		touchEnabled = true;
	}

	/**
	 * 不可起用触摸
	 */
	public void disableTouch() {
		touchEnabled = false;
	}

	/**
	 * 获取当前模式
	 */
	public int getMode() {
		return mode;
	}

	/**
	 * 延迟清空
	 */
	public void clearPassword() {
		// clearDelay is 2 ms, so the clear goes through the delayed branch.
		clearPassword(clearDelay);
	}

	/**
	 * 延迟清空
	 */
	public void clearPassword2() {
		// Same cancel-and-post pattern as clearPassword(long), but with a fixed 3 ms delay and a
		// lockout check after the reset.
		if (handler.hasMessages(0)) {
			handler.removeMessages(0);
		}
		pathAlpha = 130;
		postInvalidate();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				reset();
				// Without this, a locked-out view would accept touches again because reset enables
				// touch.
				if (hasLockoutLimit && wrongCount >= lockoutLimit) {
					disableTouch();
				}
				postInvalidate();
			}
		}, 3);
	}

	/**
	 * 延迟清空
	 */
	public void clearPassword(long delayTime) {
		// A delay of 0 or 1 resets at once; longer delays raise pathAlpha to 130 so the path shows
		// more strongly while it waits.
		if (delayTime > 1) {
			if (handler.hasMessages(0)) {
				handler.removeMessages(0);
			}
			pathAlpha = 130;
			postInvalidate();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// The "not set" hint only appears when clearCache has dropped the first pass
					// and a listener exists.
					if (clearCache && password == null && gesturenInformationListener != null) {
						gesturenInformationListener.onHint(getContext().getString(R.string.TV_GESTURE_NOTSET));
					}
					reset();
					postInvalidate();
				}
			}, delayTime);
		} else {
			reset();
			postInvalidate();
		}
	}

	/**
	 * 从本地存储中取得密码
	 */
	private String getPassword() {
		// Preferences file named after the class, mode 0 (private); returns "" when nothing has
		// been saved.
		SharedPreferences settings = getContext().getSharedPreferences(getClass().getName(), 0);
		return settings.getString("password", "");
	}

	/**
	 * 存储密码到本地
	 */
	public void resetPassWord(String pwd) {
		// commit writes synchronously before returning.
		SharedPreferences.Editor settings = getContext().getSharedPreferences(getClass().getName(), 0).edit();
		settings.putString("password", pwd);
		settings.commit();
	}

	/**
	 * Constructors do no setup; layout and bitmaps wait for the first draw.
	 */
	public LocusPassWordView(Context context) {
		super(context);
	}

	public LocusPassWordView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LocusPassWordView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public int getPasswordMinLength() {
		return passwordMinLength;
	}

	/**
	 * Affects cellsToString and the SET-mode length checks.
	 */
	public void setPasswordMinLength(int minSize) {
		passwordMinLength = minSize;
	}

	/**
	 * Expects SET or CALIBRATION; must be set before the first finger lift.
	 */
	public void setGesturenMode(int m) {
		this.mode = m;
	}

	/**
	 * When true, a mismatched confirmation discards the first pass.
	 */
	public void setClearCache(boolean clearCache) {
		this.clearCache = clearCache;
	}

	/**
	 * Turns the limit on and sets the failure count at which touch is disabled.
	 */
	public void setLockoutCount(int wrongCount) {
		hasLockoutLimit = true;
		this.lockoutLimit = wrongCount;
	}

	public void setGesturenInformationListener(GestureInformationListener listener) {
		gesturenInformationListener = listener;
	}

	public void setAccessPasswordListener(AccessPasswordListener listener) {
		accessPasswordListener = listener;
	}

	/**
	 * 接入密码设置接口
	 * 
	 * <p>
	 * 设置了该接口后，密码由使用者自行保存和提供，不再存储于本地
	 */
	public interface AccessPasswordListener {
		/**
		 * 两次设置的密码一致，密码设置完成
		 */
		void onPasswordSet(String password);

		/**
		 * 密码校验时取得已保存的密码
		 */
		String getPassword2();

		/**
		 * Part of the interface contract; onTouchEvent does not call it.
		 */
		void onClear();
	}

	/**
	 * When set, status messages, hints, lockout and completion are reported here in place of
	 * Toasts.
	 */
	public interface GestureInformationListener {

		/**
		 * 当手势路径改变的时候 或回调此方法
		 */
		void onCellsChanged(List<Coordinate> cells);

		/**
		 * 获取当前各个事件的说明
		 */
		void onMessage(String msg);

		/**
		 * 手势密码的提示信息
		 */
		void onHint(String sourceString);

		/**
		 * 达到最大错误次数
		 */
		void onWrongLimit();

		/**
		 * 完成
		 */
		void onFinish();
	}
}
