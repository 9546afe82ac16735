package de.talnolor.android.map2.layer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.android.map2.MapController;
import de.talnolor.android.map2.MapScreen;
import de.talnolor.app.AppEnvironment;
import de.talnolor.fetch.UrlBuilder;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Layer, welches die Kacheln von basemap.at darstellt.
 *
 */
public class BasemapLayer extends MapLayer implements TileUrlProvider
{
	/**
	 * Index des zuletzt verwendeten Hosts, um mehrere Hosts reihum aufrufen zu koennen
	 */
	private int hostIndex = 0;

	private TextView attributionView;
	private UrlBuilder tileSource;
	private int maxHosts;
	private String hostsFormat;

	/**
	 * Erzeugt ein neues Layer.
	 *
	 * @param map                Verweis auf die MapView
	 * @param context            die App-Umgebung
	 * @param mapScreenGenerator der MapController, bei dem sich das Layer
	 *                           an- und abmeldet
	 */
	public BasemapLayer(MapScreen map, AppEnvironment context, MapController mapScreenGenerator)
	{
		super(map, context, mapScreenGenerator);

		//Kachelquelle und Hosts konfigurieren
		if (isConfigured())
		{
			tileSource = new UrlBuilder(
					context.getConfig().getString("BASEMAP_URL"),
					context.getConfig().getString("BASEMAP_LAYER")
			);
			// BASEMAP_HOSTS_MAX must be a positive integer. Text that is not a number throws
			// NumberFormatException here, and 0 would make the modulo in getTileUrl divide by
			// zero.
			maxHosts = Integer.parseInt(context.getConfig().getString("BASEMAP_HOSTS_MAX"));
			hostsFormat = context.getConfig().getString("BASEMAP_HOSTS_FORMAT");
		}
	}

	@Override
	public void start2()
	{
		if (isConfigured())
		{
			super.start2();

			// Das Layer wird nur im Kartenmodus 2 eingeblendet.
			if (mapView.getMapMode() == 2)
			{
				// attributionView exists only after onAttach has run, so start and stop may run
				// before it is there.
				if (this.attributionView != null)
				{
					attributionView.setVisibility(View.VISIBLE);
				}
				this.drawer.addLayerAt(this, 0);
			}
		}
	}

	@Override
	public void stop()
	{
		if (isConfigured())
		{
			if (this.attributionView != null)
			{
				attributionView.setVisibility(View.GONE);
			}
			drawer.removeLayer(this);

			super.stop();
		}
	}

	@Override
	public URL getTileUrl(int zoom, int x, int y)
	{
		URL url = null;
		if (isConfigured())
		{
			// implement round robin with max hosts
			hostIndex = (hostIndex + 1) % maxHosts;
			// With 3 hosts the index runs 1, 2, 0, 1, … For index 0 the %(host) placeholder is
			// removed; any other index is formatted through BASEMAP_HOSTS_FORMAT.
			String temp = UrlBuilder.localizeUrl(this.context.getContext(), tileSource.build())
					.replace("%(host)", hostIndex == 0 ? "" : String.format(hostsFormat, hostIndex))
					.replace("%(x)", "" + x)
					.replace("%(y)", "" + y)
					.replace("%(z)", "" + zoom);

			try
			{
				// A malformed result yields null, the same as an unconfigured layer.
				url = new URL(temp);
			} catch (MalformedURLException malEx)
			{
				//tue nix, keine URL
			}
		}
		return url;
	}

	@Override
	public int getTileWidth()
	{
		return 256;
	}

	@Override
	public int getTileHeight()
	{
		return 256;
	}

	/**
	 * Fuegt den Copyright-Hinweis in das uebergebene Layout ein.
	 *
	 * @param parent das ParentLayout
	 */
	@Override
	public void onAttach(ViewGroup parent)
	{
		if (isConfigured())
		{
			this.attributionView = new TextView(this.context.getContext());
			attributionView.setText("© Data CC-BY 3.0 AT by basemap.at");
			attributionView.setOnClickListener(new BasemapLinkListener(this));
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT
			);
			parent.addView(attributionView, lp);
		}
	}

	/**
	 * All four keys must be present. Without them the constructor, start, stop, getTileUrl and
	 * onAttach do nothing.
	 */
	public boolean isConfigured()
	{
		return context.getConfig().hasKey("BASEMAP_URL") && context.getConfig().hasKey("BASEMAP_LAYER") && context.getConfig().hasKey("BASEMAP_HOSTS_MAX")
				&& context.getConfig().hasKey("BASEMAP_HOSTS_FORMAT");
	}
}
