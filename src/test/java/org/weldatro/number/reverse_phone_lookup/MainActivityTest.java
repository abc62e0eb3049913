package org.weldatro.number.reverse_phone_lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import org.junit.Test;

public class MainActivityTest extends AppTest {

    @Test
    public void startShowsSplashWithToolbarHiddenAndAllEightPagesBuilt() throws Exception {
        launch(true);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.GONE, activity.findViewById(R.id.toolbar).getVisibility());
        assertEquals(8, pager.getAdapter().getCount());
        int[] views = {R.id.start, R.id.list_of_apps, R.id.rating_wrapper, R.id.phone, R.id.search_results,
                R.id.mapView, R.id.send_email, R.id.exit};
        for (int position = 0; position < 8; position++) {
            assertNotNull(page(position).findViewById(views[position]));
        }
    }
}
