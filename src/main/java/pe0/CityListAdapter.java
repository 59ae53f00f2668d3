/*
 * Feeds a list view one row per city from the list it is given, inflating a row layout and showing
 * a group title only on the first city of each run of equal group names, and only while no search
 * key is set. updateData swaps both the list and the key and then redraws. The pinned-header list
 * asks getGroupName for the title at a position.
 */
package pe0;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sdk.address.R;
import com.sdk.address.widget.PinnedHeaderListView;
import com.sdk.poibase.model.city.RpcCity;

import java.util.ArrayList;

/** The rows of the city list: a city each, under its group's title where a group starts. */
public class CityListAdapter extends BaseAdapter implements PinnedHeaderListView.PinnedHeaderAdapter {
    private final Context context;
    private ArrayList<RpcCity> cities;
    private String key;
    private final boolean includeHotCity;

    public CityListAdapter(Context context, ArrayList<RpcCity> cities, String key, boolean includeHotCity) {
        this.context = context;
        this.cities = cities;
        this.key = key;
        this.includeHotCity = includeHotCity;
    }

    public void updateData(ArrayList<RpcCity> cities, String key) {
        this.cities = cities;
        this.key = key;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem, getItemId and getView still index the list
        // directly.
        return cities == null ? 0 : cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return cities.get(position).cityId;
    }

    @Override
    public String getGroupName(int position) {
        // A position at or past the end gives an empty name instead of throwing.
        return position < getCount() ? cities.get(position).group : "";
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused, and a new one is inflated only when none is passed in.
            convertView = LayoutInflater.from(context).inflate(R.layout.poi_one_address_city_list_item, parent, false);
        }
        RpcCity city = cities.get(position);
        TextView groupView = convertView.findViewById(R.id.city_list_item_group);
        TextView nameView = convertView.findViewById(R.id.city_list_item_name);
        nameView.setText(city.name);
        // a search shows the matching cities without their groups
        boolean groupStarts = TextUtils.isEmpty(key) && city.group != null
                && (position == 0 || !city.group.equals(cities.get(position - 1).group));
        // With an empty key and groups A, A, B, rows 0 and 2 show a title and row 1 does not.
        groupView.setVisibility(groupStarts ? View.VISIBLE : View.GONE);
        // The text is set even when the title is hidden, so a recycled row keeps no other city's
        // group.
        groupView.setText(city.group);
        return convertView;
    }
}
