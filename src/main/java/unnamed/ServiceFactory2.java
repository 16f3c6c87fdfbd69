/*
 * Builds a new AdService from the injected providers on each get call. The context and info
 * arguments are obtained by casting two providers to ContextModule and AdInfoModule, so get throws
 * ClassCastException if those providers are other types. The runtime comes from the static
 * AdRuntimeModule.provide and the pool is a fresh AdPool. Every other argument comes from calling
 * get on its stored provider.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ads.zzcct;

import java.util.concurrent.Executor;

public final class ServiceFactory2 implements Provider3 {
    public final ValueProvider<Context> contextProvider;
    public final ValueProvider<Executor> executorProvider;
    public final ValueProvider<AdClock> clockProvider;
    public final ValueProvider<zzcct> zzcctProvider;
    public final ValueProvider<AdTimer> timerProvider;
    public final ValueProvider<AdConfig> configProvider;
    public final ValueProvider<AdScheduler> schedulerProvider;
    public final ValueProvider<AdStore> storeProvider;

    public ServiceFactory2(ValueProvider<Context> contextProvider, ValueProvider<Executor> executorProvider, ValueProvider<AdClock> clockProvider, ValueProvider<zzcct> zzcctProvider, ValueProvider<AdRuntime> runtimeProvider, ValueProvider<AdPool> poolProvider, ValueProvider<AdTimer> timerProvider, ValueProvider<AdConfig> configProvider, ValueProvider<AdScheduler> schedulerProvider, ValueProvider<AdStore> storeProvider) {
        this.contextProvider = contextProvider;
        this.executorProvider = executorProvider;
        this.clockProvider = clockProvider;
        this.zzcctProvider = zzcctProvider;
        this.timerProvider = timerProvider;
        this.configProvider = configProvider;
        this.schedulerProvider = schedulerProvider;
        this.storeProvider = storeProvider;
    }

    @Override
    public final Object get() {
        // Whether the services share dependencies depends on what each provider returns, since
        // this asks every provider again on each call.
        return new AdService(
            ((ContextModule) contextProvider).provideContext(),
            executorProvider.get(),
            clockProvider.get(),
            ((AdInfoModule) zzcctProvider).provideInfo(),
            AdRuntimeModule.provide(),
            new AdPool(),
            timerProvider.get(),
            configProvider.get(),
            schedulerProvider.get(),
            storeProvider.get());
    }
}
