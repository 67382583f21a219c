/*
 * Dagger factory for DepartmentRepository, whose one dependency is the DepartmentsApi. create only
 * stores the Provider; each get reads it and passes the api to newInstance, which builds a new
 * repository. Callers that already hold a DepartmentsApi can call newInstance directly.
 */
package repository;

import api.DepartmentsApi;
import app.repository.DepartmentRepository;
import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a new DepartmentRepository on each get.
 */
public final class DepartmentRepositoryFactory implements Factory<DepartmentRepository> {
    private final Provider<DepartmentsApi> departmentsApiProvider;

    public DepartmentRepositoryFactory(Provider<DepartmentsApi> departmentsApiProvider) {
        this.departmentsApiProvider = departmentsApiProvider;
    }

    @Override
    public DepartmentRepository get() {
        return newInstance(departmentsApiProvider.get());
    }

    public static DepartmentRepositoryFactory create(Provider<DepartmentsApi> departmentsApiProvider) {
        return new DepartmentRepositoryFactory(departmentsApiProvider);
    }

    public static DepartmentRepository newInstance(DepartmentsApi departmentsApi) {
        return new DepartmentRepository(departmentsApi);
    }
}
