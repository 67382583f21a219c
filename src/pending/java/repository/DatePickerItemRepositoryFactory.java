package repository;

import api.LocationsApi;
import app.repository.DatePickerItemRepository;
import dagger.internal.Factory;
import dagger.internal.Provider;
import data.IotspotData;

/**
 * Builds a new DatePickerItemRepository on each get.
 */
public final class DatePickerItemRepositoryFactory implements Factory<DatePickerItemRepository> {
    private final Provider<LocationsApi> locationsApiProvider;
    private final Provider<IotspotData> jalteroDataProvider;

    public DatePickerItemRepositoryFactory(Provider<LocationsApi> locationsApiProvider, Provider<IotspotData> jalteroDataProvider) {
        this.locationsApiProvider = locationsApiProvider;
        this.jalteroDataProvider = jalteroDataProvider;
    }

    @Override
    public DatePickerItemRepository get() {
        return newInstance(locationsApiProvider.get(), jalteroDataProvider.get());
    }

    public static DatePickerItemRepositoryFactory create(Provider<LocationsApi> locationsApiProvider, Provider<IotspotData> jalteroDataProvider) {
        return new DatePickerItemRepositoryFactory(locationsApiProvider, jalteroDataProvider);
    }

    public static DatePickerItemRepository newInstance(LocationsApi locationsApi, IotspotData jalteroData) {
        return new DatePickerItemRepository(locationsApi, jalteroData);
    }
}
