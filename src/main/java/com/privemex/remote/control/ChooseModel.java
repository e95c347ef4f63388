/*
 * Lists the remote files for the brand in the tv_brand extra, read from that brand's folder under
 * remotes2 in the assets, in the same collapsing-header list as the brand screen. Picking one
 * stores the brand and file name in preferences and saves a RemoteDataBean. It then posts a
 * RemoteListChangedEvent on the default EventBus, opens ChooseComplete and finishes.
 * onScrollChanged runs on each list scroll and once through a post after layout.
 */
package com.privemex.remote.control;

import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.privemex.remote.BaseActivity;
import com.privemex.remote.MathUtil;
import com.privemex.remote.PrefsHelper;
import com.privemex.remote.ScrollCallbacks;
import com.privemex.remote.ViewTransformUtil;
import com.privemex.remote.control.bean.RemoteDataBean;
import com.privemex.remote.control.ui.view.RemoteListChangedEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChooseModel extends BaseActivity implements ScrollCallbacks{
    String[] modelNames = null;
	AssetManager assetManager = null;
	private List<HashMap<String, Object>> modelItems;
	private View headerImage;
	private View listBackground;
	private View overlayView;
	private TextView titleView;
	private int actionBarHeight;
	private int flexibleSpaceHeight;
	/**
	 * Set from the intent in onCreate, which needs the tv_brand extra.
	 */
	private String brand;

	/**
	 * Each file name goes under the key model for the adapter; modelItems is kept so click
	 * positions map back to names.
	 */
	private List<HashMap<String, Object>> buildModelItems() {
		modelItems = new ArrayList<HashMap<String, Object>>();
		for (String brand : modelNames) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("model", brand);
			modelItems.add(item);
		}
		return modelItems;
	}

	// Moves the header, overlay and title along with the list scroll
	@Override
	public final void onScrollChanged ( int scrollY) {
		// Same header math as the brand screen: with flexibleSpaceHeight 240 and actionBarHeight
		// 56 the header collapses over 184 px. The title scale falls from 1.3 at scroll about 129
		// to 1 at 184.
		float flexibleRange = flexibleSpaceHeight - actionBarHeight;
		int minOverlayTransitionY = actionBarHeight-overlayView.getHeight();
		ViewTransformUtil.setTranslationY(overlayView, MathUtil.clamp(-scrollY, minOverlayTransitionY, 0));
		// Half-speed movement makes the header image lag behind the overlay.
		ViewTransformUtil.setTranslationY(headerImage, MathUtil.clamp(-scrollY / 2, minOverlayTransitionY, 0));
		ViewTransformUtil.setTranslationY(listBackground, Math.max(0, -scrollY + flexibleSpaceHeight));
		ViewTransformUtil.setAlpha(overlayView, MathUtil.clamp((float)scrollY / flexibleRange, 0, 1));
		float scale = 1 + MathUtil.clamp((flexibleRange - scrollY) / flexibleRange, 0, 0.3f);
		Configuration config = getResources().getConfiguration();
        if (Build.VERSION_CODES.JELLY_BEAN_MR1 <= Build.VERSION.SDK_INT
                && config.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
        	ViewTransformUtil.setPivotX(titleView, findViewById(android.R.id.content).getWidth());
        } else {
        	ViewTransformUtil.setPivotX(titleView, 0);
        }
        ViewTransformUtil.clearPivotY(titleView);
        ViewTransformUtil.setScaleX(titleView, scale);
        ViewTransformUtil.setScaleY(titleView, scale);
        // A 40 px title at scale 1.3 sits at 240 − 52 = 188 at scroll 0 and rises one pixel per
        // scrolled pixel.
        int titleTranslationY = (int) (flexibleSpaceHeight - titleView.getHeight() * scale );
        titleTranslationY -= scrollY;
        ViewTransformUtil.setTranslationY(titleView, titleTranslationY);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_model);
		Bundle oSavedValues = getIntent().getExtras();
		brand = (String) oSavedValues.get("tv_brand");
		try {
			assetManager = getAssets();
			modelNames = assetManager.list("remotes2/" + brand);
		} catch (IOException e) {
			e.printStackTrace();
		}
		flexibleSpaceHeight = getResources().getDimensionPixelSize(R.dimen.flexible_space_image_height);
		TypedValue typedValue = new TypedValue();
		int[] actionBarSizeAttr = new int[] { R.attr.actionBarSize };
		TypedArray attrs = obtainStyledAttributes(typedValue.data, actionBarSizeAttr);
		actionBarHeight = attrs.getDimensionPixelSize(0, -1);
		attrs.recycle();
        headerImage = findViewById(R.id.image);
        overlayView = findViewById(R.id.overlay);
        ObservableListView listView = (ObservableListView) findViewById(R.id.list);
        listView.setScrollViewCallbacks(this);

        // Set padding view for ListView. This is the flexible space.
        View paddingView = new View(this);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                flexibleSpaceHeight);
        paddingView.setLayoutParams(lp);

        paddingView.setClickable(true);
        // This spacer is list position 0, so clicks subtract one to index modelItems.
        listView.addHeaderView(paddingView);
        
        ListAdapter adapter = new SimpleAdapter(this, buildModelItems(),R.layout.choosemodel_item, new String[] { "model" },new int[] { R.id.brandtext });
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				HashMap<String, Object> map = modelItems.get(position-1);
				// ChooseBegin reads these two keys to skip setup, and ChooseComplete reads them to
				// locate the asset file.
				PrefsHelper.putString(ChooseModel.this, "remote_control", (String) map.get("model"));
				PrefsHelper.putString(ChooseModel.this, "tv_brand", brand);
				// The choice is also kept among the saved remotes of the My remotes screen.
				RemoteDataBean remote = new RemoteDataBean();
				// The saved name drops the .lircd.conf ending, while model keeps the full file
				// name: brand Foo with file bar.lircd.conf gives the name "Foo - bar".
				remote.setName(brand + " - " + ((String) map.get("model")).replace(".lircd.conf", ""));
				remote.setBrand(brand);
				remote.setModel((String) map.get("model"));
				remote.save();
				// Subscribers hear of the new remote only after save() has been called.
				EventBus.getDefault().post(new RemoteListChangedEvent());
				Intent intent = new Intent(ChooseModel.this,
						ChooseComplete.class);
				startActivity(intent);
				// Finishing removes the model list, so Back from the next screen does not return
				// here.
				finish();
			}

		});
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(getTitle());
        setTitle(null);
        // Deferred until layout so the views report real heights.
        titleView.post(new Runnable() {
            @Override
            public void run() {
            	onScrollChanged(0);
            }
        });
        // Assigned after posting but before the posted run, so onScrollChanged still finds it set.
        listBackground = findViewById(R.id.list_background);
		
	}
}
