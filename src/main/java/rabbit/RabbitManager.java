/*
 * Process-wide holder that turns OkHttp clients into instrumented clients sharing one interceptor
 * layout. init must run first and only once: it stores the config, builds the default client and,
 * unless disabled, installs a URL stream handler factory so HttpURLConnection traffic is handled
 * too. Later wrapClient calls reuse the default client's dispatcher and connection pool, so all
 * wrapped clients share request limits and connections. buildClient rebuilds a client, then
 * overwrites its interceptor lists by reflection.
 */
package rabbit;

import androidx.annotation.NonNull;

import com.didiglobal.rabbit.huc.hundredthirteenzmkrpemfe_2;
import com.didiglobal.rabbit.interceptor.DivideInterceptor;
import com.didiglobal.rabbit.interceptor.FirstInterceptor;
import com.didiglobal.rabbit.interceptor.HeaderInterceptor;
import com.didiglobal.rabbit.interceptor.LastNetInterceptorShort;
import com.didiglobal.rabbit.interceptor.WrapInterceptor;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import config.RabbitConfig;

import util.Preconditions;

public class RabbitManager {

    public static final RabbitManager instance = new RabbitManager();

    public RabbitConfig config = null;
    public OkHttpClient defaultClient = null;

    @NonNull
    public synchronized RabbitConfig getConfig() {
        // Returns the NONE fallback rather than null before init, so callers can read settings
        // without checking initialization first.
        return config == null ? RabbitConfig.NONE : config;
    }

    public synchronized OkHttpClient wrapClient(OkHttpClient client, boolean initial) {
        Objects.requireNonNull(client);
        // Throws before init; this matters because buildClient with initial false reads
        // defaultClient, which only init assigns.
        Preconditions.checkNotNull(config, "Rabbit还未初始化！");
        return buildClient(client, config, false);
    }

    public synchronized OkHttpClient getClient() {
        Preconditions.checkNotNull(config, "Rabbit还未初始化！");
        return defaultClient;
    }

    public synchronized RabbitManager init(RabbitConfig config) {
        Objects.requireNonNull(config);
        // A second init throws, which also keeps setURLStreamHandlerFactory from being called
        // twice; the JVM allows that factory to be set only once per process.
        if (this.config != null) {
            throw new RuntimeException("Rabbit 不能重复初始化！");
        }
        this.config = config;
        // Passing true lets this client keep its own dispatcher and pool, which then become the
        // shared ones for every later wrapped client.
        defaultClient = buildClient(new OkHttpClient(), config, true);
        // Route HttpURLConnection through Rabbit as well
        if (!this.config.getHucConfig().isDisabled()) {
            URL.setURLStreamHandlerFactory(new hundredthirteenzmkrpemfe_2());
        }
        return this;
    }

    public final OkHttpClient buildClient(OkHttpClient client, @NonNull RabbitConfig config, boolean initial) {
        // Rejects a client that already carries FirstInterceptor or WrapInterceptor, so an already
        // wrapped client cannot be wrapped again.
        for (Interceptor interceptor : client.interceptors()) {
            if (interceptor instanceof FirstInterceptor || interceptor instanceof WrapInterceptor) {
                throw new IllegalArgumentException("不能二次转换client！");
            }
        }
        List<Interceptor> appInterceptors = config.getInterceptorConfig().getInterceptors();
        List<Interceptor> netInterceptors = config.getInterceptorConfig().getNetworkInterceptors();
        if (appInterceptors == null) {
            appInterceptors = new ArrayList<>();
        }
        if (netInterceptors == null) {
            netInterceptors = new ArrayList<>();
        }

        // Application chain order: FirstInterceptor, config app interceptors, the client's own
        // interceptors, DivideInterceptor, then the optional extra interceptor.
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(new FirstInterceptor());
        interceptors.addAll(appInterceptors);
        interceptors.addAll(client.interceptors());
        interceptors.add(new DivideInterceptor(client, netInterceptors));
        if (config.getExtraInterceptor() != null) {
            interceptors.add(config.getExtraInterceptor());
        }

        // Network chain order: the client's network interceptors, config network interceptors,
        // HeaderInterceptor, then LastNetInterceptorShort.
        List<Interceptor> networkInterceptors = new ArrayList<>(client.networkInterceptors());
        networkInterceptors.addAll(netInterceptors);
        networkInterceptors.add(new HeaderInterceptor());
        networkInterceptors.add(new LastNetInterceptorShort());

        // Wraps the client's existing event listener factory; the builder below also swaps in the
        // configured DNS only when the client uses the system DNS, keeping any custom DNS.
        q60.TracingEventListener.Factory eventListenerFactory = new q60.TracingEventListener.Factory(client.eventListenerFactory());

        // Wrapped clients share the default client's dispatcher and connection pool
        client = client.newBuilder()
                .dns(client.dns() == Dns.SYSTEM ? config.getDns() : client.dns())
                .dispatcher(initial ? client.dispatcher() : defaultClient.dispatcher())
                .connectionPool(initial ? client.connectionPool() : defaultClient.connectionPool())
                .eventListenerFactory(eventListenerFactory)
                .build();

        // Replace the built client's interceptor lists with the wrapped ones
        util.ReflectUtils.setField("interceptors", client, Collections.unmodifiableList(WrapInterceptor.hundredthirteenjwxtmua(interceptors)));
        util.ReflectUtils.setField("networkInterceptors", client, Collections.unmodifiableList(WrapInterceptor.hundredthirteenjwxtmua(networkInterceptors)));

        // True only during init, since defaultClient is assigned after this returns, so the limits
        // of 256 total and 32 per host are set once on the shared dispatcher.
        if (this.defaultClient == null) {
            client.dispatcher().setMaxRequests(256);
            client.dispatcher().setMaxRequestsPerHost(32);
        }
        return client;
    }

    public synchronized OkHttpClient wrapClientDefault(OkHttpClient client) {
        return wrapClient(client, false);
    }

}
