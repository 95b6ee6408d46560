/*
 * One static instance, handed out by getInstance(), is enough since the factory keeps no state;
 * get() forwards to the static create(), and create() can be called directly for a mapper without
 * a factory.
 */
package vn.solvonix.doctor.mapper;

import dagger.internal.Factory;

/**
 * Factory for PatientFileMapper; get() always returns a new mapper.
 */
public final class PatientFileMapperFactory implements Factory<PatientFileMapper> {
    private static final PatientFileMapperFactory instance = new PatientFileMapperFactory();

    public static PatientFileMapper create() {
        return new PatientFileMapper();
    }

    public static PatientFileMapperFactory getInstance() {
        return PatientFileMapperFactory.instance;
    }

    @Override
    public PatientFileMapper get() {
        return PatientFileMapperFactory.create();
    }
}
