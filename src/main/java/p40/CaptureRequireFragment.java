/*
 * Shows a capture-requirement page with an image, title and HTML text. createInstance stores its
 * inputs in the fragment arguments under fixed keys, and onCreateView reads them back by the same
 * keys to fill the layout. When the hosting activity implements CaptureRequireCallback,
 * onActivityCreated stores it and tells it the page is showing, and onDestroyView tells it the
 * page has closed. The close button removes the fragment through FragmentRemover, while back-key
 * events on the view are consumed.
 */
package p40;

import ag.FragmentRemover;
import ag.HtmlTextUtils;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didichuxing.security.ocr.R;

import j30.ImageLoader;

import zf.CaptureRequireCallback;

/**
 * @Summary: 拍摄要求图文展示界面
 */
public class CaptureRequireFragment extends Fragment {
    /**
     * Set only when the host activity implements the callback interface; otherwise it stays null,
     * which onDestroyView checks before calling it.
     */
    public CaptureRequireCallback callback;

    /**
     * A res of 0 means no resource, so the view loads reqImage. Any non-zero value is shown
     * through setPlaceholder and the URL is not used.
     */
    public static CaptureRequireFragment createInstance(String reqImage, String reqTitle,
                                                        String reqContent, int res) {
        Bundle bundle = new Bundle();
        bundle.putString("img", reqImage);
        bundle.putString("reqTitle", reqTitle);
        bundle.putString("reqContent", reqContent);
        bundle.putInt("gif", res);
        CaptureRequireFragment fragment = new CaptureRequireFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity fragmentActivity = getActivity();
        // Fragments get onActivityCreated after onCreateView, so the show notification fires once
        // the layout is inflated.
        if (fragmentActivity instanceof CaptureRequireCallback) {
            callback = (CaptureRequireCallback) fragmentActivity;
            callback.onRequirePageShow();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guarded because a host without the callback interface leaves the field null.
        if (callback != null) {
            callback.onRequirePageClose();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        getActivity();
        View view = inflater.inflate(R.layout.onesdk_shannon_capture_require, container, false);
        // Expects the arguments set by createInstance; arg is dereferenced without a null check.
        Bundle arg = getArguments();
        ImageView requireImage = view.findViewById(R.id.capture_require_image);
        String reqImageUrl = arg.getString("img");
        int res = arg.getInt("gif");
        // Example: res 0 with an image URL loads that URL, while res set to a drawable id shows
        // that drawable.
        if (res == 0) {
            ImageLoader.with(getActivity()).setSource(reqImageUrl)
                    .into(requireImage);
        } else {
            ImageLoader.with(getActivity()).setPlaceholder(res).into(requireImage);
        }
        TextView reqTitle = view.findViewById(R.id.shannon_capture_require_info_title);
        reqTitle.setText(arg.getString("reqTitle"));
        TextView reqContent = view.findViewById(R.id.shannon_capture_require_info_content);
        // The content is parsed as HTML, so markup in the requirement text is shown as styled
        // text.
        reqContent.setText(HtmlTextUtils.fromHtml(arg.getString("reqContent")));
        view.findViewById(R.id.capture_require_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentRemover.remove(CaptureRequireFragment.this);
            }
        });
        // The view requests focus so that the key listener below can receive key events.
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning true consumes both the down and the up event of the back key on this
                // view; every other key returns false and is passed on.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        return view;
    }
}
