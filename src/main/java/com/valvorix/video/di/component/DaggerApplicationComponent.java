/*
 * Wires the app's data layer through Dagger. Starting from a single ApplicationModule, it builds a
 * graph of javax.inject Provider objects for Gson, the ApiService, the host-selection interceptor,
 * Context, SharedPreferences and the local and remote data sources, then hands out repositories
 * assembled from those providers. Construction goes through the nested Builder, which must receive
 * the module before build() runs; the private constructor then calls initialize once to fill the
 * provider fields. The remote data sources all receive the same ApiService provider, which itself
 * is built on the Gson provider. Each repository getter constructs a fresh repository with new on
 * every call, reading its collaborators from the providers at that moment.
 */
package com.valvorix.video.di.component;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.valvorix.video.di.module.ApplicationModule;
import com.valvorix.video.di.module.ApplicationModule_GetBaseDomainApiServiceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvideCollectionLocalDataSourceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvideCollectionRemoteDataSourceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvideCommentLocalDataSourceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvideCommentRemoteDataSourceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvideGsonFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvideHistoryRemoteDataSourceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvideNewChannelLocalDataSourceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvideNewChannelRemoteDataSourceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvideOnDomainInitListenerFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvidePlayHistoryLocalDataSourceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvidePostDetailDSFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvidePostSummariesDSFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvideRemoteSubscribeDataSourceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvideReportRemoteDataSourceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvideSearchRemoteDataSourceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvideStatsLocalDataSourceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvideSubjectsDataSourceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvideSubtitleLocalDataSourceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvideSubtitleRemoteDataSourceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvideUsersRemoteDSFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvidesChannelsLocalDataSourceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvidesChannelsRemoteDataSourceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvidesContextFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvidesHostSelectionInterceptorFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvidesMessageDataSourceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvidesPostDataSourceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvidesPostsDataSourceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvidesSharedPreferencesFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvidesUserLocalDataSourceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvidesUserRemoteDataSourceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvidesVideoDetailsDataSourceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvidesVideoDetailsRemoteDataSourceFactory;
import com.valvorix.video.di.module.ApplicationModule_ProvidesVideosRemoteDataSourceFactory;
import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.api.HostSelectionInterceptor;
import com.valvorix.video.model.data.ChannelsRepository;
import com.valvorix.video.model.data.ChannelsRepository_Factory;
import com.valvorix.video.model.data.CollectionRepository;
import com.valvorix.video.model.data.CollectionRepository_Factory;
import com.valvorix.video.model.data.CommentRepository;
import com.valvorix.video.model.data.CommentRepository_Factory;
import com.valvorix.video.model.data.DownloadsRepository;
import com.valvorix.video.model.data.DownloadsRepository_Factory;
import com.valvorix.video.model.data.MessageRepository;
import com.valvorix.video.model.data.MessageRepository_Factory;
import com.valvorix.video.model.data.NewChannelsRepository;
import com.valvorix.video.model.data.NewChannelsRepository_Factory;
import com.valvorix.video.model.data.PlayHistoryRepository;
import com.valvorix.video.model.data.PlayHistoryRepository_Factory;
import com.valvorix.video.model.data.PostRepo;
import com.valvorix.video.model.data.PostRepo_Factory;
import com.valvorix.video.model.data.PostSummariesRepository;
import com.valvorix.video.model.data.PostSummariesRepository_Factory;
import com.valvorix.video.model.data.ReportRepository;
import com.valvorix.video.model.data.ReportRepository_Factory;
import com.valvorix.video.model.data.SearchRepository;
import com.valvorix.video.model.data.SearchRepository_Factory;
import com.valvorix.video.model.data.ShowNowRepository;
import com.valvorix.video.model.data.ShowNowRepository_Factory;
import com.valvorix.video.model.data.SubjectsRepository;
import com.valvorix.video.model.data.SubjectsRepository_Factory;
import com.valvorix.video.model.data.SubscribeRepository;
import com.valvorix.video.model.data.SubscribeRepository_Factory;
import com.valvorix.video.model.data.SubtitleRepository;
import com.valvorix.video.model.data.SubtitleRepository_Factory;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.UserRepository_Factory;
import com.valvorix.video.model.data.UsersRepo;
import com.valvorix.video.model.data.UsersRepo_Factory;
import com.valvorix.video.model.data.VideoDetailsRepository;
import com.valvorix.video.model.data.VideoDetailsRepository_Factory;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.model.data.VideosRepository_Factory;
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
import com.valvorix.video.model.data.local.PlayHistoryLocalDataSource;
import com.valvorix.video.model.data.local.VideosLocalDataSource;
import com.valvorix.video.model.data.local.VideosLocalDataSource_Factory;
import com.valvorix.video.model.data.remote.ChannelsRemoteDataSource;
import com.valvorix.video.model.data.remote.HistoryRemoteDataSource;
import com.valvorix.video.model.data.remote.UserRemoteDataSource;
import com.valvorix.video.uimodule.taglist.vo.PostDataSource;
import com.valvorix.video.uimodule.taglist.vo.PostRepository;
import com.valvorix.video.uimodule.taglist.vo.PostRepository_Factory;
import com.valvorix.video.uimodule.taglist.vo.PostsDataSource;
import com.valvorix.video.uimodule.taglist.vo.PostsRepository;
import com.valvorix.video.uimodule.taglist.vo.PostsRepository_Factory;

import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The provider fields below stay null until initialize runs from the constructor and are not
 * reassigned afterward, so each component instance keeps one fixed provider graph tied to the
 * module given to its Builder.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Feeds only the ApiService provider; no method of this class returns Gson directly.
   */
  private Provider<Gson> provideGsonProvider;

  /**
   * Returned by apiService() and passed into the factory of every remote data source. Whether
   * those callers share one ApiService or get separate ones is decided by the module method behind
   * this provider, not here.
   */
  private Provider<ApiService> getBaseDomainApiServiceProvider;

  /**
   * Built from the module alone, with no link in this class to the ApiService provider; its only
   * reader is getHostSelectionInterceptor().
   */
  private Provider<HostSelectionInterceptor> providesHostSelectionInterceptorProvider;

  /**
   * This field and the remote one below share the ChannelsDataSource type, so the compiler cannot
   * catch the two being swapped. Only the field name and the argument position keep local and
   * remote apart.
   */
  private Provider<ChannelsDataSource> providesChannelsLocalDataSourceProvider;

  /**
   * Read by the channels, user and videos repositories; getVideosRepository reads it twice per
   * call.
   */
  private Provider<Context> providesContextProvider;

  private Provider<ChannelsDataSource> providesChannelsRemoteDataSourceProvider;

  private Provider<ChannelsRepository> channelsRepositoryProvider;

  private Provider<UserDataSource> providesUserRemoteDataSourceProvider;

  private Provider<UserDataSource.Local> providesUserLocalDataSourceProvider;

  /**
   * The module supplies this listener, and UserRepository receives it as the last of its four
   * constructor arguments.
   */
  private Provider<UserRepository.OnDomainInitListener> provideOnDomainInitListenerProvider;

  private Provider<UserRepository> userRepositoryProvider;

  private Provider<VideosDataSource> providesVideosRemoteDataSourceProvider;

  private Provider<VideosLocalDataSource> videosLocalDataSourceProvider;

  private Provider<VideosRepository> videosRepositoryProvider;

  private Provider<VideoDetailsDataSource> providesVideoDetailsRemoteDataSourceProvider;

  /**
   * A second VideoDetailsDataSource provider, created from the module without the ApiService.
   * VideoDetailsRepository takes it as the argument after the remote one.
   */
  private Provider<VideoDetailsDataSource> providesVideoDetailsDataSourceProvider;

  private Provider<VideoDetailsRepository> videoDetailsRepositoryProvider;

  private Provider<SearchDataSource> provideSearchRemoteDataSourceProvider;

  private Provider<SearchRepository> searchRepositoryProvider;

  private Provider<CollectionDataSource> provideCollectionLocalDataSourceProvider;

  private Provider<CollectionDataSource> provideCollectionRemoteDataSourceProvider;

  private Provider<CollectionRepository> collectionRepositoryProvider;

  /**
   * The only collaborator of DownloadsRepository, which is what getStatsRepository returns.
   */
  private Provider<DownloadsDataSource> provideStatsLocalDataSourceProvider;

  private Provider<DownloadsRepository> downloadsRepositoryProvider;

  private Provider<SubtitleDataSource> provideSubtitleRemoteDataSourceProvider;

  private Provider<SubtitleDataSource.Local> provideSubtitleLocalDataSourceProvider;

  private Provider<SubtitleRepository> subtitleRepositoryProvider;

  /**
   * Exposed directly through getSharedPreferences(); no repository built in this class takes it.
   */
  private Provider<SharedPreferences> providesSharedPreferencesProvider;

  private Provider<ReportDataSource> provideReportRemoteDataSourceProvider;

  private Provider<ReportRepository> reportRepositoryProvider;

  private Provider<PlayHistoryLocalDataSource> providePlayHistoryLocalDataSourceProvider;

  private Provider<HistoryRemoteDataSource> provideHistoryRemoteDataSourceProvider;

  private Provider<PlayHistoryRepository> playHistoryRepositoryProvider;

  private Provider<SubscribeDataSource> provideRemoteSubscribeDataSourceProvider;

  private Provider<SubscribeRepository> subscribeRepositoryProvider;

  private Provider<NewChannelContentDataSource> provideNewChannelLocalDataSourceProvider;

  private Provider<NewChannelContentDataSource> provideNewChannelRemoteDataSourceProvider;

  private Provider<NewChannelsRepository> newChannelsRepositoryProvider;

  /**
   * CommentRepository takes this remote source first and the local one second, the reverse of the
   * collection and new-channel repositories. Both are CommentDataSource, so a swapped order would
   * still compile.
   */
  private Provider<CommentDataSource> provideCommentRemoteDataSourceProvider;

  private Provider<CommentDataSource> provideCommentLocalDataSourceProvider;

  private Provider<CommentRepository> commentRepositoryProvider;

  /**
   * Shared by two repositories: MessageRepository and ShowNowRepository are both built from this
   * one provider.
   */
  private Provider<MessageDataSource> providesMessageDataSourceProvider;

  private Provider<MessageRepository> messageRepositoryProvider;

  private Provider<PostsDataSource> providesPostsDataSourceProvider;

  private Provider<PostsRepository> postsRepositoryProvider;

  private Provider<PostDataSource> providesPostDataSourceProvider;

  private Provider<PostRepository> postRepositoryProvider;

  private Provider<ShowNowRepository> showNowRepositoryProvider;

  private Provider<SubjectsDataSource> provideSubjectsDataSourceProvider;

  private Provider<SubjectsRepository> subjectsRepositoryProvider;

  private Provider<PostSummariesDataSource> providePostSummariesDSProvider;

  private Provider<PostSummariesRepository> postSummariesRepositoryProvider;

  private Provider<UsersDS> provideUsersRemoteDSProvider;

  private Provider<UsersRepo> usersRepoProvider;

  private Provider<PostDS> providePostDetailDSProvider;

  private Provider<PostRepo> postRepoProvider;

  /**
   * Private so that instances come only from Builder.build(), which has already rejected a missing
   * module. That is why initialize can read builder.applicationModule without checking it.
   */
  private DaggerApplicationComponent(Builder builder) {  
    initialize(builder);
  }

  /**
   * The only way in; a fresh Builder holds no module, so build() fails until
   * applicationModule(...) has been called.
   */
  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Assigns each provider field from a factory's create method. Order matters: a dependent factory
   * receives the provider reference as it stands at that moment, so a provider must be assigned
   * before any later line passes it on. For example, moving the ApiService line above the Gson
   * line would pass a null field instead of the Gson provider. No caching wrapper is added here,
   * so every get() call goes back to its factory.
   */
  private void initialize(final Builder builder) {  
    this.provideGsonProvider =
        ApplicationModule_ProvideGsonFactory.create(builder.applicationModule);

    // Relies on provideGsonProvider being assigned just above. Every remote data source provider
    // assigned later in turn takes this ApiService provider.
    this.getBaseDomainApiServiceProvider =
        ApplicationModule_GetBaseDomainApiServiceFactory.create(builder.applicationModule, provideGsonProvider);

    this.providesHostSelectionInterceptorProvider =
        ApplicationModule_ProvidesHostSelectionInterceptorFactory.create(builder.applicationModule);

    // Assigned before the channels repository line, which is the first to pass the Context
    // provider on.
    this.providesContextProvider =
        ApplicationModule_ProvidesContextFactory.create(builder.applicationModule);

    this.providesChannelsLocalDataSourceProvider =
        ApplicationModule_ProvidesChannelsLocalDataSourceFactory.create(builder.applicationModule);

    this.providesChannelsRemoteDataSourceProvider =
        ApplicationModule_ProvidesChannelsRemoteDataSourceFactory.create(builder.applicationModule, getBaseDomainApiServiceProvider);

    // Arguments go in the order Context, local, remote. Because both data source providers are
    // ChannelsDataSource, this order must match the repository's constructor parameters by hand.
    this.channelsRepositoryProvider =
        ChannelsRepository_Factory.create(providesContextProvider, providesChannelsLocalDataSourceProvider, providesChannelsRemoteDataSourceProvider);

    this.providesUserRemoteDataSourceProvider =
        ApplicationModule_ProvidesUserRemoteDataSourceFactory.create(builder.applicationModule, getBaseDomainApiServiceProvider);

    this.providesUserLocalDataSourceProvider =
        ApplicationModule_ProvidesUserLocalDataSourceFactory.create(builder.applicationModule);

    this.provideOnDomainInitListenerProvider =
        ApplicationModule_ProvideOnDomainInitListenerFactory.create(builder.applicationModule);

    // UserRepository takes four inputs: Context, the remote source, the local source and the
    // domain-init listener, in that order.
    this.userRepositoryProvider =
        UserRepository_Factory.create(providesContextProvider, providesUserRemoteDataSourceProvider, providesUserLocalDataSourceProvider, provideOnDomainInitListenerProvider);

    this.providesVideosRemoteDataSourceProvider =
        ApplicationModule_ProvidesVideosRemoteDataSourceFactory.create(builder.applicationModule, getBaseDomainApiServiceProvider);

    // Created from the Context provider alone, without the module.
    this.videosLocalDataSourceProvider =
        VideosLocalDataSource_Factory.create(providesContextProvider);

    // The videos factory takes the remote source first, then Context, then the local source.
    this.videosRepositoryProvider =
        VideosRepository_Factory.create(providesVideosRemoteDataSourceProvider, providesContextProvider, videosLocalDataSourceProvider);

    this.providesVideoDetailsRemoteDataSourceProvider =
        ApplicationModule_ProvidesVideoDetailsRemoteDataSourceFactory.create(builder.applicationModule, getBaseDomainApiServiceProvider);

    // Only the module is passed here, unlike the remote video details line above, so this source
    // gets no ApiService from this class.
    this.providesVideoDetailsDataSourceProvider =
        ApplicationModule_ProvidesVideoDetailsDataSourceFactory.create(builder.applicationModule);

    this.videoDetailsRepositoryProvider =
        VideoDetailsRepository_Factory.create(providesVideoDetailsRemoteDataSourceProvider, providesVideoDetailsDataSourceProvider);

    this.provideSearchRemoteDataSourceProvider =
        ApplicationModule_ProvideSearchRemoteDataSourceFactory.create(builder.applicationModule, getBaseDomainApiServiceProvider);

    this.searchRepositoryProvider =
        SearchRepository_Factory.create(provideSearchRemoteDataSourceProvider);

    this.provideCollectionLocalDataSourceProvider =
        ApplicationModule_ProvideCollectionLocalDataSourceFactory.create(builder.applicationModule);

    this.provideCollectionRemoteDataSourceProvider =
        ApplicationModule_ProvideCollectionRemoteDataSourceFactory.create(builder.applicationModule, getBaseDomainApiServiceProvider);

    this.collectionRepositoryProvider =
        CollectionRepository_Factory.create(provideCollectionLocalDataSourceProvider, provideCollectionRemoteDataSourceProvider);

    this.provideStatsLocalDataSourceProvider =
        ApplicationModule_ProvideStatsLocalDataSourceFactory.create(builder.applicationModule);

    this.downloadsRepositoryProvider =
        DownloadsRepository_Factory.create(provideStatsLocalDataSourceProvider);

    this.provideSubtitleRemoteDataSourceProvider =
        ApplicationModule_ProvideSubtitleRemoteDataSourceFactory.create(builder.applicationModule, getBaseDomainApiServiceProvider);

    this.provideSubtitleLocalDataSourceProvider =
        ApplicationModule_ProvideSubtitleLocalDataSourceFactory.create(builder.applicationModule);

    this.subtitleRepositoryProvider =
        SubtitleRepository_Factory.create(provideSubtitleRemoteDataSourceProvider, provideSubtitleLocalDataSourceProvider);

    // Taken straight from the module; nothing later in initialize depends on it.
    this.providesSharedPreferencesProvider =
        ApplicationModule_ProvidesSharedPreferencesFactory.create(builder.applicationModule);

    this.provideReportRemoteDataSourceProvider =
        ApplicationModule_ProvideReportRemoteDataSourceFactory.create(builder.applicationModule, getBaseDomainApiServiceProvider);

    this.reportRepositoryProvider =
        ReportRepository_Factory.create(provideReportRemoteDataSourceProvider);

    this.providePlayHistoryLocalDataSourceProvider =
        ApplicationModule_ProvidePlayHistoryLocalDataSourceFactory.create(builder.applicationModule);

    this.provideHistoryRemoteDataSourceProvider =
        ApplicationModule_ProvideHistoryRemoteDataSourceFactory.create(builder.applicationModule, getBaseDomainApiServiceProvider);

    this.playHistoryRepositoryProvider =
        PlayHistoryRepository_Factory.create(providePlayHistoryLocalDataSourceProvider, provideHistoryRemoteDataSourceProvider);

    this.provideRemoteSubscribeDataSourceProvider =
        ApplicationModule_ProvideRemoteSubscribeDataSourceFactory.create(builder.applicationModule, getBaseDomainApiServiceProvider);

    this.subscribeRepositoryProvider =
        SubscribeRepository_Factory.create(provideRemoteSubscribeDataSourceProvider);

    this.provideNewChannelLocalDataSourceProvider =
        ApplicationModule_ProvideNewChannelLocalDataSourceFactory.create(builder.applicationModule);

    this.provideNewChannelRemoteDataSourceProvider =
        ApplicationModule_ProvideNewChannelRemoteDataSourceFactory.create(builder.applicationModule, getBaseDomainApiServiceProvider);

    // Local first, remote second, the same order as the collection repository line.
    this.newChannelsRepositoryProvider =
        NewChannelsRepository_Factory.create(provideNewChannelLocalDataSourceProvider, provideNewChannelRemoteDataSourceProvider);

    this.provideCommentRemoteDataSourceProvider =
        ApplicationModule_ProvideCommentRemoteDataSourceFactory.create(builder.applicationModule, getBaseDomainApiServiceProvider);

    this.provideCommentLocalDataSourceProvider =
        ApplicationModule_ProvideCommentLocalDataSourceFactory.create(builder.applicationModule);

    // Remote before local, the opposite of the collection and new-channel lines; both arguments
    // share one type, so only this order keeps them apart.
    this.commentRepositoryProvider =
        CommentRepository_Factory.create(provideCommentRemoteDataSourceProvider, provideCommentLocalDataSourceProvider);

    this.providesMessageDataSourceProvider =
        ApplicationModule_ProvidesMessageDataSourceFactory.create(builder.applicationModule, getBaseDomainApiServiceProvider);

    this.messageRepositoryProvider =
        MessageRepository_Factory.create(providesMessageDataSourceProvider);

    this.providesPostsDataSourceProvider =
        ApplicationModule_ProvidesPostsDataSourceFactory.create(builder.applicationModule, getBaseDomainApiServiceProvider);

    this.postsRepositoryProvider =
        PostsRepository_Factory.create(providesPostsDataSourceProvider);

    this.providesPostDataSourceProvider =
        ApplicationModule_ProvidesPostDataSourceFactory.create(builder.applicationModule, getBaseDomainApiServiceProvider);

    this.postRepositoryProvider =
        PostRepository_Factory.create(providesPostDataSourceProvider);

    // Reuses the message data source provider instead of one of its own, so both repositories draw
    // from the same source provider.
    this.showNowRepositoryProvider =
        ShowNowRepository_Factory.create(providesMessageDataSourceProvider);

    this.provideSubjectsDataSourceProvider =
        ApplicationModule_ProvideSubjectsDataSourceFactory.create(builder.applicationModule, getBaseDomainApiServiceProvider);

    this.subjectsRepositoryProvider =
        SubjectsRepository_Factory.create(provideSubjectsDataSourceProvider);

    this.providePostSummariesDSProvider =
        ApplicationModule_ProvidePostSummariesDSFactory.create(builder.applicationModule, getBaseDomainApiServiceProvider);

    this.postSummariesRepositoryProvider =
        PostSummariesRepository_Factory.create(providePostSummariesDSProvider);

    this.provideUsersRemoteDSProvider =
        ApplicationModule_ProvideUsersRemoteDSFactory.create(builder.applicationModule, getBaseDomainApiServiceProvider);

    this.usersRepoProvider =
        UsersRepo_Factory.create(provideUsersRemoteDSProvider);

    this.providePostDetailDSProvider =
        ApplicationModule_ProvidePostDetailDSFactory.create(builder.applicationModule, getBaseDomainApiServiceProvider);

    // The last assignment; no later line passes this provider on.
    this.postRepoProvider =
        PostRepo_Factory.create(providePostDetailDSProvider);
  }

  @Override
  public ApiService apiService() {  
    // Each call goes through the provider to the module's factory, so whether callers receive one
    // shared ApiService depends on that module method.
    return getBaseDomainApiServiceProvider.get();
  }

  @Override
  public HostSelectionInterceptor getHostSelectionInterceptor() {  
    // Delegates to the module on every call; this class keeps no reference to the returned
    // interceptor.
    return providesHostSelectionInterceptorProvider.get();
  }

  @Override
  public ChannelsRepository getChannelsRepository() {  
    // Builds a new ChannelsRepository on every call and reads each of the three providers once, in
    // constructor order Context, local, remote.
    return new ChannelsRepository(providesContextProvider.get(), providesChannelsLocalDataSourceProvider.get(), providesChannelsRemoteDataSourceProvider.get());
  }

  @Override
  public UserRepository getUserRepository() {  
    // A new UserRepository on each call, with one read from each of the four providers.
    return new UserRepository(providesContextProvider.get(), providesUserRemoteDataSourceProvider.get(), providesUserLocalDataSourceProvider.get(), provideOnDomainInitListenerProvider.get());
  }

  @Override
  public VideosRepository getVideosRepository() {  
    // Reads Context twice, once for the repository and once for a VideosLocalDataSource
    // constructed right here. Each call therefore also makes a new local data source bound to the
    // Context returned at that moment.
    return new VideosRepository(providesVideosRemoteDataSourceProvider.get(), providesContextProvider.get(), new VideosLocalDataSource(providesContextProvider.get()));
  }

  @Override
  public VideoDetailsRepository getVideoDetailsRepository() {  
    // Passes the remote source first and the module-only source second, as in the factory call in
    // initialize.
    return new VideoDetailsRepository(providesVideoDetailsRemoteDataSourceProvider.get(), providesVideoDetailsDataSourceProvider.get());
  }

  @Override
  public SearchRepository getSearchRepository() {  
    return new SearchRepository(provideSearchRemoteDataSourceProvider.get());
  }

  @Override
  public CollectionRepository getCollectionRepository() {  
    // Local then remote, matching the factory call in initialize; both share the
    // CollectionDataSource type.
    return new CollectionRepository(provideCollectionLocalDataSourceProvider.get(), provideCollectionRemoteDataSourceProvider.get());
  }

  @Override
  public DownloadsRepository getStatsRepository() {  
    // Although the accessor is called getStatsRepository, it returns a DownloadsRepository whose
    // only input is provideStatsLocalDataSourceProvider.
    return new DownloadsRepository(provideStatsLocalDataSourceProvider.get());
  }

  @Override
  public SubtitleRepository getSubtitleRepository() {  
    return new SubtitleRepository(provideSubtitleRemoteDataSourceProvider.get(), provideSubtitleLocalDataSourceProvider.get());
  }

  @Override
  public SharedPreferences getSharedPreferences() {  
    // Returns whatever the module supplies, with nothing added or wrapped.
    return providesSharedPreferencesProvider.get();
  }

  @Override
  public ReportRepository getReportRepository() {  
    return new ReportRepository(provideReportRemoteDataSourceProvider.get());
  }

  @Override
  public PlayHistoryRepository getPlayHistoryRepository() {  
    // Takes the play-history local source first and the history remote source second; they are
    // different types, so swapping them would not compile.
    return new PlayHistoryRepository(providePlayHistoryLocalDataSourceProvider.get(), provideHistoryRemoteDataSourceProvider.get());
  }

  @Override
  public SubscribeRepository getSubscribeRepository() {  
    // Takes only the remote subscribe source, which is backed by the shared ApiService provider.
    return new SubscribeRepository(provideRemoteSubscribeDataSourceProvider.get());
  }

  @Override
  public NewChannelsRepository getNewChannelsRepository() {  
    // Local before remote; both are NewChannelContentDataSource, so the order is checked only by
    // hand.
    return new NewChannelsRepository(provideNewChannelLocalDataSourceProvider.get(), provideNewChannelRemoteDataSourceProvider.get());
  }

  @Override
  public CommentRepository getCommentRepository() {  
    // Remote then local, the reverse of most two-source repositories here.
    return new CommentRepository(provideCommentRemoteDataSourceProvider.get(), provideCommentLocalDataSourceProvider.get());
  }

  @Override
  public MessageRepository getMessageRepository() {  
    // A new MessageRepository per call; getShowNowRepository draws on the same provider.
    return new MessageRepository(providesMessageDataSourceProvider.get());
  }

  @Override
  public PostsRepository getPostsRepository() {  
    // One provider read per call: the posts source backed by the shared ApiService.
    return new PostsRepository(providesPostsDataSourceProvider.get());
  }

  @Override
  public PostRepository getPostRepository() {  
    return new PostRepository(providesPostDataSourceProvider.get());
  }

  @Override
  public ShowNowRepository getShowNowRepository() {  
    // Uses the same data source provider as getMessageRepository. Two calls give two distinct
    // repositories, each holding whatever the provider returned at its own call.
    return new ShowNowRepository(providesMessageDataSourceProvider.get());
  }

  @Override
  public void inject(UserRemoteDataSource userRemoteDataSource) {  
    // The no-op members injector sets no fields, so this call leaves userRemoteDataSource exactly
    // as it was passed in.
    MembersInjectors.<UserRemoteDataSource>noOp().injectMembers(userRemoteDataSource);
  }

  @Override
  public void inject(ChannelsRemoteDataSource channelsRemoteDataSource) {  
    // Same no-op behavior: channelsRemoteDataSource comes back unchanged, and nothing from the
    // provider graph is assigned to it.
    MembersInjectors.<ChannelsRemoteDataSource>noOp().injectMembers(channelsRemoteDataSource);
  }

  @Override
  public SubjectsRepository getSubjectsRepository() {  
    // A new SubjectsRepository per call, holding whatever the subjects source provider returns at
    // that call.
    return new SubjectsRepository(provideSubjectsDataSourceProvider.get());
  }

  @Override
  public PostSummariesRepository getPostSummariesRepo() {  
    // Wraps the post-summaries source in a fresh repository each time; that source also takes the
    // shared ApiService provider.
    return new PostSummariesRepository(providePostSummariesDSProvider.get());
  }

  @Override
  public UsersRepo getUsersRepo() {  
    // A new UsersRepo per call, built on the remote users source.
    return new UsersRepo(provideUsersRemoteDSProvider.get());
  }

  @Override
  public PostRepo getPostRepo() {  
    // A fresh PostRepo wrapping the post-detail source; it is separate from the PostRepository
    // returned by getPostRepository.
    return new PostRepo(providePostDetailDSProvider.get());
  }

  /**
   * Collects the one required module. The setter returns the builder for chaining, and calling it
   * again replaces the module set earlier.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;
  
    private Builder() {  
    }
  
    public ApplicationComponent build() {  
      // A missing module is reported here as an IllegalStateException whose message starts with
      // the module's canonical class name.
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      // initialize passes the module reference into the factories right away, so changing this
      // builder after build() does not affect the component already built.
      return new DaggerApplicationComponent(this);
    }
  
    public Builder applicationModule(ApplicationModule applicationModule) {  
      // Preconditions.checkNotNull rejects null with a NullPointerException, so a null module
      // fails at this call rather than later in build().
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }
  }
}
