/*
 * Extends the plain record with a poster, a raw preview and a composed preview bitmap, plus a list
 * of associated items. fillImages downloads the poster and raw preview from the record's URLs.
 * makePreview then draws a play icon over the raw preview, or substitutes placeholder images and
 * sets vExists false when no preview came. mkTagCloud renders the associated list as an HTML page
 * of links.
 */
package com.jalsator.data;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.jalsator.R;
import com.jalsator.core.ImageManager;

import java.util.ArrayList;

public class bDataItem extends cDataItem {

	private static final String TAG = "bDataItem";

	private Bitmap poster, previewClear, preview;
	private ArrayList<aDataItem> associated;
	/**
	 * Starts true; only makePreview clears it, when no raw preview is present.
	 */
	private boolean vExists;

	//Public class constructor
	public bDataItem(String... args) {
		super(args);
		poster = null;
		previewClear = null;
		preview = null;
		associated = null;
		vExists = true;
	}

	public bDataItem(dbDataItem obj) {
		// The stored record has no poster filename, so an empty one is passed and getPosterUrl
		// then ends in a slash.
		super(obj.getId(), obj.getVideoId(), obj.getTitle(), "", obj.getImdb());
		this.poster = obj.getPoster();
		this.preview = obj.getPreview();
		previewClear = null;
		associated = null;
		vExists = true;
	}

	public String mkTagCloud() {
		String result = "<html>";
		result += "<head>";
		result += "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">";
		result += "<style type=\"text/css\">"; 
		result += "a, a:link, a:visited { color: #555; text-decoration:none; size: 10pt; padding-right: 4px;}";
		result += "a:hover { color: #555; text-decoration:underline;}";
		result += "</style>";
		result += "</head>";
		result += "<body>"; 
		result += "<div id=\"tagcloud\" style=\"color: #999; line-height: 1.3; text-align: left;\">";
		// associated must be set through setAssocList first; each entry becomes a custom-scheme
		// link carrying its id, with its HTML-escaped tag followed by a comma.
		for (aDataItem item : associated) {
			result += "<a href=\"ciex://" + item.getId() + "\">" + TextUtils.htmlEncode(String.valueOf(item.getAssocTag())) + ", </a>";
		}
		result += "</div>";
		result += "</body>";
		result += "</html>";
		return result;
	}

	public void setAssocList(ArrayList<aDataItem> associated) {
		this.associated = associated;
	}

	public ArrayList<aDataItem> getAssocList() {
		return associated;
	}


	public Bitmap getPosterBitmap() {
		return poster;
	}

	public Bitmap getPreviewClear() {
		return previewClear;
	}

	public Bitmap getPreview() {
		return preview;
	}

	public void setPoster(Bitmap poster) {
		this.poster = poster;
	}

	public void setPreview(Bitmap preview) {
		this.preview = preview;
	}

	public void setPreviewClear(Bitmap preview) {
		this.previewClear = preview;
	}

	public boolean isVideoExists() {
		return vExists;
	}

	public boolean makePreview(Resources r) {
		try {
			if (poster == null) {
				// A missing poster falls back to the bundled no_poster image.
				poster = BitmapFactory.decodeResource(r, R.drawable.no_poster);
			}
			if (previewClear != null) {
				Bitmap playIcon = BitmapFactory.decodeResource(r, R.drawable.icon_play);
				// Drawing onto a new bitmap of the same size and config leaves the raw preview
				// untouched for later calls.
				Bitmap rbmp = Bitmap.createBitmap(previewClear.getWidth(), previewClear.getHeight(), previewClear.getConfig());

				Canvas canvas = new Canvas(rbmp);
				canvas.drawBitmap(previewClear, new Matrix(), null);
				// center the play icon over the preview
				int imageStartX = (previewClear.getWidth()/2) - 24;
				int imageStartY = (previewClear.getHeight()/2) - 24;
				canvas.drawBitmap(playIcon, imageStartX, imageStartY, null);
				setPreview(rbmp);
			} else {
				// Without a raw preview, the no_video image is shown instead and the item is
				// marked as having no video.
				setPreview(BitmapFactory.decodeResource(r, R.drawable.no_video));
				vExists = false;
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	public boolean fillImages(Resources r) {
		try {
			setPoster(ImageManager.downloadImage(getPosterUrl()));
			setPreviewClear(ImageManager.downloadImage(getPreviewUrl()));
			// The result of makePreview is not checked, so true here only means nothing threw; a
			// missing preview shows through isVideoExists().
			makePreview(r);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

}
