/*
 * Builds a query-string fragment from a filter panel of twelve checkbox and RadioGroup pairs. The
 * constructor wires each checkbox cfN to show or hide its group QueGroupN. For each group,
 * getParamUrl finds the checked radio button's position in a fixed id array and takes the string
 * at the same index in string array resource cfN. It then joins the non-empty values with "&".
 * resetFilter selects each group's first button, hides the groups and clears the checkboxes.
 */
package com.jalsator.gui;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.jalsator.R;

public class paramFactory {

	
	private static final String TAG = "paramFactory";
	private Resources resources;
	/**
	 * Root of the filter panel; the constructor and the no-argument getParamUrl both search inside
	 * it.
	 */
	ViewGroup layer;
	
	
	public paramFactory(Resources res, ViewGroup paramLayer) {
		resources = res;
		layer = paramLayer;
		initSelectors();
	}
	
	
	private void initSelectors() {    	
		initCheckboxSelector(layer,R.id.cf1, R.id.QueGroup1);
		initCheckboxSelector(layer,R.id.cf2, R.id.QueGroup2);
		initCheckboxSelector(layer,R.id.cf3, R.id.QueGroup3);
		initCheckboxSelector(layer,R.id.cf4, R.id.QueGroup4);
		initCheckboxSelector(layer,R.id.cf5, R.id.QueGroup5);
		initCheckboxSelector(layer,R.id.cf6, R.id.QueGroup6);
		initCheckboxSelector(layer,R.id.cf7, R.id.QueGroup7);
		initCheckboxSelector(layer,R.id.cf8, R.id.QueGroup8);
		initCheckboxSelector(layer,R.id.cf9, R.id.QueGroup9);
		initCheckboxSelector(layer,R.id.cf10, R.id.QueGroup10);
		initCheckboxSelector(layer,R.id.cf11, R.id.QueGroup11);
		initCheckboxSelector(layer,R.id.cf12, R.id.QueGroup12);	
    }
	
	
	public String getParamUrl(){
		return getParamUrl(layer);
	}
	private String getParamUrl(ViewGroup pwView){
		
		// Trace: s starts as "?"; adding value x gives "?x", then adding y gives "?x&y".
		String s = "?"; 
		
		s = addParam(s,getfilterParams(pwView, R.id.QueGroup1, R.array.cf1,getParamArray(R.id.cf1)));
		s = addParam(s,getfilterParams(pwView, R.id.QueGroup2, R.array.cf2,getParamArray(R.id.cf2)));
		s = addParam(s,getfilterParams(pwView, R.id.QueGroup3, R.array.cf3,getParamArray(R.id.cf3)));
		s = addParam(s,getfilterParams(pwView, R.id.QueGroup4, R.array.cf4,getParamArray(R.id.cf4)));
		s = addParam(s,getfilterParams(pwView, R.id.QueGroup5, R.array.cf5,getParamArray(R.id.cf5)));
		s = addParam(s,getfilterParams(pwView, R.id.QueGroup6, R.array.cf6,getParamArray(R.id.cf6)));
		s = addParam(s,getfilterParams(pwView, R.id.QueGroup7, R.array.cf7,getParamArray(R.id.cf7)));
		s = addParam(s,getfilterParams(pwView, R.id.QueGroup8, R.array.cf8,getParamArray(R.id.cf8)));
		s = addParam(s,getfilterParams(pwView, R.id.QueGroup9, R.array.cf9,getParamArray(R.id.cf9)));
		s = addParam(s,getfilterParams(pwView, R.id.QueGroup10, R.array.cf10,getParamArray(R.id.cf10)));
		s = addParam(s,getfilterParams(pwView, R.id.QueGroup11, R.array.cf11,getParamArray(R.id.cf11)));
		s = addParam(s,getfilterParams(pwView, R.id.QueGroup12, R.array.cf12,getParamArray(R.id.cf12)));
		// With nothing added the result is "". Otherwise replaceAll changes each '?' to '&', so
		// "?x&y" becomes "&x&y", ready to append to a URL that already has a query.
		return (!s.equals("?") ? s.replaceAll("\\?","&"):"" );				
	}
	
	
	
	
	/**
	 * Each array lists its group's radio button ids in order. Index i must match index i of the
	 * same-numbered string array resource. An id not in the switch returns null, which
	 * getfilterParams turns into "".
	 */
	private int[] getParamArray(int id) {
		int[] cf1 = {R.id.a1,R.id.a2,R.id.a3,R.id.a4,R.id.a5,R.id.a6,R.id.a7,R.id.a8,R.id.a9,R.id.a10,R.id.a11,R.id.a12,R.id.a13,R.id.a14,R.id.a15};
		int[] cf2 = {R.id.b1,R.id.b2,R.id.b3,R.id.b4};
		int[] cf3 = {R.id.c1,R.id.c2,R.id.c3,R.id.c4};
		int[] cf4 = {R.id.d1,R.id.d2,R.id.d3,R.id.d4};
		int[] cf5 = {R.id.e1,R.id.e2,R.id.e3};
		int[] cf6 = {R.id.f1,R.id.f2,R.id.f3,R.id.f4};
		int[] cf7 = {R.id.g1,R.id.g2,R.id.g3,R.id.g4,R.id.g5,R.id.g6,R.id.g7,R.id.g8,R.id.g9,R.id.g10,R.id.g11,R.id.g12,R.id.g13,R.id.g14,R.id.g15,R.id.g16,R.id.g17,R.id.g18,R.id.g19,R.id.g20,R.id.g21,R.id.g22,R.id.g23,R.id.g24,R.id.g25,R.id.g26,R.id.g27,R.id.g28,R.id.g29};
		int[] cf8 = {R.id.i1,R.id.i2,R.id.i3};
		int[] cf9 = {R.id.j1,R.id.j2,R.id.j3,R.id.j4,R.id.j5,R.id.j6,R.id.j7,R.id.j8,R.id.j9};
		int[] cf10 = {R.id.k1,R.id.k2,R.id.k3,R.id.k4,R.id.k5,R.id.k6};
		int[] cf11 = {R.id.l1,R.id.l2,R.id.l3,R.id.l4,R.id.l5,R.id.l6,R.id.l7,R.id.l8,R.id.l9,R.id.l10,R.id.l11};
		int[] cf12 = {R.id.m1,R.id.m2,R.id.m3,R.id.m4,R.id.m5,R.id.m6,R.id.m7,R.id.m8,R.id.m9};
		
		int[] res = null;
		
		switch (id) {
		case R.id.cf1 :
			res = cf1;
			break;
		case R.id.cf2 :
			res = cf2;
			break;
		case R.id.cf3 :
			res = cf3;
			break;
		case R.id.cf4 :
			res = cf4;
			break;
		case R.id.cf5 :
			res = cf5;
			break;
		case R.id.cf6 :
			res = cf6;
			break;
		case R.id.cf7 :
			res = cf7;
			break;
		case R.id.cf8 :
			res = cf8;
			break;
		case R.id.cf9 :
			res = cf9;
			break;
		case R.id.cf10 :
			res = cf10;
			break;
		case R.id.cf11 :
			res = cf11;
			break;
		case R.id.cf12 :
			res = cf12;
			break;
		}
		return res;
	}
	
	
	
	
	/**
	 * If no button is checked, getCheckedRadioButtonId gives -1, which matches no id, so "" is
	 * returned. For example, with R.id.c3 checked in group 3, i is 2 and val[2] from R.array.cf3
	 * is returned.
	 */
	private String getfilterParams(ViewGroup pwView, int gid, int aid, int[] rid_array) {
		if (rid_array != null) {
            RadioGroup rg = pwView.findViewById(gid);
            int id = rg.getCheckedRadioButtonId();
            String[] val = resources.getStringArray(aid);
            for (int i = 0; i < rid_array.length; i++) if(rid_array[i] == id) return val[i];            
        }
		return "";
	}
	
	
	
	
	private String addParam(String s, String p) {
		// An empty p leaves s as it is. When s is still only "?", p is appended with no separator;
		// otherwise "&" is put in front of p.
		return( !p.equals("") ? !s.equals("?") ? s+"&"+p : s+p : s );
	}
	
	
	
	
	  // gestionnaire pour l'action sur les checkbox (affiche ou masque le radiogroup)
	private void initCheckboxSelector(final ViewGroup vg, int CheckBoxId, final int QueGroupId) {
		CheckBox ck = vg.findViewById(CheckBoxId);		
		ck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// GONE collapses the group's space, so the panel shrinks while the checkbox is
				// off.
				if(!isChecked) vg.findViewById(QueGroupId).setVisibility(View.GONE);
				else vg.findViewById(QueGroupId).setVisibility(View.VISIBLE);				
			}
		});
}
	/**
	 * Groups are hidden first and the checkboxes cleared afterward. setChecked(false) fires each
	 * listener, which again sets its group to GONE.
	 */
	public void resetFilter(ViewGroup pwView) {
		
		hideGroup(pwView, R.id.QueGroup1, R.id.a1);
		hideGroup(pwView, R.id.QueGroup2, R.id.b1);
		hideGroup(pwView, R.id.QueGroup3, R.id.c1);
		hideGroup(pwView, R.id.QueGroup4, R.id.d1);
		hideGroup(pwView, R.id.QueGroup5, R.id.e1);
		hideGroup(pwView, R.id.QueGroup6, R.id.f1);
		hideGroup(pwView, R.id.QueGroup7, R.id.g1);
		hideGroup(pwView, R.id.QueGroup8, R.id.i1);
		hideGroup(pwView, R.id.QueGroup9, R.id.j1);
		hideGroup(pwView, R.id.QueGroup10, R.id.k1);
		hideGroup(pwView, R.id.QueGroup11, R.id.l1);
		hideGroup(pwView, R.id.QueGroup12, R.id.m1);
		int[] chb = {R.id.cf1,R.id.cf2,R.id.cf3,R.id.cf4,R.id.cf5,R.id.cf6,R.id.cf7,R.id.cf8,R.id.cf9,R.id.cf10,R.id.cf11,R.id.cf12};
		for(int i=0; i < chb.length; i++) ((CheckBox)pwView.findViewById(chb[i])).setChecked(false);
	}
	private void hideGroup(ViewGroup pwView, int groupId, int itemId) {
		RadioGroup rg = pwView.findViewById(groupId);
		// Selecting the first button means that after a reset, getParamUrl yields each group's
		// first value rather than "".
		rg.check(itemId);	        
		rg.setVisibility(View.GONE);
	}
}
