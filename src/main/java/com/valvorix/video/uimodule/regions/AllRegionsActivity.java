/*
 * Hosts AllRegionsFragment as this activity's pane and gives a fragment a way to open it for a
 * result, passing along the list of regions to choose from.
 */
package com.valvorix.video.uimodule.regions;

import android.content.Intent;
import android.view.Menu;

import androidx.fragment.app.Fragment;

import com.valvorix.video.R;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.model.vo.Region;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity to select the content location.
 */
public class AllRegionsActivity extends BaseActivity {

    public static final String EXTRA_CONTENT_LOCATION_RESULT = "location_result";

    /**
     * Package-private key shared with AllRegionsFragment, which stores and reads the region list
     * under it.
     */
    static final String EXTRA_CONTENT_LOCATIONS = "content_locations";

    /**
     * Puts the regions in as a parcelable extra, so the list must be an ArrayList or the cast
     * throws ClassCastException. Any result is returned to the host fragment under reqCode.
     */
    public static void startActivityForResult(List<Region> regions, int reqCode, Fragment host) {
        Intent intent = new Intent(host.getContext(), AllRegionsActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_CONTENT_LOCATIONS, (ArrayList<Region>) regions);
        host.startActivityForResult(intent, reqCode);
    }

    @Override
    protected Fragment onCreatePane() {
        return new AllRegionsFragment();
    }

    @Override
    protected boolean shouldInsertFragment() {
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_manage_channels, menu);
        return true;
    }
}
