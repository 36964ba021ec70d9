/*
 * Floating ball view placed in a window by GameBar, showing one of three images: the round ball,
 * or a half-hidden image against the left or right edge. A press cancels any pending hide and
 * shows the ball, and a drag of more than 5 pixels moves the window through GameBar. On release
 * the view snaps the window to the nearer side, fires the GameBar callback if the gesture was a
 * tap, and schedules a hide two seconds later on GameBar's handler. The scheduled runnable reads
 * currX to choose which edge image to show, so the image matches the side chosen at release.
 */
package com.meltevia.integrate.floatview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renlara.sdk.common.utils_ui.ResourceUtil;

public class FloatView extends LinearLayout {

    private float startX; // 按下时X坐标
    private float startY; // 按下时Y坐标
    /**
     * Set from the finger's raw X on press and to the view's left edge on release; the delayed
     * hide compares it with half the display width.
     */
    private float currX;
    private ImageView vHandlerIconIv;//显示按钮
    private ImageView vHideLeft;//向左隐藏
    private ImageView vHideRight;//向右隐藏
    private GameBar bar;//窗口管理器

    /**
     * 延迟后执行
     */
    protected Runnable mHideToolBarRunnable = new Runnable() {

        // Uses the same test as the snap on release: on a 1080-pixel display, a currX of 650
        // exceeds 540, so the right-edge image is shown.
        @Override
        public void run() {
            if (currX > bar.getDisplayWidth() / 2.0f){
                btnRightShow();
            }else {
                btnLeftShow();
            }
        }
    };

    /**
     * Leaves bar and the image views null; only the two-argument constructor sets them, and touch
     * handling and the show methods rely on them.
     */
    public FloatView(Context context) {
        super(context);
    }

    public FloatView(GameBar gameBar, Context ctx) {
        this(ctx);
        this.bar = gameBar;
        View contentView = LayoutInflater.from(getContext()).inflate(ResourceUtil.getLayoutId(getContext(), "cg_toolbar_float"), null);
        //绑定控件
        vHandlerIconIv = (ImageView) contentView.findViewById(ResourceUtil.getId(ctx, "img_show"));
        vHideLeft = (ImageView) contentView.findViewById(ResourceUtil.getId(ctx, "img_hide_left"));
        vHideRight = (ImageView) contentView.findViewById(ResourceUtil.getId(ctx, "img_hide_right"));
        addView(contentView);

        btnRoundShow();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN://手指按下
                cancelHideToolBar();

                startX = event.getRawX();
                startY = event.getRawY();
                currX = startX;
                btnRoundShow();
                break;
            case MotionEvent.ACTION_MOVE://手指在移动
                // 当从点下到移动的坐标相差大于5时,我们就认为是拖动
                if (Math.abs(event.getRawX() - startX) > 5 || Math.abs(event.getRawY() - startY) > 5) {
                    bar.move(event.getRawX(),event.getRawY());
                }
                break;
            case MotionEvent.ACTION_UP://手指松开
                // Subtracting half the width turns the finger position into the view's left edge,
                // e.g. a release at x 700 with width 100 gives 650.
                currX = event.getRawX() - getWidth() / 2f;
                // 移动后，根据view所处的位置贴到左边或者右边，2秒后隐藏到两边
                if (event.getRawX() - getWidth() / 2f > bar.getDisplayWidth() / 2f) {
                    bar.moveToRight();
                } else {
                    bar.moveToLeft();
                }
                // Both branches schedule the hide; only a movement of 5 pixels or less counts as a
                // tap and calls the callback, which may be unset.
                if (Math.abs(event.getRawX() - startX) > 5 || Math.abs(event.getRawY() - startY) > 5) {
                    // 开始新的动画，隐藏起来
                    startHide();
                } else {
                    // 相当于点击悬浮球
                    if (bar.getCallBack() != null){
                        bar.getCallBack().onClick();
                    }
                    startHide();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 开始延迟隐藏
     */
    public void startHide() {
        // 取消已有的动作
        cancelHideToolBar();
        // 延迟执行
        bar.handler.postDelayed(mHideToolBarRunnable, 2000);
    }

    /**
     * True once the ball is tucked against an edge, since the edge images are visible only then.
     */
    public boolean isHideShow(){
        return vHideLeft.getVisibility() == VISIBLE ||
                vHideRight.getVisibility() == VISIBLE;
    }

    /**
     * 取消延迟收起浮动窗口
     */
    private void cancelHideToolBar() {
        bar.handler.removeCallbacks(mHideToolBarRunnable);
    }

    public void btnRoundShow(){
        setShowVisible(true);
        setLeftHideVisible(false);
        setRightHideVisible(false);
        vHandlerIconIv.setImageResource(ResourceUtil.getDrawableId(getContext(), "cg_float_show_normal"));
    }

    private void btnLeftShow(){
        setLeftHideVisible(true);
        setShowVisible(false);
        setRightHideVisible(false);
        vHideLeft.setImageResource(ResourceUtil.getDrawableId(getContext(), "cg_float_hide_left_normal"));
    }

    private void btnRightShow(){
        setRightHideVisible(true);
        setShowVisible(false);
        setLeftHideVisible(false);
        vHideRight.setImageResource(ResourceUtil.getDrawableId(getContext(), "cg_float_hide_right_normal"));
    }

    private void setShowVisible(boolean visible){
        // INVISIBLE rather than GONE keeps each image's space in the layout while another one is
        // shown.
        int visibleFlag = visible ? View.VISIBLE : View.INVISIBLE;
        vHandlerIconIv.setVisibility(visibleFlag);
    }

    private void setLeftHideVisible(boolean visible){
        int visibleFlag = visible ? View.VISIBLE : View.INVISIBLE;
        vHideLeft.setVisibility(visibleFlag);
    }

    private void setRightHideVisible(boolean visible){
        int visibleFlag = visible ? View.VISIBLE : View.INVISIBLE;
        vHideRight.setVisibility(visibleFlag);
    }

}
