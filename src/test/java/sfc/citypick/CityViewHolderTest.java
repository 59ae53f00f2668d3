/*
 * Builds a started Robolectric activity, inflates a row binding into a CityViewHolder, binds it to
 * an Item wrapping a CityData whose address carries only a city name, then reads the row's name
 * view, clicks the row and inspects the activity's finish and result through Robolectric's shadow.
 */
package sfc.citypick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.sdk.poibase.model.RpcPoiBaseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import bl.CityItemViewBinding;
import citydata.CityData;

/** A city row of the car-pool city picker shows the city's name; a tap hands the city back to the page's caller. */
@RunWith(RobolectricTestRunner.class)
public class CityViewHolderTest {

    @Test
    public void tappedCityGoesBackToTheCaller() {
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = page.get();
        // The row is inflated with this activity's own inflater, and this activity is the one the
        // assertions below expect the click to finish.
        CityViewHolder holder = new CityViewHolder(CityItemViewBinding.inflate(activity.getLayoutInflater()));
        RpcPoiBaseInfo address = new RpcPoiBaseInfo();
        address.city_name = "Hangzhou";
        CityData city = new CityData();
        city.setAddress(address);

        holder.bind(new Item(city), 0);
        assertEquals("Hangzhou", holder.itemView.<android.widget.TextView>findViewById(com.peltelin.driver.R.id.tv_city_name).getText().toString());
        holder.itemView.performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        Intent result = Shadows.shadowOf(activity).getResultIntent();
        // The result extra is read back as an RpcPoiBaseInfo, and its getCityName must give the
        // name set on city_name above.
        assertEquals("Hangzhou", ((RpcPoiBaseInfo) result.getSerializableExtra("result_city_data")).getCityName());
        page.destroy();
    }
}
