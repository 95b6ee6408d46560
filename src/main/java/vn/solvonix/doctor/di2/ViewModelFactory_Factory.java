/*
 * Puts ViewModelFactory construction behind Dagger's Factory interface. It keeps a Provider for
 * each of the six dependencies and, on every get, resolves them and calls the package-private
 * constructor. create only stores the providers, so nothing is resolved until the first get.
 */
package vn.solvonix.doctor.di2;

import android.app.Application;

import com.google.gson.Gson;

import dagger.internal.Factory;
import javax.inject.Provider;
import vn.solvonix.core.common.util.RxSchedulers;
import vn.solvonix.core.data.chat.ChatRepository;
import vn.solvonix.doctor.api.DoctorRepository;
import vn.solvonix.doctor.config.AppConfig;

public final class ViewModelFactory_Factory implements Factory<ViewModelFactory> {
    private final Provider<Application> application;

    private final Provider<Gson> gson;

    private final Provider<RxSchedulers> schedulers;

    private final Provider<ChatRepository> chatRepository;

    private final Provider<DoctorRepository> doctorRepository;

    private final Provider<AppConfig> appConfig;

    public ViewModelFactory_Factory(Provider<Application> application, Provider<Gson> gson,
                                    Provider<RxSchedulers> schedulers, Provider<ChatRepository> chatRepository,
                                    Provider<DoctorRepository> doctorRepository,
                                    Provider<AppConfig> appConfig) {

        this.application = application;

        this.gson = gson;

        this.schedulers = schedulers;

        this.chatRepository = chatRepository;

        this.doctorRepository = doctorRepository;

        this.appConfig = appConfig;
    }

    /**
     * Calls get on each provider once, in constructor-parameter order, so whatever each provider
     * returns on get, a new object or a shared one, is what the factory receives.
     */
    public static ViewModelFactory newInstance(Provider<Application> application, Provider<Gson> gson,
                                               Provider<RxSchedulers> schedulers, Provider<ChatRepository> chatRepository,
                                               Provider<DoctorRepository> doctorRepository,
                                               Provider<AppConfig> appConfig) {
        return new ViewModelFactory(application.get(), gson.get(), schedulers.get(), chatRepository.get(),
                doctorRepository.get(), appConfig.get());
    }

    /**
     * Does not touch the providers; a provider that would fail is only noticed when get is called.
     */
    public static ViewModelFactory_Factory create(Provider<Application> application, Provider<Gson> gson,
                                                  Provider<RxSchedulers> schedulers, Provider<ChatRepository> chatRepository,
                                                  Provider<DoctorRepository> doctorRepository,
                                                  Provider<AppConfig> appConfig) {
        return new ViewModelFactory_Factory(application, gson, schedulers, chatRepository, doctorRepository,
                appConfig);
    }

    @Override
    public ViewModelFactory get() {
        return provideFactory();
    }

    public ViewModelFactory provideFactory() {
        return newInstance(application, gson, schedulers, chatRepository, doctorRepository, appConfig);
    }
}
