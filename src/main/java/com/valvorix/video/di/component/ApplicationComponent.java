package com.valvorix.video.di.component;

import android.content.SharedPreferences;

import com.valvorix.video.di.module.ApplicationModule;
import com.valvorix.video.model.api.ApiService;
import com.valvorix.video.model.api.HostSelectionInterceptor;
import com.valvorix.video.model.data.ChannelsRepository;
import com.valvorix.video.model.data.CollectionRepository;
import com.valvorix.video.model.data.CommentRepository;
import com.valvorix.video.model.data.DownloadsRepository;
import com.valvorix.video.model.data.MessageRepository;
import com.valvorix.video.model.data.NewChannelsRepository;
import com.valvorix.video.model.data.PlayHistoryRepository;
import com.valvorix.video.model.data.PostRepo;
import com.valvorix.video.model.data.PostSummariesRepository;
import com.valvorix.video.model.data.ReportRepository;
import com.valvorix.video.model.data.SearchRepository;
import com.valvorix.video.model.data.ShowNowRepository;
import com.valvorix.video.model.data.SubjectsRepository;
import com.valvorix.video.model.data.SubscribeRepository;
import com.valvorix.video.model.data.SubtitleRepository;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.UsersRepo;
import com.valvorix.video.model.data.VideoDetailsRepository;
import com.valvorix.video.model.data.VideosRepository;
import com.valvorix.video.model.data.remote.ChannelsRemoteDataSource;
import com.valvorix.video.model.data.remote.UserRemoteDataSource;
import com.valvorix.video.uimodule.taglist.vo.PostRepository;
import com.valvorix.video.uimodule.taglist.vo.PostsRepository;

import dagger.Component;

/**
 * A application wide dependency injection component.
 * Most objects can be defined in this component that we need to provide a global instance of it.
 * We can directly inject any object if the component has provision method for it.
 * Those objects will be created before injection as dependency.
 * If object's constructor has dependency as parameter, those dependency will be created before
 * this object created.
 */
@Component(modules = {ApplicationModule.class})
public interface ApplicationComponent {

    // Dependent components can reach only the objects declared here; every getter below is wrapped
    // as a Provider by those components.
    ApiService apiService();

    SharedPreferences getSharedPreferences();

    HostSelectionInterceptor getHostSelectionInterceptor();

    // Dependent components treat a null return from these getters as an error and throw
    // NullPointerException.
    VideosRepository getVideosRepository();

    VideoDetailsRepository getVideoDetailsRepository();

    ChannelsRepository getChannelsRepository();

    CommentRepository getCommentRepository();

    UserRepository getUserRepository();

    SubjectsRepository getSubjectsRepository();

    UsersRepo getUsersRepo();

    PostRepo getPostRepo();

    PostSummariesRepository getPostSummariesRepo();

    NewChannelsRepository getNewChannelsRepository();

    ReportRepository getReportRepository();

    SubscribeRepository getSubscribeRepository();

    MessageRepository getMessageRepository();

    SearchRepository getSearchRepository();

    // The method name and the returned type differ. Dependent components match this getter by its
    // DownloadsRepository type, not by its name.
    DownloadsRepository getStatsRepository();

    CollectionRepository getCollectionRepository();

    PlayHistoryRepository getPlayHistoryRepository();

    SubtitleRepository getSubtitleRepository();

    ShowNowRepository getShowNowRepository();

    PostsRepository getPostsRepository();

    PostRepository getPostRepository();

    // Fills the injectable fields of a data source created outside this component.
    void inject(ChannelsRemoteDataSource dataSource);

    // Removing a getter above breaks every dependent component that needs that type.
    void inject(UserRemoteDataSource dataSource);
}
