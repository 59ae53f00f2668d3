/*
 * Inflates or wraps the splash screen layout, a RelativeLayout holding an ad image, an ad text, a
 * jump text and a link row made of an icon, a container and a text. Both inflate overloads pass
 * the root to bind, which looks up the six children in declaration order. Binding stops at the
 * first child that cannot be found and throws with its resource name. Otherwise all six children
 * and the root are wrapped in one immutable holder.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.R;
import com.peltelin.driver.splash.SplashImageView;

public final class SplashBinding implements ViewBinding {
    /**
     * Always the inflated root, cast to RelativeLayout in bind. getRoot returns this same object.
     */
    @NonNull
    public final RelativeLayout rootView;

    /**
     * A custom image view type. The child under splash_ad_img must be this class or one of its
     * subclasses, or bind fails with ClassCastException.
     */
    @NonNull
    public final SplashImageView splashAdImg;

    @NonNull
    public final KfTextView splashAdTv;

    @NonNull
    public final KfTextView splashJumpTv;

    @NonNull
    public final ImageView splashLinkIcon;

    /**
     * Container for the link row. splashLinkIcon and splashLinkTv are fetched as separate fields,
     * and bind does not check that they sit inside it.
     */
    @NonNull
    public final LinearLayout splashLinkLl;

    @NonNull
    public final KfTextView splashLinkTv;

    public SplashBinding(@NonNull RelativeLayout rootView, @NonNull SplashImageView splashAdImg,
            @NonNull KfTextView splashAdTv, @NonNull KfTextView splashJumpTv,
            @NonNull ImageView splashLinkIcon, @NonNull LinearLayout splashLinkLl,
            @NonNull KfTextView splashLinkTv) {
        this.rootView = rootView;
        this.splashAdImg = splashAdImg;
        this.splashAdTv = splashAdTv;
        this.splashJumpTv = splashJumpTv;
        this.splashLinkIcon = splashLinkIcon;
        this.splashLinkLl = splashLinkLl;
        this.splashLinkTv = splashLinkTv;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater receives parent with attach false, so parent only supplies layout params.
     * addView attaches the root when requested, and parent must then be non-null.
     */
    @NonNull
    public static SplashBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.hh_main_activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SplashBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up. After a break it identifies the child that was not found.
        int id;
        missingId: {
            id = R.id.splash_ad_img;
            // The lookup result is cast to the assigned type, so a view with the right ID but the
            // wrong class throws ClassCastException instead of yielding null.
            SplashImageView splashAdImg = ViewBindings.findChildViewById(rootView, id);
            if (splashAdImg == null) {
                break missingId;
            }

            id = R.id.splash_ad_tv;
            KfTextView splashAdTv = ViewBindings.findChildViewById(rootView, id);
            if (splashAdTv == null) {
                break missingId;
            }

            id = R.id.splash_jump_tv;
            KfTextView splashJumpTv = ViewBindings.findChildViewById(rootView, id);
            if (splashJumpTv == null) {
                break missingId;
            }

            id = R.id.splash_link_icon;
            ImageView splashLinkIcon = ViewBindings.findChildViewById(rootView, id);
            if (splashLinkIcon == null) {
                break missingId;
            }

            id = R.id.splash_link_Ll;
            LinearLayout splashLinkLl = ViewBindings.findChildViewById(rootView, id);
            if (splashLinkLl == null) {
                break missingId;
            }

            id = R.id.splash_link_tv;
            KfTextView splashLinkTv = ViewBindings.findChildViewById(rootView, id);
            if (splashLinkTv == null) {
                break missingId;
            }

            // Reached only when all six lookups succeed. A root that is not a RelativeLayout makes
            // this cast throw.
            return new SplashBinding((RelativeLayout) rootView, splashAdImg, splashAdTv,
                    splashJumpTv, splashLinkIcon, splashLinkLl, splashLinkTv);
        }
        // For example, if splash_ad_img is missing, id is still R.id.splash_ad_img. The message
        // ends with package:id/splash_ad_img, and none of the other five children are searched
        // for.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
