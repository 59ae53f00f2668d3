package com.didi.sdk.business.api;

import android.app.Application;
import android.content.Context;

/**
 * The settings that analytics (Omega) starts with: the app context, the analytics and MAS hosts,
 * and the app's identity ({@link Params}). The track service takes it as its {@link AppTrackContext}.
 */
public class OmegaRequest implements AppTrackContext {

    /** Who the events come from. */
    public interface Params {
        String companyId();

        String packageName();

        String channel();

        String virtualPackageName();
    }

    private final Context context;
    private final String masHost;
    private final String omegaHost;
    private final Params params;

    private OmegaRequest(Builder builder) {
        context = builder.context;
        masHost = builder.masHost;
        omegaHost = builder.omegaHost;
        params = builder.params;
    }

    public Context getContext() {
        return context;
    }

    public String getMasHost() {
        return masHost;
    }

    public String getOmegaHost() {
        return omegaHost;
    }

    public Params getParams() {
        return params;
    }

    @Override
    public Application getApplication() {
        return (Application) context.getApplicationContext();
    }

    @Override
    public String getUploadHost() {
        return masHost;
    }

    @Override
    public String getOmegaUploadHost() {
        return omegaHost;
    }

    /** The app's package is its name, the virtual package its sub-app name; no UI cid (the uid is taken). */
    @Override
    public AppInfo getAppInfo() {
        if (params == null) {
            return null;
        }
        return new AppInfo() {
            @Override
            public String getAppName() {
                return params.packageName();
            }

            @Override
            public String getSAppName() {
                return params.virtualPackageName();
            }

            @Override
            public String getCompanyId() {
                return params.companyId();
            }

            @Override
            public String getUiCid() {
                return null;
            }
        };
    }

    /** The app sets no interceptor: every event is sent. */
    @Override
    public TrackInterceptor getInterceptor() {
        return null;
    }

    public static class Builder {
        private Context context;
        private String masHost;
        private String omegaHost;
        private Params params;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setMasHost(String masHost) {
            this.masHost = masHost;
            return this;
        }

        public Builder setOmegaHost(String omegaHost) {
            this.omegaHost = omegaHost;
            return this;
        }

        public Builder params(Params params) {
            this.params = params;
            return this;
        }

        public OmegaRequest build() {
            return new OmegaRequest(this);
        }
    }
}
