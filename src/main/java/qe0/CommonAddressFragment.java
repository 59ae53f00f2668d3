/*
 * Shows a bottom sheet that lists saved common addresses and lets the user pick one or add a new
 * one. newInstance packs the address list and a SolmeLioParam into the arguments. onCreate reads
 * them back and creates the RPC service, then onCreateView inflates the layout and init wires up
 * the views, the adapter and the click handlers. Tapping a row hands its RpcPoi to the Callback.
 * Tapping the add row opens the address picker with an altered clone of the param, and
 * onActivityResult sends the picked address to addCollection. The outcome is reported with toasts,
 * and on success the sheet notifies the Callback and closes.
 */
package qe0;

import ae0.AddressSdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.hawaii.utils.DisplayUtils;
import com.didi.sdk.util.ToastHelper;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sdk.address.R;
import com.sdk.address.address.AddressException;
import com.sdk.address.address.AddressResult;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.collection.AddCollection;

import ad0.CollectionUtils;
import df0.PoiCallback;
import df0.PoiRpcService;
import df0.PoiRpcServiceFactory;

import java.io.IOException;
import java.util.ArrayList;

/**
 * <p>
 * 展示方式： bottom sheet modal sheet
 * <p>
 * 使用：
 * 1，添加常用地址，
 * 2，如果地址已经存在，就点击之后回调回去
 */
public class CommonAddressFragment extends BottomSheetDialogFragment {

    /**
     * Written into the cloned param as its callerId when the picker is opened for adding.
     */
    public static final String CALLER_ID = "manta";

    public TextView addCommonAddressTips = null;
    public TextView tipsText = null;
    public LinearLayout addCommonAddressLayout = null;
    public RecyclerView commonAddressListView = null;
    /**
     * Read from the arguments and passed to the adapter, so the sheet and the adapter share the
     * same list object.
     */
    public ArrayList<RpcPoi> commonAddressList = null;

    /**
     * onCreate dismisses the sheet when the arguments carry no value for this.
     */
    public SolmeLioParam solmeLioParam = null;

    public CommonAddressAdapter adapter = null;
    public PoiRpcService poiRpcService = null;

    /**
     * onActivityResult acts only on this request code with RESULT_OK; other results are just
     * passed to super.
     */
    public static final int REQUEST_CODE_SELECT_ADDRESS = 2001;
    public static final String PARAM_KEY = "param_common_address";
    public static final String LIST_KEY = "common_address_list";

    public Callback callback = null;

    public interface Callback {
        /**
         * 添加常用地址成功
         */
        void onCommonAddressAdded();

        /**
         * 用户选中常用地址
         */
        void onAddressSelected(RpcPoi poi);
    }

    /**
     * Both values are stored as Serializable arguments and read back in onCreate, which lets them
     * be restored when the fragment is recreated.
     */
    public static CommonAddressFragment newInstance(ArrayList<RpcPoi> addressList, SolmeLioParam param) {
        CommonAddressFragment fragment = new CommonAddressFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(LIST_KEY, addressList);
        bundle.putSerializable(PARAM_KEY, param);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void init(@NonNull View rootView) {
        addCommonAddressTips = rootView.findViewById(R.id.add_common_address_tips);
        addCommonAddressLayout = rootView.findViewById(R.id.add_common_address_layout);

        addCommonAddressTips = rootView.findViewById(R.id.add_common_address_tips);
        commonAddressListView = rootView.findViewById(R.id.common_address_list_view);
        // An empty list shows the tips text and hides the list; a non-empty list does the
        // opposite.
        boolean isEmpty = CollectionUtils.isEmpty(commonAddressList);
        addCommonAddressTips.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        commonAddressListView.setVisibility(!isEmpty ? View.VISIBLE : View.GONE);
        // Posting delays the height check until after layout, when getHeight returns the measured
        // height instead of 0.
        commonAddressListView.post(new Runnable() {
            @Override
            public void run() {
                // 列表高度超过 198dp 时限制为 198dp
                int specifyHeight = DisplayUtils.dip2px(getContext(), 198);
                // If 198dp converts to 594px, a list measured taller than 594px is fixed at 594px
                // and scrolls inside that height, while a shorter list keeps its own height.
                if (getCommonAddressListView(CommonAddressFragment.this).getHeight() > DisplayUtils.dip2px(getContext(), 198)) {
                    // The cast requires the list's parent in the layout to be a LinearLayout.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getCommonAddressListView(CommonAddressFragment.this).getLayoutParams();
                    layoutParams.height = specifyHeight;
                    getCommonAddressListView(CommonAddressFragment.this).setLayoutParams(layoutParams);
                }
            }
        });

        rootView.findViewById(R.id.cancel_add_common_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        addCommonAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores clicks that arrive when the fragment is detached or its activity is
                // finishing, because the param setup below needs the context's resources.
                if (getContext() == null || getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                try {
                    // Cloning leaves the sheet's own param untouched, while the picker gets
                    // addressType 1, hideHomeCompany, this caller id, the set-common-address hint
                    // and no traffic report.
                    SolmeLioParam solmeLioParam = getSolmeLioParam(CommonAddressFragment.this).clone();
                    solmeLioParam.hideHomeCompany = true;
                    solmeLioParam.addressType = 1;
                    solmeLioParam.callerId = CALLER_ID;
                    solmeLioParam.searchHint = getContext().getResources().getString(R.string.poi_one_address_set_common_address);
                    solmeLioParam.isDisplayTrafficReport = false;
                    AddressSdk.create(getContext()).startSolmeLioFromFragment(CommonAddressFragment.this, solmeLioParam, REQUEST_CODE_SELECT_ADDRESS, false);
                } catch (AddressException e) {
                    e.printStackTrace();
                }
            }
        });
        adapter = new CommonAddressAdapter(this, getContext(), commonAddressList);
        adapter.setListener(new CommonAddressAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The position is checked against the fragment's own list before the element is
                // read, so a stale position or a missing callback does nothing.
                if (!CollectionUtils.isEmpty(getAddressList(CommonAddressFragment.this))
                        && position >= 0
                        && position < getAddressList(CommonAddressFragment.this).size()
                        && getCallback() != null) {
                    getCallback().onAddressSelected((RpcPoi) getAddressList(CommonAddressFragment.this).get(position));
                }
            }
        });
        commonAddressListView.setLayoutManager(new LinearLayoutManager(rootView.getContext(), LinearLayoutManager.VERTICAL, false));
        commonAddressListView.setAdapter(adapter);
    }

    /**
     * Returns a raw ArrayList, which is why the row click handler casts the element back to
     * RpcPoi.
     */
    public static ArrayList getAddressList(CommonAddressFragment fragment) {
        return fragment.commonAddressList;
    }

    public static SolmeLioParam getSolmeLioParam(CommonAddressFragment fragment) {
        return fragment.solmeLioParam;
    }


    public static RecyclerView getCommonAddressListView(CommonAddressFragment commonAddressFragment) {
        return commonAddressFragment.commonAddressListView;
    }


    /**
     * Depends on poiRpcService, which is created in onCreate, and reports the outcome only through
     * the given callback.
     */
    public final void addCommonAddress(SolmeLioParam solmeLioParam,
                                  @NonNull RpcPoi poi,
                                  final PoiCallback<AddCollection> callback) {
        poiRpcService.addCollection(solmeLioParam, poi, callback);
    }

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public static final int ERROR_NO_COLLECTION_LIMIT = 14; // 超出常用地址限制
    public static final int ERROR_NO_ALREADY_ADD = 15;  // 已经添加过常用地址

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SELECT_ADDRESS && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            // The picker returns its AddressResult under the ExtraAddressResult key; a missing
            // intent or result ends the handling with no message.
            AddressResult result = (AddressResult) data.getSerializableExtra("ExtraAddressResult");
            if (result == null) {
                return;
            }
            // The sheet's own solmeLioParam is sent here, not the modified clone used to open the
            // picker.
            addCommonAddress(solmeLioParam, result.address, new PoiCallback<AddCollection>() {
                @Override
                public void onSuccess(AddCollection addCollection) {
                    // A null response is treated as a failure.
                    if (addCollection == null) {
                        ToastHelper.showShortInfo(getContext(),R.string.poi_one_address_add_common_address_failure);
                        return;
                    }
                    // Any non-zero errno ends here with a toast and leaves the sheet open; values
                    // other than 15 and 14 share the generic failure message.
                    if (addCollection.errno != 0) {
                        if (ERROR_NO_ALREADY_ADD == addCollection.errno) {//已经存在
                            ToastHelper.showShortInfo(getContext(), R.string.poi_one_address_already_add);
                        } else if (ERROR_NO_COLLECTION_LIMIT == addCollection.errno) { //超过限制
                            ToastHelper.showShortInfo(getContext(), R.string.poi_one_address_add_limit);
                        } else { //添加失败
                            ToastHelper.showShortInfo(getContext(), R.string.poi_one_address_add_common_address_failure);
                        }
                        return;
                    }
                    // Only errno 0 reaches this point. The callback runs before the success toast
                    // and before the sheet is dismissed.
                    if (getCallback() != null) {
                        getCallback().onCommonAddressAdded();
                    }
                    ToastHelper.showShortInfo(getContext(), R.string.poi_one_address_add_common_address_success);
                    dismiss();
                }

                @Override
                public void onFailure(IOException e) {
                    // A transport failure shows an error-style toast and leaves the sheet open.
                    ToastHelper.showShortError(getContext(), R.string.poi_one_address_add_common_address_failure);
                }
            });

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is built, so the custom bottom sheet theme applies to
        // it.
        setStyle(STYLE_NORMAL,R.style.CustomBottomSheetDialogTheme);
        if (getArguments() != null) {
            commonAddressList = (ArrayList<RpcPoi>) getArguments().getSerializable(LIST_KEY);
            solmeLioParam = (SolmeLioParam) getArguments().getSerializable(PARAM_KEY);
        }
        // Without a param, the add flow has nothing to clone, so the sheet is dismissed; the rest
        // of onCreate still runs.
        if (solmeLioParam == null) {
            dismiss();
        }
        // Created here so that addCommonAddress has a service when a picker result arrives.
        poiRpcService = PoiRpcServiceFactory.create(getContext());
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_common_address, container, false);
        // init depends on the arguments read in onCreate, because it builds the adapter from
        // commonAddressList and sets visibility from it.
        init(rootView);
        return rootView;
    }

}
