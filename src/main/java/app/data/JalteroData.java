package app.data;

import com.galnolix.jaltero.JalteroApplication;
import com.galnolix.jaltero.data.model.Error;
import com.galnolix.jaltero.data.model.network.ErrorResponse;
import com.galnolix.jaltero.data.preference.IOTPreferences;
import com.google.gson.Gson;

import javax.inject.Inject;
import javax.inject.Singleton;

import androidx.annotation.Nullable;

import api.DepartmentsApi;
import api.LocationsApi;
import api.PresenceApi;
import api.UserApi;
import api.UserPhotoApi;
import app.repository.CompanyRepository;
import app.repository.DepartmentRepository;
import app.repository.ImageRepository;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The app's one data object: the stored session, user and filter values (one preferences store,
 * read under each of those names) and the API services built on the app's Retrofit.
 */
@Singleton
public class JalteroData {

    private final Retrofit retrofit;
    private final Gson gson;
    private final IOTPreferences preferences;
    private UserApi userApi;
    private CompanyRepository companyRepository;
    private DepartmentRepository departmentRepository;
    private ImageRepository imageRepository;

    @Inject
    public JalteroData(Retrofit retrofit, Gson gson, IOTPreferences preferences) {
        this.retrofit = retrofit;
        this.gson = gson;
        this.preferences = preferences;
    }

    public IOTPreferences getPreferences() { return preferences; }
    public IOTPreferences preferences() { return preferences; }

    public IOTPreferences getUser() { return preferences; }
    public IOTPreferences getCurrentUser() { return preferences; }
    public IOTPreferences currentUser() { return preferences; }
    public IOTPreferences getSession() { return preferences; }
    public IOTPreferences session() { return preferences; }
    public IOTPreferences getFilterState() { return preferences; }
    public IOTPreferences getJalteroData() { return preferences; }
    public IOTPreferences getPreferencesHelper() { return preferences; }


    /** The favourite-location calls of the home list. */
    public synchronized CompanyRepository getCompanyRepository() {
        if (companyRepository == null) {
            companyRepository = new CompanyRepository(JalteroApplication.getInstance(), retrofit.create(LocationsApi.class));
        }
        return companyRepository;
    }

    public Gson getGson() { return gson; }

    public synchronized UserApi api() {
        if (userApi == null) userApi = rxRetrofit().create(UserApi.class);
        return userApi;
    }

    public UserApi userService() { return api(); }

    /** The presence of the user at a reserved workspace, for the presence timer. */
    public PresenceApi workplaces() { return rxRetrofit().create(PresenceApi.class); }

    /** The app's Retrofit for the Rx services; their calls run on the io scheduler. */
    private Retrofit rxRetrofit() {
        return retrofit.newBuilder().addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io())).build();
    }


    public synchronized DepartmentRepository getDepartmentRepository() {
        if (departmentRepository == null) {
            departmentRepository = new DepartmentRepository(retrofit.create(DepartmentsApi.class));
        }
        return departmentRepository;
    }

    public synchronized ImageRepository pictureService() {
        if (imageRepository == null) {
            imageRepository = new ImageRepository(JalteroApplication.getInstance(), retrofit.create(UserPhotoApi.class));
        }
        return imageRepository;
    }

    /** The error the server sent for a failed request, or null when it sent none. */
    @Nullable
    public Error parseError(Throwable throwable) {
        if (!(throwable instanceof HttpException) || ((HttpException) throwable).response() == null) return null;
        ResponseBody body = ((HttpException) throwable).response().errorBody();
        try {
            ErrorResponse response = body == null ? null : gson.fromJson(body.charStream(), ErrorResponse.class);
            return response == null ? null : response.getError();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
