/*
 * Main screen of a film picker that fetches one film at a time from the network, shows its poster,
 * preview, title, rating and a tag cloud, plays its trailer, and keeps a starred list in a local
 * database. The Find button and tag-cloud links each start a worker thread that calls jsonFactory.
 * That thread hands the result to a Handler created on the UI thread, and the Handler fills the
 * views and updates the shared fields fdata, videoid, vExist and tagcloud. Star, unstar and list
 * refresh follow the same worker-then-Handler pattern around DBStarred. The shared fields are
 * written to the Bundle in onSaveInstanceState, read back in onCreate, and reapplied to a freshly
 * inflated layout in onConfigurationChanged.
 */
package com.jalsator.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalsator.R;
import com.jalsator.core.jsonFactory;
import com.jalsator.core.netHelper;
import com.jalsator.data.DBStarred;
import com.jalsator.data.bDataItem;
import com.jalsator.data.dbDataItem;
import com.jalsator.gui.cGestureDetector;
import com.jalsator.gui.dbStarlistAdapter;
import com.jalsator.gui.guiUtils;
import com.jalsator.gui.paramFactory;
import com.jalsator.youtube.OpenYouTubePlayerActivity;

/*
 * 
 * 				Activity - главное окно программы
 */
public class mainActivity extends Activity {
    @SuppressWarnings("unused")
	private static final String TAG = "mainActivity";
    
    /**
     * View helper created in initView. initCloud calls ctrl.initCloud, so InitializeUI must run
     * initView before initCloud.
     */
    protected guiUtils ctrl;
    /**
     * One Toast is created in InitializeUI and reused by changing its text before each show.
     */
    private Toast toast;
    private GestureDetector gestureDetector;
	private View.OnTouchListener gestureListener;	
    /**
     * Tracks which screen is shown. isHomeScreen drives the options menu, and goHome drives the
     * back button and starred-list selection.
     */
    private cGestureDetector hGest;
    
    /**
     * Query parameters from paramFactory.getParamUrl, set only by Apply and reset to "" by Cancel.
     * They are read when Find is pressed, so a changed filter applies to the next search.
     */
    private String filter = "";          // параметры фильтра для запроса
    /**
     * HTML from mkTagCloud, kept so it can be reloaded into the WebView after state restore or a
     * configuration change.
     */
    private String tagcloud = "";        // текущая страница облака меток
    protected String videoid;            // id видеоданных
    /**
     * Set on the worker thread from isVideoExists, and set to true when a starred item is opened.
     * play() does nothing while it is false.
     */
    private boolean vExist = false;      // флаг: существует ли видео
    private Bundle saveIT = null;        // хранение Bundle
    private PopupWindow pw;              // окно фильтра ключевых слов
    private paramFactory fparam;         // параметры pw 
    /**
     * Stays true until the first film arrives from findMovie. The association label is then
     * switched once, and onConfigurationChanged reapplies that label when this is false.
     */
    private boolean isClear=true;        // флаг - очистка ассоциаций
    
    /**
     * Null until a film is loaded. The star button, state saving and restore steps all check for
     * null before using it.
     */
    private dbDataItem fdata;           // все данные по текущему фильму

    // Run on the UI thread when a search finds no film: hides the wait indicator and says so.
    private final Runnable nothingFound = new Runnable() {
    	public void run() {
    		ctrl.hideWait();
    		toast.setText(R.string.e_nofound);
    		toast.show();
    	}
    };
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must exist before the saved values below can be put into its views.
        InitializeUI();
		if (savedInstanceState != null) {
			saveIT = savedInstanceState;
			try {
				// The film is rebuilt only when its key was saved, so state saved with no film
				// leaves fdata null.
				if (savedInstanceState.containsKey("fdb_id")) {
					fdata = new dbDataItem(savedInstanceState);
				}
				videoid = savedInstanceState.getString("videoid");
				filter = savedInstanceState.getString("filter");
				tagcloud = savedInstanceState.getString("tagcloud");
				vExist = savedInstanceState.getBoolean("vexist");

				((ImageView) findViewById(R.id.poster))
						.setImageBitmap(savedInstanceState.getParcelable("poster"));
				((ImageView) findViewById(R.id.preview))
						.setImageBitmap(savedInstanceState.getParcelable("preview"));
				if (fdata != null) {
					((TextView) findViewById(R.id.title)).setText(fdata.getTitle());
					((TextView) findViewById(R.id.imdb_value)).setText(fdata.getImdb());
				}
				WebView mWebView = findViewById(R.id.webview);
				// A blank page is loaded first so the old document is dropped before the saved
				// tag-cloud HTML is shown.
				mWebView.loadUrl("about:blank");
				mWebView.loadData(tagcloud, "text/html", "UTF-8");
				DBStarred database = new DBStarred(getBaseContext());
				database.open();
				// The star icon reflects whether the restored film's id is already in the
				// database.
				if (fdata != null) ctrl.setStarStyle(database.isExist(fdata.getId()));
				database.close();
			} catch (Exception e){ 
				e.printStackTrace();
			} 
		} else {
			// The help text is shown only on a fresh start. Restored sessions show the saved tag
			// cloud instead.
			initHelp();
		}
    }

    /* 
     * 		Инициализация окна и связь с элементами GUI
     */
    private void InitializeUI() {
    	// This replaces the whole layout. onConfigurationChanged calls InitializeUI again, and
    	// every listener below is then attached to the new views.
    	setContentView(R.layout.main);
        initView();
        initFlip();
        initCloud();
        updateStarredList();
        initPopupFilter();
        toast = Toast.makeText(getBaseContext(), "", Toast.LENGTH_SHORT);        
    }
    
    /*
     * 			Всплывающее окно настройки
     */
    private void initPopupFilter() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);  
	    RelativeLayout mwrapper = findViewById(R.id.mwrapper);  
	    ViewGroup.LayoutParams params = mwrapper.getLayoutParams();  
	    // The popup takes the width and height declared for mwrapper and is focusable, so it gets
	    // key and touch input while shown.
	    pw = new PopupWindow(inflater.inflate(R.layout.filter_layout, null, false), params.width, params.height, true);
	    // A background drawable is set together with outside touchability so that a touch outside
	    // the popup dismisses it.
	    pw.setBackgroundDrawable(new BitmapDrawable());
	    pw.setOutsideTouchable(true);
	    final ViewGroup pwView = (ViewGroup) pw.getContentView();
	    fparam = new paramFactory(getResources(), pwView);
	    pwView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				pw.dismiss();
				filter = "";
				// Cancel clears both the stored query and the popup controls, so the next search
				// is unfiltered.
				fparam.resetFilter(pwView);
			}
		});
		pwView.findViewById(R.id.apply).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				pw.dismiss();
				filter = fparam.getParamUrl();
			}
		});
    }

    /*
     * 				Инициализация GUI
     */
    private void initView() {
		ctrl = new guiUtils(this);
		Button btnFind = findViewById(R.id.find);        
		// вызов поиска
		btnFind.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The worker thread is started only when a connection is available. Otherwise a
				// toast is shown and nothing changes.
				if (netHelper.isOnline(getBaseContext())) {
					findMovie(filter);
				} else {
                	toast.setText(R.string.e_nonetwork);		    	
                	toast.show();                    	
				}
			}
		});

		ImageView pView = findViewById(R.id.preview);
		pView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A tap does something only after a film has set videoid. play() also checks
				// vExist.
				if (videoid != null) {
					play();
				}
			}
		});

		ImageButton btnStar = findViewById(R.id.add_star);
		btnStar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The database lookup here decides between add and remove. Each of those opens its
				// own DBStarred on a worker thread, so the star acts as a toggle.
				if (fdata != null) {
					DBStarred database = new DBStarred(getBaseContext());
					database.open();
					if (!database.isExist(fdata.getId())) {
						addToStarred();
					} else {
						removeFromStarred();
					}
					database.close();
				}
			}
		});
		
		final Button fbtn = findViewById(R.id.filter_btn);
		fbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
		        // The filter popup is centred over the main layout.
		        pw.showAtLocation((View) findViewById(R.id.mainlayout), Gravity.CENTER, 0, 0);
			}
		});
	}

    /*
     * 			Инициализация переключений жестами вправо/влево
     */
    private void initFlip() {
		hGest = new cGestureDetector(this);
		gestureDetector = new GestureDetector(hGest);
		gestureListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		};
		// The WebView and the list handle their own touches. They pass them to the same detector
		// so swipes over them still switch screens.
		WebView webview = findViewById(R.id.webview);
		webview.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		});
		ListView starredlist = findViewById(R.id.starredlist);
		starredlist.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		});
	}

    /*
     * 			Инициализация облака меток
     */
    public void initCloud() {
		WebViewClient client = new WebViewClient() {			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean flag = false;				
				if (url.contains("ciex://")) {
					String id = url.substring(7, url.length());
					findMovieById(id);
					flag = true;
				}				
				return flag;
			}
		};
		ctrl.initCloud(client);
	}
    
	// касания окна передаются в GestureDetector
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches not taken by a child view reach the activity here and go to the same detector.
		return gestureDetector.onTouchEvent(event);
	}

    /*
     * 			Поиск фильма по параметрам фильтра в отдельном потоке
     */
    private void findMovie(final String urlParams) {
       // The wait indicator is hidden either by the Handler below or by nothingFound.
       ctrl.setWait();
       // The Handler is created on the UI thread, so handleMessage runs there and may touch views.
       // It reads only msg.obj.
       final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                	if (isClear) {  // первый проход - есть данные, нужно очистить и сменить заголовок
                		isClear=false;
                    	((TextView) findViewById(R.id.assoc)).setText(R.string.relations);
                	}
                	ctrl.hideWait();
                    bDataItem data = (bDataItem) msg.obj;
                    ctrl.fillViews(data);
                    // The fetched item is wrapped so the star button and state saving can use it.
                    fdata = new dbDataItem(data);
            		videoid = data.getVideoId();
        			DBStarred database = new DBStarred(getBaseContext());
        			database.open();
        			ctrl.setStarStyle(database.isExist(fdata.getId()));
            		database.close();
             		WebView mWebView = findViewById(R.id.webview);
             		// The new cloud HTML is kept in tagcloud before it is shown, so a later
             		// restore shows the same page.
             		tagcloud = data.mkTagCloud();
            		mWebView.loadUrl("about:blank");
             		mWebView.loadData(tagcloud, "text/html", "UTF-8");      		
                }
          }; // создание и запуск потока на открытие данных
        Thread thread = new Thread(){
          @Override
          public void run()
          {
        	  // The network request runs off the UI thread. A null result posts nothingFound
        	  // instead of a message.
        	  bDataItem data = jsonFactory.getRequest(urlParams);
        	  if (data != null) {
        		  // Images are loaded on the worker thread too, so the Handler only has to display
        		  // them.
        		  data.fillImages(getResources());
        		  vExist = data.isVideoExists();
        		  Message msg = handler.obtainMessage(625, data);
        		  handler.sendMessage(msg);
        	  } else {
        		  handler.post(nothingFound);
        	  }
          }
        };
        // Priority 3 is below Thread.NORM_PRIORITY (5), which favours the UI thread.
        thread.setPriority(3);
        thread.start();
    }

    /*
     * 			Поиск фильма по id из облака меток в отдельном потоке
     */
     private void findMovieById(final String id) {
       // Unlike findMovie, this leaves the tag cloud and the association label as they are, so the
       // user can keep choosing links from the same cloud.
       ctrl.setWait();
       final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
            	ctrl.hideWait();
                bDataItem data = (bDataItem) msg.obj;
                fdata = new dbDataItem(data);
            	ctrl.fillViews(data);
        		videoid = data.getVideoId();
    			DBStarred database = new DBStarred(getBaseContext());
    			database.open();
    			ctrl.setStarStyle(database.isExist(fdata.getId()));
        		database.close();
            }
        };
        // создание и запуск потока на открытие данных
        Thread thread = new Thread(){
          @Override
          public void run()
          {
        	  bDataItem data = jsonFactory.getRequestById(id);
        	  if (data != null) {
        		  data.fillImages(getResources());
        		  vExist = data.isVideoExists();
        		  Message msg = handler.obtainMessage(627, data);
        		  handler.sendMessage(msg);
        	  } else {
        		  handler.post(nothingFound);
        	  }
          }
        };
        thread.setPriority(3);
        thread.start();
    }
     
    /*
     * 			Добавить текущий фильм в закладки
     */
     private void addToStarred() {
        // The Handler treats an id of -1 from insertItem as failure and shows an error. Any other
        // id marks the star and reloads the list.
        final Handler handler = new Handler() {
           @Override
           public void handleMessage(Message msg) {
               Long id = (Long)msg.obj;
               if (id != -1) {
               	ctrl.setStarStyle(true);
               	toast.setText(R.string.i_starred);		    	
               	toast.show();
				updateStarredList();
               } else {
               	toast.setText(R.string.e_starred);		    	
               	toast.show();                    	        		  
               }
           }
         };
        Thread thread = new Thread(){
          @Override
          public void run()
          {
        	  DBStarred database = new DBStarred(getBaseContext());
        	  database.open();
        	  // fdata is read when the thread runs, so it is the film shown at that moment.
        	  long id = database.insertItem(fdata);
        	  database.close();
        	  Message msg = handler.obtainMessage(629, Long.valueOf(id));
      		  handler.sendMessage(msg);
          }
        };
        thread.setPriority(3);
        thread.start();
     }
     
     /*
      * 			Удалить текущий фильм из закладок
      */
      private void removeFromStarred() {
         // No result is checked: after removeItem the star is always cleared and the list
         // reloaded.
         final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
         		ctrl.setStarStyle(false);
            	toast.setText(R.string.i_delstarred);		    	
            	toast.show();
            	updateStarredList();
            }
          };
         Thread thread = new Thread(){
           @Override
           public void run()
           {
         	  DBStarred database = new DBStarred(getBaseContext());
        	  database.open();
         	  database.removeItem(fdata.getId());
         	  database.close();
         	  Message msg = handler.obtainMessage(631, "finish");
       		  handler.sendMessage(msg);
           }
         };
         thread.setPriority(3);
         thread.start();
      }

      /*
       * 			Обновить список закладок
       */
      private void updateStarredList() {
         // The list spinner stays visible until the adapter arrives in the Handler.
         ctrl.setWaitList();
         final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
         		// The adapter is built on the worker thread from all stored rows and attached to
         		// the ListView here on the UI thread.
         		dbStarlistAdapter adapter = (dbStarlistAdapter) msg.obj;
         		ListView starredlist = findViewById(R.id.starredlist);
         		starredlist.setAdapter(adapter);
         		starredlist.setClickable(true);
            	// The click listener is set again on each refresh, together with the new adapter.
            	starredlist.setOnItemClickListener(listenerStarList);
         		ctrl.hideWaitList();
            }
          };
          Thread thread = new Thread(){
           @Override
           public void run()
           {
         	  DBStarred database = new DBStarred(getBaseContext());
         	  database.open();
         	  dbStarlistAdapter adapter  = new dbStarlistAdapter(getApplicationContext(), database.getAllData());
         	  database.close();
         	  Message msg = handler.obtainMessage(631, adapter);
       		  handler.sendMessage(msg);
           }
         };
         thread.setPriority(3);
         thread.start();
      }
      
      /*
       * 		ListView click listener.
       */
      public AdapterView.OnItemClickListener listenerStarList = new AdapterView.OnItemClickListener() {
      	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      		// Opening a starred item uses its stored raw data with no network request. The star is
      		// set on because the item is in the list, goHome switches to the film screen, and
      		// vExist is set to true so the preview can play.
      		dbDataItem item = (dbDataItem) parent.getItemAtPosition(position);
      		if (item != null) {
            	ctrl.setWait();
            	videoid = item.getVideoId();
            	ctrl.setStarStyle(true);
            	fdata = item;
                bDataItem data = item.getRawData();
            	ctrl.fillViews(data);
            	hGest.goHome();
            	ctrl.hideWait();
            	vExist = true;
      		} 
      	}
      };
      
      /*
       * 		Проиграть ролик
       */
      public void play() {
    	  if (vExist) {
	          Intent lVideoIntent = new Intent(null, Uri.parse("ytv://"+videoid), this, OpenYouTubePlayerActivity.class);
	          startActivity(lVideoIntent);
    	  }
      }

      /*
       * 	Меню программы
       */
	  @Override
	  public boolean onCreateOptionsMenu(Menu menu) {
		  MenuInflater inflater = getMenuInflater();
		  inflater.inflate(R.menu.options_menu, menu);
		  return true;
	  }

	  /*
	   * 	Изменение видимости закладок в зависимости от текущего View
	   */
	  @Override
	  public boolean onPrepareOptionsMenu(Menu menu) {
		// Items are addressed by position in options_menu. On the home screen item 0 is shown and
		// item 1 hidden, and the other screen shows the reverse.
		if (!hGest.isHomeScreen()) {
			menu.getItem(0).setVisible(false);
			menu.getItem(1).setVisible(true);
		} else {
			menu.getItem(0).setVisible(true);
			menu.getItem(1).setVisible(false);
		}
		return super.onPrepareOptionsMenu(menu);
	  }
	  
	  /*
	   * 	Нажатие на пункты меню
	   */
	  @Override
	  public boolean onOptionsItemSelected(MenuItem item) {
	  boolean result;
	  switch (item.getItemId()) {
	  		case R.id.m_about: {
	  			// информация о программе
	            View v = LayoutInflater.from(this).inflate(R.layout.about, null);
	            new AlertDialog.Builder(this)
	            .setTitle(R.string.d_about)
	            .setIcon(android.R.drawable.ic_menu_info_details)
	            .setNegativeButton(R.string.d_close, null)
	            .setView(v)
	            .show();
		        result = true;
		        break;
	  		}
	  		// After confirmation every stored row is deleted on the UI thread and the list is
	  		// reloaded in the background.
	  		case R.id.m_db_clear: {
  		  		// очистить базу данных
	            new AlertDialog.Builder(this)
	            .setIcon(android.R.drawable.ic_dialog_alert)
	            .setTitle(R.string.q_delete_all)
	            .setMessage(R.string.q_delete_msg)
	            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int whichButton) {
		            DBStarred database = new DBStarred(getBaseContext());
		            database.open();
		            database.truncate();
		            database.close();
				    updateStarredList();
		            toast.setText(R.string.i_dbclear);		    	
	            	toast.show();                    	        		  
	                }
	            })
	            .setNegativeButton(R.string.not, null)
	            .show();
		        result = true;
		        break;
	  		}
	  		// Any other item goes to the default handling, and its result is returned.
	  		default: result = super.onOptionsItemSelected(item);
  		}
        return result;
	  }
	  

	  /*
	   *  	Override методы Activity
	   *  	-------------------------------------------------------------------
	   */
		@Override
	    protected void onDestroy(){    	
			super.onDestroy();
	    }

		@Override
		public void onBackPressed() {
			// The result of goHome decides: false finishes the activity, true keeps it open.
			if (!hGest.goHome()) finish();	    
		}
	    
	    /*
	     * Activity state methods
	     */

	    @Override
		protected void onSaveInstanceState(Bundle outState) {   	
	    	// The film's fields are written into the Bundle, and the returned Bundle receives the
	    	// remaining values.
	    	if (fdata != null) outState = fdata.inflateInBundle(outState);	    	
	    	outState.putString("videoid", videoid);
	    	outState.putString("filter", filter);
	    	outState.putString("tagcloud", tagcloud);
	    	outState.putBoolean("vexist", vExist);

	    	// The images currently shown are saved as bitmaps. getBitmapFromView gives null when a
	    	// view has no image.
	    	outState.putParcelable("poster", getBitmapFromView(R.id.poster));
	    	outState.putParcelable("preview", getBitmapFromView(R.id.preview));

	    	super.onSaveInstanceState(outState);
	    }
	    
        @Override      
        public void onConfigurationChanged(Configuration newConfig) {
                super.onConfigurationChanged(newConfig);
     	        // The layout is inflated again and all listeners and helpers are recreated, so
     	        // views lose their content. The current images are kept in saveIT first, and the
     	        // block below refills the views from saveIT and the current fields.
     	        saveIT = new Bundle();
     	        saveIT.putParcelable("poster", getBitmapFromView(R.id.poster));
     	        saveIT.putParcelable("preview", getBitmapFromView(R.id.preview));
     	        InitializeUI();
     	        // The new layout shows the default label, so the association label is set again
     	        // once a search has happened.
     	        if (!isClear) ((TextView) findViewById(R.id.assoc)).setText(R.string.relations);
                if (saveIT != null) {
                	((ImageView) findViewById(R.id.poster))
                	.setImageBitmap(saveIT.getParcelable("poster"));
                	((ImageView) findViewById(R.id.preview))
            	   .setImageBitmap(saveIT.getParcelable("preview"));	 
                	WebView mWebView = findViewById(R.id.webview);
            		mWebView.loadUrl("about:blank");
                 	mWebView.loadData(tagcloud, "text/html", "UTF-8");
                	if (fdata != null) {
                    	((TextView) findViewById(R.id.title)).setText(fdata.getTitle());
                    	((TextView) findViewById(R.id.imdb_value)).setText(fdata.getImdb()); 
                    	// The star state is read again from the database because the new star
                    	// button starts with the default style.
                    	DBStarred database = new DBStarred(getBaseContext());
                    	database.open();
                    	ctrl.setStarStyle(database.isExist(fdata.getId()));
                    	database.close();
                	}
                }  
        }

        /*
         * 			Получить Bitmap из картинки
         */
        private Bitmap getBitmapFromView(final int view) {
        	// The view's drawable is treated as a BitmapDrawable. The method returns null when the
        	// view holds no drawable.
        	ImageView v = findViewById(view);
	    	BitmapDrawable drawable = (BitmapDrawable) v.getDrawable();
	    	Bitmap bmp = null;
	    	if (drawable != null) {
	    		bmp = drawable.getBitmap();
	    	}
	    	return bmp; 
        }
        
        /*
         * 		Начальная справка
         */
		private void initHelp() {
			// A fixed help page is built by string concatenation and shown in the tag-cloud
			// WebView, so the first successful search replaces it.
			WebView mWebView = findViewById(R.id.webview);
			mWebView.loadUrl("about:blank");
	    	String html = "<html>";
	    	html += "<head>";
	    	html += "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">";
	    	html += "<style type=\"text/css\">";
	    	html += "a, a:link, a:visited { color: #333; text-decoration:none; size: 8pt; padding-right: 4px;}";
	    	html += "a:hover { color: #333; text-decoration:underline;}";
	    	html += "p { text-align: justify;}";
	    	html += "</style>";
	    	html += "</head>";
	    	html += "<body>";
	    	html += "<div id=\"tagcloud\" style=\"color: #333; line-height: 1.1; text-align: left;\">";
	    	html += "<p><b>JalsaTor</b> - это приложение по подбору кино, когда хочется что-то посмотреть, но не знаешь что именно.</p>";
	    	html += "<ul>";
	    	html += "<li>пользователь ориентируется по трейлерам фильмов</li>";
	    	html += "<li>нажав звездочку трелер добавляеться в избранное</li>";
	    	html += "<li>жестами влево-вправо переключаються екраны полки трелеров и информации о фильме</li>";
	    	html += "<li>«настройка» помогает более гибкому подбору кино</li>";
	    	html += "<li>для просмотра трейлера нужно тапнуть по картинке превью</li>";
	    	html += "<li>«ассоциации» выдают сопутствующие ключевые слова в рамках выставленных настроек</li>";
	    	html += "<li>если фильм не понравился, то жмём кнопку «Найти» еще раз, и подбираеться следующий трейлер</li>";
	    	html += "<li>при просмотре трейлеров потребляеться много трафика = рекомендуеться пользоваться wi-fi подключением</li>";
	    	html += "</ul>";
	    	html += "</div>";
	    	html += "</body>";
	    	html += "</html>";
	    	mWebView.loadData(html, "text/html", "UTF-8");
		}
 }
