/*
 * Keeps references to the activity's movie detail views and its starred list, and switches each
 * area between real content and placeholder views. The constructor looks up every view once.
 * fillViews copies a bDataItem's poster, preview, title and imdb text into those views. initCloud
 * sets up the WebView with JavaScript and zoom turned off, the given client, and a transparent
 * background.
 */
package com.jalsator.gui;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalsator.R;
import com.jalsator.data.bDataItem;

public class guiUtils {

	
	private static final String TAG = "guiUtils";
	
			
	private ImageView poster ;
	private ImageView wposter ;
	private ImageView preview ;
	private ImageView wpreview;
	private ImageView wlist ;
	private TextView title ;
	private TextView imdb ;
	private ImageButton star ;
	private WebView webview;
	
	public ListView slist;
			
	/**
	 * true gives the star button the stared_btn background; false gives it star_btn.
	 */
	public void setStarStyle(boolean state){
		if (state) star.setBackgroundResource(R.drawable.stared_btn);
		else star.setBackgroundResource(R.drawable.star_btn);
	} 
	
	
	public guiUtils(Activity context) {
		
		this.poster = context.findViewById(R.id.poster);
		this.wposter = context.findViewById(R.id.w_poster);
		this.preview = context.findViewById(R.id.preview);
		this.wpreview = context.findViewById(R.id.w_preview);
		this.wlist =  context.findViewById(R.id.l_preview);
		this.title = context.findViewById(R.id.title);
        this.imdb = context.findViewById(R.id.imdb_value);
        this.webview = context.findViewById(R.id.webview);
        this.star = context.findViewById(R.id.add_star);
	    this.slist = context.findViewById(R.id.starredlist);
	    // Running each show/hide pair in turn leaves the content views visible and the
	    // placeholders hidden at startup.
	    this.setWait();
	    this.hideWait();
		this.setWaitList();
		this.hideWaitList();
	}
	
	public void initCloud(WebViewClient client){
		webview.getSettings().setJavaScriptEnabled(false);
        webview.getSettings().setSupportZoom(false);
        webview.getSettings().setBuiltInZoomControls(false);
        webview.setWebViewClient(client);
        webview.setBackgroundColor(Color.TRANSPARENT);
	}
	
	
	/**
	 * Uses INVISIBLE rather than GONE, so the poster and preview keep their layout space while
	 * wposter and wpreview are shown in their place.
	 */
	public void setWait() {
		poster.setVisibility(View.INVISIBLE);
		preview.setVisibility(View.INVISIBLE);
		wposter.setVisibility(View.VISIBLE);
		wpreview.setVisibility(View.VISIBLE);
	}
	
		
	public void hideWait(){
		
		wposter.setVisibility(View.INVISIBLE);
		wpreview.setVisibility(View.INVISIBLE);
		poster.setVisibility(View.VISIBLE);
		preview.setVisibility(View.VISIBLE);
		
	}
	
	
	/**
	 * Shows the wlist placeholder and hides starredlist; hideWaitList reverses this.
	 */
	public void setWaitList() {
		wlist.setVisibility(View.VISIBLE);
		slist.setVisibility(View.INVISIBLE);
	}
	
	public void hideWaitList(){
		wlist.setVisibility(View.INVISIBLE);
		slist.setVisibility(View.VISIBLE);
	}
	
	
	/**
	 * curMovie must be non-null; each getter's result goes straight into its view with no checks.
	 */
	public void fillViews(bDataItem curMovie){
		this.poster.setImageBitmap(curMovie.getPosterBitmap());
        this.preview.setImageBitmap(curMovie.getPreview());        
        this.title.setText(curMovie.getTitle());
        this.imdb.setText(curMovie.getImdb());
	}
}
