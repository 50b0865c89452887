/*
 * Dagger factory for UserCommentsPresenter. It stores providers, not values, so each get call asks
 * every provider again. With those values it builds a new presenter and then runs the members
 * injector on it before returning it. The static create method only wraps the constructor. Whether
 * the view and the repositories are shared between presenters depends on how their providers are
 * scoped.
 */
package com.valvorix.video.uimodule.comment;

import com.valvorix.video.framework.CommonView;
import com.valvorix.video.model.data.CommentRepository;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.data.VideoDetailsRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class UserCommentsPresenter_Factory implements Factory<UserCommentsPresenter> {
	/**
	 * Runs field and method injection on a presenter after its constructor has finished.
	 */
	private final MembersInjector<UserCommentsPresenter> userCommentsPresenterMembersInjector;

	private final Provider<CommonView> viewProvider;

	private final Provider<CommentRepository> repositoryProvider;

	private final Provider<VideoDetailsRepository> videoDetailsRepositoryProvider;

	private final Provider<UserRepository> userRepositoryProvider;

	public UserCommentsPresenter_Factory(
			MembersInjector<UserCommentsPresenter> userCommentsPresenterMembersInjector,
			Provider<CommonView> viewProvider,
			Provider<CommentRepository> repositoryProvider,
			Provider<VideoDetailsRepository> videoDetailsRepositoryProvider,
			Provider<UserRepository> userRepositoryProvider) {
		this.userCommentsPresenterMembersInjector = userCommentsPresenterMembersInjector;
		this.viewProvider = viewProvider;
		this.repositoryProvider = repositoryProvider;
		this.videoDetailsRepositoryProvider = videoDetailsRepositoryProvider;
		this.userRepositoryProvider = userRepositoryProvider;
	}

	@Override
	public UserCommentsPresenter get() {
		// Arguments are fetched in the order of the presenter constructor: view, comment
		// repository, video details repository, user repository. injectMembers returns the same
		// instance it was given, after injecting it.
		return MembersInjectors.injectMembers(
				userCommentsPresenterMembersInjector,
				new UserCommentsPresenter(
						viewProvider.get(),
						repositoryProvider.get(),
						videoDetailsRepositoryProvider.get(),
						userRepositoryProvider.get()));
	}

	public static Factory<UserCommentsPresenter> create(
			MembersInjector<UserCommentsPresenter> userCommentsPresenterMembersInjector,
			Provider<CommonView> viewProvider,
			Provider<CommentRepository> repositoryProvider,
			Provider<VideoDetailsRepository> videoDetailsRepositoryProvider,
			Provider<UserRepository> userRepositoryProvider) {
		return new UserCommentsPresenter_Factory(
				userCommentsPresenterMembersInjector, viewProvider, repositoryProvider, videoDetailsRepositoryProvider, userRepositoryProvider);
	}
}
