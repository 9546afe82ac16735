package de.talnolor.maps;

import android.content.Context;
import android.util.TypedValue;

import de.talnolor.android.vvw.R;

/**
 * Marker types, each with anchor ratios read from dimension resources; DEACTIVATED shares NORMAL's
 * resources.
 */
public enum StationMarkerType
{
    START(R.dimen.START_X, R.dimen.START_Y),
    DESTINATION(R.dimen.DESTINATION_X, R.dimen.DESTINATION_Y),
    STOPOVER(R.dimen.STOPOVER_X, R.dimen.STOPOVER_Y),
    CHANGE(R.dimen.CHANGE_X, R.dimen.CHANGE_Y),
    NORMAL(R.dimen.NORMAL_X, R.dimen.NORMAL_Y),
    DEACTIVATED(R.dimen.NORMAL_X, R.dimen.NORMAL_Y),
    BUBBLE(R.dimen.BUBBLE_X, R.dimen.BUBBLE_Y);
    
    private int anchorXRes;
    
    private int anchorYRes;
    
    StationMarkerType(int anchorXRes, int anchorYRes)
    {
        this.anchorXRes = anchorXRes;
        this.anchorYRes = anchorYRes;
    }
    
    public float getAnchorX(Context context)
    {
        return readRatio(context, anchorXRes);
    }
    
    public float getAnchorY(Context context)
    {
        return readRatio(context, anchorYRes);
    }
    
    /**
     * Resolves resource references and reads the value as a float.
     */
    private float readRatio(Context context, int resId)
    {
        TypedValue value = new TypedValue();
        context.getResources().getValue(resId, value, true);
        final float ratio = value.getFloat();
        // A ratio outside 0 to 1, or NaN, falls back to 0.5, which is the centre; e.g. 1.2 gives
        // 0.5 and 0.8 stays.
        return 0f <= ratio && ratio <= 1f ? ratio : 0.5f;
    }
}
