/*
 * Builds a new AdService on each get call by gathering its eleven dependencies and passing them to
 * the constructor. Most dependencies come from the stored providers. The request and network
 * providers are cast to their module types and asked to provide a value. Banner options come from
 * a static module call. The task executor is read from ModuleHolder, and the call checks it is not
 * null before the remaining providers are used.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ads.zzcct;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class AdServiceFactory implements Provider3<AdService> {

  public final Provider<Context> contextProvider;

  public final Provider<AdConfig> configProvider;

  public final Provider<AdSettings> settingsProvider;

  public final Provider<zzcct> adRequestProvider;

  public final Provider<AdSignals> signalsProvider;

  public final Provider<AdNetwork> networkProvider;


  public final Provider<AdStorage> storageProvider;

  public final Provider<AdClock> clockProvider;

  public final Provider<ScheduledExecutorService> executorServiceProvider;


  public AdServiceFactory (Provider<Context> contextProvider
      , Provider<AdConfig> configProvider
      , Provider<AdSettings> settingsProvider
      , Provider<zzcct> adRequestProvider
      , Provider<BannerOptions> bannerOptionsProvider
      , Provider<AdSignals> signalsProvider
      , Provider<Executor> executorProvider
      , Provider<AdNetwork> networkProvider
      , Provider<AdStorage> storageProvider
      , Provider<AdClock> clockProvider
      , Provider<ScheduledExecutorService> executorServiceProvider) {

    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.settingsProvider = settingsProvider;
    this.adRequestProvider = adRequestProvider;
    this.signalsProvider = signalsProvider;
    this.networkProvider = networkProvider;
    this.storageProvider = storageProvider;
    this.clockProvider = clockProvider;
    this.executorServiceProvider = executorServiceProvider;

  }


  @Override
  public final AdService get() {
    Context context = contextProvider.get();
    AdConfig config = this.configProvider.get();
    AdSettings settings = this.settingsProvider.get();
    // The cast requires adRequestProvider to be an AdRequestModule; any other Provider
    // implementation makes get throw ClassCastException.
    zzcct common = ((AdRequestModule) this.adRequestProvider).provide();
    BannerOptions options = BannerOptionsModule.provide();
    AdSignals signals = this.signalsProvider.get();
    TaskExecutor executor = ModuleHolder.executor;
    // Fails before the network, storage, clock and scheduler providers are called if the shared
    // executor in ModuleHolder is null.
    Checks.checkNotNull(executor);
    // As with the request provider, this cast makes get throw ClassCastException unless
    // networkProvider is an AdNetworkModule.
    AdNetwork network = ((AdNetworkModule) this.networkProvider).provide();
    AdStorage storage = this.storageProvider.get();
    AdClock clock = this.clockProvider.get();
    ScheduledExecutorService executorService = this.executorServiceProvider.get();
    return new AdService(context, config, settings, common, options, signals, executor, network, storage, clock, executorService);
  }
}
