package vn.solvonix.doctor.mapper;

import dagger.internal.Factory;

/**
 * Factory for ServiceMapper; get() builds a new mapper on every call.
 */
public final class ServiceMapperFactory implements Factory<ServiceMapper> {
    /**
     * This factory holds no state, so one shared instance is enough.
     */
    private static final ServiceMapperFactory instance = new ServiceMapperFactory();

    public static ServiceMapper create() {
        return new ServiceMapper();
    }

    public static ServiceMapperFactory getInstance() {
        return ServiceMapperFactory.instance;
    }

    @Override
    public ServiceMapper get() {
        return ServiceMapperFactory.create();
    }
}
