package app.data;

import com.galnolix.jaltero.data.preference.IOTPreferences;
import com.google.gson.Gson;

import javax.inject.Inject;
import javax.inject.Singleton;

import api.LocationsApi;
import api.UserApi;
import app.repository.CompanyRepository;
import com.galnolix.jaltero.JalteroApplication;
import retrofit2.Retrofit;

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
        if (userApi == null) userApi = retrofit.create(UserApi.class);
        return userApi;
    }

    public UserApi userService() { return api(); }
}
