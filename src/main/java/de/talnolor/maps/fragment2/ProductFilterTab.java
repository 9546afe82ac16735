/*
 * Settings tab for the live map that lets the user toggle products, the network layer, line
 * numbers, trains without real-time data and the train position mode. Every control writes
 * directly into the provider's shared map settings and then calls notifyListener, so changes take
 * effect immediately, while the OK button hands off to FilterSaveAction. Controls whose feature is
 * unavailable are hidden, and a control missing from the layout is skipped. attach must run before
 * onCreateView because the product adapter needs the map context.
 */
package de.talnolor.maps.fragment2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.TalnolorDataTypes.ZugPosMode;
import de.talnolor.maps.hint.AvailabilityState;
import de.talnolor.maps.hint.MapContext;
import de.talnolor.maps.hint.TrinasState;
import de.talnolor.ui.adapter.ProductListAdapter;
import de.talnolor.ui.dialog.ToolbarBuilder;
import de.talnolor.ui.view.ComplexButton;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.util.AndroidUtils;

public class ProductFilterTab extends SettingsTab implements View.OnClickListener, CheckBox.OnCheckedChangeListener
{
	/**
	 * Kept as a field so that the OK button can call save on the same handler registered as the
	 * command listener.
	 */
	private FilterSaveAction saveAction;

	/**
	 * Package-private so that TrainPosModeClickListener can update its summary after a choice.
	 */
	ComplexButton trainPosModeButton;
	ProductListAdapter productAdapter;
	final MapSettingsTabProvider provider;
	private MapContext mapContext;

	public ProductFilterTab(MapSettingsTabProvider provider, AppEnvironment appContext)
	{
		super(appContext);
		this.provider = provider;
		// The provider's screen becomes the parent for the save handler.
		saveAction = new FilterSaveAction(this, talnolorContext, this, provider.screen);
		this.setCommandListener(saveAction);
	}

	@Override
	public void attach(MapContext mapContext)
	{
		super.attach(mapContext);
		// Stored for the product adapter created in onCreateView.
		this.mapContext = mapContext;
	}

	@Override
	public int attachToDialog()
	{
		return R.string.haf_map_filter_tab_product;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View contentView = inflater.inflate(R.layout.haf_screen_livemap_settings, container, false);
		CustomListView listView = (CustomListView) contentView.findViewById(R.id.list_livemap_products);
		if (listView != null)
		{
			// The adapter is built over the settings' product list, so toggles in
			// ProductItemClickListener change the same objects.
			productAdapter = new ProductListAdapter(talnolorContext.getContext(), mapContext, provider.mapSettings.getProducts());
			listView.setAdapter(productAdapter);
			listView.setOnItemClickListener(new ProductItemClickListener(this));
		}

		Button button = (Button) contentView.findViewById(R.id.button_livemap_ok);
		if (button != null)
		{
			button.setOnClickListener(this);
		}

		CheckBox checkBox = (CheckBox) contentView.findViewById(R.id.check_livemap_network);
		if (checkBox != null)
		{
			// The network toggle is offered only when the config has a live map with a network
			// layer reference; otherwise the box is hidden and gets no listener.
			if ((provider.filterConfig != null) && (provider.filterConfig.getLiveMap() != null) && (provider.filterConfig.getLiveMap().getNetworkLayerRef() != null))
			{
				// The checked state is set before the listener is attached, so initialising does
				// not trigger a settings write.
				checkBox.setChecked(provider.mapSettings.isNetworkLayer());
				checkBox.setOnCheckedChangeListener(this);
			}
			else
			{
				checkBox.setVisibility(View.GONE);
			}
		}

		CheckBox trainNumbersCheckBox = (CheckBox) contentView.findViewById(R.id.check_livemap_trainnumbers);
		if (trainNumbersCheckBox != null)
		{
			// Only Activated shows as checked; Deactivated shows unchecked, and NotAvailable also
			// hides the box.
			trainNumbersCheckBox.setChecked(provider.mapSettings.getLineNumberState() == AvailabilityState.Activated);

			if (provider.mapSettings.getLineNumberState() == AvailabilityState.NotAvailable)
			{
				trainNumbersCheckBox.setVisibility(View.GONE);
			}
			else
			{
				trainNumbersCheckBox.setOnCheckedChangeListener(this);
			}
		}

		CheckBox trainsWithoutRtCheckBox = (CheckBox) contentView.findViewById(R.id.check_livemap_trains_without_rt);
		if (trainsWithoutRtCheckBox != null)
		{
			// Same scheme as the line number box, based on the TrinasState instead.
			trainsWithoutRtCheckBox.setChecked((provider.mapSettings.getTrinasState() == TrinasState.Activated));

			if (provider.mapSettings.getTrinasState() == TrinasState.NotAvailable)
			{
				trainsWithoutRtCheckBox.setVisibility(View.GONE);
			}
			else
			{
				trainsWithoutRtCheckBox.setOnCheckedChangeListener(this);
			}
		}

		trainPosModeButton = (ComplexButton) contentView.findViewById(R.id.button_livemap_trainposmode);
		if (trainPosModeButton != null)
		{
			// With fewer than two modes there is nothing to choose, so the button is hidden;
			// otherwise its summary shows the current mode.
			if (provider.mapSettings.parseZugPosModes().length < 2)
			{
				trainPosModeButton.setVisibility(View.GONE);
			}
			else
			{
				trainPosModeButton.setSummaryText(trainPosModeLabel(provider.mapSettings.getZugPosMode()));
				trainPosModeButton.setOnClickListener(this);
			}
		}

		TextView zoomNearerHint = (TextView)contentView.findViewById(R.id.text_livemap_prod_zoom_nearer);
		// The zoom hint is hidden when the adapter reports all products shown at the current zoom.
		if ((zoomNearerHint != null) && productAdapter.isAllShownAtZoom())
		{
			zoomNearerHint.setVisibility(View.GONE);
		}

		return contentView;
	}

	@Override
	public void onClick(View view)
	{
		// Both buttons share this tab as listener and are told apart by view id.
		if (view.getId() == R.id.button_livemap_ok)
		{
			saveAction.save();
		}
		else if (view.getId() == R.id.button_livemap_trainposmode)
		{
			this.showTrainPosModeDialog();
		}
	}

	private void showTrainPosModeDialog()
	{
		// The labels follow the order of parseZugPosModes, which TrainPosModeClickListener relies
		// on to map the chosen index back to a mode.
		ZugPosMode[] supportedTypes = provider.mapSettings.parseZugPosModes();
		String[] items = new String[supportedTypes.length];

		for (int i = 0; i < items.length; i++)
		{
			items[i] = trainPosModeLabel(supportedTypes[i]);
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivityContext());

		builder.setTitle(R.string.haf_livemap_trainposmode_title).setItems(items, new TrainPosModeClickListener(this));

		Dialog alert;
		// With debugging enabled the dialog is built through ToolbarBuilder with the title
		// resource; otherwise the plain builder result is used.
		if (AndroidUtils.debugEnabled)
		{
			alert = ToolbarBuilder.createDialog(builder, R.string.haf_livemap_trainposmode_title);
		}
		else
		{
			alert = builder.create();
		}

		alert.show();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// Each box maps its checked state to one setting; the network box stores a boolean, the
		// other two an Activated or Deactivated state.
		if (buttonView.getId() == R.id.check_livemap_network)
		{
			provider.mapSettings.setNetworkLayer(buttonView.isChecked());
		}
		else if (buttonView.getId() == R.id.check_livemap_trainnumbers)
		{
			provider.mapSettings.setLineNumberState(buttonView.isChecked() ? AvailabilityState.Activated : AvailabilityState.Deactivated);
		}
		else if (buttonView.getId() == R.id.check_livemap_trains_without_rt)
		{
			provider.mapSettings.setTrinasState(buttonView.isChecked() ? TrinasState.Activated : TrinasState.Deactivated);
		}

		// Runs for every checked change, including those from boxes matched by none of the ids.
		provider.mapSettings.notifyListener();
	}

	String trainPosModeLabel(ZugPosMode mode)
	{
		// Modes other than the three handled ones produce an empty label.
		String result = "";

		if (mode == ZugPosMode.REPORT_ONLY)
		{
			result = getActivityContext().getResources().getString(R.string.haf_livemap_trainposmode_report_only);
		}
		else if (mode == ZugPosMode.CALC)
		{
			result = getActivityContext().getResources().getString(R.string.haf_livemap_trainposmode_calc);
		}
		else if (mode == ZugPosMode.CALC_FOR_REPORT_START)
		{
			result = getActivityContext().getResources().getString(R.string.haf_livemap_trainposmode_calc_for_report_start);
		}

		return result;
	}
}
