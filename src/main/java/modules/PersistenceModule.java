/*
 * Every API service here is a proxy made by the Retrofit passed in, so services from one Retrofit
 * share its base URL, HTTP client and Gson converter. provideRetrofit needs a Gson and an
 * OkHttpClient, and every method builds a new object per call.
 */
package modules;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galnolix.jaltero.data.serializer.JalteroGsonFactory;

import api.DepartmentsApi;
import api.LocationsApi;
import api.LoginApi;
import api.NotificationsApi;
import api.ReservationsApi;
import api.TeamsApi;
import api.UserDataApi;
import api.UserPhotoApi;
import api.WorkspaceApi;
import api.WorkspacesApi;
import app.env.ApiConfig;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gson, the Retrofit instances on the configured base URL and the API services made from them.
 */
public class PersistenceModule {

    public Gson provideGson() {
        // Each call builds a new Gson with the JalteroGsonFactory adapters registered, so those
        // adapters are tried before Gson's built-in ones.
        return new GsonBuilder().registerTypeAdapterFactory(JalteroGsonFactory.factory()).create();
    }

    public Retrofit provideRetrofit(Gson gson, OkHttpClient client) {
        // The base URL is read from ApiConfig each time a Retrofit is built. Retrofit throws
        // IllegalArgumentException if that URL is not an HTTP URL or if its path does not end in a
        // slash.
        return new Retrofit.Builder()
                .baseUrl(ApiConfig.getApiBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    public DepartmentsApi provideDepartmentsApi(Retrofit retrofit) {
        // create throws IllegalArgumentException if the class is not an interface. The proxy sends
        // its calls through this Retrofit's client.
        return retrofit.create(DepartmentsApi.class);
    }

    public LocationsApi provideLocationsApi(Retrofit retrofit) {
        return retrofit.create(LocationsApi.class);
    }

    public LoginApi provideLoginApi(Retrofit retrofit) {
        return retrofit.create(LoginApi.class);
    }

    public NotificationsApi provideNotificationsApi(Retrofit retrofit) {
        return retrofit.create(NotificationsApi.class);
    }

    public ReservationsApi provideReservationsApi(Retrofit retrofit) {
        return retrofit.create(ReservationsApi.class);
    }

    public TeamsApi provideTeamsApi(Retrofit retrofit) {
        return retrofit.create(TeamsApi.class);
    }

    public UserDataApi provideUserDataApi(Retrofit retrofit) {
        return retrofit.create(UserDataApi.class);
    }

    public UserPhotoApi provideUserPhotoApi(Retrofit retrofit) {
        return retrofit.create(UserPhotoApi.class);
    }

    public WorkspaceApi provideWorkspaceTypesApi(Retrofit retrofit) {
        return retrofit.create(WorkspaceApi.class);
    }

    public WorkspacesApi provideWorkspacesApi(Retrofit retrofit) {
        return retrofit.create(WorkspacesApi.class);
    }
}
