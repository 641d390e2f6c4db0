/*
 * Shows a horizontal strip of thumbnails of the entries found in /sdcard/PHOTO and, when one is
 * tapped, makes it the memo background. The inner adapter's constructor scans the folder into
 * file_path, and both getView and the click listener then index that array by gallery position, so
 * the adapter must be built before any click can arrive. A tap stores the chosen path in
 * SettingStorage, reads it back, decodes it, scales it to the display size and hands it to
 * Component.m_BackgroundImageView. The strip is the layout's only child, and onLayout pins it to a
 * band 88 pixels tall at the top.
 */
package com.jalrorel.multimemo.menu;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalrorel.multimemo.Paper;
import com.jalrorel.multimemo.R;
import com.jalrorel.multimemo.component.Component;

import java.io.File;

public class Background  extends RelativeLayout {

	 /**
	  * Full paths of the scanned entries, filled by the adapter's scan; index i matches gallery
	  * position i.
	  */
	 private String[]	file_path;
	
	public Background(Context context){
		super(context);
		initLayout(context);
	}
	
	public void initLayout(Context context)
	{
		
		Gallery background_slidebar;
		 
		background_slidebar = new Gallery(context);
		
		RelativeLayout.LayoutParams params_gallery = 
			new RelativeLayout.LayoutParams(Paper.DISPLAY_WIDTH, 88);
		background_slidebar.setLayoutParams(params_gallery);
		
		// Alpha 50 of 255 over black gives a faint dark tint behind the thumbnails.
		background_slidebar.setBackgroundColor(Color.argb(50,0,0,0));
		background_slidebar.setAdapter(new ImageAdapter(context));		
		background_slidebar.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView parent, View v, int position, long id) {
				SettingStorage.setBackgroundImgFile(file_path[position]);
				invalidate();
				// Reads the path back through SettingStorage, which returns the string just stored
				// above.
				Bitmap temp = BitmapFactory.decodeFile(SettingStorage.getBackgroundImmgFile());
				// A file that is no image, or a folder, decodes to null and changes nothing.
				if(temp == null) return;
				// Scaled to the full display size without keeping the aspect ratio; e.g. a 640x480
				// photo on a 480x800 display is stretched to 480x800.
				Bitmap resizeBitmap = Bitmap.createScaledBitmap(temp, Paper.DISPLAY_WIDTH, Paper.DISPLAY_HEIGHT, true);
				Component.m_BackgroundImageView.setBackgroundImage(resizeBitmap);
			}				
		});
		
		addView(background_slidebar);
	}
	
	protected void onLayout (boolean changed, int l, int t, int r, int b) {
 
		final View childview = this.getChildAt(0);
		// Ignores the bounds passed in and places child 0, the gallery added in initLayout, at the
		// top-left with the fixed 88-pixel height.
		childview.layout(0,0,Paper.DISPLAY_WIDTH, 88);

	}
	
	public class ImageAdapter extends BaseAdapter {       
		
		
		private final String default_path = "/sdcard/PHOTO";

		public ImageAdapter(Context c) {
 
			scanImagFile();
        	mContext = c;
            // Index 0 of the Gallery1 styleable supplies the cell background; the default of 0
            // leaves each cell without a background resource.
            TypedArray a = Background.this.getContext().obtainStyledAttributes(R.styleable.Gallery1);
            mGalleryItemBackground = a.getResourceId(0, 0);
            a.recycle();
        }
        
        private void scanImagFile()
    	{
    		File home = new File(default_path);			
    		String[] getnames = home.list();
    		// list() returns null when the folder is missing or unreadable
    		if (getnames == null)
    			getnames = new String[0];
    		// An empty or missing folder yields an empty array, so getCount returns 0 and the
    		// strip shows no cells.
    		file_path = new String[getnames.length];
    		for(int i=0; i < getnames.length; i++)
    		{
    			// Names are joined to the folder path with no filtering, so subfolders and
    			// non-image files also become cells.
    			file_path[i] = default_path+ "/" + getnames[i]; 
    		}
    		
    	}
        
        
        
        public int getCount() {
        	return file_path.length; 
        }
 
        public Object getItem(int position) {
            // The position itself serves as both the item and its id.
            return position;
        }
 
        public long getItemId(int position) {
            return position;
        }
 
        public View getView(int position, View convertView, ViewGroup parent) {
 
        	// A new view and a fresh decode on each call; convertView is not reused.
        	ImageView imageView = new ImageView(mContext);
        	Bitmap temp = BitmapFactory.decodeFile(file_path[position]);
        	// A file that is no image, or a folder, decodes to null and leaves its cell empty.
        	if(temp != null) {
        		// Thumbnail fixed at 136x88, matching the cell size set below and the strip
        		// height.
        		Bitmap resizeBitmap = Bitmap.createScaledBitmap(temp, 136, 88, true);
        		imageView.setImageBitmap(resizeBitmap);
        	}
 
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(new Gallery.LayoutParams(136, 88));
            imageView.setBackgroundResource(mGalleryItemBackground);
 
            return imageView;
        }
        
        private Context mContext;
        private int mGalleryItemBackground;

    }
	 
}
