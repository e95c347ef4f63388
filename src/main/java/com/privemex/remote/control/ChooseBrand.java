/*
 * Lists TV brands, taken from the folder names under the remotes2 assets directory, in a list with
 * a collapsing header. onCreate fills the adapter from buildBrandItems, adds a blank header row as
 * the flexible space, and registers this activity for scroll callbacks so onScrollChanged can move
 * and fade the header views. Tapping a brand builds an intent to ChooseModel carrying the brand.
 * maybeShowRateDialog may take that intent over with a rating prompt; otherwise the activity
 * starts ChooseModel and finishes.
 */
package com.privemex.remote.control;

import android.app.AlertDialog;
import android.content.DialogInterface;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChooseBrand extends BaseActivity implements ScrollCallbacks {
    String[] brandNames = null;
	AssetManager assetManager = null;
	boolean busy = false;
	private AlertDialog rateDialog = null;
	private List<HashMap<String, Object>> brandItems;
	private View headerImage;
	private View listBackground;
	private View overlayView;
	private TextView titleView;
	private int actionBarHeight;
	private int flexibleSpaceHeight;

	/**
	 * Each name is stored under the key brand, which the adapter binds to R.id.brandtext;
	 * brandItems is kept so click positions map back to names.
	 */
	private List<HashMap<String, Object>> buildBrandItems() {
		brandItems = new ArrayList<HashMap<String, Object>>();
		for (String brand : brandNames) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("brand", brand);
			brandItems.add(item);
		}
		return brandItems;
	}

	// Shows the rate prompt when it is due; returns whether it was shown
	private boolean maybeShowRateDialog(final Intent intent) {
		// Both buttons set donotshowag to true. The negative button then goes on to ChooseModel
		// and finishes; the positive one opens the rating page and leaves the user on this screen.
		if (!isFinishing() && !PrefsHelper.isRatePromptDisabled(this) && PrefsHelper.isRatePromptDue(this)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.rate_title);
			builder.setMessage(R.string.rate_stars);
			builder.setNegativeButton(R.string.rate_no,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							PrefsHelper.putBoolean(ChooseBrand.this, "donotshowag",
									true);
							rateDialog.dismiss();
							startActivity(intent);
							finish();
						}
					});

			builder.setPositiveButton(R.string.rate_yes,new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							rateDialog.dismiss();
							PrefsHelper.putBoolean(ChooseBrand.this, "donotshowag",
									true);
							PrefsHelper.openRatePage(ChooseBrand.this);

						}
					});
			// Any exception from creating or showing the dialog is only printed.
			try {
				if (!isFinishing()) {
				rateDialog = builder.create();
				rateDialog.setCanceledOnTouchOutside(false);
				rateDialog.show();}
			} catch (Exception e) {
				e.printStackTrace();
			}
			

			// True is returned once the prompt was due, whether or not it appeared, and tells the
			// caller not to navigate itself.
			return true;
		}
		return false;

	}
	
	// Moves the header, overlay and title along with the list scroll
	@Override
	public final void onScrollChanged ( int scrollY) {
		// Example with flexibleSpaceHeight 240, actionBarHeight 56 and a 240 px overlay: the
		// header can collapse 184 px and minOverlayTransitionY is −184.
		float flexibleRange = flexibleSpaceHeight - actionBarHeight;
		int minOverlayTransitionY = actionBarHeight-overlayView.getHeight();
		ViewTransformUtil.setTranslationY(overlayView, MathUtil.clamp(-scrollY, minOverlayTransitionY, 0));
		// The header image moves at half the scroll speed, within the same limit as the overlay.
		ViewTransformUtil.setTranslationY(headerImage, MathUtil.clamp(-scrollY / 2, minOverlayTransitionY, 0));
		// At scroll 100 the list background sits 140 px down, following the list's top edge, and
		// it never goes above 0.
		ViewTransformUtil.setTranslationY(listBackground, Math.max(0, -scrollY + flexibleSpaceHeight));
		// Opacity grows with scroll: 100 / 184 gives about 0.54, and it is full from 184 on.
		ViewTransformUtil.setAlpha(overlayView, MathUtil.clamp((float)scrollY / flexibleRange, 0, 1));
		// The title grows up to 1.3 times: it stays at 1.3 until scroll about 129 (0.7 of 184) and
		// shrinks to 1 by 184.
		float scale = 1 + MathUtil.clamp((flexibleRange - scrollY) / flexibleRange, 0, 0.3f);
		Configuration config = getResources().getConfiguration();
        // In right-to-left layouts the pivot is the right edge, so the title grows leftward from
        // there.
        if (Build.VERSION_CODES.JELLY_BEAN_MR1 <= Build.VERSION.SDK_INT
                && config.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
        	ViewTransformUtil.setPivotX(titleView, findViewById(android.R.id.content).getWidth());
        } else {
        	ViewTransformUtil.setPivotX(titleView, 0);
        }
        ViewTransformUtil.clearPivotY(titleView);
        ViewTransformUtil.setScaleX(titleView, scale);
        ViewTransformUtil.setScaleY(titleView, scale);
        // Keeps the scaled title's bottom at the flexible space's bottom, then lifts it with the
        // scroll. A 40 px title at scale 1.3 sits at 240 − 52 = 188 at scroll 0.
        int titleTranslationY = (int) (flexibleSpaceHeight - titleView.getHeight() * scale );
        titleTranslationY -= scrollY;
        ViewTransformUtil.setTranslationY(titleView, titleTranslationY);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_brand);
		try {
			assetManager = getAssets();
			brandNames = assetManager.list("remotes2");
		} catch (IOException e) {
			e.printStackTrace();
		}
		flexibleSpaceHeight = getResources().getDimensionPixelSize(R.dimen.flexible_space_image_height);
		TypedValue typedValue = new TypedValue();
		int[] actionBarSizeAttr = new int[] { R.attr.actionBarSize };
		TypedArray attrs = obtainStyledAttributes(typedValue.data, actionBarSizeAttr);
		// The theme's actionBarSize in pixels, or −1 if it is not defined.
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
        listView.addHeaderView(paddingView);
        
        ListAdapter adapter = new SimpleAdapter(this, buildBrandItems(),
				R.layout.choosebrand_item, new String[] { "brand" },
				new int[] { R.id.brandtext });
		listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// The spacer header is position 0, so position 1 is the first entry of brandItems.
				HashMap<String, Object> map = brandItems.get(position-1);
				System.out.println("click" + map.get("brand"));
				final Intent intent = new Intent(ChooseBrand.this,
						ChooseModel.class);
				intent.putExtra("tv_brand", (String) map.get("brand"));
				// If the prompt is shown, it handles navigation; otherwise this screen is finished
				// so Back does not return to it.
				if (!maybeShowRateDialog(intent)) {
					startActivity(intent);
					finish();
				}
			}
		});
        listBackground = findViewById(R.id.list_background);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(getTitle());
        setTitle(null);
        // Posting defers the first placement until the views are laid out and report real heights.
        titleView.post(new Runnable() {
            @Override
            public void run() {
            	onScrollChanged(0);
            }
        });
	}
	
}
