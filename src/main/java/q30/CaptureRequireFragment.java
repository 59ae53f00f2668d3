/*
 * Presents capture requirements as a fragment. newInstance packs the image, texts, plate data and
 * colour, and onCreateView reads them back to fill the inflated layout. The close button and the
 * back key share one exit path: onClose on the callback when one is set, then removal through
 * FragmentRemover. An activity that implements CaptureHost is told when the fragment is created
 * and when its view is destroyed.
 */
package q30;

import ag.ColorUtils;
import ag.FragmentRemover;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cf.CaptureCallback;

import com.didichuxing.security.carface.R;

import j30.ImageLoader;

import zf.CaptureHost;

/**
 * Shows capture requirements and an optional plate notice; display data and the theme colour travel
 * in the argument bundle, while the callback is held only in a field.
 */
public class CaptureRequireFragment extends Fragment {

    public CaptureHost host;
    public CaptureCallback callback;
    public String themeColor;
    /**
     * The callback lives only in a field, so a fragment rebuilt by the system through the
     * no-argument constructor lacks it.
     */
    public CaptureRequireFragment(CaptureCallback callback,String themeColor){
        this.callback = callback;
        this.themeColor = themeColor;
    }

    public CaptureRequireFragment(){
    }
    
    public static CaptureRequireFragment newInstance(String img, String reqTitle, String reqContent,
                                                     int gif,String plateNo,boolean showPlateNo, CaptureCallback presenter, String themeColor) {
        Bundle bundle = new Bundle();
        bundle.putString("img", img);
        bundle.putString("reqTitle", reqTitle);
        bundle.putString("reqContent", reqContent);
        // A gif value of 0 stands for no resource, and onCreateView then loads the img URL
        // instead.
        bundle.putInt("gif",gif);
        bundle.putString("plateNo",plateNo);
        bundle.putBoolean("showPlateNo",showPlateNo);
        bundle.putString("themeColor",themeColor);

        // The theme colour goes into both the constructor and the bundle. onCreateView later
        // overwrites the field with the bundle value, so the colour survives re-creation.
        CaptureRequireFragment fragment = new CaptureRequireFragment(presenter,themeColor);
        fragment.setArguments(bundle);
        return fragment;
    }
    // Replaces every placeholder with its value and colours the inserted text with the theme colour.
    public final SpannableStringBuilder replacePlaceholders(String raw, String[] strArray, String[] replaceArray) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(raw);
        for(int i=0;i<strArray.length;i++){
            String replaceStr = strArray[i];
            String replaceWrod = replaceArray[i];
            int start = 0;
            while (true) {
                // The search restarts from the start of the updated text, so every occurrence is
                // replaced. For example, "A{PLATENO}B" with "X1" gives "AX1B", with the colour
                // span covering indices 1 to 3.
                start = spannableString.toString().indexOf(replaceStr);
                if (start == -1) {
                    break;
                }
                int end = start + replaceStr.length();
                spannableString.replace(start, end, replaceWrod);
                end = start + replaceWrod.length();
                // The colour comes from the themeColor field, which is refreshed from the
                // arguments in onCreateView.
                spannableString.setSpan(new ForegroundColorSpan(ColorUtils.parseColorOrDefault(themeColor, 0xffff7e33)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        // When the activity is not a CaptureHost, host stays null, and onDestroyView skips its
        // notification too.
        if (activity instanceof CaptureHost) {
            this.host = (CaptureHost) activity;
            host.onCreated();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context=getActivity();
        View view = inflater.inflate(R.layout.dorvonix_capture_require, container, false);
        // The arguments are used without a null check, so the fragment must be built with a
        // bundle, as newInstance does.
        Bundle arguments = getArguments();
        themeColor = arguments.getString("themeColor");
        ImageView image = view.findViewById(R.id.capture_require_image);
        String url=arguments.getString("img");
        int gif=arguments.getInt("gif");
        // A non-zero gif is loaded as a resource id and takes precedence over the img URL.
        if(gif == 0){
            ImageLoader.with(getActivity()).setSource(url).into(image);
        }else{
            ImageLoader.with(getActivity()).setSource(gif).into(image);
        }

        TextView requireTitle = view.findViewById(R.id.shannon_capture_require_info_title);
        requireTitle.setText(arguments.getString("reqTitle"));

        TextView requireContent = view.findViewById(R.id.shannon_capture_require_info_content);
        // reqContent is parsed as HTML, so any markup in it is rendered rather than shown
        // literally.
        requireContent.setText(Html.fromHtml(arguments.getString("reqContent")));
        boolean showPlateNo=arguments.getBoolean("showPlateNo");
        String plateNo=arguments.getString("plateNo");
        View notificationLayout = view.findViewById(R.id.check_notification);

        // The notice needs both a non-empty plate and a true flag. A false showPlateNo hides it
        // even when a plate is given.
        if (!TextUtils.isEmpty(plateNo)&&showPlateNo) {
            String raw = context.getResources().getString(R.string.dcf_dorvonix_guide_detail_plateNo);
            notificationLayout.setVisibility(View.VISIBLE);
            String[] strArray={"{PLATENO}"};
            String[] replace={plateNo};
            SpannableStringBuilder builder=replacePlaceholders(raw,strArray,replace);
            TextView notificationText= view.findViewById(R.id.notification_text);
            notificationText.setText(builder);
            notificationLayout.setVisibility(View.VISIBLE);
        } else {
            notificationLayout.setVisibility(View.GONE);
        }

        view.findViewById(R.id.capture_require_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a callback, as after system re-creation, the fragment is still removed,
                // just with no onClose.
                if (callback != null) {
                    getPresenter(CaptureRequireFragment.this).onClose();
                }
                FragmentRemover.remove(CaptureRequireFragment.this);
            }
        });


        // Focus is requested so the key listener below can receive the back key.
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the back key is handled; onClose runs once, on key up.
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (callback != null) {
                        getPresenter(CaptureRequireFragment.this).onClose();
                    }
                    FragmentRemover.remove(CaptureRequireFragment.this);
                }
                // Returning true for back stops the default back handling; the fragment removes
                // itself instead.
                return true;
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (host != null) {
            // Pairs with the onCreated call made in onActivityCreated for the same host.
            host.onDestroyed();
        }
    }
    /**
     * Static accessor for the callback field, which is null for fragments built through the
     * no-argument constructor.
     */
    public static CaptureCallback getPresenter(CaptureRequireFragment fragment){
    	
    	return fragment.callback;
    }
}
