/*
 * Dagger factory for UserRepository, which needs a Context, a UserDataApi and a LoginApi. create
 * stores the three Providers; get reads them in that order on every call and passes them to
 * newInstance, so each get yields a new repository. The two api parameters have different types,
 * so swapping them in get or newInstance does not compile.
 */
package repository;

import android.content.Context;
import api.LoginApi;
import api.UserDataApi;
import app.repository.UserRepository;
import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a new UserRepository on each get.
 */
public final class UserRepositoryFactory implements Factory<UserRepository> {
    private final Provider<Context> contextProvider;
    private final Provider<UserDataApi> userDataApiProvider;
    private final Provider<LoginApi> loginApiProvider;

    public UserRepositoryFactory(Provider<Context> contextProvider, Provider<UserDataApi> userDataApiProvider, Provider<LoginApi> loginApiProvider) {
        this.contextProvider = contextProvider;
        this.userDataApiProvider = userDataApiProvider;
        this.loginApiProvider = loginApiProvider;
    }

    @Override
    public UserRepository get() {
        return newInstance(contextProvider.get(), userDataApiProvider.get(), loginApiProvider.get());
    }

    public static UserRepositoryFactory create(Provider<Context> contextProvider, Provider<UserDataApi> userDataApiProvider, Provider<LoginApi> loginApiProvider) {
        return new UserRepositoryFactory(contextProvider, userDataApiProvider, loginApiProvider);
    }

    /**
     * Builds the repository from values the caller already holds, without going through the
     * providers.
     */
    public static UserRepository newInstance(Context context, UserDataApi userDataApi, LoginApi loginApi) {
        return new UserRepository(context, userDataApi, loginApi);
    }
}
