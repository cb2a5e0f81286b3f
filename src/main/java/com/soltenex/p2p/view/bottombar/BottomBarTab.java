/*
 * Builds one bottom-navigation tab in code: a centered vertical column holding a 27dp icon over a
 * 12sp text label, optionally with a small dot overlaid as an update hint. The container's
 * selection state drives the label color, and setTabPosition selects position 0 automatically so
 * the first tab starts highlighted. The dot exists only when the constructor flag is true;
 * setUpdateHintCircle then switches it between VISIBLE and GONE, and does nothing otherwise.
 */
package com.soltenex.p2p.view.bottombar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltenex.p2p.R;

public class BottomBarTab extends FrameLayout {

    /**
     * Stays -1 until setTabPosition assigns an index.
     */
    private int tabPosition = -1;
    private ImageView icon;
    private TextView label;
    private Context context;
    private ImageView updateHintView;

    public BottomBarTab(Context context) {
        super(context);
    }

    public BottomBarTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both argument-taking constructor chains end in the six-argument constructor, which is the
     * path that calls initView and creates icon and label.
     */
    public BottomBarTab(Context context, @DrawableRes int imageId, CharSequence text, boolean isHiddenUpdateHint) {
        this(context, null, imageId, text,isHiddenUpdateHint);
    }

    public BottomBarTab(Context context, AttributeSet attrs, @DrawableRes int imageId, CharSequence text, boolean isHiddenUpdateHint) {
        this(context, attrs, 0, imageId, text, isHiddenUpdateHint);
    }


    public BottomBarTab(Context context, AttributeSet attrs, int defStyleAttr, @DrawableRes int imageId, CharSequence text,boolean isHiddenUpdateHint) {
        super(context, attrs, defStyleAttr);
        initView(context, imageId, text, isHiddenUpdateHint);
    }

    private void initView(Context context, int imageResId, CharSequence text, boolean isHiddenUpdateHint) {
        this.context = context;
        // Reads the theme's borderless selectable background so taps show feedback; the TypedArray
        // is recycled only after the drawable has been applied.
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{R.attr.selectableItemBackgroundBorderless});
        Drawable selectableAttr = typedArray.getDrawable(0);
        // setBackground exists from API 16; older versions fall back to setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.setBackground(selectableAttr);
        } else {
            this.setBackgroundDrawable(selectableAttr);
        }
        typedArray.recycle();

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linearParams.gravity = Gravity.CENTER;
        linearLayout.setLayoutParams(linearParams);

        icon = new ImageView(context);
        // The icon is a 27dp square; the cast truncates, so density 3.0 gives 81px and density 1.5
        // gives 40px (40.5 cut down).
        int pixels =(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,27,getResources().getDisplayMetrics());
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(pixels,pixels);
        imageParams.topMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,4,getResources().getDisplayMetrics());
        icon.setImageResource(imageResId);
        icon.setLayoutParams(imageParams);
        linearLayout.addView(icon);

        label = new TextView(context);
        label.setText(text);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        labelParams.topMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,4,getResources().getDisplayMetrics());
        // setTextSize(float) takes scaled-pixel units, so 12 follows the user's font scale.
        label.setTextSize(12);
        label.setTextColor(ContextCompat.getColor(context,R.color.color_a0a0a0));
        label.setLayoutParams(labelParams);
        linearLayout.addView(label);
        // The column is added before the dot, so the dot, added later, draws on top of it.
        addView(linearLayout);

        final int imagePixels = dipToPx(context, 8); //更新圆点大小，单位：dp
        // When this flag is true the dot is created and starts GONE; when false no dot exists and
        // setUpdateHintCircle has nothing to toggle.
        if (isHiddenUpdateHint){  //是否添加更新提示的圆点（初始隐藏）
            updateHintView = new ImageView(context);
            updateHintView.setBackgroundResource(R.drawable.update_red_point);  //图片
            FrameLayout.LayoutParams updateParams = new FrameLayout.LayoutParams(imagePixels,imagePixels); // 设置图片大小
            // FrameLayout centers the dot and then applies the margins, so leftMargin 17dp shifts
            // it right of center and bottomMargin 20dp shifts it up.
            updateParams.gravity = Gravity.CENTER;
            updateParams.leftMargin = dipToPx(context, 17); //左边距
            updateParams.bottomMargin = dipToPx(context, 20); //下边距
            updateHintView.setLayoutParams(updateParams);
            updateHintView.setVisibility(GONE);
            addView(updateHintView);
        }
    }

    /**
     * Besides the normal View selection, recolors the label to color_ff6a59 when selected and
     * color_a0a0a0 otherwise; it needs label to exist, which holds for tabs built through
     * initView.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected){
            label.setTextColor(ContextCompat.getColor(context,R.color.color_ff6a59));
        }else {
            label.setTextColor(ContextCompat.getColor(context,R.color.color_a0a0a0));
        }
    }

    public void setTabPosition(int position) {
        tabPosition = position;
        // Only index 0 selects itself; other positions leave selection untouched, so changing the
        // selected tab is left to the caller.
        if (position== 0) {
            setSelected(true);
        }
    }

    public int getTabPosition() {
        return tabPosition;
    }

    /**
     * @param isShowUpdateHint 更新小圆点
     */
    public void setUpdateHintCircle(boolean isShowUpdateHint) {
        // Null when the tab was built with the flag false, so the call is ignored.
        if (updateHintView != null) {
            if (isShowUpdateHint) {
                updateHintView.setVisibility(View.VISIBLE);
            } else {
                updateHintView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 根据手机的分辨率从 dip 的单位 转成为 px(像素)
     */
    private int dipToPx(Context context, float dip) {
        // Truncating conversion: 8dp at density 2.0 gives 16px, and at density 1.5 gives 12px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }
}
