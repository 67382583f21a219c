/*
 * Dagger factory for ImageRepository. It keeps a Context provider and a UserPhotoApi provider, and
 * each get reads both, in that order, and passes them to newInstance. create stores the providers
 * without reading them. newInstance is the one place the constructor is called, so a change to its
 * parameters is made there and in get.
 */
package repository;

import android.content.Context;
import api.UserPhotoApi;
import app.repository.ImageRepository;
import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a new ImageRepository on each get.
 */
public final class ImageRepositoryFactory implements Factory<ImageRepository> {
    private final Provider<Context> contextProvider;
    private final Provider<UserPhotoApi> userPhotoApiProvider;

    public ImageRepositoryFactory(Provider<Context> contextProvider, Provider<UserPhotoApi> userPhotoApiProvider) {
        this.contextProvider = contextProvider;
        this.userPhotoApiProvider = userPhotoApiProvider;
    }

    @Override
    public ImageRepository get() {
        return newInstance(contextProvider.get(), userPhotoApiProvider.get());
    }

    public static ImageRepositoryFactory create(Provider<Context> contextProvider, Provider<UserPhotoApi> userPhotoApiProvider) {
        return new ImageRepositoryFactory(contextProvider, userPhotoApiProvider);
    }

    public static ImageRepository newInstance(Context context, UserPhotoApi userPhotoApi) {
        return new ImageRepository(context, userPhotoApi);
    }
}
