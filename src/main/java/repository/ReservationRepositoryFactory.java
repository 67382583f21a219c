/*
 * Dagger factory for ReservationRepository from a single ReservationsApi. The constructor and
 * create only keep the Provider, so the api is not asked for until get. Each get then reads it and
 * hands it to newInstance, which builds a new repository, never a cached one.
 */
package repository;

import api.ReservationsApi;
import app.repository.ReservationRepository;
import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a new ReservationRepository on each get.
 */
public final class ReservationRepositoryFactory implements Factory<ReservationRepository> {
    private final Provider<ReservationsApi> reservationsApiProvider;

    public ReservationRepositoryFactory(Provider<ReservationsApi> reservationsApiProvider) {
        this.reservationsApiProvider = reservationsApiProvider;
    }

    @Override
    public ReservationRepository get() {
        return newInstance(reservationsApiProvider.get());
    }

    public static ReservationRepositoryFactory create(Provider<ReservationsApi> reservationsApiProvider) {
        return new ReservationRepositoryFactory(reservationsApiProvider);
    }

    public static ReservationRepository newInstance(ReservationsApi reservationsApi) {
        return new ReservationRepository(reservationsApi);
    }
}
