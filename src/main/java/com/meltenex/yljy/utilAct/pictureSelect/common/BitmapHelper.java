/*
 * Static helpers that build new Android bitmaps from existing ones: masking a picture with a shape
 * image, fitting a picture inside a framed shape, stretching nine-patch images, tiling one column
 * and row to widen or heighten an image, scaling, cropping, rounding corners and snapshotting
 * views. The mask routines share a pattern: scale the source to the mask or to its inner area,
 * clear source pixels against the mask's transparent pixels, then draw the mask on top.
 * getClipInnerRect provides the inner area for both clipInnerBitmap variants. The Context and
 * resource-id overloads only decode resources and delegate to the Bitmap versions.
 */
package com.meltenex.yljy.utilAct.pictureSelect.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

public class BitmapHelper {
	/**
	 * Returns null unless the view's background is a BitmapDrawable, so colour or shape
	 * backgrounds give no bitmap.
	 */
	public static Bitmap getViewBackground(View view) {
		Drawable drawable = view.getBackground();
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		return null;
	}

	/**
	 * Returns a copy of source scaled to the filter's size, with every pixel cleared where the
	 * filter is transparent at the row's outer edges; transparent holes inside the shape are kept.
	 */
	public static Bitmap getClipBitmap(Bitmap source, Bitmap filter) {
		int fw = filter.getWidth();
		int fh = filter.getHeight();
		Bitmap clipper = Bitmap.createScaledBitmap(source, fw, fh, true);
		// createScaledBitmap can return the same object when the size already matches, so a copy
		// is taken to avoid writing pixels into the caller's bitmap.
		if (clipper == source) {
			clipper = source.copy(Bitmap.Config.ARGB_8888, true);
		}
		clipper.setHasAlpha(true);
		try {
			// 获取非透明部分的左右边界并清空
			for (int y = 0, xl; y < fh; y++) {
				for (xl = 0; xl < fw; xl++) {
					if (filter.getPixel(xl, y) != 0)
						break;
					clipper.setPixel(xl, y, 0);
				}
				for (int xr = fw - 1; xr > xl; xr--) {
					if (filter.getPixel(xr, y) != 0)
						break;
					clipper.setPixel(xr, y, 0);
				}
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return clipper;
	}

	/**
	 * Draws topBmp onto bottomBmp at the origin at topBmp's own size and returns bottomBmp itself,
	 * so bottomBmp must be mutable and is changed in place.
	 */
	public static Bitmap mergeBitmap(Bitmap bottomBmp, Bitmap topBmp) {
		Canvas canvas = new Canvas(bottomBmp);
		Paint paint = new Paint();
		paint.setDither(true);// gif:防抖动提高绘制质量
		paint.setFilterBitmap(true);// gif:过滤优化绘制质量
		Rect rect = new Rect(0, 0, topBmp.getWidth(), topBmp.getHeight());
		canvas.drawBitmap(topBmp, rect, rect, paint);
		canvas.save(Canvas.ALL_SAVE_FLAG);// 保存该Canvas
		return bottomBmp;
	}

	/**
	 * 蒙板类型：[前景]不透明，[背景]完全透明，
	 * @param source
	 * 填充色bitmap
	 * @param filter
	 * 蒙板bitmap 大小和原bitmap一样 区域不透明
	 * @return
	 */
	public static Bitmap clipBitmap(Bitmap source, Bitmap filter){
		// The filter is drawn over the clipped source, so opaque parts of the mask cover the
		// picture and its transparent parts show it.
		Bitmap clipper = getClipBitmap(source, filter);
		if (clipper != null) {
			mergeBitmap(clipper, filter);
		}
		return clipper;
	}

	/**
	 * 蒙板类型：[前景]不透明，[背景]完全透明，
	 * @param context
	 * @param source
	 * 填充色bitmap
	 * @param filter
	 * 蒙板bitmap 大小和原bitmap一样 区域不透明
	 * @return
	 */
	public static Bitmap clipBitmap(Context context, int source, int filter){
		Resources res = context.getResources();
		Bitmap sourceResource = BitmapFactory.decodeResource(res, source);
		Bitmap filterResource = BitmapFactory.decodeResource(res, filter);
		return clipBitmap(sourceResource, filterResource);
	}

	public static BitmapDrawable clipDrawable(Context context, Bitmap source, Bitmap filter){
		Resources res = context.getResources();
		Bitmap bmp = clipBitmap(source,filter);
		return new BitmapDrawable(res,bmp) ;
	}
	public static BitmapDrawable clipDrawable(Context context, int source, int filter)
	{
		Resources res = context.getResources();
		Bitmap sourceResource = BitmapFactory.decodeResource(res, source);
		Bitmap filterResource = BitmapFactory.decodeResource(res, filter);
		Bitmap bmp = clipBitmap(sourceResource, filterResource) ;
		return new BitmapDrawable(res,bmp) ;
	}

	/**
	 * 获取一个蒙板区域
	 *
	 * @param filter
	 *            需要计算的蒙板
	 * @return
	 */
	public static Rect getClipInnerRect(Bitmap filter)
	{
		int fw = filter.getWidth();
		int fh = filter.getHeight();
		Rect rect = new Rect(0, 0, fw, fh);
		int filterColor = 0;
		int y = fh / 2;
		for (int x = 0; x < fw; x++) {
			filterColor = filter.getPixel(x, y);
			if (filterColor != 0)
				break;
		}
		if (filterColor == 0)
			return rect;

		int xl = 0;
		boolean noEqual = false;
		for (boolean isEqual = false; xl < fw; xl++) {
			if (isEqual) {
				if (filter.getPixel(xl, y) != filterColor) {
					noEqual = true;
					break;
				}
			} else if (filter.getPixel(xl, y) == filterColor)
				isEqual = true;

		}
		if (noEqual == false)
			return rect;

		noEqual = false;
		int xr = fw - 1;
		for (boolean isEqual = false; xr > xl; xr--) {
			if (isEqual) {
				if (filter.getPixel(xr, y) != filterColor) {
					noEqual = true;
					break;
				}
			} else if (filter.getPixel(xr, y) == filterColor)
				isEqual = true;
		}

		if (noEqual == false)
			return rect;

		noEqual = false;
		int x = fw / 2;
		int yt = 0;
		for (boolean isEqual = false; yt < fh; yt++) {
			if (isEqual) {
				if (filter.getPixel(x, yt) != filterColor) {
					noEqual = true;
					break;
				}
			} else if (filter.getPixel(x, yt) == filterColor)
				isEqual = true;
		}

		if (noEqual == false)
			return rect;

		noEqual = false;
		int yb = fh -1;
		for (boolean isEqual = false; yb > yt; yb--) {
			if (isEqual) {
				if (filter.getPixel(x, yb) != filterColor) {
					noEqual = true;
					break;
				}
			} else if (filter.getPixel(x, yb) == filterColor)
				isEqual = true;
		}
		if (noEqual == false)
			return rect;

		// xr and yb are the last inner pixels, so one is added to make right and bottom exclusive.
		rect.set(xl, yt, xr+1, yb+1);
		return rect;
	}

	/**
	 * Fits source into the mask's inner rect, then walks each row outward from the rect's centre
	 * and clears source pixels once more than inner opaque mask pixels have been passed, so the
	 * picture reaches at most inner pixels under the frame. The result is a new mask-sized bitmap
	 * with the mask drawn over it.
	 */
	public static Bitmap clipInnerBitmapCenter(Bitmap source, Bitmap filter, int inner) {
		int fw = filter.getWidth();
		int fh = filter.getHeight();
		Rect rect = getClipInnerRect(filter);
		int sw = rect.width();
		int sh = rect.height();
		Bitmap innerClipper = Bitmap.createScaledBitmap(source, sw, sh, true);
		if (innerClipper == source) {
			innerClipper = source.copy(Bitmap.Config.ARGB_8888, true);
		}
		innerClipper.setHasAlpha(true);
		try {
			// 获取非透明部分的左右边界并清空, filter与source坐标不同
			for (int yf = rect.top, ys = 0; yf < rect.bottom; yf++, ys++) {
				// xs always equals xf minus rect.left, because integer halving of (right+left)
				// minus left equals halving (right-left).
				int xfm = (rect.right + rect.left) / 2;
				int xsm = sw / 2;
				for (int xf = xfm, xs = xsm, xInner = 0; xf >= rect.left && xs >= 0; xf--, xs--) {
					if (xInner > inner) {
						innerClipper.setPixel(xs, ys, 0);
						continue;
					}
					if (filter.getPixel(xf, yf) != 0) {
						// An opaque mask pixel exactly at the centre sets the count past inner at
						// once, clearing that whole half of the row. Example with inner=2 and
						// pixels 0 0 X X X leftward: counts reach 1, 2, 3, and the third X and all
						// pixels beyond it are cleared.
						if (xf == xfm) {
							xInner = inner + 1;
						} else {
							xInner++;
						}
						if (xInner > inner) {
							innerClipper.setPixel(xs, ys, 0);
						}
					}
				}
				for (int xf = xfm + 1, xs = xsm + 1, xInner = 0; xf <= rect.right && xs < sw; xf++, xs++) {
					if (xInner > inner) {
						innerClipper.setPixel(xs, ys, 0);
						continue;
					}
					if (filter.getPixel(xf, yf) != 0) {
						if (xf == xfm+1) {
							xInner = inner + 1;
						} else {
							xInner++;
						}
						if (xInner > inner) {
							innerClipper.setPixel(xs, ys, 0);
						}
					}
				}
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		Bitmap clipper = Bitmap.createBitmap(fw, fh, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(clipper);
		Paint paint = new Paint();
		paint.setDither(true);// gif:防抖动提高绘制质量
		paint.setFilterBitmap(true);// gif:过滤优化绘制质量
		Rect src = new Rect(0, 0, sw, sh);
		// innerClipper is sw by sh, the same size as rect, so it is drawn 1:1 at the inner rect;
		// rect must be used here before it is reset to the full mask size below.
		canvas.drawBitmap(innerClipper, src, rect, paint);
		rect.set(0, 0, fw, fh);
		canvas.drawBitmap(filter, rect, rect, paint);
		canvas.save(Canvas.ALL_SAVE_FLAG);// 保存该Canvas
		return clipper;
	}

	/**
	 * Like clipInnerBitmapCenter, but clears the source where the mask is transparent at each
	 * row's outer edges, as getClipBitmap does, with no inner allowance.
	 */
	public static Bitmap clipInnerBitmapSide(Bitmap source, Bitmap filter) {
		int fw = filter.getWidth();
		int fh = filter.getHeight();
		Rect rect = getClipInnerRect(filter);
		int sw = rect.width();
		int sh = rect.height();
		Bitmap innerClipper = Bitmap.createScaledBitmap(source, sw, sh, true);
		if (innerClipper == source) {
			innerClipper = source.copy(Bitmap.Config.ARGB_8888, true);
		}
		innerClipper.setHasAlpha(true);
		try {
			// 获取非透明部分的左右边界并清空, filter与source坐标不同
			for (int yf = rect.top, ys = 0, xfl, xfr, xs; yf < rect.bottom; yf++, ys++) {
				// Scanning starts at mask column 0, but only columns inside the rect advance xs,
				// which keeps xs equal to xfl minus rect.left.
				for (xfl = 0, xs = 0; xfl < rect.right; xfl++) {
					if (filter.getPixel(xfl, yf) != 0)
						break;
					if (xfl >= rect.left) {
						innerClipper.setPixel(xs, ys, 0);
						xs++;
					}
				}
				// xs starts at sw-1, which matches mask column rect.right-1, the first one this
				// scan clears.
				for (xfr = fw - 1, xs = sw - 1; xfr > xfl; xfr--) {
					if (filter.getPixel(xfr, yf) != 0)
						break;
					if (xfr < rect.right) {
						innerClipper.setPixel(xs, ys, 0);
						xs--;
					}
				}
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		Bitmap clipper = Bitmap.createBitmap(fw, fh, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(clipper);
		Paint paint = new Paint();
		paint.setDither(true);// gif:防抖动提高绘制质量
		paint.setFilterBitmap(true);// gif:过滤优化绘制质量
		Rect src = new Rect(0, 0, sw, sh);
		canvas.drawBitmap(innerClipper, src, rect, paint);
		rect.set(0, 0, fw, fh);
		canvas.drawBitmap(filter, rect, rect, paint);
		canvas.save(Canvas.ALL_SAVE_FLAG);// 保存该Canvas
		return clipper;
	}
	public static Bitmap clipInnerBitmap(Context context, int source, int filter)
	{
		Resources res = context.getResources();
		Bitmap sourceResource = BitmapFactory.decodeResource(res, source);
		Bitmap filterResource = BitmapFactory.decodeResource(res, filter);
		return   clipInnerBitmapSide(sourceResource, filterResource);
	}

	public static Bitmap clipInnerBitmap(Context context, int source, int filter, int inner)
	{
		Resources res = context.getResources();
		Bitmap sourceResource = BitmapFactory.decodeResource(res, source);
		Bitmap filterResource = BitmapFactory.decodeResource(res, filter);
		return   clipInnerBitmapCenter(sourceResource, filterResource, inner);
	}

	/**
	 * 显示尺寸以dp为单位，最小长度应为最小尺寸对应的px
	 *
	 * @param context
	 * @param bmp
	 *            最小尺寸原图
	 * @param width
	 *            目标显示宽度dp
	 * @param height
	 *            目标显示高度
	 * @return
	 */
	public static Bitmap createNineBitmap(Context context, Bitmap bmp, int width, int height)
	{
		float density = ScreenUtils.getDensity(context) ;
		int wpx = ScreenUtils.dpToPx(density, width);
		int hpx = ScreenUtils.dpToPx(density, height);
		Bitmap result = Bitmap.createBitmap(wpx, hpx, Bitmap.Config.ARGB_8888);
		NinePatch patch = new NinePatch(bmp, bmp.getNinePatchChunk(), null);
		Canvas canvas = new Canvas(result);
		patch.draw(canvas, new Rect(0, 0, wpx, hpx));
		canvas.save() ;
		return result;
	}

	/**
	 *
	 * @param context
	 * @param resource
	 *            最小尺寸原图资源
	 * @param width
	 *            目标显示宽度dp
	 * @param height
	 *            目标显示高度
	 * @return
	 */
	public static Bitmap createNineBitmap(Context context, int resource, int width, int height)
	{
		Resources res = context.getResources();
		Bitmap bmp = BitmapFactory.decodeResource(res, resource);
		float density = ScreenUtils.getDensity(context) ;
		int wpx = ScreenUtils.dpToPx(density, width);
		int hpx = ScreenUtils.dpToPx(density, height);
		Bitmap result = Bitmap.createBitmap(wpx, hpx, Bitmap.Config.ARGB_8888);
		NinePatch patch = new NinePatch(bmp, bmp.getNinePatchChunk(), null);
		Canvas canvas = new Canvas(result);
		patch.draw(canvas, new Rect(0, 0, wpx, hpx));
		canvas.save() ;
		return result;
	}

	/**
	 * Widens a horizontal strip to width: columns left of repeatX are copied, column repeatX is
	 * repeated, and the columns right of it are copied to the right end. When endY is greater than
	 * startY, rows startY through endY inclusive are used; otherwise every row from startY to the
	 * bottom.
	 */
	public static Bitmap repeatXBitmap(Bitmap bmp, int repeatX, int width, int startY, int endY)
	{
		int sw = bmp.getWidth();
		int sh = bmp.getHeight();
		if (endY > startY) {
			sh = endY - startY + 1;
		} else {
			sh -= startY;
		}
		int[] colors = new int[sw * sh];
		bmp.getPixels(colors, 0, sw, 0, startY, sw, sh);
		int[] newCols = new int[width * sh];

		for (int row = 0; row < sh; ++row) {
			int src = row * sw;
			int dst = row * width;
			int col = colors[src + repeatX];
			int right, i, end;
			for (i = 0; i < repeatX; i++)
				newCols[dst + i] = colors[src + i];
			// end leaves room for the sw-repeatX-1 right-hand columns. Example sw=10, repeatX=5,
			// width=30: end=26, columns 5 to 25 take source column 5, and 26 to 29 take source
			// columns 6 to 9.
			end = width - (sw - repeatX - 1);
			for (i = repeatX; i < end; i++)
				newCols[dst + i] = col;
			for (i = end, right = repeatX + 1; i < width; i++, right++)
				newCols[dst + i] = colors[src + right];
		}
		return Bitmap.createBitmap(newCols, width, sh, Bitmap.Config.ARGB_8888);
	}

	public static Bitmap repeatXBitmap(Bitmap bmp, int width, int startY, int endY)
	{
		return repeatXBitmap(bmp, bmp.getWidth() / 2, width, startY, endY);
	}

	public static Bitmap repeatXBitmapFromBottom(Bitmap bmp, int width, int clipHeight)
	{
		// endY becomes the last row, so the strip is the bottom clipHeight rows; with clipHeight 1
		// both Y values are equal and the to-bottom branch still takes one row.
		int startY = bmp.getHeight() - clipHeight;
		int endY = startY + clipHeight - 1;
		return repeatXBitmap(bmp, bmp.getWidth() / 2, width, startY, endY);
	}

	public static Bitmap repeatXBitmap(Bitmap bmp, int width)
	{
		return repeatXBitmap(bmp, bmp.getWidth() / 2, width, 0, 0);
	}

	public static Bitmap repeatXBitmap(Context context, int source, int width)
	{
		Resources res = context.getResources();
		Bitmap bmp = BitmapFactory.decodeResource(res, source);
		return repeatXBitmap(bmp, bmp.getWidth() / 2, width, 0, 0);
	}

	/**
	 * Stretches in both directions: each row is widened as in repeatXBitmap, and row repeatY is
	 * repeated vertically. Sizes smaller than the source are raised to the source size.
	 */
	public static Bitmap repeatBitmap(Bitmap bmp, int repeatX, int width, int repeatY, int height)
	{
		int sw = bmp.getWidth();
		int sh = bmp.getHeight();
		int[] colors = new int[sw * sh];
		bmp.getPixels(colors, 0, sw, 0, 0, sw, sh);

		if (width < sw) width = sw;
		if (height < sh) height = sh;
		if (sw > width) width = sw;

		int[] newCols = new int[width * height];

		// 重复区间内复制第repeatY行，源行号不前进
		for (int row = 0, oldRow = 0, secRow = repeatY + (height - sh); row < height; row++) {
			int dst = row * width;
			if(row > repeatY && row <= secRow){
				System.arraycopy(newCols, repeatY * width, newCols, dst, width);
			}else{
				int src = (oldRow++) * sw;
				int col = colors[src + repeatX];
				int right, i, end;
				for (i = 0; i < repeatX; i++)
					newCols[dst + i] = colors[src + i];
				end = width - (sw - repeatX - 1);
				for (i = repeatX; i < end; i++)
					newCols[dst + i] = col;
				for (i = end, right = repeatX + 1; i < width; i++, right++)
					newCols[dst + i] = colors[src + right];
			}
		}
		return Bitmap.createBitmap(newCols, width, height, Bitmap.Config.ARGB_8888);
	}

	public static Bitmap repeatBitmap(Bitmap bmp, int width, int height)
	{
		return repeatBitmap(bmp, bmp.getWidth() / 2, width, bmp.getHeight() / 2, height);
	}

	/**
	 * Pixel storage in bytes, row stride times height.
	 */
	public static int getBitmapSize(Bitmap bitmap) {
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
	/**
	 * With max true the larger side becomes sidePx, fitting inside a square; with false the
	 * smaller side does, covering it. Example 200x100 and sidePx 50: true gives 50x25, false gives
	 * 100x50; sizes are truncated by the int cast.
	 */
	public static Bitmap getScaled(Bitmap bm, int sidePx, boolean max){
		float w = bm.getWidth();
		float h = bm.getHeight();
		float wRatio =  sidePx / w;
		float hRatio =  sidePx / h;
		float ratio;
		if(max) {
			ratio = Math.min(wRatio, hRatio);
		}else{
			ratio = Math.max(wRatio, hRatio);
		}
		w *= ratio;
		h *= ratio;
		return Bitmap.createScaledBitmap(bm, (int)w, (int)h, true);
	}
	/**
	 * Crops from the top-left corner, not the centre, to a square with the shorter side's length.
	 */
	public static Bitmap getSquare(Bitmap bm){
		int w = bm.getWidth();
		int h = bm.getHeight();
		int side = w > h ? h : w;
		return Bitmap.createBitmap(bm,0,0,side,side);
	}

	public static Bitmap clipRoundBitmap(Bitmap bitmap, int radius) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();

		Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);

		Paint paint = new Paint();
		paint.setAntiAlias(true);

		Rect rect = new Rect(0, 0, w, h);
		RectF rectF = new RectF(rect);

		// The round rect is painted with the paint's default colour, and SRC_IN then keeps source
		// pixels only where that shape left alpha, so the corners stay transparent and
		// anti-aliasing softens the edge.
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(rectF, radius, radius, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return result;
	}

	public static Bitmap getViewBitmap(View view) {
		view.setDrawingCacheEnabled(true);
		// 启用DrawingCache并创建位图
		// 这两步不跟可能出现空指针异常
		int measureSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		// UNSPECIFIED lets the view take its own wanted size; measure and layout also change the
		// view's laid-out bounds to that size at the origin.
		view.measure(measureSpec, measureSpec);

		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.buildDrawingCache(true);
		// 创建一个DrawingCache的拷贝，因为DrawingCache得到的位图在禁用后会被回收
		Bitmap bm = Bitmap.createBitmap(view.getDrawingCache());
		view.setDrawingCacheEnabled(false);
		// 禁用DrawingCache否则会影响性能
		return bm;
	}

}
