package vn.solvonix.doctor.mapper;

import dagger.internal.Factory;

/**
 * Factory for PatientMapper; get() builds a new mapper on every call.
 */
public final class PatientMapperFactory implements Factory<PatientMapper> {
    /**
     * This factory holds no state, so one shared instance is enough.
     */
    private static final PatientMapperFactory instance = new PatientMapperFactory();

    public static PatientMapper create() {
        return new PatientMapper();
    }

    public static PatientMapperFactory getInstance() {
        return PatientMapperFactory.instance;
    }

    @Override
    public PatientMapper get() {
        return PatientMapperFactory.create();
    }
}
