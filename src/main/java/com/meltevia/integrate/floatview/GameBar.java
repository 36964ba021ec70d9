/*
 * Single process-wide holder of the floating ball, which adds a FloatView to the window manager as
 * an overlay window and moves that window as the view reports drags and releases. The first
 * createGameBar builds the view and its layout params and leaves the view hidden. show makes it
 * visible and starts the delayed hide, and hide only changes visibility. close removes the window
 * and drops the instance, so the next createGameBar starts over, and the static methods do nothing
 * while no instance exists.
 */
package com.meltevia.integrate.floatview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

public class GameBar {

    /**
     * Set by createGameBar and cleared by close.
     */
    private static GameBar instance;

    private WindowManager winManager;//这个用于控制手机窗口的显示
    private FloatView floatView;
    /**
     * Bound to the looper of the thread that builds GameBar, so FloatView's delayed hide runs on
     * that thread; it must be built on a thread that has a looper.
     */
    public Handler handler = new Handler();
    private WindowManager.LayoutParams params;//这个对应窗口的布局文件
    /**
     * 窗口布局的标签，目前只有1个值
     */
    private enum Tags {
        FLOAT_VIEW_TAG
    }

    private Context context;
    private int displayWidth;
    private int displayHeight;

    /**
     * 构造方法初始化中，获取系统窗口服务，以及初始化坐标
     * @param context   上下文引用
     */
    private GameBar(Context context) {
        //winManager 控制android窗口的显示，隐藏，移动。
        this.context=context;
        winManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // 设置初始宽度
        setDisplayWidth(this.context.getResources().getDisplayMetrics().widthPixels);
        // 设置初始高度
        setDisplayHeight(this.context.getResources().getDisplayMetrics().heightPixels);
        create();
    }

    public static GameBar createGameBar(Context context){
        // While an instance exists, the context of a later call is ignored.
        if (instance == null){
            instance = new GameBar(context);
        }
        return instance;
    }

    /**
     * Called before createGameBar, the listener is dropped rather than stored.
     */
    public static void setOnClickListener(FloatCallBack callBack){
        if (instance != null){
            instance.callBack = callBack;
        }
    }

    /**
     * 主要用于初始化浮动按钮
     */
    private void create() {
        // Both arguments are still null here, so createViewOrShow builds a new FloatView and new
        // params and stores them in the fields.
        createViewOrShow(floatView, params, Tags.FLOAT_VIEW_TAG);
        floatView.setVisibility(View.GONE);//先隐藏，外部控制什么时候显示
    }
    //显示
    public static void show(){
        if (instance != null){
            // Resetting to the round ball first means a ball left tucked against an edge comes
            // back whole before the two-second hide starts again.
            instance.floatView.btnRoundShow();
            instance.floatView.setVisibility(View.VISIBLE);
            instance.floatView.startHide();
        }
    }
    //隐藏
    public static void hide(){
        if (instance != null){
            instance.floatView.setVisibility(View.GONE);
        }
    }
    //关闭 销毁悬浮球
    public static void close(){
        if (instance != null){
            instance.winManager.removeView(instance.floatView);
            instance.floatView = null;
            instance = null;
        }
    }

    /**
     * 移动floatView
     */
    public void move(float rawX ,float rawY) {
        // 更新浮动窗口位置参数
        params.x = (int) rawX - floatView.getWidth() / 2;
        // Centers the window under the finger: a rawY of 800 with a view height of 120 gives y
        // 740, and x is found the same way from the width.
        params.y = (int) rawY - floatView.getHeight() / 2;
        // 刷新view
        winManager.updateViewLayout(floatView, params);
    }

    /**
     * 靠左
     */
    public void moveToLeft(){
        if (floatView != null) {
            // 更新浮动窗口位置参数 贴近屏幕左侧
            params.x = 0;
            // 刷新
            winManager.updateViewLayout(floatView, params);
        }
    }

    /**
     * 靠右
     */
    public void moveToRight(){
        // x becomes displayWidth, which was read at construction, so a later change in screen size
        // is missed unless setDisplayWidth is called.
        if (floatView != null) {
            // 更新浮动窗口位置参数 贴近屏幕右侧
            params.x = displayWidth;
            // 刷新
            winManager.updateViewLayout(floatView, params);
        }
    }

    /**
     * 根据给出的view，做合适的添加显示动作
     * view如果为null，那么根据Tag做合适的创建
     *
     * @param view view
     * @param params params
     * @param tag tag
     */
    public void createViewOrShow(View view, WindowManager.LayoutParams params, final Tags tag) {
        //返回view
        view = getView(view, params, tag);
        //返回窗口的布局父类
        params = getParams(params);
        //显示窗口
        winManager.addView(view, params);//关键代码
        // tag标记
        switch (tag) {
            case FLOAT_VIEW_TAG:
                // Needed because the parameter shadows the field; move and the snap methods use
                // these stored params.
                this.params = params;
                floatView = (FloatView)view;
                break;
        }
    }

    /**
     * 根据给出的窗口，返回创建的或者被使用的view
     *
     * @param view view
     * @param params 窗口布局的集合
     * @param tag   标记区分不同的窗口
     * @return 返回创建的或者被使用的view
     */
    public View getView(View view, WindowManager.LayoutParams params, Tags tag) {
        // 如果显示没有设置，那么创建显示
        if (view == null) {
            // A view that is passed in is returned unchanged; only a null view is replaced.
            switch (tag) {
                case FLOAT_VIEW_TAG:
                    // 会自动显示，并且不会获取任何焦点
                    view = new FloatView(this,this.context);
                    break;
            }
        }
        return view;
    }

    /**
     * 根据提供的params不为空，那么返回其自身
     * 如果为空，那么创建窗口布局
     * 即这里是第一次使用params才为空的
     *
     * @param params 父类窗口布局集合
     * @return 返回
     */
    public WindowManager.LayoutParams getParams(WindowManager.LayoutParams params) {
        // Params are built only when none are given. The window never takes focus and, being
        // non-modal, lets touches outside it reach the windows behind. Its type is
        // TYPE_APPLICATION_OVERLAY from Android 8.0 and TYPE_PHONE before that.
        if (params == null) {
            //windowManager的LayoutParams的属性
            params = new WindowManager.LayoutParams();
            //type(窗口类型),format(图片格式)
            params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
            params.format = PixelFormat.RGBA_8888;
            //窗口的行为标记
            params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            //窗口停靠位置
            params.gravity = Gravity.LEFT | Gravity.TOP;
            // 窗口的大小
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            //窗口的位置 //如果新创建，那么使用上次保存的位置
            params.x = this.params == null ? 0 : this.params.x;
            // Copying the saved position lets a rebuilt window reappear where the last one was; on
            // first creation both are 0, the top-left corner.
            params.y = this.params == null ? 0 : this.params.y;
        }
        return params;
    }

    public int getDisplayWidth() {
        return displayWidth;
    }

    public void setDisplayWidth(int displayWidth) {
        this.displayWidth = displayWidth;
    }

    public int getDisplayHeight() {
        return displayHeight;
    }

    public void setDisplayHeight(int displayHeight) {
        this.displayHeight = displayHeight;
    }

    private FloatCallBack callBack;

    public FloatCallBack getCallBack() {
        return callBack;
    }

    public interface FloatCallBack{
        void  onClick();
    }

}
