/*
 * Draws one day cell of a month calendar: a filled colored circle for an event type, then the
 * centered day number, with a small "今天" caption beneath today's number. setData loads the date,
 * today flag, month membership and event type, and onSizeChanged fills the square cellBounds used
 * to center the text. onDraw paints the circle first so the number lands on top. Both steps share
 * one Paint, and its color, size, bold and underline settings are set again on every draw.
 */
package com.soltenex.p2p.view.customcalendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.soltenex.p2p.R;
import com.soltenex.p2p.utils.ColorUtils;

import java.util.Calendar;

public class CustomCalendarCellView extends View {
    private Paint paint = new Paint();
    /**
     * A square with side getWidth(), set in onSizeChanged; only its left edge and width are used,
     * for horizontal centering.
     */
    private RectF cellBounds = new RectF();
    private String dayText = "";
    private int year = 0;
    private int month = 0;
    private int day =0;
    //是否被选中
    private boolean selected = false;
    //是否为当前月
    private boolean isCurrentMonth=false;
    //是否为今日
    private boolean isToday = false;
    /**
     * Holds one of the TYPE_ constants below; any other value draws no circle and keeps the normal
     * number colors.
     */
    private int eventType = TYPE_NULL;
    //设置当前日期是否可以被点击或选择  基于isCurrentMonth
    private boolean canSelect = false;
    private static final int TEXT_SIZE_DP = 13;
    public static final int TYPE_PROM = 1;
    public static final int TYPE_RECEIVE = 2;
    public static final int TYPE_UNRECEIVE = 3;
    public static final int TYPE_NULL = 0;
    /**
     * Pixels subtracted from half the width to get the circle radius.
     */
    private int circleInset = 10;
    private Context context;

    public CustomCalendarCellView(Context context) {
        super(context);
        setContext(context);
    }

    public CustomCalendarCellView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public CustomCalendarCellView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }


    private void setContext(Context context) {
        this.context = context;
    }
    /**
     * Get the Calendar object
     * @return object Calendar
     */
    public Calendar getDate() {
        // clear() zeroes the time fields, so the result is midnight of the stored date; month goes
        // straight into Calendar.MONTH, so it follows Calendar's zero-based numbering.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, this.year);
        calendar.set(Calendar.MONTH, this.month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        return calendar;
    }

    public int getEvenType() {
       return eventType;
    }

    public void setEvenType(int eventType) {
        this.eventType = eventType;
        invalidate();
    }

    public void setData(int year, int month, int day, Boolean isToday, int currentMonth, int eventType) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.dayText = Integer.toString(this.day);
        // A day belongs to the shown month when its month equals currentMonth; only those days are
        // marked selectable through setCanSelected.
        this.isCurrentMonth = this.month == currentMonth;
        this.isToday = isToday;
        this.eventType = eventType;
        setCanSelected(isCurrentMonth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawEventCircle(canvas);
        drawDayNumber(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Uses the width for both sides, which keeps the bounds square whatever the height.
        cellBounds.set(0, 0, getWidth(), getWidth());
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * For drawing circles
     */
    private void drawEventCircle(Canvas canvas) {
        // Restoring to this count undoes the translate, so drawDayNumber works in unshifted
        // coordinates.
        final int saveCount = canvas.getSaveCount();
        canvas.save();
        canvas.translate(getWidth() / 2, getHeight() / 2);
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        switch (eventType) {
            case TYPE_PROM:
                paint.setColor(ColorUtils.getColor(null, R.color.caclendar_cirecle_blue));
                // The origin is now the cell center; with a width of 100 px the radius is 100/2 -
                // 10 = 40 px.
                canvas.drawCircle(0, 0, getWidth() / 2 - circleInset, paint);
                break;
            case TYPE_RECEIVE:
                paint.setColor(ColorUtils.getColor(null, R.color.color_D4D4D4));
                canvas.drawCircle(0, 0, getWidth() / 2 - circleInset, paint);
                break;
            case TYPE_UNRECEIVE:
                paint.setColor(ColorUtils.getColor(null, R.color.color_e64d43));
                canvas.drawCircle(0, 0, getWidth() / 2 - circleInset, paint);
                break;
        }
        canvas.restoreToCount(saveCount);
    }

    /**
     * draw the number of day
     */
    public void drawDayNumber(Canvas canvas) {
        paint.setTypeface(null);
        paint.setAntiAlias(true);      //抗锯齿
        paint.setShader(null);
        paint.setFakeBoldText(true);  //粗体
        int dipToPx = dip2px(context, TEXT_SIZE_DP);
        paint.setTextSize(dipToPx);
        paint.setColor(ColorUtils.getColor(null, R.color.black));
        paint.setUnderlineText(false);  //下划线
        paint.setStyle(Paint.Style.FILL);  //设置画笔为实心
        // Days outside the shown month get color_acbfbf unless an event color or the selection
        // color replaces it below.
        if (!isCurrentMonth) {
            paint.setColor(ColorUtils.getColor(null, R.color.color_acbfbf));
        }
        Rect mBounds = new Rect();
        paint.getTextBounds(dayText, 0, dayText.length(), mBounds);
        float textX =  cellBounds.left + cellBounds.width() / 2 - paint.measureText(dayText) / 2;
        // Centers the text box vertically and converts that to a baseline: with height 100, ascent
        // -30, descent 8 and leading 0, (100 - 38) / 2 = 31, and adding 30 gives a baseline of 61.
        float textY = (getHeight() - (paint.getFontMetrics().descent - paint.getFontMetrics().ascent)) / 2 -
                paint.getFontMetrics().ascent - paint.getFontMetrics().leading;
        // Any event circle gets a white number, and in that case both the today caption and the
        // selection color are skipped.
        if ((eventType == TYPE_PROM) || (eventType == TYPE_RECEIVE) ||
                (eventType == TYPE_UNRECEIVE)) {
            //日期颜色
            paint.setColor(ColorUtils.getColor(null, R.color.white));
        } else {
            if (isToday) {
                paint.setFakeBoldText(false);
                paint.setUnderlineText(false);
                int dipToPx1 = dip2px(context, 10);
                paint.setTextSize(dipToPx1);
                paint.setColor(ColorUtils.getColor(null, R.color.color_e64d43));
                String text = "今天";
                // The caption is drawn at 10dp, placed below the number's baseline by one text
                // height measured at that smaller size plus 6 px; afterwards bold and the day size
                // are restored and underline is switched on, so today's number is drawn
                // underlined.
                canvas.drawText(text, cellBounds.left + cellBounds.width() / 2 - paint.measureText("今天") / 2, textY + getTextHeight() + 6, paint);
                paint.setUnderlineText(true);
                paint.setFakeBoldText(true);
                paint.setTextSize(dipToPx);
            }
            if (selected) {
                paint.setColor(ColorUtils.getColor(null, R.color.color_e64d43));
            }
        }
        canvas.drawText(dayText, textX, textY, paint);
        // The Paint is shared, so underline is cleared for the next draw.
        paint.setUnderlineText(false);  //下划线
    }

    /**
     * @return 数字高度
     */
    private float getTextHeight() {
        // Height at the current text size; ascent is negative, so negating it adds its magnitude
        // to descent.
        return -paint.ascent() + paint.descent();
    }

    @Override
    public void setSelected(boolean selected) {
        // Skips the redraw when the state is unchanged; the method keeps its own flag, does not
        // call View.setSelected, and does not check canSelect.
        if (this.selected == selected) {
            return;
        }

        this.selected = selected;
        invalidate();
    }



    public boolean canSelected()
    {
        return canSelect;
    }

    public void setCanSelected(Boolean cancheck)
    {
        canSelect = cancheck;
    }
    //dp转px
    public static int dip2px(Context context, float dpValue) {
        // Rounds to nearest: 13dp at density 1.5 gives 19.5 + 0.5 = 20 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
