/*
 * Decodes drawable resources and image files into bitmaps reduced to roughly a requested size.
 * Each decoder first does a bounds-only pass to read the image size, passes that to
 * calculateInSampleSize, and then decodes again with the resulting sample size. Any exception or
 * OutOfMemoryError makes the decoder return null instead.
 */
package dordador.livewallpaper.mushroom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;

public class BitmapDecoder {

	/**
	 * Takes the smaller of the rounded height and width ratios, so the sampled image stays at
	 * least about the requested size on its tighter side. Example: a 3000-wide, 4000-high image
	 * with reqWidth 1080 and reqHeight 1920 gives heightRatio round(2.08)=2 and widthRatio
	 * round(2.78)=3, so the result is 2. An image no larger than the request in both directions
	 * keeps 1.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		
	    final int height = options.outHeight;
	    final int width = options.outWidth;
	    int inSampleSize = 1;
	    if (height > reqHeight || width > reqWidth) {
	    	int heightRatio = Math.round((float)height / (float)reqHeight);
	        int widthRatio = Math.round((float)width / (float)reqWidth);
	        inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
	    }
	    return inSampleSize;
	}
	/**
	 * The second options object is new, so inJustDecodeBounds is false there and a real bitmap is
	 * produced.
	 */
	public static Bitmap decodeResource(Context context, int id, int reqWidth, int reqHeight) {
		Bitmap bmp = null;
		try {
			final BitmapFactory.Options options = new BitmapFactory.Options();
		    options.inJustDecodeBounds = true;
		    BitmapFactory.decodeResource(context.getResources(), id, options);
		   
		    BitmapFactory.Options options2 = new BitmapFactory.Options();
		    options2.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		    bmp = BitmapFactory.decodeResource(context.getResources(), id, options2);		    
		}	
		catch(OutOfMemoryError exc)
		{
			bmp = null;
		}
	    catch(Exception exc)
		{
	    	bmp = null;
		}
		return bmp;
	}
	
	/**
	 * The file is opened twice because the bounds pass uses up the first stream. A missing file or
	 * unreadable data ends in a catch block, and the method returns null.
	 */
	public static Bitmap decodeFile(File file, int reqWidth, int reqHeight) {
		Bitmap bmp = null;
		
		try {
			final BitmapFactory.Options options = new BitmapFactory.Options();
		    options.inJustDecodeBounds = true;
		    FileInputStream in = new FileInputStream(file);
		    BitmapFactory.decodeStream(in, null, options);
		    in.close();
		   
		    BitmapFactory.Options options2 = new BitmapFactory.Options();
		    options2.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		    in = new FileInputStream(file);
		    bmp = BitmapFactory.decodeStream(in, null, options2);
		    in.close();
		}		
		catch(OutOfMemoryError exc)
		{
			bmp = null;
		}
	    catch(Exception exc)
		{
	    	bmp = null;
		}
		return bmp;
	}
}
