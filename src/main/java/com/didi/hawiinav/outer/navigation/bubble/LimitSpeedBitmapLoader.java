/*
 * Renders speed-camera map bubbles into bitmaps, with loadBitmap choosing one of two paths.
 * Options marked V2 go through createBubbleView, which inflates one of several XML layouts by
 * side, risk state and grouping, fills in distance and speed icon, and then converts the view to a
 * bitmap. Older options go through buildLegacyBitmap, which builds a FrameLayout in code: a row of
 * left icon, nine-patch text panel and right icon, with a speed icon on top. When the thread-local
 * cache switch is on, each thread keeps two such trees, one per side; buildLayout creates a tree
 * on first use and updateLayout changes it in place afterwards. All image loads share the base
 * class caches, keyed by asset name.
 */
package com.didi.hawiinav.outer.navigation.bubble;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.BitmapUtil;
import com.didi.hawiinav.common.utils.NavFeatureSwitch;
import com.didi.map.base.bubble.BaseBubbleBitmapLoader;
import com.didi.map.base.bubble.Bubble;
import com.didi.map.common.MapAssets;
import com.didi.map.hawiinavsdk.R;

/**
 * Extends the base bubble loader; every build path here reads its context and its bitmap and
 * drawable caches, and stores new images in them.
 */
public class LimitSpeedBitmapLoader extends BaseBubbleBitmapLoader {
    public static final String TAG = "LimitSpeedBitmapLoader";

    /**
     * One-digit text metrics at 18, 16 and 15, the same sizes the legacy path uses for the main
     * title without a subtitle, the subtitle, and the main title with a subtitle; computed per
     * instance when the loader is constructed.
     */
    public final float[] ONETEXTWH = calculateTextWidthAndHeightNew("9", 18); // 初始化设置字体大小为18sp
    public final float[] TITLEONETEXTWH = calculateTextWidthAndHeightNew("9", 16); // 初始化设置字体大小为16sp
    public final float[] WORDONETEXTWH = calculateTextWidthAndHeightNew("9", 15); // 初始化设置字体大小为15sp
    /**
     * Per-thread holder, so each rendering thread changes only its own cached view trees;
     * buildLegacyBitmap creates it on a thread's first cached call.
     */
    public static ThreadLocal<CacheHolder> cacheHolder = new ThreadLocal<CacheHolder>();

    public LimitSpeedBitmapLoader(Context context) {
        super(context);
    }

    /**
     * Holds one cached tree for bubbles whose first image name is empty (leftCache) and one for
     * all others (rightCache), so alternating between the two kinds does not force a rebuild.
     */
    public static class CacheHolder {
        public LayoutCache leftCache, rightCache;
        public CacheHolder() {
            leftCache = new LayoutCache("leftCache");
            rightCache = new LayoutCache("rightCache");
        }

        public static LayoutCache getRightCache(CacheHolder holder) {
            return holder.rightCache;
        }

        public static LayoutCache getLeftCache(CacheHolder holder) {
            return holder.leftCache;
        }
    }

    /**
     * References into one built view tree, kept so updateLayout can change text, icons and
     * background without building the views again. root stays null until buildLayout has completed
     * a tree, and a null root makes updateLayout build again.
     */
    public static class LayoutCache {
        public ImageView leftIcon, rightIcon, centerIcon;
        public TextView mainText, titleText;
        public LinearLayout textContainer;
        public FrameLayout root;

        /**
         * What the tree last showed: the speed icon asset path and the joined image names;
         * updateLayout compares against these to skip reloading images that did not change.
         */
        public String centerIconKey = "";
        public String joinedNames = "unknown";

        /**
         * Label used only by toString, e.g. SpeedCameraLayoutCache{cacheId='leftCache'}.
         */
        public String cacheId;

        public LayoutCache(String id) {
            cacheId = id;
        }

        @Override
        public String toString() {
            return "SpeedCameraLayoutCache{" +
                    "cacheId='" + cacheId + '\'' +
                    '}';
        }
    }

    /**
     * Builds a comparison key by appending each name followed by a bar, e.g. {"a", "", "b"} gives
     * "a||b|"; a null array gives the literal "null", and a null element is appended by
     * StringBuilder as "null".
     */
    public static String joinNames(String[] paths ) {
        if (paths == null) {
            return "null";
        } else {
            StringBuilder sb = new StringBuilder();
            for (String name : paths) {
                sb.append(name);
                sb.append("|");
            }
            return sb.toString();
        }
    }

    /**
     * Read once when the class loads, so later changes to the feature switch do not change which
     * path buildLegacyBitmap takes. Padding and margin arrays passed below must hold at least four
     * entries, and names at least three.
     */
    public static boolean useThreadLocalCache = NavFeatureSwitch.isBubbleLayoutCacheEnabled();
    // paddings and margins are given as left, top, right, bottom
    public final Bitmap buildLegacyBitmap(String title, int titleColor, String[] names, int[] imagePadding,
                     int titleTopPadding, String iconPath, int[] imageMargin, int iconGravity,
                     String subTitle, int subTitleColor, int[] paddings, int expandedMode, boolean hasSubTitle) {
        // An empty first name marks a right-aligned bubble: the main title gets right gravity and,
        // on the cached path, the left cache is used.
        final boolean isRight = TextUtils.isEmpty(names[0]);

        // Uncached path: builds a new tree on every call and returns null as soon as any required
        // image cannot be loaded.
        if (!useThreadLocalCache) {
            FrameLayout root = new FrameLayout(context);
            FrameLayout.LayoutParams rlp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rlp.gravity = Gravity.CENTER;
            root.setLayoutParams(rlp);

            LinearLayout imageLayout = new LinearLayout(context);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llp.gravity = Gravity.CENTER_VERTICAL;
            imageLayout.setOrientation(LinearLayout.HORIZONTAL);
            imageLayout.setLayoutParams(llp);

            // add left image
            {
                String name0 = names[0];
                if (!TextUtils.isEmpty(name0)) {
                    // Lookup order used for every asset in this class: the shared cache first,
                    // then the asset load and transform, then the result goes back into the cache
                    // under the same name.
                    Bitmap name0Bitmap = getCacheBitmap(name0);
                    if (name0Bitmap == null) {
                        name0Bitmap = MapAssets.bitmap(context, name0);
                        name0Bitmap = imaging.BitmapTransformer.transform(name0Bitmap);
                        putCacheBitmap(name0, name0Bitmap);
                    }
                    if (name0Bitmap != null) {
                        ImageView icon0 = new ImageView(context);
                        icon0.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        icon0.setImageBitmap(name0Bitmap);
                        imageLayout.addView(icon0);
                    } else {
                        HWLog.log("cameraDistance", "error");
                        return null;
                    }
                }
            }

            // add center image
            {
                Drawable centerDrawable = null;
                // The center name has no emptiness check, so the panel background is required; the
                // left and right images are optional.
                String name = names[1];

                centerDrawable = getCacheDrawable(name);
                if (centerDrawable == null) {
                    Bitmap centerBitmap = MapAssets.bitmap(context, name);
                    if (centerBitmap == null) {
                        HWLog.log("cameraDistance", "error");
                        return null;
                    }
                    // Marking the bitmap as xxhdpi (480 dpi) and setting the target density to the
                    // screen's scales the nine-patch, e.g. by 320/480 on a 320 dpi screen, so it
                    // keeps the same physical size on every screen.
                    centerBitmap.setDensity(DisplayMetrics.DENSITY_XXHIGH);
                    NinePatchDrawable ninePatchDrawable = BitmapUtil.getNinePathDrawableFromBitmap(context, centerBitmap);
                    centerDrawable = ninePatchDrawable;
                    ninePatchDrawable.setTargetDensity(context.getResources().getDisplayMetrics().densityDpi);
                    putCacheDrawable(name,centerDrawable);
                }
                LinearLayout centreLayout = new LinearLayout(context);
                LinearLayout.LayoutParams centreLlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                centreLlp.gravity = Gravity.CENTER_VERTICAL;
                centreLayout.setOrientation(LinearLayout.VERTICAL);
                centreLayout.setLayoutParams(centreLlp);

                // The subtitle sits above the main title in the vertical panel.
                if (hasSubTitle) {
                    TextView titleText1 = new TextView(context);
                    LinearLayout.LayoutParams centreTvllp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    centreTvllp.gravity = Gravity.CENTER_VERTICAL;
                    titleText1.setText(subTitle);
                    titleText1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16); // 修改系统设置字体为正常大小时的 字体
                    titleText1.setTextColor(subTitleColor);
                    titleText1.setGravity(Gravity.CENTER_VERTICAL);
                    titleText1.getPaint().setFakeBoldText(true); // 设置粗体
                    titleText1.setSingleLine(); //设置单行
                    titleText1.setHorizontallyScrolling(false); //设置滚动
                    // The subtitle takes its padding from paddings, while the main title below
                    // uses imagePadding; both are in left, top, right, bottom order.
                    titleText1.setPadding(paddings[0], paddings[1], paddings[2], paddings[3]);
                    titleText1.setLayoutParams(centreTvllp);
                    centreLayout.addView(titleText1, centreTvllp);
                }
                // add text view
                LinearLayout.LayoutParams llpNav = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                llpNav.gravity = Gravity.CENTER_VERTICAL;
                TextView titleText = new TextView(context);

                titleText.setText(title);
                // With a subtitle the main title drops from 18 to 15.
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, hasSubTitle ? 15 : 18); // 修改系统设置字体为正常大小时的 字体
                titleText.setTextColor(titleColor);
                titleText.setGravity(Gravity.CENTER_VERTICAL);
                if(isRight){// 左边为空
                    titleText.setGravity(Gravity.RIGHT);
                }
                titleText.getPaint().setFakeBoldText(true); // 设置粗体
                titleText.setSingleLine(); //设置单行
                titleText.setHorizontallyScrolling(false); //设置滚动
                titleText.setPadding(imagePadding[0], imagePadding[1], imagePadding[2], imagePadding[3]);
                titleText.setLayoutParams(llpNav);
                centreLayout.addView(titleText, llpNav);
                // The nine-patch is the panel background, so it stretches around both text lines
                // and their paddings.
                centreLayout.setBackgroundDrawable(centerDrawable);

                imageLayout.addView(centreLayout);
            }

            // add right image
            {
                String name2 = names[2];
                if (!TextUtils.isEmpty(name2)) {
                    Bitmap name2Bitmap = getCacheBitmap(name2);
                    if (name2Bitmap == null) {
                        name2Bitmap = MapAssets.bitmap(context, name2);
                        if (name2Bitmap != null) {
                            name2Bitmap = imaging.BitmapTransformer.transform(name2Bitmap);
                        }
                        putCacheBitmap(name2, name2Bitmap);
                    }
                    if (name2Bitmap != null) {
                        ImageView icon1 = new ImageView(context);
                        icon1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        icon1.setImageBitmap(name2Bitmap);
                        imageLayout.addView(icon1);
                    } else {
                        HWLog.log("cameraDistance", "error");
                        return null;
                    }
                }
            }

            {
                // The speed icon drawn on top is required: if it fails, null is returned even when
                // every other image loaded.
                Bitmap iconBitmap = getCacheBitmap(iconPath);
                if (iconBitmap == null) {
                    iconBitmap = MapAssets.bitmap(context, iconPath);
                    if (iconBitmap != null) {
                        iconBitmap = imaging.BitmapTransformer.transform(iconBitmap);
                    }
                    putCacheBitmap(iconPath, iconBitmap);
                }
                if (iconBitmap != null) {
                    ImageView icon = new ImageView(context);
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    lp.gravity = iconGravity;
                    lp.setMargins(imageMargin[0], imageMargin[1], imageMargin[2], imageMargin[3]);
                    icon.setLayoutParams(lp);
                    icon.setImageBitmap(iconBitmap);

                    // The row is added first and the icon second, so the icon draws above the row
                    // at iconGravity, offset by imageMargin.
                    root.addView(imageLayout);
                    root.addView(icon);
                    // Bitmap conversion is serialized across all instances and threads through the
                    // class lock.
                    synchronized (LimitSpeedBitmapLoader.class) {
                        return BitmapUtil.convertViewToBitmap(root);
                    }
                } else {
                    HWLog.log("cameraDistance", "error");
                }
            }

            return null;
        }
        // Cached path: each thread reuses its own trees, creating the holder on its first call.
        CacheHolder holder = cacheHolder.get();
        if (holder == null) {
            holder = new CacheHolder();
            cacheHolder.set(holder);
        }
        // The key is computed once here and passed in, so updateLayout can compare it with the
        // names last applied to the tree.
        final String joinedString = joinNames(names);
        // Each side keeps its own tree because only a tree built with a non-empty names[0] has a
        // left icon view.
        if (isRight) {
            updateLayout(CacheHolder.getLeftCache(holder), title, titleColor, names, imagePadding, titleTopPadding, iconPath, imageMargin,
                    iconGravity, joinedString, subTitle, subTitleColor, paddings, expandedMode, hasSubTitle);
            synchronized (LimitSpeedBitmapLoader.class) {
                // The root is read after updateLayout. If the first build failed, root is null and
                // no bitmap is made.
                final View view = CacheHolder.getLeftCache(holder).root;
                return view == null ? null : BitmapUtil.convertViewToBitmap(view);

            }

        } else {
            // A non-empty first name uses the right cache.
            updateLayout(CacheHolder.getRightCache(holder), title, titleColor, names, imagePadding, titleTopPadding, iconPath, imageMargin,
                    iconGravity, joinedString, subTitle, subTitleColor, paddings, expandedMode, hasSubTitle);
            synchronized (LimitSpeedBitmapLoader.class) {
                final View view = CacheHolder.getRightCache(holder).root;
                return view == null ? null : BitmapUtil.convertViewToBitmap(view);
            }
        }
    }

    /**
     * Builds the same tree as the uncached path but records each view in cache for updateLayout.
     * Fields are assigned as each part succeeds. On an early return root is not replaced, so a
     * failed first build leaves root null and the next call builds again.
     */
    public final void buildLayout(LayoutCache cache, String title, int titleColor,
                             String[] names, int[] imagePadding, int titleTopPadding, String iconPath, int[] imageMargin, int iconGravity,
                             String subTitle, int subTitleColor, int[] paddings, int expandedMode, boolean hasSubTitle) {
        final Context context = this.context;
        FrameLayout root = new FrameLayout(context);
        FrameLayout.LayoutParams rlp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlp.gravity = Gravity.CENTER;
        root.setLayoutParams(rlp);

        LinearLayout imageLayout = new LinearLayout(context);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llp.gravity = Gravity.CENTER_VERTICAL;
        imageLayout.setOrientation(LinearLayout.HORIZONTAL);
        imageLayout.setLayoutParams(llp);

        // add left image
        {
            String name0 = names[0];
            if (!TextUtils.isEmpty(name0)) {
                Bitmap name0Bitmap = getCacheBitmap(name0);
                if (name0Bitmap == null) {
                    name0Bitmap = MapAssets.bitmap(context, name0);
                    name0Bitmap = imaging.BitmapTransformer.transform(name0Bitmap);
                    putCacheBitmap(name0, name0Bitmap);
                }
                if (name0Bitmap != null) {
                    ImageView icon0 = new ImageView(context);
                    icon0.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    icon0.setImageBitmap(name0Bitmap);
                    imageLayout.addView(icon0);
                    // Set only when a left image exists; updateLayout touches leftIcon under the
                    // same non-empty check.
                    cache.leftIcon = icon0;
                } else {
                    HWLog.log("cameraDistance", "error");
                    return;
                }
            }
        }

        // add center image
        {
            Drawable centerDrawable = null;
            String name = names[1];

            centerDrawable = getCacheDrawable(name);
            if (centerDrawable == null) {
                Bitmap centerBitmap = MapAssets.bitmap(context, name);
                if (centerBitmap == null) {
                    HWLog.log("cameraDistance", "error");
                    return;
                }
                centerBitmap.setDensity(DisplayMetrics.DENSITY_XXHIGH);
                NinePatchDrawable ninePatchDrawable = BitmapUtil.getNinePathDrawableFromBitmap(context, centerBitmap);
                centerDrawable = ninePatchDrawable;
                ninePatchDrawable.setTargetDensity(context.getResources().getDisplayMetrics().densityDpi);
                putCacheDrawable(name,centerDrawable);
            }
            TextView titleText1 = null;
            LinearLayout centreLayout = new LinearLayout(context);
            LinearLayout.LayoutParams centreLlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            boolean isRight = TextUtils.isEmpty(names[0]);
            centreLlp.gravity = Gravity.CENTER_VERTICAL;
            centreLayout.setOrientation(LinearLayout.VERTICAL);
            centreLayout.setLayoutParams(centreLlp);
            if (hasSubTitle) {
                titleText1 = new TextView(context);
                LinearLayout.LayoutParams centreTvllp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                centreTvllp.gravity = Gravity.CENTER_VERTICAL;
                titleText1.setText(subTitle);
                titleText1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16); // 修改系统设置字体为正常大小时的 字体
                titleText1.setTextColor(subTitleColor);
                titleText1.setGravity(Gravity.CENTER_VERTICAL);
                titleText1.getPaint().setFakeBoldText(true); // 设置粗体
                titleText1.setSingleLine(); //设置单行
                titleText1.setHorizontallyScrolling(false); //设置滚动
                titleText1.setPadding(paddings[0], paddings[1], paddings[2], paddings[3]);
                titleText1.setLayoutParams(centreTvllp);
                centreLayout.addView(titleText1, centreTvllp);
                // titleText is only set when a subtitle exists. A later update that asks for a
                // subtitle on a tree built without one rebuilds the tree.
                cache.titleText = titleText1;
            }
            // add text view
            LinearLayout.LayoutParams llpNav = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llpNav.gravity = Gravity.CENTER_VERTICAL;
            TextView titleText = new TextView(context);

            titleText.setText(title);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, hasSubTitle ? 15 : 18); // 修改系统设置字体为正常大小时的 字体
            titleText.setTextColor(titleColor);
            titleText.setGravity(Gravity.CENTER_VERTICAL);
            if(isRight){// 左边为空
                titleText.setGravity(Gravity.RIGHT);
            }
            titleText.getPaint().setFakeBoldText(true); // 设置粗体
            titleText.setSingleLine(); //设置单行
            titleText.setHorizontallyScrolling(false); //设置滚动
            titleText.setPadding(imagePadding[0], imagePadding[1], imagePadding[2], imagePadding[3]);
            titleText.setLayoutParams(llpNav);
            centreLayout.addView(titleText, llpNav);
            centreLayout.setBackgroundDrawable(centerDrawable);

            imageLayout.addView(centreLayout);

            // mainText and textContainer are set whenever the center part succeeds; updateLayout
            // uses both without null checks.
            cache.mainText = titleText;
            cache.textContainer = centreLayout;
        }

        // add right image
        {
            String name2 = names[2];
            if (!TextUtils.isEmpty(name2)) {
                Bitmap name2Bitmap = getCacheBitmap(name2);
                if (name2Bitmap == null) {
                    name2Bitmap = MapAssets.bitmap(context, name2);
                    if (name2Bitmap != null) {
                        name2Bitmap = imaging.BitmapTransformer.transform(name2Bitmap);
                    }
                    putCacheBitmap(name2, name2Bitmap);
                }
                if (name2Bitmap != null) {
                    ImageView icon1 = new ImageView(context);
                    icon1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    icon1.setImageBitmap(name2Bitmap);
                    imageLayout.addView(icon1);
                    cache.rightIcon = icon1;
                } else {
                    HWLog.log("cameraDistance", "error");
                    return;
                }
            }
        }

        ImageView icon = null;
        Bitmap iconBitmap = getCacheBitmap(iconPath);
        if (iconBitmap == null) {
            iconBitmap = MapAssets.bitmap(context, iconPath);
            if (iconBitmap != null) {
                iconBitmap = imaging.BitmapTransformer.transform(iconBitmap);
            }
            putCacheBitmap(iconPath, iconBitmap);
        }
        // The key is recorded before the null check, so it holds the requested path even when that
        // icon failed to load.
        cache.centerIconKey = iconPath;
        if (iconBitmap == null) {
            HWLog.log("cameraDistance", "error");
            return;
        }

        icon = new ImageView(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = iconGravity;
        lp.setMargins(imageMargin[0], imageMargin[1], imageMargin[2], imageMargin[3]);
        icon.setLayoutParams(lp);
        icon.setImageBitmap(iconBitmap);
        cache.centerIcon = icon;

        root.addView(imageLayout);
        root.addView(icon);

        // update cache
        cache.joinedNames = joinNames(names);
        // root is assigned last, only after every required image has loaded.
        cache.root = root;

    }

    /**
     * V2 path: builds a fresh view on each call and converts it directly to a bitmap.
     */
    public Bitmap renderBitmap(CameraBubbleOpt bubbleOpt) {
        View contentView = createBubbleView(bubbleOpt);
        return BitmapUtil.convertViewToBitmap(contentView);
    }

    /**
     * Chooses the layout by priority. Section views come first and hidden views second; both
     * return without distance or ring handling. Otherwise direction value 100 selects the
     * right-side layouts and any other value the left-side ones.
     */
    public View createBubbleView(CameraBubbleOpt bubbleOpt) {
        final View rootView;
        boolean night = bubbleOpt.isNight();
        if (bubbleOpt.isSection()) {
            rootView = createSectionView(bubbleOpt);
        } else if (bubbleOpt.isHidden()) {
            rootView = createNoLightCrossingView(bubbleOpt);
        } else {
            if (bubbleOpt.getNotingDirection() == 100) {
                // Within a side, a highlighted bubble gets the red background. A dimmed bubble
                // with a risk type name gets the gray background and shows that name in dark text.
                // A grouped bubble gets a second speed ring, and anything else the plain layout.
                if(bubbleOpt.isHighlighted()){
                    //高危点为红色气泡
                    rootView = LayoutInflater.from(context).inflate(R.layout.camera_high_risk_right_layout, null);
                    rootView.setBackgroundResource(night ? R.drawable.camera_bubble_red_bg_night : R.drawable.camera_bubble_red_bg_day);
                }else if(bubbleOpt.isDimmed() && bubbleOpt.getRiskTypeName()!= null){
                    // 非高危点bubble为灰色气泡,下面展示事故信息
                    rootView = LayoutInflater.from(context).inflate(R.layout.camera_high_risk_right_layout, null);
                    rootView.setBackgroundResource(night ? R.drawable.camera_bubble_light_gray_bg_night : R.drawable.camera_bubble_light_gray_bg_day);
                    View camera_high_risk_desc = rootView.findViewById(R.id.camera_high_risk_desc);
                    ((TextView) camera_high_risk_desc).setText(bubbleOpt.getRiskTypeName());
                    ((TextView) camera_high_risk_desc).setTextColor(Color.parseColor("#222222"));
                }
                else if(bubbleOpt.isGroup()){
                    rootView = LayoutInflater.from(context).inflate(R.layout.camera_speed_dist_group_right_layout, null);
                    rootView.setBackgroundResource(night ? R.drawable.camera_bubble_bg_night : R.drawable.camera_bubble_bg_day);
                    bindSubSpeed(rootView, context, bubbleOpt);
                }else {
                    rootView = LayoutInflater.from(context).inflate(R.layout.camera_speed_dist_right_layout, null);
                    rootView.setBackgroundResource(night ? R.drawable.camera_bubble_bg_night : R.drawable.camera_bubble_bg_day);
                }
            } else {
                if(bubbleOpt.isHighlighted()){
                    //高危点为红色气泡
                    rootView = LayoutInflater.from(context).inflate(R.layout.camera_high_risk_left_layout, null);
                    rootView.setBackgroundResource(night ? R.drawable.camera_bubble_red_bg_night : R.drawable.camera_bubble_red_bg_day);
                }else if(bubbleOpt.isDimmed() && bubbleOpt.getRiskTypeName()!= null ){
                    // 非高危点bubble为灰色气泡,下面展示事故信息
                    rootView = LayoutInflater.from(context).inflate(R.layout.camera_high_risk_left_layout, null);
                    rootView.setBackgroundResource(night ? R.drawable.camera_bubble_light_gray_bg_night : R.drawable.camera_bubble_light_gray_bg_day);
                    View camera_high_risk_desc = rootView.findViewById(R.id.camera_high_risk_desc);
                    ((TextView)camera_high_risk_desc).setText(bubbleOpt.getRiskTypeName());
                    ((TextView) camera_high_risk_desc).setTextColor(Color.parseColor("#222222"));
                }
                else if (bubbleOpt.isGroup()) {
                    rootView = LayoutInflater.from(context).inflate(R.layout.camera_speed_dist_group_left_layout, null);
                    rootView.setBackgroundResource(night ? R.drawable.camera_bubble_bg_night : R.drawable.camera_bubble_bg_day);
                    bindSubSpeed(rootView, context, bubbleOpt);
                } else {
                    rootView = LayoutInflater.from(context).inflate(R.layout.camera_speed_dist_left_layout, null);
                    rootView.setBackgroundResource(night ? R.drawable.camera_bubble_bg_night : R.drawable.camera_bubble_bg_day);
                }
            }
            // Every layout in the four branches above must contain the ring, icon, distance and
            // unit views, since these lookups are used without null checks.
            View ringView = rootView.findViewById(R.id.camera_speed_ring);
            ringView.setBackgroundResource(night ? R.drawable.camera_bubble_ring_night : R.drawable.camera_bubble_ring_day);
            ImageView speedIcon = rootView.findViewById(R.id.camera_speed_icon);
            TextView distView = rootView.findViewById(R.id.camera_speed_dist);
            TextView unitView = rootView.findViewById(R.id.camera_speed_dist_unit);


            // Distances of 1000 m or more show kilometers cut to one decimal, not rounded: 2350
            // gives 2 and 350 / 100 = 3, so "2.3" with 公里. 999 shows "999" with 米.
            final int disMeters = bubbleOpt.getDistanceMeters();
            String disText;
            if (disMeters >= 1000) {
                int integer = disMeters / 1000;
                int decimal = disMeters % 1000 / 100;
                disText = integer + "." + decimal;
                unitView.setText("公里");
            } else {
                disText = String.valueOf(bubbleOpt.getDistanceMeters());
                unitView.setText("米");
            }
            // Dimmed bubbles set distance and unit to the same dark gray as the risk description.
            if(bubbleOpt.isDimmed()){
                unitView.setTextColor(Color.parseColor("#222222"));
                distView.setTextColor(Color.parseColor("#222222"));
            }
            distView.setText(disText);

            final String imagePath = bubbleOpt.getSpeedIconName();
            Bitmap speedBitmap = getCacheBitmap(imagePath);
            if (speedBitmap == null) {
                speedBitmap = MapAssets.bitmap(context, imagePath);
                if (speedBitmap != null) {
                    speedBitmap = imaging.BitmapTransformer.transform(speedBitmap);
                }
                putCacheBitmap(imagePath, speedBitmap);
            }
            // A missing speed icon is only logged: the image view gets null and the bubble still
            // renders.
            if (speedBitmap == null) {
                HWLog.log(TAG, "speedBitmap is null");
            }
            speedIcon.setImageBitmap(speedBitmap);
        }
        return rootView;
    }


    /**
     * Changes a cached tree in place. A full build happens when no tree exists yet, or when a
     * subtitle is requested for a tree built without one. Otherwise the title, and the subtitle
     * when requested, are rewritten on every call.
     */
    public final void updateLayout(LayoutCache cache, String title, int titleColor,
                              String[] names, int[] imagePadding, int titleTopPadding, String iconPath, int[] imageMargin, int iconGravity,
                              String joinedString, String subTitle, int subTitleColor, int[] paddings, int expandedMode, boolean hasSubTitle) {
        Context context = this.context;
        if (cache.root == null || (hasSubTitle && cache.titleText == null)) {
            buildLayout(cache, title, titleColor, names, imagePadding, titleTopPadding, iconPath, imageMargin, iconGravity, subTitle, subTitleColor, paddings,expandedMode,hasSubTitle);
        } else {
            cache.mainText.setText(title);
            if(hasSubTitle){
                cache.titleText.setText(subTitle);
            }

            // update center image
            String centerIconKey = iconPath;
            // The speed icon is reloaded and laid out again only when its path differs from the
            // last one applied. On a load failure the method returns before recording the new key,
            // so the next call tries again.
            if (cache.centerIconKey.equals(centerIconKey)) { // image not changed
                HWLog.log("cameraDistance","error1");
            } else { // image changed
                Bitmap centerBitmap = getCacheBitmap(centerIconKey);
                if (centerBitmap == null) {
                    centerBitmap = MapAssets.bitmap(context, centerIconKey);
                    if (centerBitmap != null) {
                        centerBitmap = imaging.BitmapTransformer.transform(centerBitmap);
                    }
                    putCacheBitmap(centerIconKey, centerBitmap);
                }
                if (centerBitmap == null) {
                    HWLog.log("cameraDistance","error");
                    return;
                }
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                lp.gravity = iconGravity;
                lp.setMargins(imageMargin[0], imageMargin[1], imageMargin[2], imageMargin[3]);
                cache.centerIcon.setLayoutParams(lp);
                cache.centerIcon.setImageBitmap(centerBitmap);
                cache.centerIconKey = centerIconKey;
            }

            // update text view
            if (cache.joinedNames.equals(joinedString)) {// image not changed
                HWLog.log("cameraDistance","error2");
            } else { // image changed
                // Colors, side icons, panel background and paddings are refreshed only when the
                // joined names differ from the last applied ones.
                cache.mainText.setTextColor(titleColor);
                if(hasSubTitle){
                    cache.titleText.setTextColor(subTitleColor);
                }


                // update left image
                {

                    String name0 = names[0];
                    if (!TextUtils.isEmpty(name0)) {
                        Bitmap name0Bitmap = getCacheBitmap(name0);
                        if (name0Bitmap == null) {
                            name0Bitmap = MapAssets.bitmap(context, name0);
                            name0Bitmap = imaging.BitmapTransformer.transform(name0Bitmap);
                            putCacheBitmap(name0, name0Bitmap);
                        }
                        if (name0Bitmap != null) {
                            // leftIcon exists here because a non-empty names[0] routes to the
                            // right cache, whose tree was built with a left icon.
                            cache.leftIcon.setImageBitmap(name0Bitmap);
                        } else {
                            HWLog.log("cameraDistance", "error");
                            return;
                        }
                    }

                }

                // update center image
                {

                    Drawable centerDrawable = null;

                    String name = names[1];
                    centerDrawable = getCacheDrawable(name);
                    if (centerDrawable == null) {
                        Bitmap centerBitmap = MapAssets.bitmap(context, name);
                        if (centerBitmap == null) {
                            HWLog.log("cameraDistance", "error");
                            return;
                        }
                        centerBitmap.setDensity(DisplayMetrics.DENSITY_XXHIGH);
                        NinePatchDrawable ninePatchDrawable = BitmapUtil.getNinePathDrawableFromBitmap(context, centerBitmap);
                        centerDrawable = ninePatchDrawable;
                        ninePatchDrawable.setTargetDensity(context.getResources().getDisplayMetrics().densityDpi);
                        putCacheDrawable(name,centerDrawable);
                    }
                    // 设置背景
                    cache.textContainer.setBackground(centerDrawable);
                    // 设置文字边距
                    cache.mainText.setPadding(imagePadding[0], imagePadding[1], imagePadding[2], imagePadding[3]);
                    if(hasSubTitle){
                        cache.titleText.setPadding(paddings[0], paddings[1], paddings[2], paddings[3]);
                    }
                }

                // update right image
                {
                    String name2 = names[2];
                    if (!TextUtils.isEmpty(name2)) {
                        Bitmap name2Bitmap = getCacheBitmap(name2);
                        if (name2Bitmap == null) {
                            name2Bitmap = MapAssets.bitmap(context, name2);
                            if (name2Bitmap != null) {
                                name2Bitmap = imaging.BitmapTransformer.transform(name2Bitmap);
                            }
                            putCacheBitmap(name2, name2Bitmap);
                        }
                        if (name2Bitmap != null) {
                            // rightIcon must exist whenever names[2] is non-empty, meaning the
                            // tree was first built with a right image.
                            cache.rightIcon.setImageBitmap(name2Bitmap);
                        } else {
                            HWLog.log("cameraDistance", "error");
                            return;
                        }
                    }
                }

                // Recorded only after all three images are applied; an early return keeps the old
                // key, so the next call retries the whole block.
                cache.joinedNames = joinedString;
            }
        }
    }


    /**
     * Uses the same direction value 100 as createBubbleView to pick a side, and sets only the day
     * or night background.
     */
    public final View createNoLightCrossingView(CameraBubbleOpt bubbleOpt) {
        boolean night = bubbleOpt.isNight();
        final View rootView;
        if (bubbleOpt.getNotingDirection() == 100) {
            rootView = LayoutInflater.from(context).inflate(R.layout.safety_space_time_no_light_crossing_right, null);
        } else {
            rootView = LayoutInflater.from(context).inflate(R.layout.safety_space_time_no_light_crossing_left, null);
        }
        rootView.setBackgroundResource(night ? R.drawable.camera_bubble_bg_night : R.drawable.camera_bubble_bg_day);
        return rootView;
    }

    /**
     * Fills the second ring and speed icon of a group layout, so the inflated view must contain
     * the sub ids. Images load through the passed context. A missing icon is logged and the view
     * is left with null.
     */
    public final void bindSubSpeed(View rootView, Context context, CameraBubbleOpt bubbleOpt) {
        boolean night = bubbleOpt.isNight();
        View subRingView = rootView.findViewById(R.id.camera_speed_ring_sub);
        subRingView.setBackgroundResource(night ? R.drawable.camera_bubble_ring_night : R.drawable.camera_bubble_ring_day);
        ImageView subSpeedIcon = rootView.findViewById(R.id.camera_speed_icon_sub);
        final String imagePath = bubbleOpt.getSubSpeedIconName();
        Bitmap speedBitmap = getCacheBitmap(imagePath);
        if (speedBitmap == null) {
            speedBitmap = MapAssets.bitmap(context, imagePath);
            if (speedBitmap != null) {
                speedBitmap = imaging.BitmapTransformer.transform(speedBitmap);
            }
            putCacheBitmap(imagePath, speedBitmap);
        }
        if (speedBitmap == null) {
            HWLog.log(TAG, "subSpeedBitmap is null");
        }
        subSpeedIcon.setImageBitmap(speedBitmap);
    }

    /**
     * Section variant: shows the camera name and the speed icon inside a ring, with no distance.
     */
    public final View createSectionView(CameraBubbleOpt bubbleOpt) {
        final View rootView;
        if (bubbleOpt.getNotingDirection() == 100) {
            rootView = LayoutInflater.from(context).inflate(R.layout.camera_section_right_layout, null);
        } else {
            rootView = LayoutInflater.from(context).inflate(R.layout.camera_section_left_layout, null);
        }
        boolean night = bubbleOpt.isNight();
        rootView.setBackgroundResource(night ? R.drawable.camera_bubble_bg_night : R.drawable.camera_bubble_bg_day);
        View ringView = rootView.findViewById(R.id.camera_speed_ring);
        ringView.setBackgroundResource(night ? R.drawable.camera_bubble_ring_night : R.drawable.camera_bubble_ring_day);
        TextView nameText = rootView.findViewById(R.id.camera_name);
        nameText.setText(bubbleOpt.getCameraName());
        ImageView speedIcon = rootView.findViewById(R.id.camera_speed_icon);

        final String imagePath = bubbleOpt.getSpeedIconName();
        Bitmap speedBitmap = getCacheBitmap(imagePath);
        if (speedBitmap == null) {
            speedBitmap = MapAssets.bitmap(context, imagePath);
            if (speedBitmap != null) {
                speedBitmap = imaging.BitmapTransformer.transform(speedBitmap);
            }
            putCacheBitmap(imagePath, speedBitmap);
        }
        if (speedBitmap == null) {
            HWLog.log(TAG, "speedBitmap is null");
        }
        speedIcon.setImageBitmap(speedBitmap);
        return rootView;
    }

    /**
     * Builds a new view and measures it with UNSPECIFIED in both directions, so it returns the
     * view's natural {width, height} in pixels. Nothing is shared with a later loadBitmap call for
     * the same options.
     */
    public int[] measureBubble(CameraBubbleOpt bubbleOpt) {
        int woh = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        View view = createBubbleView(bubbleOpt);
        view.measure(woh, woh);
        int w = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();
        return new int[]{w, h};
    }


    /**
     * Returns null when the bubble has no overlay for this type; otherwise the resource payload
     * must be a CameraBubbleOpt. Legacy arguments map option fields by position: anchors become
     * the title padding, pixel sizes the icon margins, group the subtitle, title color the
     * subtitle color, and the highlighted flag decides whether a subtitle is shown.
     */
    @Override
    public Bitmap loadBitmap(Bubble bubble, int bubbleType) {
        final Bubble.OverlayRect speedBubble = bubble.getOverlayRectCompatibleV2(bubbleType);
        if (speedBubble == null) return null;
        CameraBubbleOpt bubbleOpt = (CameraBubbleOpt) speedBubble.resourcePaths;
        if (bubbleOpt.isV2()) {
            return renderBitmap(bubbleOpt);
        } else { //兼容v1
            return buildLegacyBitmap(bubbleOpt.getCameraName(), bubbleOpt.getMainColor(), bubbleOpt.getImageNames(), bubbleOpt.getAnchors(),
                    bubbleOpt.getDistance(), bubbleOpt.getSpeedIconName(), bubbleOpt.getPixelSizes(), bubbleOpt.getGravity(),
                    bubbleOpt.getGroup(), bubbleOpt.getTitleColor(), bubbleOpt.getTitlePadding(),
                    bubbleOpt.getExtraValue(), bubbleOpt.isHighlighted());
        }

    }

    /**
     * Identifies the loader by its log tag.
     */
    @Override
    public String toString() {
        return TAG;
    }
}
