/*
 * Builds the app-wide parts of the dependency graph from one Context. The constructor creates a
 * single host-selection interceptor and a single HTTP response cache, and the providers hand these
 * out or build them into what they return. Most providers build a fresh local data source from
 * mContext, or a remote one around an ApiService, and the @Local and @Remote qualifiers keep two
 * bindings of the same contract type apart. getBaseDomainApiService joins mInterceptor, mCache and
 * the Gson from provideGson into a Retrofit service that the remote sources depend on.
 */
package com.valvorix.video.di.module;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jaldevex.me.commons.util.NetworkUtil;
import com.jaldevex.me.tracker.WMTracker;
import com.valvorix.video.model.api.ApiGenerator;
import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.api.BaseUrlProviderImpl;
import com.valvorix.video.model.api.HostSelectionInterceptor;
import com.valvorix.video.model.api.WiseDeserializer;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.contract.ChannelsDataSource;
import com.valvorix.video.model.data.contract.CollectionDataSource;
import com.valvorix.video.model.data.contract.CommentDataSource;
import com.valvorix.video.model.data.contract.DownloadsDataSource;
import com.valvorix.video.model.data.contract.MessageDataSource;
import com.valvorix.video.model.data.contract.NewChannelContentDataSource;
import com.valvorix.video.model.data.contract.PostDS;
import com.valvorix.video.model.data.contract.PostSummariesDataSource;
import com.valvorix.video.model.data.contract.ReportDataSource;
import com.valvorix.video.model.data.contract.SearchDataSource;
import com.valvorix.video.model.data.contract.SubjectsDataSource;
import com.valvorix.video.model.data.contract.SubscribeDataSource;
import com.valvorix.video.model.data.contract.SubtitleDataSource;
import com.valvorix.video.model.data.contract.UserDataSource;
import com.valvorix.video.model.data.contract.UsersDS;
import com.valvorix.video.model.data.contract.VideoDetailsDataSource;
import com.valvorix.video.model.data.contract.VideosDataSource;
import com.valvorix.video.model.data.local.ChannelsLocalDataSource;
import com.valvorix.video.model.data.local.CollectionLocalDataSource;
import com.valvorix.video.model.data.local.CommentLocalDataSource;
import com.valvorix.video.model.data.local.DownloadsLocalDataSource;
import com.valvorix.video.model.data.local.NewChannelsLocalDataSource;
import com.valvorix.video.model.data.local.PlayHistoryLocalDataSource;
import com.valvorix.video.model.data.local.SubtitleLocalDataSource;
import com.valvorix.video.model.data.local.UserLocalDataSource;
import com.valvorix.video.model.data.local.VideoDetailsLocalDataSource;
import com.valvorix.video.model.data.remote.ChannelsRemoteDataSource;
import com.valvorix.video.model.data.remote.CollectionRemoteDataSource;
import com.valvorix.video.model.data.remote.CommentRemoteDataSource;
import com.valvorix.video.model.data.remote.HistoryRemoteDataSource;
import com.valvorix.video.model.data.remote.MessageRemoteDataSource;
import com.valvorix.video.model.data.remote.NewChannelsRemoteDataSource;
import com.valvorix.video.model.data.remote.PostRemoteDS;
import com.valvorix.video.model.data.remote.PostSummariesRemoteDS;
import com.valvorix.video.model.data.remote.ReportRemoteDS;
import com.valvorix.video.model.data.remote.SearchRemoteDataSource;
import com.valvorix.video.model.data.remote.SubjectsRemoteDataSource;
import com.valvorix.video.model.data.remote.SubscribeRemoteDataSource;
import com.valvorix.video.model.data.remote.SubtitleRemoteDataSource;
import com.valvorix.video.model.data.remote.UserRemoteDataSource;
import com.valvorix.video.model.data.remote.UsersRemoteDS;
import com.valvorix.video.model.data.remote.VideoDetailsRemoteDataSource;
import com.valvorix.video.model.data.remote.VideosRemoteDataSource;
import com.valvorix.video.model.di.Local;
import com.valvorix.video.model.di.Remote;
import com.valvorix.video.model.vo.Domain;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.model.vo.RemoteVideo;
import com.valvorix.video.uimodule.taglist.vo.PostDataSource;
import com.valvorix.video.uimodule.taglist.vo.PostRemoteDataSource;
import com.valvorix.video.uimodule.taglist.vo.PostsDataSource;
import com.valvorix.video.uimodule.taglist.vo.PostsRemoteDataSource;
import com.valvorix.video.util.DeviceUtils;
import com.valvorix.video.util.analytics.AppTimingsInterceptor;

import dagger.Module;
import dagger.Provides;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * This is a Dagger module. We use this to pass in the {@link Context} dependency to the graph
 * and to provide the data sources and network services.
 */
@Module
public class ApplicationModule {

    /**
     * Held for the module's whole life; the local data sources, the preferences, the cache
     * directory and the tracker callback all draw on it.
     */
    private final Context mContext;
    /**
     * One instance shared by every ApiService client built here, and also passed straight into the
     * posts, post and subtitle remote sources, so any host state it keeps is seen by all of them.
     */
    private final HostSelectionInterceptor mInterceptor;
    /** The one response cache of every HTTP client: OkHttp allows one cache per directory. */
    private final Cache mCache;

    /**
     * mContext must be assigned first, because both the interceptor and the cache below read it.
     */
    public ApplicationModule(Context context) {
        mContext = context;
        mInterceptor = HostSelectionInterceptor.getInstance(mContext, new BaseUrlProviderImpl());
        // 20 * 1024 * 1024 = 20,971,520 bytes, a 20 MiB cap; once stored responses pass it, OkHttp
        // evicts older entries.
        mCache = new Cache(mContext.getCacheDir(), 20 * 1024 * 1024);
    }

    /**
     * Hands out the same Context given to the constructor.
     */
    @Provides
    Context providesContext() {
        return mContext;
    }

    @Provides
    HostSelectionInterceptor providesHostSelectionInterceptor() {
        return mInterceptor;
    }

    /**
     * Asks the Android framework for the app's default preferences on each request; this module
     * keeps no reference to them.
     */
    @Provides
    SharedPreferences providesSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    /**
     * The qualifier lets Dagger hold two ChannelsDataSource bindings; without it Dagger would
     * reject a duplicate binding. VideoDetails, Collection, NewChannelContent and Comment sources
     * are paired the same way.
     */
    @Local
    @Provides
    ChannelsDataSource providesChannelsLocalDataSource() {
        return new ChannelsLocalDataSource(mContext);
    }

    @Remote
    @Provides
    ChannelsDataSource providesChannelsRemoteDataSource(ApiService service) {
        return new ChannelsRemoteDataSource(service);
    }

    /**
     * Only the remote user source needs a qualifier, because the local one is bound under the
     * separate nested type UserDataSource.Local.
     */
    @Remote
    @Provides
    UserDataSource providesUserRemoteDataSource(ApiService service) {
        return new UserRemoteDataSource(mContext, service);
    }

    @Provides
    UserDataSource.Local providesUserLocalDataSource() {
        return new UserLocalDataSource(mContext);
    }

    @Remote
    @Provides
    MessageDataSource providesMessageDataSource(ApiService service) {
        return new MessageRemoteDataSource(service);
    }

    /**
     * Takes mInterceptor as well as the service, as the post and subtitle remote sources do, so
     * they can reach the shared host-selection state directly.
     */
    @Remote
    @Provides
    PostsDataSource providesPostsDataSource(ApiService service) {
        return new PostsRemoteDataSource(service, mContext, mInterceptor);
    }

    @Remote
    @Provides
    PostDataSource providesPostDataSource(ApiService service) {
        return new PostRemoteDataSource(service, mInterceptor);
    }

    @Remote
    @Provides
    VideosDataSource providesVideosRemoteDataSource(ApiService service) {
        return new VideosRemoteDataSource(mContext, service);
    }

    @Remote
    @Provides
    VideoDetailsDataSource providesVideoDetailsRemoteDataSource(ApiService service) {
        return new VideoDetailsRemoteDataSource(service);
    }

    @Local
    @Provides
    VideoDetailsDataSource providesVideoDetailsDataSource() {
        return new VideoDetailsLocalDataSource(mContext);
    }

    @Remote
    @Provides
    SearchDataSource provideSearchRemoteDataSource(ApiService service) {
        return new SearchRemoteDataSource(service);
    }

    /**
     * Bound by its concrete class with no qualifier, so dependents must ask for
     * HistoryRemoteDataSource itself; PlayHistoryLocalDataSource is bound the same way.
     */
    @Provides
    HistoryRemoteDataSource provideHistoryRemoteDataSource(ApiService service) {
        return new HistoryRemoteDataSource(service);
    }

    @Local
    @Provides
    CollectionDataSource provideCollectionLocalDataSource() {
        return new CollectionLocalDataSource(mContext);
    }

    @Remote
    @Provides
    CollectionDataSource provideCollectionRemoteDataSource(ApiService service) {
        return new CollectionRemoteDataSource(service);
    }


    @Local
    @Provides
    DownloadsDataSource provideStatsLocalDataSource() {
        return new DownloadsLocalDataSource(mContext);
    }


    @Remote
    @Provides
    ReportDataSource provideReportRemoteDataSource(ApiService service) {
        return new ReportRemoteDS(service);
    }

    @Remote
    @Provides
    SubtitleDataSource provideSubtitleRemoteDataSource(ApiService service) {
        return new SubtitleRemoteDataSource(mContext, service, mInterceptor);
    }

    /**
     * Same nested-Local pattern as UserDataSource.Local, so no qualifier is needed.
     */
    @Provides
    SubtitleDataSource.Local provideSubtitleLocalDataSource() {
        return new SubtitleLocalDataSource(mContext);
    }

    @Remote
    @Provides
    SubscribeDataSource provideRemoteSubscribeDataSource(ApiService service) {
        return new SubscribeRemoteDataSource(service);
    }


    @Provides
    PlayHistoryLocalDataSource providePlayHistoryLocalDataSource() {
        return new PlayHistoryLocalDataSource(mContext);
    }

    @Local
    @Provides
    NewChannelContentDataSource provideNewChannelLocalDataSource() {
        return new NewChannelsLocalDataSource(mContext);
    }

    @Remote
    @Provides
    NewChannelContentDataSource provideNewChannelRemoteDataSource(ApiService service) {
        return new NewChannelsRemoteDataSource(service);
    }

    @Local
    @Provides
    CommentDataSource provideCommentLocalDataSource() {
        return new CommentLocalDataSource(mContext);
    }

    @Remote
    @Provides
    CommentDataSource provideCommentRemoteDataSource(ApiService service) {
        return new CommentRemoteDataSource(service);
    }


    /**
     * This provider is unscoped, so Dagger runs it for every ApiService request. Each result gets
     * its own OkHttpClient and Retrofit, and only mInterceptor and mCache are shared between them.
     */
    @Provides
    public ApiService getBaseDomainApiService(Gson gson) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // At Level.NONE the logger writes nothing; raising it here would affect the traffic of
        // every ApiService client.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // OkHttp runs application interceptors in the order added, so mInterceptor handles each
        // request first and the timing and logging interceptors see what it passes on. The shared
        // cache and connection retries apply to every call.
        builder.addInterceptor(mInterceptor)
                .addInterceptor(new AppTimingsInterceptor(mContext))
                .addInterceptor(logging)
                .cache(mCache)
                .retryOnConnectionFailure(true);
        // Connect and read each time out after 15 seconds; the write timeout keeps OkHttp's
        // default.
        builder.connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS);

        // Starts from ApiGenerator.BASE_URL_AAA, parses bodies with the given Gson, and lets
        // ApiService methods return RxJava Observables through the call adapter.
        return new Retrofit.Builder()
                .baseUrl(ApiGenerator.BASE_URL_AAA)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(builder.build())
                .build().create(ApiService.class);
    }

    @Provides
    Gson provideGson() {
        // Each call builds a new Gson. setVersion makes Gson skip fields whose @Since is above 822
        // or whose @Until is at or below it.
        return new GsonBuilder()
                .setVersion(822)
                .registerTypeAdapter(new TypeToken<List<RemoteVideo>>() {
                }.getType(), new WiseDeserializer<List<RemoteVideo>>())
                .registerTypeAdapter(new TypeToken<List<Member>>() {
                }.getType(), new WiseDeserializer<List<Member>>())
                .registerTypeAdapter(Member.class, new WiseDeserializer<Member>())
                .create();
    }

    @Provides
    public Retrofit providesRetrofit() {
        return new Retrofit.Builder().build();
    }

    @Remote
    @Provides
    SubjectsDataSource provideSubjectsDataSource(ApiService service) {
        return new SubjectsRemoteDataSource(service);
    }

    @Remote
    @Provides
    PostSummariesDataSource providePostSummariesDS(ApiService service) {
        return new PostSummariesRemoteDS(service);
    }

    @Remote
    @Provides
    UsersDS provideUsersRemoteDS(ApiService service) {
        return new UsersRemoteDS(service);
    }

    /**
     * Bound without a qualifier, unlike the remote sources around it.
     */
    @Provides
    PostDS providePostDetailDS(ApiService service) {
        return new PostRemoteDS(service);
    }

    @Provides
    UserRepository.OnDomainInitListener provideOnDomainInitListener() {
        // The Domain argument is not read. Token, IP address and user id are fetched when the
        // callback runs, not when it is provided, so they reflect the state at that moment.
        return (Domain domain) -> {
            WMTracker.init(ApiGenerator.BASE_RES_URL,
                    DeviceUtils.simpleAppVersion(),
                    UserRepository.getUserToken(mContext),
                    NetworkUtil.getIpAddress(mContext),
                    DeviceUtils.appId(), "YOUR_TRACKER_APP_KEY",
                    UserRepository.getUserId(mContext));
        };
    }
}
