/*
 * ListView adapter for the navigation drawer. Each row inflates the layout named by its
 * NavDrawerItem and fills the icon, title, subtitle, counter and social button views that the
 * layout provides. Rows that hold all four social buttons send their clicks to this adapter, and
 * any of those buttons opens an InstructionDialogFragment on the UI thread. Both the visibility of
 * the buttons and the link the dialog opens depend on whether AppUtils.loadSettingModel returns a
 * model with a non-empty instruction link.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.R;

import com.valteno.universalmarketingmockup3d.MainActivity;

import java.util.ArrayList;

public class NavDrawerAdapter extends BaseAdapter implements
		View.OnClickListener {
	public final Activity activity;
	public final ArrayList<NavDrawerItem> items;

	public NavDrawerAdapter(Activity a, ArrayList<NavDrawerItem> navDrawerItems) {
		this.activity = a;
		this.items = navDrawerItems;
		// The returned store is not kept; the call only makes sure getInstance has run with this
		// activity.
		PreferencesStore.getInstance(activity);
	}
	public void onItemSelected(int position) {

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are the positions themselves, so an id matches the same item only while the list
		// order stays unchanged.
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater mInflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

		// convertView is ignored and each call inflates the row's own layout, which can differ
		// from item to item; this is why the ViewHolder lint warning is suppressed. With a null
		// parent, the root's layout params are not resolved against the list.
		convertView = mInflater.inflate(items.get(position).getLayoutId(), null);
		ImageView imgIcon = (ImageView) convertView.findViewById(R.id.icon);
		TextView txtTitle = (TextView) convertView.findViewById(R.id.title);
		TextView txtCount = (TextView) convertView
				.findViewById(com.valteno.universalmarketingmockup3d.R.id.counter);
		TextView subTitle = (TextView) convertView
				.findViewById(com.valteno.universalmarketingmockup3d.R.id.sub_title);

		LinearLayout lin_india= (LinearLayout) convertView
				.findViewById(com.valteno.universalmarketingmockup3d.R.id.lin_india);

		TextView check_sign_1= (TextView) convertView
				.findViewById(com.valteno.universalmarketingmockup3d.R.id.check_sign_1);
		TextView check_sign_2= (TextView) convertView
				.findViewById(com.valteno.universalmarketingmockup3d.R.id.check_sign_2);
		TextView check_sign_3= (TextView) convertView
				.findViewById(com.valteno.universalmarketingmockup3d.R.id.check_sign_3);

		ImageView edit_btn =  convertView
				.findViewById(com.valteno.universalmarketingmockup3d.R.id.edit_btn);

		ProgressBar progressBar_img =  convertView
				.findViewById(com.valteno.universalmarketingmockup3d.R.id.progressBar_img);

		TextView button_getapp =  convertView
				.findViewById(com.valteno.universalmarketingmockup3d.R.id.button_getapp);

		ImageButton imageButton_fb=(ImageButton) convertView.findViewById(com.valteno.universalmarketingmockup3d.R.id.imageButton_fb);
		ImageButton imageButton_twitter=(ImageButton) convertView.findViewById(com.valteno.universalmarketingmockup3d.R.id.imageButton_twitter);
		ImageButton imageButton_youtube=(ImageButton) convertView.findViewById(com.valteno.universalmarketingmockup3d.R.id.imageButton_youtube);
		ImageButton imageButton_insta=(ImageButton) convertView.findViewById(com.valteno.universalmarketingmockup3d.R.id.imageButton_insta);
		// The buttons are wired only when all four exist in this row's layout, and this adapter is
		// the click listener for each of them.
		if (imageButton_fb!=null &&imageButton_twitter!=null &&imageButton_youtube!=null &&imageButton_insta!=null ) {
			imageButton_fb.setOnClickListener(this);
			imageButton_twitter.setOnClickListener(this);
			imageButton_youtube.setOnClickListener(this);
			imageButton_insta.setOnClickListener(this);
			// With a settings model whose instruction link is non-empty, all four buttons show;
			// otherwise only imageButton_fb stays visible. loadSettingModel is called up to three
			// times here with the same arguments.
			if (AppUtils.loadSettingModel(false, activity,0)!=null && AppUtils.loadSettingModel(false, activity,0).getInstructionLink()!=null && !AppUtils.loadSettingModel(false, activity,0).getInstructionLink().equals("")) {
				imageButton_fb.setVisibility(View.VISIBLE);
				imageButton_twitter.setVisibility(View.VISIBLE);
				imageButton_youtube.setVisibility(View.VISIBLE);
				imageButton_insta.setVisibility(View.VISIBLE);
			}else {
				imageButton_fb.setVisibility(View.VISIBLE);
				imageButton_twitter.setVisibility(View.GONE);
				imageButton_youtube.setVisibility(View.GONE);
				imageButton_insta.setVisibility(View.GONE);
			}
		}


		if (imgIcon != null)
			imgIcon.setImageResource(items.get(position).getIcon());
		if (txtTitle != null) {
			txtTitle.setText(items.get(position).getTitle());
			// Row 1 keeps its subtitle and edit button as inflated; row 6 keeps its subtitle but
			// hides the edit button; any other row with a subtitle hides both. None of this runs
			// when the layout has no title view.
			if (position==1 && subTitle!=null) {
				// the sub title stays visible for this item
			}else if (position==6 && subTitle!=null) {
				edit_btn.setVisibility(View.GONE);
			}else if (subTitle!=null) {
				subTitle.setVisibility(View.GONE);
				edit_btn.setVisibility(View.GONE);
			}
		}
		String countMessage = "getView: txtCount "+txtCount+" position "+position;
		if (txtCount != null) {
			String visibilityMessage = "getView: navDrawerItems.get(position).getCounterVisibility() "+items.get(position).getCounterVisibility();
			// An item with its counter turned on gets the counter text from getCount; otherwise
			// the counter view is set to GONE, so it takes no space in the row.
			if (items.get(position).getCounterVisibility())
				txtCount.setText(items.get(position).getCount());
			else
				txtCount.setVisibility(View.GONE);
		}

		return convertView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case com.valteno.universalmarketingmockup3d.R.id.imageButton_fb:
			case com.valteno.universalmarketingmockup3d.R.id.imageButton_twitter:
			case com.valteno.universalmarketingmockup3d.R.id.imageButton_insta:
			case com.valteno.universalmarketingmockup3d.R.id.imageButton_youtube:
				// All four buttons share one action; when onClick is already on the UI thread,
				// runOnUiThread runs showInstructions right away.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showInstructions();
					}
				});
				break;
		}

	}

	/** Opens the instruction link of the settings, or the follow-us page when there is none (type 105). */
	public void showInstructions() {
		// Both branches build the same dialog, with type 105 and the tag LoadInstructionsFragment,
		// and differ only in the link. The cast means the adapter's activity must be a
		// MainActivity; any other activity throws a ClassCastException here.
		if (AppUtils.loadSettingModel(false, activity,0)!=null && AppUtils.loadSettingModel(false, activity,0).getInstructionLink()!=null && !AppUtils.loadSettingModel(false, activity,0).getInstructionLink().equals("")) {
			InstructionDialogFragment frag = new InstructionDialogFragment();

			Bundle b = new Bundle();
			b.putString("instruction_link",AppUtils.loadSettingModel(false, activity,0).getInstructionLink());
			b.putInt("type", 105);
			frag.setArguments(b);
			frag.show(((MainActivity)activity).getSupportFragmentManager(), "LoadInstructionsFragment");
		}else {
			InstructionDialogFragment frag = new InstructionDialogFragment();

			Bundle b = new Bundle();
			b.putString("instruction_link","http://social.example/follow_us.html");
			b.putInt("type", 105);
			frag.setArguments(b);
			frag.show(((MainActivity)activity).getSupportFragmentManager(), "LoadInstructionsFragment");
		}
	}
}
