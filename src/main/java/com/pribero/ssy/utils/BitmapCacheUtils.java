/*
 * Loads local images into one process-wide LruCache that is bounded by pixel bytes. On a miss it
 * decodes the file, subsampled toward a 600-pixel longer side, and for the circle type crops it to
 * a round bitmap. Plain-path lookups use the String itself as the key, while typed lookups use a
 * BitmapParams key, so one file can be cached twice under different keys. A recycled bitmap found
 * in the cache is removed and looked up again, which makes the cache decode the file afresh. Other
 * helpers read image bounds, decode and rotate from a Uri, fetch a bitmap over HTTP with a disk
 * copy named by the URL's MD5, and save a bitmap as JPEG.
 */
package com.pribero.ssy.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.MaskFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.support.v4.util.LruCache;
import android.text.format.DateFormat;
import android.util.Log;

import com.nostra13.universalimageloader.core.assist.FlushedInputStream;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.Locale;

public class BitmapCacheUtils
{
	private static final String TAG = "BitmapCacheUtils";
	
	/**
	 * Byte budget of 16 MiB (16,777,216 bytes) as measured by sizeOf; a 600x600 ARGB_8888 bitmap
	 * costs about 600*4*600 = 1,440,000 bytes, so roughly eleven such entries fit before the least
	 * recently used one is evicted.
	 */
	private static final int cacheSize = 1024*1024*16;
	
	/**
	 * Used only by getBitmapSize; the static block sets inJustDecodeBounds, so decodes through it
	 * fill outWidth and outHeight without allocating pixels.
	 */
	private static final BitmapFactory.Options options = new BitmapFactory.Options();
	
	private static final int MAX_WIDTH = 600;// 图片最大宽度
	
	private static final int BITMAP_MAX_SIZE = MAX_WIDTH * MAX_WIDTH;// 图片最大size
	
	private static final PaintFlagsDrawFilter paintFlagsDrawFilter = new PaintFlagsDrawFilter(0, 
			Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
	
	private static MaskFilter innerFilter = new BlurMaskFilter(2, BlurMaskFilter.Blur.INNER);//模糊的边缘过滤器filter
	
	/**
	 * Keeps red, green and blue unchanged and maps alpha a to 255 - a; toCircleBitmap applies it
	 * when its saved layer is composited back.
	 */
	private static final ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(new float[]{
		1, 0, 0, 0, 0, 
		0, 1, 0, 0, 0, 
		0, 0, 1, 0, 0  , 
		0, 0, 0, -1, 255});// 定义颜色矩阵ColorFilter
	
	private static final PorterDuffXfermode pdf = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);// 设置为交集模式
	
	private static LruCache<Object, Bitmap> bitmapCache;
	static {
		options.inJustDecodeBounds = true;
		bitmapCache = new LruCache<Object, Bitmap> (cacheSize)
		{
			@Override
			protected int sizeOf(Object key, Bitmap value) {
				// Cost is the pixel data in bytes, row stride times height, in the same unit as
				// cacheSize.
				return value == null ? 0 : value.getRowBytes() * value.getHeight();
			}

			// LruCache.get calls this on a miss and stores a non-null result under the key; a null
			// result (missing or undecodable file) is not cached, so the next get tries again.
			// String keys from the one-argument lookup are decoded as normal images.
			@Override
			protected Bitmap create(Object key) {
				Bitmap bitmap = null;
				if (key instanceof BitmapParams)
				{
					BitmapParams params = (BitmapParams) key;
					switch (params.bitmapType)
					{
					// 圆形图片类型
					case BitmapParams.TYPE_CIRCLE:
						bitmap = toCircleBitmap(getImage(params.path));
						break;
					default:
						bitmap = getImage(params.path);
					}
				} else {
					bitmap = getImage(key.toString());
				}
				return bitmap;
			}

			// Runs on every eviction, explicit remove and replacement, logging the key at error
			// level.
			@Override
			protected void entryRemoved(boolean evicted, Object key, Bitmap oldValue, Bitmap newValue) {
				Log.e(TAG, "entryRemoved :"+key);
			}
		};
	};

	/**
	 * 
	 * 获取bitmap
	 * 
	 * @param path 路径
	 */
	public static synchronized Bitmap getBitmapByPath(String path)
	{
		Bitmap bp = null;
		// Blank paths and missing files return null before the cache is touched, so create is
		// never asked to decode them.
		if(StringUtils.isBlank(path)){
			return bp;
		}
		File file = new File(path);
		if (!file.exists()) {
			return bp;
		}
		// A miss here decodes the file through create and stores it under the String key.
		synchronized (bitmapCache) {
			bp = bitmapCache.get(path);
		}
		// The cached bitmap is shared, so a holder may have recycled it; removing the entry forces
		// the second get to decode again, and if that result is also recycled, null is returned.
		if (bp != null && bp.isRecycled()) {
			removeBitmapByPath(path);
			synchronized (bitmapCache) {
				bp = bitmapCache.get(path);
				if (bp != null && bp.isRecycled()) {
					bp = null;
				}
			}
		}
		return bp;
	}

	/**
	 * 
	 * 获取bitmap
	 * 
	 * @param path 路径
	 * @param bitmapType 类型
	 */
	public static synchronized Bitmap getBitmapByPath(String path, int bitmapType)
	{
		Bitmap bp = null;
		// BitmapParams equality over path and type lets this new instance find the entry stored by
		// an earlier call; a miss decodes through create, cropping to a circle for TYPE_CIRCLE.
		BitmapParams params = new BitmapParams();
		params.path = path;
		params.bitmapType = bitmapType;
		synchronized (bitmapCache) {
			bp = bitmapCache.get(params);
		}
		if (bp != null && bp.isRecycled()) {
			removeBitmapByPath(path, bitmapType);
			synchronized (bitmapCache) {
				bp = bitmapCache.get(params);
			}
			if (bp != null && bp.isRecycled()) {
				return null;
			}
		}
		if (bp == null) {
			bp = null;
			removeBitmapByPath(path, bitmapType);
		}
		return bp;
	}
	
	/**
	 * 删除绑定的bitmap
	 * 
	 * @param path
	 * @param bitmapType
	 */
	public static synchronized void removeBitmapByPath(String path, int bitmapType)
	{
		// Removes only the BitmapParams entry for this path and type; the String-keyed entry for
		// the same path stays.
		BitmapParams params = new BitmapParams();
		params.path = path;
		params.bitmapType = bitmapType;
		synchronized (bitmapCache) {
			Log.e(TAG, "removeBitmapByPath :" + path);
			bitmapCache.remove(params);
		}
	}
	
	/**
	 * 删除所有bitmap
	 */
	public static synchronized void removeAllBitmap()
	{
		if(bitmapCache.size()!=0)
			bitmapCache.evictAll();
	}
	
	/**
	 * 删除绑定的bitmap
	 * 
	 * @param path
	 */
	public static synchronized void removeBitmapByPath(String path)
	{
		// Removes only the String-keyed entry; any BitmapParams entries for the same path remain.
		synchronized (bitmapCache) {
			Log.e(TAG, "removeBitmapByPath :" + path);
			bitmapCache.remove(path);
		}
	}
	
	public static int[] getBitmapSize(String path){
		// Uses the shared bounds-only options, so no pixels are allocated; if the file cannot be
		// decoded, BitmapFactory reports -1 for both sizes and the result is {-1, -1}.
		BitmapFactory.decodeFile(path,options);
		int height = options.outHeight;
		int width = options.outWidth;
		return new int[]{width,height};
	}

	/**
	 * 圆形图片
	 * 
	 * @param bitmap
	 */
	public static Bitmap toCircleBitmap(Bitmap bitmap)
	{
		// Output is a square of the shorter side, cut from the centre of the input, and the circle's
		// radius is half that side. For example, a 300x200 input gives a 200x200 output from its
		// middle 200x200 pixels, with a radius-100 circle centred at (100,100). Null input returns
		// null. The input is recycled, so callers must not use it afterwards.
		Bitmap output = null;
		if (bitmap == null)
		{
			return output;
		}
		Paint paint = new Paint();
		
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int radis = w>h?h/2:w/2;
		int side = w>h?h:w;
		Rect rect = new Rect(0,0,side,side);
		RectF rectF = new RectF(0.f,0.f,side,side);// 圆形区域
		// For a 300x200 input, side is 200, so left = (300-200)/2 = 50 and top = 0, giving
		// Rect(50,0,250,200).
		Rect src = new Rect((w-side)/2,(h-side)/2,(w-side)/2+side,(h-side)/2+side);
		output = Bitmap.createBitmap(side,
					side, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		canvas.setDrawFilter(paintFlagsDrawFilter);
		paint.setAntiAlias(true);
		canvas.save();

		// 造个画布
		canvas.drawARGB(0, 0, 0, 0);
		// 先画个圆形
		paint.setColor(Color.BLACK);

		// The opaque circle acts as the mask: under SRC_IN the next draw keeps bitmap pixels only
		// where this circle has alpha, so the corners stay transparent.
		canvas.drawCircle(radis, radis, radis, paint);
		// 设置模式为取交集
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// 画出裁剪逛的矩形部分
		canvas.drawBitmap(bitmap, src, rect, paint);
		paint.setXfermode(null);
		canvas.restore();
		paint.setColorFilter(colorFilter);
		// Drawing until the matching restore goes into an offscreen layer the size of the square;
		// on restore the layer is composited onto the output through colorFilter, so its alpha is
		// inverted.
		canvas.saveLayer(rectF, paint,
				Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
						| Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
						| Canvas.FULL_COLOR_LAYER_SAVE_FLAG
						| Canvas.CLIP_TO_LAYER_SAVE_FLAG);
		paint.setColorFilter(null);
		// Inside the layer the whole square is filled opaque black, the circle is cleared to
		// transparent, and the circle is drawn once more with the inner blur to soften its edge.
		canvas.drawARGB(255, 0, 0, 0);
		PorterDuffXfermode mode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
		paint.setXfermode(mode);
		canvas.drawCircle(radis, radis, radis, paint);
		paint.setXfermode(null);
		paint.setMaskFilter(innerFilter);//产生模糊效果
		paint.setColor(Color.argb(255, 0, 0, 0));//画出的是黑色边框
		canvas.drawCircle(radis, radis, radis, paint);//边框颜色变模糊，颜色漫漶
		paint.setMaskFilter(null);//去掉模糊效果
		canvas.restore();
		bitmap.recycle();
		return output;
	}
	
	/** 获取图片  **/
	private static Bitmap getImage(String srcPath) {
		Bitmap bitmap = null;
		File file = new File(srcPath);
		if (!file.exists()) {
			return bitmap;
		}
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 开始读入图片，此时把options.inJustDecodeBounds 设回true了
		newOpts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, newOpts);// 此时返回bm为空
		
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		int hh = MAX_WIDTH;// 这里设置高度为600
		int ww = MAX_WIDTH;// 这里设置宽度为600
		// 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;// be=1表示不缩放
		// be is the integer ratio of the longer side to 600: 1300x900 gives 1300/600 = 2 and
		// decodes at about 650x450, while 1000x800 gives 1000/600 = 1 and decodes at full size.
		// Square images take the width branch.
		if (w >= h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			be = newOpts.outWidth / ww;
		} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			be = newOpts.outHeight / hh;
		}
		if (be <= 0) 
			be = 1;
		newOpts.inSampleSize = be;// 设置缩放比例
		// 重新读入图片，注意此时已经把options.inJustDecodeBounds
		// 设回false了
		bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		
		return bitmap;
	}
	
	
	/**
	 * Decodes target through Util.makeBitmap from an opened descriptor, then reads a rotation
	 * angle from the Uri's path. The bitmap is rotated only when that angle is non-zero and the
	 * device is in portrait, and the unrotated copy is recycled afterwards. Any exception is
	 * logged and gives null.
	 */
	public static Bitmap fullSizeBitmap(Context context,int minSideLength,int maxNumberOfPixels,boolean rotateAsNeeded,boolean useNative,Uri target,ContentResolver resolver){
		Bitmap tempBitmap = null ;
		try{
			ParcelFileDescriptor fileDescriptor = getPFD(target, resolver);
			Bitmap bp = Util.makeBitmap(minSideLength, maxNumberOfPixels, fileDescriptor,useNative);	
				//旋转图片
			int degress = Tools.readPictureDegree(target.getPath());
			if(degress!=0){//判断图片旋转角度
				Configuration config = context.getResources().getConfiguration();
				if(config.orientation==Configuration.ORIENTATION_PORTRAIT){
					Matrix matrix = new Matrix();
					matrix.reset();
					matrix.postRotate(degress);
					tempBitmap = Bitmap.createBitmap(bp,0,0,bp.getWidth(),bp.getHeight(),matrix,true);
					bp.recycle();
					return  tempBitmap;
				}
			}
			return bp;
		}
		catch (Exception ex)
		{
			Log.e("CropImage", "got exception decoding bitmap ", ex);
			return null;
		}
	}
	
	/**
	 * file: URIs are opened straight from their path and others through the ContentResolver in
	 * read mode; a FileNotFoundException from either leaves the result null.
	 */
	private static ParcelFileDescriptor getPFD(Uri mSrc, ContentResolver cr) {
		ParcelFileDescriptor fd = null;
		try {
			if (mSrc.getScheme().equals("file")) {
				String srcFile = mSrc.getPath();
				File f = new File(srcFile);
				fd = ParcelFileDescriptor.open(f,
						ParcelFileDescriptor.MODE_READ_ONLY);
			} else {
				fd = cr.openFileDescriptor(mSrc, "r");
			}
		} catch (FileNotFoundException e) {
		}
		return fd;
	}
	
	/**
	 * 下载图片
	 * @param url
	 * @throws IOException
	 */
	public static Bitmap downloadBitmap (String url) throws IOException
	{

		Bitmap bitmap = null;
		// With external storage mounted, the image is kept on disk under the MD5 of the URL and
		// read back through getBitmapByPath, so it also enters the memory cache; otherwise the
		// response is decoded straight from the stream with no disk copy.
		if (Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED)) {
			
			File f = CacheUtil.getCacheFile(MD5.getMD5(url));
			
			// A cached file that decodes to null is deleted so the next call downloads it again;
			// this call still returns null.
			if (f.exists()) {
				bitmap = BitmapCacheUtils.getBitmapByPath(CacheUtil
						.getCacheFileUrl(MD5.getMD5(url)));
				if (bitmap == null) {
					f.delete();
				}
				return bitmap;
			} else {
				URL u = new URL(url);
				HttpURLConnection httpUrlConnection = (HttpURLConnection)u.openConnection();
				httpUrlConnection.setRequestMethod("GET");
				httpUrlConnection.setConnectTimeout(10000);
				// Any status other than 200 skips the download and returns null after
				// disconnecting.
				if (httpUrlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					InputStream input = httpUrlConnection.getInputStream();
					DataInputStream dataIn = new DataInputStream(input);
	
					
					FileOutputStream fileOut = new FileOutputStream(f);
	
					byte[] buffer = new byte[1024];
					int byteread = 0;
					try {
						while ((byteread = dataIn.read(buffer)) != -1) {
							fileOut.write(buffer, 0, byteread);
						}
					} catch (IOException e) {
						// A cut-off download leaves no partial file, so the next call downloads again.
						f.delete();
						throw e;
					} finally {
						dataIn.close();
						fileOut.close();
						
						httpUrlConnection.disconnect();
					}
					
					// The file now exists, so this call takes the cached branch and returns the
					// decoded bitmap, or deletes the file and returns null if it cannot be
					// decoded.
					return downloadBitmap(url);
				}
				httpUrlConnection.disconnect();
			}
		} else {
			URL u = new URL(url);
			HttpURLConnection httpUrlConnection = (HttpURLConnection)u.openConnection();
			httpUrlConnection.setRequestMethod("GET");
			httpUrlConnection.setConnectTimeout(10000);
			if (httpUrlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream input = httpUrlConnection.getInputStream();
				bitmap = BitmapFactory.decodeStream(new FlushedInputStream(input));
				input.close();
			}
			httpUrlConnection.disconnect();
		}
		
		return bitmap;
	}
	
	/**
	 * Key for typed lookups; equals and hashCode both cover path and bitmapType, so separately
	 * built instances with equal values map to one cache entry.
	 */
	public static class BitmapParams {
		public static final int TYPE_NORMAL = 0;
		public static final int TYPE_CIRCLE = 1;
		
		public String path = null;
		public int bitmapType = TYPE_NORMAL;
		
		@Override
		public String toString() {
			return path+bitmapType;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + bitmapType;
			result = prime * result + ((path == null) ? 0 : path.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			BitmapParams other = (BitmapParams) obj;
			if (bitmapType != other.bitmapType)
				return false;
			if (path == null) {
				if (other.path != null)
					return false;
			} else if (!path.equals(other.path))
				return false;
			return true;
		}
	}
	
	public static String saveMyBitmap(String path,Bitmap mBitmap) {
		// Returns the input path unchanged when writing fails, otherwise the new file's path. The
		// name ends in .jpg and the bytes are JPEG at quality 50. Names use a 12-hour hh with
		// one-second resolution, so two saves can produce the same name.
		String resultPath = path; 
		DateFormat df = new DateFormat();
		String fileName = df.format("yyyyMMddhhmmss", Calendar.getInstance(Locale.CHINA)).toString()+".jpg"; 
		File dir = new File(Tools.get_file_path()); 
		if (!dir.exists()){ 
			// The result of mkdirs is not checked; if the directory still does not exist,
			// createNewFile throws and the input path is returned.
			dir.mkdirs(); 
		} 
		File f  = new File(Tools.get_file_path() + fileName);
		try {
			f.createNewFile();
			FileOutputStream fOut = new FileOutputStream(f);
			mBitmap.compress(Bitmap.CompressFormat.JPEG, 50  , fOut); 
			fOut.flush(); 
			fOut.close(); 
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return resultPath;
		} catch (IOException e) {
			e.printStackTrace();
			return resultPath;
		} 
		resultPath = Tools.get_file_path()+fileName;
		return resultPath;
	}
}
