/*
 * Keeps the session tokens, user and company details, sign-in flags, onboarding progress, team
 * filter, list states and the user's last position in one private SharedPreferences file. Plain
 * values use the typed getters and setters. Lists, sets, enums and objects go through setObject
 * and getObject as JSON, using a Gson built with the app's type adapter factory. Every write is
 * applied asynchronously with apply, and many public methods are aliases that read or write the
 * same key. Readers fall back to an empty string, -1, false, an empty collection or a fixed
 * default when a key is missing.
 */
package com.galnolix.jaltero.data.preference;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.galnolix.jaltero.data.model.Company;
import com.galnolix.jaltero.data.model.HierarchyWorkspace;
import com.galnolix.jaltero.data.model.TeamFilter;
import com.galnolix.jaltero.data.serializer.JalteroGsonFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quadarix.core.MPPoint;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.env.ApiConfig;
import app.profile.LoginType;
import app.state.LocationState;
import com.quadarix.core.MPPoint;

/**
 * The app's stored session, user and settings values, kept in one SharedPreferences file.
 * Objects are stored as JSON.
 */
public class IOTPreferences {

    /**
     * All the keys below live in this one file, opened in private mode so only this app reads it;
     * clear wipes them all at once.
     */
    private static final String FILE = "iot_preferences";
    private static final String TOKEN = "jwt_token";
    private static final String REFRESH_TOKEN = "refresh_token";
    private static final String PASSWORD = "user_password";
    private static final String PUSH_TOKEN = "push_token";
    private static final String EMAIL = "email";
    private static final String USER_ID = "user_id";
    private static final String FULL_NAME = "full_name";
    private static final String DEPARTMENT_ID = "department_id";
    private static final String ADMIN_FOR_COMPANY_ID = "admin_for_company_id";
    private static final String COMPANY_ID = "company_id";
    private static final String COMPANY_LOGO = "company_logo";
    private static final String USER_COMPANIES = "user_companies";
    private static final String CLIENT_ID = "client_id";
    private static final String LOGIN_METHOD = "login_method";
    private static final String LOGIN_OPTIONS_LOADED = "login_options_loaded";
    private static final String CODE_LOGIN_ENABLED = "code_login_enabled";
    private static final String PASSWORD_LOGIN_ENABLED = "password_login_enabled";
    private static final String PASSWORD_CHANGE_REQUIRED = "password_change_required";
    private static final String USER_LOGGED_IN = "user_logged_in";
    private static final String ONBOARDING = "onboarding_in_progress";
    private static final String TUTORIAL_SHOWN = "tutorial_shown";
    private static final String LAST_TOKEN_FETCH_TIME = "last_token_fetch_time";
    private static final String WELCOME_WIZARD_SHOWN = "welcome_wizard_shown";
    private static final String ENVIRONMENT = "current_environment";
    private static final String TEAM_FILTER = "team_filter";
    private static final String SELECTED_FILTER_INDEX = "selected_filter_index";
    private static final String SELECTED_TEAM_ID = "selected_team_id";
    private static final String MY_TEAM_LIMIT_REACHED = "my_team_limit_reached";
    private static final String COLLAPSED_IDS = "collapsed_ids";
    private static final String EXPANDED_IDS = "expanded_ids";
    private static final String DESK_VISITED = "desk_visited_location_ids";
    private static final String ROOM_VISITED = "room_visited_location_ids";
    private static final String SAVED_FLOORS = "saved_floors";
    private static final String FAVORITE_IDS = "favorite_ids";
    private static final String WORKSPACES = "workspaces";
    private static final String PRESENCE_TIMESTAMP = "presence_timestamp";
    private static final String LAST_USED_APP_TIME = "last_used_app_time";
    private static final String ACCESS_ENABLED = "access_enabled";
    private static final String USER_POINT = "user_point";

    private final SharedPreferences preferences;
    /**
     * Registers the JalteroGsonFactory adapters, so the model types stored as JSON are written and
     * read through the same adapters.
     */
    private final Gson gson = new GsonBuilder().registerTypeAdapterFactory(JalteroGsonFactory.factory()).create();

    public IOTPreferences(Context context) {
        preferences = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** Forgets every stored value. */
    public void clear() { preferences.edit().clear().apply(); }

    // Plain values
    public boolean hasKey(String key) { return preferences.contains(key); }
    public String getString(String key, String defaultValue) { return preferences.getString(key, defaultValue); }
    /**
     * apply changes the in-memory values at once and writes to disk in the background, so a get
     * right after a put already sees the new value.
     */
    public void putString(String key, String value) { preferences.edit().putString(key, value).apply(); }
    public boolean getBoolean(String key, boolean defaultValue) { return preferences.getBoolean(key, defaultValue); }
    /**
     * get and setBoolean are aliases of getBoolean and putBoolean.
     */
    public boolean get(String key, boolean defaultValue) { return getBoolean(key, defaultValue); }
    public void putBoolean(String key, boolean value) { preferences.edit().putBoolean(key, value).apply(); }
    public void setBoolean(String key, boolean value) { putBoolean(key, value); }
    public void remove(String key) { preferences.edit().remove(key).apply(); }

    public void setObject(String key, Object value) {
        // A null value is put as a null string, which SharedPreferences treats as removing the
        // key, so getObject then returns null.
        preferences.edit().putString(key, value == null ? null : gson.toJson(value)).apply();
    }

    private <T> T getObject(String key, Type type) {
        String json = preferences.getString(key, null);
        // Returns null when the key is missing; otherwise Gson rebuilds the value as the given
        // type, which has to match how it was written.
        return json == null ? null : gson.fromJson(json, type);
    }

    /**
     * -1 stands for a missing value. The nullable getters check hasKey first, so for them an
     * absent key is told apart from a stored -1.
     */
    private int getInt(String key) { return preferences.getInt(key, -1); }
    private void putInt(String key, int value) { preferences.edit().putInt(key, value).apply(); }

    // Tokens
    public String getIdToken() { return preferences.getString(TOKEN, ""); }
    /**
     * getIdToken, getJwtToken and getAccessToken all read the one TOKEN key, so setting any of
     * them changes all three; an empty string means no token.
     */
    public void setIdToken(String token) { putString(TOKEN, token); }
    public String getJwtToken() { return getIdToken(); }
    public void setJwtToken(String token) { setIdToken(token); }
    public String getAccessToken() { return getIdToken(); }
    public String getRefreshToken() { return preferences.getString(REFRESH_TOKEN, ""); }
    public void setRefreshToken(String token) { putString(REFRESH_TOKEN, token); }
    public void setLastTokenFetchTime(long time) { preferences.edit().putLong(LAST_TOKEN_FETCH_TIME, time).apply(); }
    public String getUserPassword() { return preferences.getString(PASSWORD, ""); }
    public void setUserPassword(String password) { putString(PASSWORD, password); }
    public String getPushToken() { return preferences.getString(PUSH_TOKEN, ""); }
    public void setPushToken(String token) { putString(PUSH_TOKEN, token); }

    // User
    public String getEmail() { return preferences.getString(EMAIL, ""); }
    public void setEmail(String email) { putString(EMAIL, email); }
    public String getUserEmail() { return getEmail(); }
    public void setUserEmail(String email) { setEmail(email); }
    /**
     * Returns -1 when no id was stored.
     */
    public int getUserId() { return getInt(USER_ID); }
    public void setUserId(int userId) { putInt(USER_ID, userId); }
    public int getId() { return getUserId(); }
    /** The signed-in user's stored values (this store). */
    public IOTPreferences getCurrentUser() { return this; }
    public String getFullName() { return preferences.getString(FULL_NAME, ""); }
    public void setFullName(String fullName) { putString(FULL_NAME, fullName); }
    /**
     * Gives null when the key is absent, so the -1 from getInt never reaches callers as a
     * department id.
     */
    @Nullable public Integer getDepartmentId() { return hasKey(DEPARTMENT_ID) ? getInt(DEPARTMENT_ID) : null; }
    public void setDepartmentId(@Nullable Integer departmentId) {
        // A null id removes the key instead of storing a placeholder value.
        if (departmentId == null) remove(DEPARTMENT_ID); else putInt(DEPARTMENT_ID, departmentId);
    }
    @Nullable public Integer getAdminForCompanyId() { return hasKey(ADMIN_FOR_COMPANY_ID) ? getInt(ADMIN_FOR_COMPANY_ID) : null; }
    public void setAdminForCompanyId(@Nullable Integer companyId) {
        if (companyId == null) remove(ADMIN_FOR_COMPANY_ID); else putInt(ADMIN_FOR_COMPANY_ID, companyId);
    }

    private static final String USER_SUB = "user_sub";
    public String getUserSub() { return preferences.getString(USER_SUB, ""); }
    public void setUserSub(String sub) { putString(USER_SUB, sub); }
    public void setUserName(String fullName) { setFullName(fullName); }
    public void setUserDepartmentId(@Nullable Integer departmentId) { setDepartmentId(departmentId); }
    /**
     * setUserName, setUserDepartmentId and setAdminCompanyId only forward to the setters above.
     */
    public void setAdminCompanyId(@Nullable Integer companyId) { setAdminForCompanyId(companyId); }

    // Company
    public int getCompanyId() { return getInt(COMPANY_ID); }
    /**
     * Unlike the department getters, getCompanyId returns -1 when the key is absent; a null passed
     * here removes the key, so the id then reads back as -1.
     */
    public void setCompanyId(@Nullable Integer companyId) {
        if (companyId == null) remove(COMPANY_ID); else putInt(COMPANY_ID, companyId);
    }
    public void setCompanyObjectId(@Nullable Integer companyId) { setCompanyId(companyId); }
    public String getCompanyLogo() { return preferences.getString(COMPANY_LOGO, ""); }
    public void setCompanyLogo(String logo) { putString(COMPANY_LOGO, logo); }
    public String getCompanyLogoUrl() { return getCompanyLogo(); }
    public List<Company> getUserCompanies() {
        // The anonymous TypeToken subclass keeps the List<Company> element type at run time, so
        // Gson builds Company objects.
        List<Company> companies = getObject(USER_COMPANIES, new TypeToken<List<Company>>() {}.getType());
        // A missing list gives a new empty ArrayList; changes to it are stored only when passed to
        // setUserCompanies.
        return companies == null ? new ArrayList<>() : companies;
    }
    public void setUserCompanies(List<Company> companies) { setObject(USER_COMPANIES, companies); }
    public List<Company> getCompanies() { return getUserCompanies(); }
    private static final String COMPANY_HAS_TEAM_ZONES = "company_has_team_zones";
    public void setCompanyHasTeamZones(boolean hasTeamZones) { putBoolean(COMPANY_HAS_TEAM_ZONES, hasTeamZones); }

    // Sign-in
    public String getClientId() { return preferences.getString(CLIENT_ID, ""); }
    public void setClientId(String clientId) { putString(CLIENT_ID, clientId); }
    public String getAppClientId() { return getClientId(); }
    /**
     * A missing key reads as 0 and is passed to LoginType.getLoginTypeFromId; setLoginMethod
     * stores the type's id.
     */
    public LoginType getLoggedInType() { return LoginType.getLoginTypeFromId(preferences.getInt(LOGIN_METHOD, 0)); }
    public LoginType getLoginMethod() { return getLoggedInType(); }
    public void setLoginMethod(LoginType loginMethod) { putInt(LOGIN_METHOD, loginMethod.getId()); }
    public boolean isLoginOptionsLoaded() { return getBoolean(LOGIN_OPTIONS_LOADED, false); }
    public void setLoginOptionsLoaded(boolean loaded) { putBoolean(LOGIN_OPTIONS_LOADED, loaded); }
    public boolean isCodeLoginEnabled() { return getBoolean(CODE_LOGIN_ENABLED, false); }
    public void setCodeLoginEnabled(boolean enabled) { putBoolean(CODE_LOGIN_ENABLED, enabled); }
    public boolean isPasswordLoginEnabled() { return getBoolean(PASSWORD_LOGIN_ENABLED, false); }
    public void setPasswordLoginEnabled(boolean enabled) { putBoolean(PASSWORD_LOGIN_ENABLED, enabled); }
    public boolean isPasswordChangeRequired() { return getBoolean(PASSWORD_CHANGE_REQUIRED, false); }
    public void setPasswordChangeRequired(boolean required) { putBoolean(PASSWORD_CHANGE_REQUIRED, required); }
    public boolean isForgotPasswordRequested() { return isPasswordChangeRequired(); }
    /**
     * The forgot-password flag uses the PASSWORD_CHANGE_REQUIRED key, so the two flags always hold
     * the same value.
     */
    public void setForgotPasswordRequested(boolean requested) { setPasswordChangeRequired(requested); }
    public boolean isUserLoggedIn() { return getBoolean(USER_LOGGED_IN, false); }
    public void setUserLoggedIn(boolean loggedIn) { putBoolean(USER_LOGGED_IN, loggedIn); }

    // Onboarding
    public boolean isOnboardingInProgress() { return getBoolean(ONBOARDING, false); }
    public void setOnboardingInProgress(boolean inProgress) { putBoolean(ONBOARDING, inProgress); }
    public void setOnboarding(boolean inProgress) { setOnboardingInProgress(inProgress); }
    public void setOnboardingActive(boolean active) { setOnboardingInProgress(active); }
    /**
     * The flag is inverted: the tutorial is due until setTutorialShown(true), so a new or cleared
     * store returns true.
     */
    public boolean isTutorialDue() { return !getBoolean(TUTORIAL_SHOWN, false); }
    public void setTutorialShown(boolean shown) { putBoolean(TUTORIAL_SHOWN, shown); }
    /**
     * Sign-in is due when password login is enabled and no token is stored: enabled with a token
     * of "" gives true, and any stored token gives false.
     */
    public boolean isSignInDue() { return isPasswordLoginEnabled() && getIdToken().isEmpty(); }
    /**
     * Code entry is due when code login is enabled or a password change is required, but again
     * only while the token is empty.
     */
    public boolean isCodeDue() { return (isCodeLoginEnabled() || isPasswordChangeRequired()) && getIdToken().isEmpty(); }
    /**
     * Reads the same key as isLoginOptionsLoaded, and setEmailSent writes that key too.
     */
    public boolean isEmailSent() { return isLoginOptionsLoaded(); }
    public boolean getEmailSent() { return isEmailSent(); }
    public void setEmailSent(boolean sent) { setLoginOptionsLoaded(sent); }
    public boolean isWelcomeWizardShown() { return getBoolean(WELCOME_WIZARD_SHOWN, false); }
    public void setWelcomeWizardShown(boolean shown) { putBoolean(WELCOME_WIZARD_SHOWN, shown); }

    // Environment
    public ApiConfig.Environment getCurrentEnvironment() {
        ApiConfig.Environment environment = getObject(ENVIRONMENT, ApiConfig.Environment.class);
        // Gson stores the enum by its name; with no value stored, including after clear,
        // PRODUCTION is returned.
        return environment == null ? ApiConfig.Environment.PRODUCTION : environment;
    }
    public void setEnvironment(ApiConfig.Environment environment) { setObject(ENVIRONMENT, environment); }

    // Team filter
    public TeamFilter getCurrentTeamFilter() {
        TeamFilter filter = getObject(TEAM_FILTER, TeamFilter.class);
        // When nothing is stored, each call returns a new TeamFilter(Integer.MIN_VALUE, "",
        // false). Setting a null filter removes the stored one and brings this default back.
        return filter == null ? new TeamFilter(Integer.MIN_VALUE, "", false) : filter;
    }
    public void setTeamFilter(@Nullable TeamFilter filter) { setObject(TEAM_FILTER, filter); }
    public TeamFilter getTeamFilter() { return getCurrentTeamFilter(); }
    /**
     * All the team filter getters and setters here share the TEAM_FILTER key.
     */
    public TeamFilter getSelectedTeamFilter() { return getCurrentTeamFilter(); }
    public void setSelectedTeamFilter(@Nullable TeamFilter filter) { setTeamFilter(filter); }
    public TeamFilter getSavedTeamFilter() { return getCurrentTeamFilter(); }
    public TeamFilter getTeamFilterSelection() { return getCurrentTeamFilter(); }
    public void saveTeamFilterSelection(@Nullable TeamFilter filter) { setTeamFilter(filter); }
    /**
     * Returns -1 when unset, from getInt.
     */
    public int getSelectedTeamId() { return getInt(SELECTED_TEAM_ID); }
    public void setSelectedTeamId(int teamId) { putInt(SELECTED_TEAM_ID, teamId); }
    /**
     * Defaults to 0 rather than -1 when unset.
     */
    public int getSelectedFilterIndex() { return preferences.getInt(SELECTED_FILTER_INDEX, 0); }
    public void setSelectedFilterIndex(int index) { putInt(SELECTED_FILTER_INDEX, index); }
    public boolean isMyTeamLimitReached() { return getBoolean(MY_TEAM_LIMIT_REACHED, false); }
    public void setMyTeamLimitReached(boolean reached) { putBoolean(MY_TEAM_LIMIT_REACHED, reached); }
    private static final String MY_TEAM_EMPTY = "my_team_empty";
    public boolean isMyTeamEmpty() { return getBoolean(MY_TEAM_EMPTY, false); }
    public void setMyTeamEmpty(boolean empty) { putBoolean(MY_TEAM_EMPTY, empty); }

    // Lists and their state
    /** The workspaces the presence timer works on, or null when none were stored. */
    @Nullable
    public List<HierarchyWorkspace> getWorkspaces() {
        // The TypeToken keeps the HierarchyWorkspace element type, so Gson rebuilds the workspaces
        // as that type.
        return getObject(WORKSPACES, new TypeToken<List<HierarchyWorkspace>>() {}.getType());
    }
    public void saveWorkspaces(List<HierarchyWorkspace> workspaces) { setObject(WORKSPACES, workspaces); }
    private Set<Integer> getIdSet(String key) {
        // Sets are stored as JSON arrays. A missing key gives a new empty HashSet, so changes
        // reach the store only through the matching setter.
        Set<Integer> ids = getObject(key, new TypeToken<Set<Integer>>() {}.getType());
        return ids == null ? new HashSet<>() : ids;
    }
    public Set<Integer> getCollapsedIds() { return getIdSet(COLLAPSED_IDS); }
    public void setCollapsedIds(Set<Integer> ids) { setObject(COLLAPSED_IDS, ids); }
    public Set<Integer> getExpandedIds() { return getIdSet(EXPANDED_IDS); }
    public void setExpandedIds(Set<Integer> ids) { setObject(EXPANDED_IDS, ids); }
    public Set<Integer> getDeskVisitedLocationIds() { return getIdSet(DESK_VISITED); }
    public void setDeskVisitedLocationIds(Set<Integer> ids) { setObject(DESK_VISITED, ids); }
    public Set<Integer> getRoomVisitedLocationIds() { return getIdSet(ROOM_VISITED); }
    public void setRoomVisitedLocationIds(Set<Integer> ids) { setObject(ROOM_VISITED, ids); }
    public Set<Integer> getSavedFloors() { return getIdSet(SAVED_FLOORS); }
    public void setSavedFloors(Set<Integer> floors) { setObject(SAVED_FLOORS, floors); }
    public Set<Integer> getFavoriteIds() { return getIdSet(FAVORITE_IDS); }
    public void setFavoriteIds(Set<Integer> ids) { setObject(FAVORITE_IDS, ids); }

    // Times
    public long getPresenceTimestamp() { return preferences.getLong(PRESENCE_TIMESTAMP, 0L); }
    /**
     * getPresenceTimestamp reads 0 when no timestamp has been stored.
     */
    public void setPresenceTimestamp(long timestamp) { preferences.edit().putLong(PRESENCE_TIMESTAMP, timestamp).apply(); }
    /**
     * With no stored value the current time is returned, so a new store reports the app as used
     * just now.
     */
    public long getLastUsedAppTime() { return preferences.getLong(LAST_USED_APP_TIME, System.currentTimeMillis()); }

    // Session: the home's expanded locations, the companies, the user's position
    public Set<Integer> favoriteLocationIds() { return getFavoriteIds(); }
    public List<Company> companies() { return getUserCompanies(); }
    /**
     * Defaults to false when unset.
     */
    public boolean isAccessEnabled() { return getBoolean(ACCESS_ENABLED, false); }
    public boolean isTeamZoneEnabled() {
        for (Company company : getUserCompanies()) {
            // Returns hasTeamZones for the first stored company whose objectId equals
            // getCompanyId, and false when none matches or the list is empty. The null check comes
            // first because comparing a null Integer with an int would unbox it and throw.
            if (company.getObjectId() != null && company.getObjectId() == getCompanyId()) return company.hasTeamZones();
        }
        return false;
    }
    @Nullable public MPPoint getUserLocation() { return getUserPoint(); }
    @Nullable public MPPoint getUserPoint() {
        // The point is stored as "lat,lng", so "52.1,4.3" gives MPPoint(52.1, 4.3). An unset value
        // splits into one empty part, so the result is null until updateDistances has stored a
        // point.
        String[] latLng = getString(USER_POINT, "").split(",");
        return latLng.length == 2 ? new MPPoint(Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1])) : null;
    }
    public void updateDistances(MPPoint point) {
        // Saves the point first, then lets LocationState recompute the distances from it.
        putString(USER_POINT, point.getLat() + "," + point.getLng());
        LocationState.INSTANCE.updateDistances(point);
    }
}
