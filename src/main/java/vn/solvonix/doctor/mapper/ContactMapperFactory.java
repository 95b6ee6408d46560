package vn.solvonix.doctor.mapper;

import dagger.internal.Factory;

/**
 * Factory for ContactMapper; get() builds a new mapper on every call.
 */
public final class ContactMapperFactory implements Factory<ContactMapper> {
    /**
     * This factory holds no state, so one shared instance is enough.
     */
    private static final ContactMapperFactory instance = new ContactMapperFactory();

    /**
     * ContactMapper declares no fields, so a new one per call behaves like any other.
     */
    public static ContactMapper create() {
        return new ContactMapper();
    }

    /**
     * Returns the shared factory, not a mapper.
     */
    public static ContactMapperFactory getInstance() {
        return ContactMapperFactory.instance;
    }

    @Override
    public ContactMapper get() {
        return ContactMapperFactory.create();
    }
}
