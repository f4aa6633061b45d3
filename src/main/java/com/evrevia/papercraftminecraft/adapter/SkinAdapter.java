/*
 * Grid adapter for BrowserActivity: each cell is a SkinView that Picasso fills from the skin
 * server URL for one name. names and urls are parallel, with position i holding a name and its
 * URL, and both are rebuilt together in the constructor and in setSkins. After setSkins, callers
 * must call notifyDataSetChanged, as BrowserActivity.showPage does, to redraw the grid.
 */
package com.evrevia.papercraftminecraft.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.evrevia.papercraftminecraft.R;
import com.evrevia.papercraftminecraft.view.SkinView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SkinAdapter extends BaseAdapter{
	/**
	 * Must be an Activity, because getDisplaySize casts it to reach the window manager.
	 */
	private final Context context;
	private final List<String> urls = new ArrayList<>();
	private String[] names;
	
	public SkinAdapter(Context context, List<String> skinNames) {
		this.context = context;
		// toArray copies the names, so later changes to the caller's list do not reach the
		// adapter.
		names = new String[skinNames.size()];
		skinNames.toArray(names);
		
		for (String name : skinNames) {
			urls.add("http://skins.minecraft.net/MinecraftSkins/"+name+".png");
		}
	}
	
	private Point getDisplaySize() {
	    Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
	    Point size = new Point();
	    display.getSize(size);
	    return size;
	}
	
	public String getUrl(int i) {
		return urls.get(i);
	}
	
	public void setSkins(List<String> skinNames) {
		names = new String[skinNames.size()];
		skinNames.toArray(names);
		
		// Cleared and refilled, so getCount follows the new list's size; an empty list gives an
		// empty grid.
		urls.clear();
		for (String name : skinNames) {
			urls.add("http://skins.minecraft.net/MinecraftSkins/"+name+".png");
		}
	}
	
	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public Object getItem(int position) {
		return getUrl(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so ids are not stable across setSkins.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	  SkinView characterView = (SkinView)convertView;
	  String url = getUrl(position);
      
	  // A new cell's height is two thirds of the screen width, divided first: width 1080 gives 360
	  // * 2 = 720 px, and width 1000 gives 333 * 2 = 666.
	  if (characterView == null) {
		  characterView = new SkinView(context);
		  Point windowSize = getDisplaySize();
		  AbsListView.LayoutParams lparams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, windowSize.x / 3 * 2);
		  characterView.setLayoutParams(lparams);
      } else {
    	  // Reuse the view as is when it already shows this skin
    	  if (characterView.getName().equals(names[position]))
    		  return characterView;
      }
	  
	  // The placeholder shows while loading and the error drawable on failure; tagging with the
	  // context groups all of this screen's requests.
	  Picasso.with(context)
          .load(url)
          .placeholder(R.drawable.steve_dummy)
          .error(R.drawable.abc_spinner_mtrl_am_alpha)
          .tag(context)
          .into(characterView);
	  
	  // The name is stored so that a later getView for the same name can return this cell without
	  // starting another load.
	  characterView.setName(names[position]);
	  return characterView;
	}

}
