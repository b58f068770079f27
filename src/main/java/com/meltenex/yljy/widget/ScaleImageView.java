/*
 * Shows a bitmap through an image matrix that only scales and translates, and supports dragging,
 * double-tap zoom and single-tap callbacks. onMeasure picks the minimum and maximum scale (unless
 * setScale was called), resets to the minimum and centres the image. comWall then works out the
 * translation bounds, and postTranslateTo clamps every drag to them. The touch listener updates
 * mMatrix and pushes it with setImageMatrix, while mArray is a shared scratch buffer for reading
 * the matrix's translation. Image dimensions come only from setImageBitmap.
 */
package com.meltenex.yljy.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

/**
 * 自定义imageview，可显示放大缩小、双击等效果
 */
public class ScaleImageView extends ImageView {
    /**
     * Bitmap size in pixels, set only in setImageBitmap; an image set any other way leaves these
     * at their previous values (0 at first), and scales and bounds are computed from them.
     */
    private int mOrigWidth, mOrigHeight;
    private float mCurrScale = 1; // 当前比例
    private float mMinScale = 1; // 最小比例
    private float mMaxScale = 1; // 最大比例
    private boolean mUseUserScale = false; // 使用用户设置的大小比例
    private long mLastPressTime = 0; // 上次抬起的时间
    /**
     * Allowed range for the matrix's x and y translation, recomputed by comWall after the scale
     * changes; in both of its branches min is never above max.
     */
    private float mMinTx, mMaxTx, mMinTy, mMaxTy; // 平移的边界值
    private Matrix mMatrix;
    private PointF mPLast;
    private Boolean mIsDrag = false; // 判断是否允许拖动
    /**
     * Static, so the 300 ms double-tap window is shared by every instance.
     */
    private static int mDoubleClickTimeout = 300; // 双击的等待时间

    public ScaleImageView(Context context) {
        super(context);
        // Being clickable makes the view's own onTouchEvent return true, so the listener below,
        // which returns false, still receives the MOVE and UP events after DOWN.
        super.setClickable(true);
        mPLast = new PointF();
        mMatrix = new Matrix();
        // setImageMatrix only affects drawing in MATRIX scale type.
        setScaleType(ScaleType.MATRIX); // 必需
        super.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                final float x = event.getX();
                final float y = event.getY();
                if (action == MotionEvent.ACTION_DOWN) {
                    mPLast.set(x, y);
                    mIsDrag = true;
                } else if (action == MotionEvent.ACTION_UP) {
                    mIsDrag = false;
                    long pressTime = System.currentTimeMillis();
                    // A double tap is an UP within mDoubleClickTimeout ms of the previous UP; the
                    // first UP of such a pair has already taken the single-tap branch, so a
                    // listener still gets one click before the zoom.
                    if (pressTime <= mLastPressTime + mDoubleClickTimeout) { // 双击
                        float sc;
                        // postScale multiplies the existing matrix, so the factor is the ratio
                        // between the two scales; e.g. min 1 and max 2 give sc = 2 going in and
                        // 0.5 coming out. Any current scale other than exactly mMinScale takes the
                        // zoom-out branch.
                        if (mCurrScale == mMinScale) {
                            sc = mMaxScale / mMinScale;
                            mCurrScale = mMaxScale;
                        } else {
                            sc = mMinScale / mMaxScale;
                            mCurrScale = mMinScale;
                        }
                        mMatrix.postScale(sc, sc);
                        // Bounds are recomputed for the new size so later drags clamp correctly;
                        // toCenter then places the image without consulting them.
                        comWall(); // 计算边界
                        toCenter(); // 使图片居中
                    } else {// 单击
                        // 此处可触发一些事件
                        if (mClickImageListener != null) {
                            mMatrix.getValues(mArray);
                            // Undoes translation then scale to map the touch into bitmap pixels,
                            // which works because the matrix carries no rotation or skew; e.g. tx
                            // 200, scale 2 and x 400 give wx 100.
                            float tx = x - mArray[Matrix.MTRANS_X];
                            float ty = y - mArray[Matrix.MTRANS_Y];
                            float wx = tx / mCurrScale; // 在原图中的x、y坐标
                            float wy = ty / mCurrScale;
                            mClickImageListener.onClickImage(wx, wy, mCurrScale);
                        }
                    }
                    mLastPressTime = pressTime;
                } else if (action == MotionEvent.ACTION_MOVE) {
                    if (mIsDrag) {
                        // Delta since the last DOWN or MOVE; mPLast is updated after each step so
                        // movement is not applied twice.
                        float dx = x - mPLast.x; // 每次滑动的坐标值
                        float dy = y - mPLast.y;
                        mMatrix.getValues(mArray);// 判断移动后的位置是否越界
                        float the_tx = mArray[Matrix.MTRANS_X] + dx;
                        float the_ty = mArray[Matrix.MTRANS_Y] + dy;
                        // The desired absolute translation is handed over and clamped there,
                        // rather than translating by the raw delta.
                        postTranslateTo(the_tx, the_ty);
                        setImageMatrix(mMatrix);
                        mPLast.set(event.getX(), event.getY());
                    }
                }
                return false;
            }
        });
    }

    // 移动图片后判断图片边界limit
    void postTranslateTo(float the_tx, float the_ty) {
        // Clamps each axis of the requested absolute translation into [min, max] and applies the
        // difference from the current value; e.g. bounds -400..0, current tx -100 and target 50
        // give dx = 100, landing on 0. Callers must call setImageMatrix afterwards.
        mMatrix.getValues(mArray);
        float img_tx = mArray[Matrix.MTRANS_X]; // 移动前的值
        float img_ty = mArray[Matrix.MTRANS_Y];
        float dx, dy;
        if (the_tx > mMaxTx) {
            dx = mMaxTx - img_tx;
        } else if (the_tx < mMinTx) {
            dx = mMinTx - img_tx;
        } else {
            dx = the_tx - img_tx;
        }
        if (the_ty > mMaxTy) {
            dy = mMaxTy - img_ty;
        } else if (the_ty < mMinTy) {
            dy = mMinTy - img_ty;
        } else {
            dy = the_ty - img_ty;
        }
        mMatrix.postTranslate(dx, dy); // 实际在此处移动
    }

    // 图片移动的边界
    void comWall() {
        // An image smaller than the view may move only while staying fully inside it, one larger
        // only while its edges cover the view; e.g. view width 800 and image width 1200 allow tx
        // from -400 to 0. Uses the current view size, so it only gives usable bounds after layout.
        float img_width = mOrigWidth * mCurrScale;
        float img_height = mOrigHeight * mCurrScale;
        if (img_width <= this.getWidth()) { // x轴位移的边界
            mMinTx = 0;
            mMaxTx = this.getWidth() - img_width;
        } else {
            mMinTx = this.getWidth() - img_width;
            mMaxTx = 0;
        }
        if (img_height <= this.getHeight()) { // y轴位移的边界
            mMinTy = 0;
            mMaxTy = this.getHeight() - img_height;
        } else {
            mMinTy = this.getHeight() - img_height;
            mMaxTy = 0;
        }
    }

    public void toCenter() {
        float img_width = mOrigWidth * mCurrScale;
        float img_height = mOrigHeight * mCurrScale;
        // Translation that centres the scaled image, applied as a delta from the current one; e.g.
        // view 800 and image 400 give tx 200.
        float dx = (this.getWidth() - img_width) / 2;
        float dy = (this.getHeight() - img_height) / 2;
        mMatrix.getValues(mArray);
        mMatrix.postTranslate(dx - mArray[Matrix.MTRANS_X], dy - mArray[Matrix.MTRANS_Y]);
        setImageMatrix(mMatrix);
    }

    /**
     * 传入原图中的坐标点，将此点进行缩放、平移以后，显示在此imageView的中心
     *
     * @param wx
     *            坐标x
     * @param wy
     *            坐标y
     */
    public void toCenter(float wx, float wy) {
        // Scaled position of the bitmap point; translating by centre minus this puts the point at
        // the view's centre, but postTranslateTo clamps it, so points near the image edge stop
        // short of centre. Relies on comWall having set bounds for mCurrScale.
        float tx = wx * mCurrScale;
        float ty = wy * mCurrScale;
        int cx = this.getWidth() / 2;
        int cy = this.getHeight() / 2;
        postTranslateTo(cx - tx, cy - ty);
        setImageMatrix(mMatrix);
    }

    /*** 以下为辅助方法 ***/
    private float[] mArray = new float[9];

    void writeArray() {
        // Formats the nine matrix values three per line, row by row, and shows them through
        // showMsg.
        mMatrix.getValues(mArray);
        int n = 0;
        StringBuilder str = new StringBuilder();
        for (float ele : mArray) {
            str.append(ele + "   ");
            ++n;
            if (n % 3 == 0) {
                str.append("\n");
            }
        }
        showMsg(str.toString());
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Only stored here; scales and bounds are recomputed at the next onMeasure.
        mOrigWidth = bm.getWidth(); // 获取图像原始的宽高
        mOrigHeight = bm.getHeight();
    }

    OnClickImageListener mClickImageListener;

    public void setOnClickImageListener(OnClickImageListener l) {
        mClickImageListener = l;
    }

    // 单击图片的回调事件,wx,wy表示点击的点在原图上的位置
    public interface OnClickImageListener {
        void onClickImage(float wx, float wy, float currentScale);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 在此可获取imageView的大小
        if (this.getWidth() > 0) {
            if (!mUseUserScale) { // 若用户没有设定缩放比例，则根据图像、imageView的宽高计算出最小、最大缩放比
                // Ratios of bitmap to view size; e.g. a 400x300 bitmap in an 800x600 view gives
                // 0.5 for both, so the maximum becomes 800/400 = 2 while the minimum stays 1, and
                // double tap toggles between 1x and 2x.
                float wr1 = mOrigWidth * 1.f / this.getWidth();
                float hr1 = mOrigHeight * 1.f / this.getHeight();
                if (wr1 < 1 || hr1 < 1) { // 初始宽度小于ImageView的宽
                    mMaxScale = wr1 > hr1 ? this.getHeight() * 1.f / mOrigHeight : this.getWidth() * 1.f / mOrigWidth;
                } else {
                    mMinScale = wr1 > hr1 ? this.getHeight() * 1.f / mOrigHeight : this.getWidth() * 1.f / mOrigWidth;
                }
            }
            mCurrScale = mMinScale;
            mMatrix.setScale(mCurrScale, mCurrScale);
            comWall();
            toCenter();
        }
    }

    /**
     * 用于手动设定图片的缩放最小值和缩放最大值，以缩放比为值
     */
    public void setScale(float mMinScale, float mMaxScale) {
        // Takes effect at the next onMeasure, which then skips its own ratio calculation.
        this.mMinScale = mMinScale;
        this.mMaxScale = mMaxScale;
        mUseUserScale = true;
    }

    void showMsg(String msg) {
        showMsg(msg, false);
    }

    String debug = "ScaleBUG";

    void showMsg(String msg, Boolean isLong) {
        Log.w(debug, msg); // w表示warn，前面有个小黄感叹号
        // Logs at warn level under the debug tag and also shows the text as a toast.
        Toast.makeText(getContext(), msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
