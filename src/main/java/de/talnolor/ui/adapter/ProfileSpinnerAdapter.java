/*
 * Spinner adapter over the profile manager's request profiles, sorted, with a leading "none" entry
 * at position 0; position i above 0 maps to profile i - 1. notifyDataSetChanged reloads and
 * re-sorts the profiles before notifying. Rows reuse a holder stored under one view tag, and each
 * row carries its profile, null for the first, under a second tag.
 */
package de.talnolor.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.cache.RequestProfile;
import de.talnolor.cache.RequestProfileManager;

import java.util.Collections;
import java.util.List;

public class ProfileSpinnerAdapter extends BaseAdapter
{
	private Context context;
	private RequestProfileManager profileManager;
	private List<RequestProfile> profiles;
	private String noNameLabel;

	public ProfileSpinnerAdapter(Context context, RequestProfileManager requestProfileManager)
	{
		this.context = context;
		this.profileManager = requestProfileManager;
		// Label used for profiles whose name is null or empty.
		noNameLabel = context.getString(R.string.haf_option_active_profile_noname);
		loadProfiles();
	}

	private void loadProfiles()
	{
		profiles = profileManager.getProfiles();
		// Sorts the list from getProfiles in place by the profiles' natural order.
		Collections.sort(profiles);
	}

	@Override
	public void notifyDataSetChanged()
	{
		loadProfiles();
		// The profiles are reloaded first so the spinner counts and reads the new list.
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		int count = profiles.size();
		// The none entry appears only when at least one profile exists: 0 profiles give 0 rows, 3
		// profiles give 4.
		return count != 0 ? count + 1 : count;
	}

	@Override
	public Object getItem(int i)
	{
		// Position 0 is the none entry; position 2, for example, returns profiles.get(1).
		return i == 0 ? null : profiles.get(i - 1);
	}

	@Override
	public long getItemId(int i)
	{
		// The id is the position, so it refers to a different profile after a reload changes the
		// order.
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup)
	{
		ProfileViewHolder holder;
		// A new row is inflated only when no view is offered for reuse; reused rows get their
		// holder from the tag.
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(
					R.layout.haf_profile_list_item, viewGroup, false);
			holder = new ProfileViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.profile_list_item_name);
			convertView.setTag(R.id.tag_view_holder, holder);
		}
		else
		{
			holder = (ProfileViewHolder) convertView.getTag(R.id.tag_view_holder);
		}
		RequestProfile profile = (RequestProfile) getItem(i);
		// The first row shows the none text regardless of profiles.
		if (i == 0)
		{
			holder.nameView.setText(R.string.haf_profiles_list_entry_none);
		}
		else
		{
			holder.nameView.setText(TextUtils.isEmpty(profile.getName()) ? noNameLabel : profile.getName());
		}
		// The first row gets a null profile tag.
		convertView.setTag(R.id.tag_profile, profile);
		return convertView;
	}
}
