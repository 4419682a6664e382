/*
 * Holds app-wide state for the photo screens as an Application subclass. Activities get it by
 * casting getApplicationContext(), then pass a decoded bitmap, its file path and three pick/crop
 * flags through its plain getters and setters. Nothing is saved to storage, so the values last
 * only while the process lives.
 */
package dordador.livewallpaper.mushroom;

import android.app.Application;
import android.graphics.Bitmap;

public class AppCstVar extends Application {
	private String _ImagePath;
	private Bitmap _Bitmap;
	private boolean _IsPickedFromCamera = false;
	private boolean _IsPickedFromGalery = false;
	private boolean _IsCropped = false;
	
	public void setBitmap(Bitmap bm)
	{
		_Bitmap=bm;
	}
	
	public void SetImagePath(String path)
	{
		_ImagePath=path;
	}
	
	public void SetIsCropped(boolean crop)
	{
		_IsCropped=crop;
	}
	
	public boolean IsCropped()
	{
		return _IsCropped;
	}
	
	public void SetIsPickedFromCamera(boolean isimg)
	{
		_IsPickedFromCamera=isimg;
	}
	
	public boolean IsPickedFromCamera()
	{
		return _IsPickedFromCamera;
	}
	
	public void SetIsPickedFromGalery(boolean isimg)
	{
		_IsPickedFromGalery=isimg;
	}
	
	public boolean IsPickedFromGalery()
	{
		return _IsPickedFromGalery;
	}
	
	public Bitmap getBitmap()
	{
		return _Bitmap;
	}
	
	public String GetImagePath()
	{
		return _ImagePath;
	}
}
