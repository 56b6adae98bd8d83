/*
 * Turns horizontal fling gestures into page changes on the ViewFlipper in the activity's layout. A
 * right-to-left fling moves forward and a left-to-right fling moves back. The constructor finds
 * the flipper and loads the four slide animations once. Each page change first sets the matching
 * in/out animation pair, then moves only if the flipper is not already at its first or last child.
 * goHome and isHomeScreen treat child 0 as the home page.
 */
package com.jalsator.gui;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.jalsator.R;

/*
 * GestureDetector
 * gestion des evenements tactiles sur l'ecran
 * 
 * */
public class cGestureDetector extends GestureDetector.SimpleOnGestureListener  {
	
	  private static final String TAG = "cGestureDetector";

	  // Animations
	  private Animation slideLeftIn ;
	  private Animation slideLeftOut ;
	  private Animation slideRightIn ;
	  private Animation slideRightOut ;
	    

	  // Parametres pour les events
	  private static final int SWIPE_MAX_OFF_PATH = 250;
	  private static final int SWIPE_MIN_DISTANCE = 120;
	  private static final int SWIPE_THRESHOLD_VELOCITY = 200;

	  // View flipper pour gerer le "swipe"
	  private ViewFlipper viewFlipper;

	  
	  
	  // constructeur 	  
	  public cGestureDetector(Activity context) {
		  this.viewFlipper = context.findViewById(R.id.screenflipper);
	    
		  this.slideLeftIn = AnimationUtils.loadAnimation(context, R.anim.slide_left_in);
	      this.slideLeftOut = AnimationUtils.loadAnimation(context, R.anim.slide_left_out);
	      this.slideRightIn = AnimationUtils.loadAnimation(context, R.anim.slide_right_in);
	      this.slideRightOut = AnimationUtils.loadAnimation(context, R.anim.slide_right_out);
	  }

	  /**
	   * Flings that drift more than 250 px vertically are ignored. For example, a start x of 400
	   * and an end x of 250 gives 150 > 120, so with |velocityX| > 200 the next page is shown. Any
	   * exception is swallowed, and false is returned in every case.
	   */
	  @Override
	  public boolean onFling(MotionEvent e1, MotionEvent e2,
	      float velocityX, float velocityY) {
	    try {
	      if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
	    	  return false;
	      // droite a gauche
	      if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE	&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
	        ShowNext();
	      // gauche a droite
	      } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE	&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
	    	  ShowPrev();
	    	  }  
	    } catch (Exception e) {
	      // nothing
	    }
	    return false;
	  }
	  
	  // previous view
	  private void ShowPrev() {
		  viewFlipper.setInAnimation(this.slideRightIn);
		  viewFlipper.setOutAnimation(this.slideRightOut);
		  // Stops at the first child; without this check showPrevious would wrap around to the
		  // last page.
		  if (viewFlipper.getDisplayedChild() != 0) 
		      viewFlipper.showPrevious();		  
	  }
	  
	  // next view
	  private void ShowNext() {
		  viewFlipper.setInAnimation(this.slideLeftIn);
		  viewFlipper.setOutAnimation(this.slideLeftOut);

		  // Stops at the last child so showNext does not wrap back to page 0.
		  if (viewFlipper.getDisplayedChild() != viewFlipper.getChildCount() - 1) 
		      viewFlipper.showNext();
	  }
	  
	  // Home View
	  public boolean goHome(){

		  if (viewFlipper.getDisplayedChild() != 0) { 
		      ShowPrev();
		      return true;
		  } else return false;
	      
	  }
	  
	  public boolean isHomeScreen(){
		  return (viewFlipper.getDisplayedChild() == 0) ;
	  }

}
