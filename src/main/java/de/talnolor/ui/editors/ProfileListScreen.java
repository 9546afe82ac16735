/*
 * Screen that lists the saved request profiles from a RequestProfileManager. A tap passes the
 * row's profile to the ProfileSelectListener, and a long press asks for confirmation before
 * ProfileDeleteClickListener deletes it. The screen listens to the manager from onCreate to
 * onDestroy and refreshes the adapter on each change and on resume.
 */
package de.talnolor.ui.editors;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.cache.RequestProfile;
import de.talnolor.cache.RequestProfileListener;
import de.talnolor.cache.RequestProfileManager;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.ui.adapter.ProfileSpinnerAdapter;
import de.talnolor.util.StartupScreenHandler;

public class ProfileListScreen extends TalnolorFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, RequestProfileListener {
    private Context context;
    private ProfileSpinnerAdapter profileAdapter;
    /**
     * Package-visible so that ProfileDeleteClickListener can remove profiles through it.
     */
    RequestProfileManager profileManager;
    private ProfileSelectListener selectionListener;

    public ProfileListScreen(@NonNull AppEnvironment talnolorApp, @Nullable TalnolorFragment parentScreen, @NonNull ProfileSelectListener selectionListener) {
          super(talnolorApp);
          setCommandListener(new StartupScreenHandler(talnolorApp, this, parentScreen));
          this.context = talnolorApp.getContext();
          // The manager is created before the adapter, which is built over it.
          this.profileManager = new RequestProfileManager(this.context);
          this.profileAdapter = new ProfileSpinnerAdapter(this.context, this.profileManager);
          this.selectionListener = selectionListener;
          setTitle(this.context.getString(R.string.haf_option_profile_select));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
          ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.haf_screen_profile_list, container, false);
          setupList(contentView);
          return contentView;
    }

    /**
     * The empty view is shown when the adapter has no rows, and dividers are dropped when the
     * resource flag turns them off.
     */
    public void setupList(ViewGroup contentView) {
          ListView list = (ListView) contentView.findViewById(R.id.list_profiles);
          list.setEmptyView(contentView.findViewById(R.id.profile_list_empty));
          list.setAdapter(this.profileAdapter);
          list.setOnItemClickListener(this);
          list.setOnItemLongClickListener(this);
          if (!getAppContext().getResources().getBoolean(R.bool.haf_dividers_enabled)) {
                list.setDivider(null);
          }
    }

    @Override
    public boolean hasOverflowMenu() {
          return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
          // Registered before super.onCreate and removed in onDestroy, so manager changes reach
          // the adapter for the whole lifetime of the fragment.
          this.profileManager.addListener(this);
          super.onCreate(savedInstanceState);
    }

    @Override
    public void markResumed() {
          // Refreshes on resume, so profiles that changed while the screen was hidden are shown.
          this.profileAdapter.notifyDataSetChanged();
          super.markResumed();
    }

    @Override
    public void onDestroy() {
          this.profileManager.removeListener(this);
          super.onDestroy();
    }

    @Override
    public void onProfilesChanged() {
          this.profileAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          // The profile comes from the row view's tag_profile tag; position and id are not used.
          this.selectionListener.onProfileSelected((RequestProfile) view.getTag(R.id.tag_profile));
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
          RequestProfile profile = (RequestProfile) view.getTag(R.id.tag_profile);
          // A row without a profile tag returns false, which leaves the long press unhandled.
          if (profile == null) {
                return false;
          }
          // Only Yes deletes; No has no listener and just closes the dialog.
          new AlertDialog.Builder(this.context).setMessage(R.string.haf_profiles_delete).setPositiveButton(R.string.haf_yes, new ProfileDeleteClickListener(this, profile)).setNegativeButton(R.string.haf_no, null).show();
          return true;
    }
}
