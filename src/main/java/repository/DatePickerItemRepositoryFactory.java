/*
 * Dagger factory for DatePickerItemRepository over two Providers, one for the LocationsApi and one
 * for JalteroData. get reads both and hands them to newInstance, which calls the constructor.
 * create wraps the providers without reading them, so no dependency is built until the first get.
 */
package repository;

import api.LocationsApi;
import app.repository.DatePickerItemRepository;
import dagger.internal.Factory;
import dagger.internal.Provider;
import app.data.JalteroData;

/**
 * Builds a new DatePickerItemRepository on each get.
 */
public final class DatePickerItemRepositoryFactory implements Factory<DatePickerItemRepository> {
    private final Provider<LocationsApi> locationsApiProvider;
    private final Provider<JalteroData> jalteroDataProvider;

    public DatePickerItemRepositoryFactory(Provider<LocationsApi> locationsApiProvider, Provider<JalteroData> jalteroDataProvider) {
        this.locationsApiProvider = locationsApiProvider;
        this.jalteroDataProvider = jalteroDataProvider;
    }

    @Override
    public DatePickerItemRepository get() {
        // No instance is kept: every get reads both providers again and builds a fresh repository
        // from what they return.
        return newInstance(locationsApiProvider.get(), jalteroDataProvider.get());
    }

    public static DatePickerItemRepositoryFactory create(Provider<LocationsApi> locationsApiProvider, Provider<JalteroData> jalteroDataProvider) {
        return new DatePickerItemRepositoryFactory(locationsApiProvider, jalteroDataProvider);
    }

    public static DatePickerItemRepository newInstance(LocationsApi locationsApi, JalteroData jalteroData) {
        return new DatePickerItemRepository(locationsApi, jalteroData);
    }
}
